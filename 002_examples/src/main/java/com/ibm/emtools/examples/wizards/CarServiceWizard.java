package com.ibm.emtools.examples.wizards;

import com.ibm.emtools.examples.Emtools;
import com.ibm.emtools.examples.ExamplesPlugin;

import org.eclipse.core.resources.IProject;

/**
 * Sample wizard class for adding a CarServiceWizard.
 * This extends the example creation wizard and is referenced by the plugin.xml.
 */
public class CarServiceWizard extends ExampleCreationWizard {
	/**
	 * Constructor for the CarServiceWizard
	 */
	public CarServiceWizard() {
		super();
	}

	/**
	 * Overrides ExampleCreationWizard addPages()
	 */
	public void addPages (){
		// The project name, description and requirement check all read the examplesetup element,
		// so setInitializationData must have run before pages are added.
		addPage (new CarServiceWizardPage ( getProjectName(), getProjectDescription(), isExampleOK(), getErrorMessage()));
	}
	
	/**
	 * @see org.eclipse.ui.wizards.newresource.BasicNewResourceWizard#performFinish()
	 */
	public boolean performFinish() {
		boolean result = super.performFinish();
		
		// Libraries are copied only into a project the base wizard actually created.
		if(!result)
			return result;
		
		IProject project = getProjectHandle();
					
		// The SyncML4J and vObject container contents go into the project's lib folder.
		ExamplesPlugin.copyLibraryFiles(project,Emtools.containerName + "/" + Emtools.syncml4j_container);
		ExamplesPlugin.copyLibraryFiles(project,Emtools.containerName + "/" + Emtools.vo_container);
		
		return result;
	}	
}
