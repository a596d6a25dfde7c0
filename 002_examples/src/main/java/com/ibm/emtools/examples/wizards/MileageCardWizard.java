package com.ibm.emtools.examples.wizards;

import com.ibm.emtools.examples.Emtools;
import com.ibm.emtools.examples.ExamplesPlugin;

import org.eclipse.core.resources.IProject;

/**
 * Sample wizard class for adding a MileageCardWizard.
 * This extends the example creation wizard and is referenced by the plugin.xml.
 *   
 */
public class MileageCardWizard extends ExampleCreationWizard {
	
	/**
	 * Constructor for the MileageCardWizard
	 */
	public MileageCardWizard() {
		super();
	}


	/**
	 * Overrides ExampleCreationWizard addPages().
	 */
	public void addPages (){
		// The project name, description and requirement check all read the examplesetup element,
		// so setInitializationData must have run first.
		addPage (new MileageCardWizardPage ( getProjectName(), getProjectDescription(), isExampleOK(), getErrorMessage()));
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
				
		// Only the SyncML4J container is copied for this example.
		ExamplesPlugin.copyLibraryFiles(project,Emtools.containerName + "/" + Emtools.syncml4j_container );
		
		return result;
	}
	
	
}
