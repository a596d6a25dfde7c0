/*
 * Creates an example project from the examplesetup element of the extension that declares the
 * wizard. The platform calls setInitializationData first, which stores the configuration element
 * and its single examplesetup child. The project name, description, handle and requirement check
 * all read that child and fall back to placeholders when it is absent. isExampleOK checks the
 * required components against installed features and builds fErrorMessage, which addPages passes
 * to the page. performFinish runs the framework's creation operation inside a workspace operation,
 * shows failures in a dialog, then updates the perspective and selects the new project.
 */
package com.ibm.emtools.examples.wizards;

import com.ibm.ive.exampleframework.IveExampleCreationOperation;
import com.ibm.ive.exampleframework.IveExamplePlugin;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation;
import org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;
import org.eclipse.update.configuration.IConfiguredSite;
import org.eclipse.update.configuration.IInstallConfiguration;
import org.eclipse.update.configuration.ILocalSite;
import org.eclipse.update.core.IFeatureReference;
import org.eclipse.update.core.SiteManager;
import org.eclipse.update.core.VersionedIdentifier;

/**
 * Wizard that creates an example project described by the examplesetup
 * element of its plugin.xml extension.
 */
public class ExampleCreationWizard extends BasicNewResourceWizard implements INewWizard, IExecutableExtension {
	private static final String PREFIX= "NewProjectCreationWizard."; //$NON-NLS-1$
	private static final String PAGE_JCL_PREFIX= PREFIX + "jclpage."; //$NON-NLS-1$
	private static final String PAGE_JCL_TITLE= PAGE_JCL_PREFIX + "title"; //$NON-NLS-1$
	private static final String PAGE_JCL_DESCRIPTION= PAGE_JCL_PREFIX + "description"; //$NON-NLS-1$

	private static final String WIZARD_NAME= "ExampleProjectCreationWizard"; //$NON-NLS-1$
	/**
	 * These keys are looked up through IveExamplePlugin.getResourceString for the window title and
	 * for the dialog that handleException opens.
	 */
	private static final String WIZARD_TITLE= WIZARD_NAME + ".title"; //$NON-NLS-1$
	private static final String ERROR_TITLE= WIZARD_NAME + ".op_error.title"; //$NON-NLS-1$
	private static final String ERROR_MESSAGE= WIZARD_NAME + ".op_error.message"; //$NON-NLS-1$
	/**
	 * Joins install and components when componentInstalled builds the components directory path.
	 */
	private static final String SEP=File.separator;

	/**
	 * Set by setInitializationData. getExampleSetupConfigurationElement, getConfigurationText and
	 * the perspective update in performFinish read it.
	 */
	private IConfigurationElement fConfigElement;
	/**
	 * Null when the extension does not have exactly one examplesetup child. In that case
	 * performFinish returns false and isExampleOK reports false.
	 */
	private IConfigurationElement fExampleSetup;
	/**
	 * Stays null until isExampleOK reaches a non-empty component list.
	 */
	private String fErrorMessage;
/** 
 * Constructor for ExampleCreationWizard.
 */
	public ExampleCreationWizard() {
		setDialogSettings(IveExamplePlugin.getDefault().getDialogSettings());
		setWindowTitle(IveExamplePlugin.getResourceString(WIZARD_TITLE));
		// Lets the container show progress while performFinish runs the creation operation.
		setNeedsProgressMonitor(true);
	}
	

	/* (non-Javadoc)
	 * Method declared on Wizard.
	 */
	public void addPages() {
      // Subclasses override this method. Arguments are evaluated left to right, so isExampleOK
      // fills fErrorMessage before getErrorMessage reads it.
      DeliveryWizardPage page = new DeliveryWizardPage ( getProjectName(), getProjectDescription(), isExampleOK(), getErrorMessage());
      addPage(page);
	}

	/**
	 * Returns the text of the first child with the given tag. With no configuration element or no
	 * such child it returns the tag in exclamation marks, for example tag "x" gives "!x!".
	 */
	protected String getConfigurationText(String tag) {
		if (fConfigElement != null) {
			IConfigurationElement[] children= fConfigElement.getChildren(tag);
			if (children.length >= 1) {
				return children[0].getValue();
			}
		} 
		return "!" + tag + "!"; //$NON-NLS-2$ //$NON-NLS-1$
	}
		
	
	private void handleException(Throwable target) {
		
		String title= IveExamplePlugin.getResourceString(ERROR_TITLE);
		String message= IveExamplePlugin.getResourceString(ERROR_MESSAGE);
		
		// A CoreException shows and logs its full status. Any other throwable shows only its
		// message text and is logged as a throwable.
		if (target instanceof CoreException) {
			IStatus status= ((CoreException) target).getStatus();
			ErrorDialog.openError(getShell(), title, message, status);
			IveExamplePlugin.log(status);
		} else {
			MessageDialog.openError(getShell(), title, target.getMessage());
			IveExamplePlugin.log(target);
		}
	}


	protected void initializeDefaultPageImageDescriptor() {
		ImageDescriptor desc= IveExamplePlugin.getDefault().getImageDescriptor("wizban/newjprjex_wiz.gif"); //$NON-NLS-1$
		setDefaultPageImageDescriptor(desc);
	}
	

	/* (non-Javadoc)
	 * Method declared on IWizard.
	 */
	public boolean performFinish() {
		IProject projectHandle= getProjectHandle();
		final Shell shell= IveExamplePlugin.getActiveWorkbenchShell();
		
		// Without an examplesetup element nothing is created and false is returned, so the wizard
		// does not finish.
		if(fExampleSetup==null)
			return false;
					
		IveExampleCreationOperation runnable= new IveExampleCreationOperation(shell, projectHandle, fExampleSetup);
		
		IRunnableWithProgress op= new WorkspaceModifyDelegatingOperation(runnable);
		try {
			// Passing false runs the operation in the UI thread and passing true lets the user
			// cancel it. A failure arrives wrapped in InvocationTargetException; a cancel arrives
			// as InterruptedException and returns false without a dialog.
			getContainer().run(false, true, op);
		} catch (InvocationTargetException e) {
			handleException(e.getTargetException());
			return false;
		} catch (InterruptedException e) {
			return false;
		}
	
		// Reached only after success. It applies the perspective settings from the extension
		// element and selects the new project.
		BasicNewProjectResourceWizard.updatePerspective(fConfigElement);
		selectAndReveal(projectHandle);
		return true;
	}

	/* (non-Javadoc)
	 * Method declared on IExecutableExtension
	 */
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException {
		// Every getter depends on fExampleSetup being derived here, so fConfigElement must be
		// stored first.
		fConfigElement = config;
		fExampleSetup= getExampleSetupConfigurationElement();
	}
	
	protected IConfigurationElement getExampleSetupConfigurationElement() {
		IConfigurationElement[] children= fConfigElement.getChildren("examplesetup"); //$NON-NLS-1$
		// Accepts exactly one examplesetup child. Zero or several children log a message and yield
		// null.
		if (children.length == 1)
			return children[0];
			
		IveExamplePlugin.log("descriptor must contain exactly one examplesetup tag"); //$NON-NLS-1$
		return null;
	}
	
	public IProject getProjectHandle() {
		// The project need not exist yet, because the handle is resolved only by name. Without
		// examplesetup the name is "NoName".
		return ResourcesPlugin.getWorkspace().getRoot().getProject(getProjectName());
	}	
	
	public String getProjectName() {
		String name= (fExampleSetup != null) ? fExampleSetup.getAttribute("projectname") : null; //$NON-NLS-1$
		if (name == null) {
			IveExamplePlugin.log("descriptor must contain projectname"); //$NON-NLS-1$
			name= "NoName"; //$NON-NLS-1$
		}
		return name;
	}
	
	public String getProjectDescription() {
		String description= (fExampleSetup != null) ? fExampleSetup.getAttribute("projectdescription") : null; //$NON-NLS-1$
		if (description == null) {
			IveExamplePlugin.log("descriptor must contain projectdescription"); //$NON-NLS-1$
			description= "NoDescription"; //$NON-NLS-1$
		}
		return description;
	}
	
	protected String getErrorMessage() {
		return fErrorMessage;
	}

	protected boolean isExampleOK() {
		if (fExampleSetup == null)
			return false; //nothing to create, see performFinish
		// Only the first require element and its component children are checked. If either list is
		// empty, the example counts as OK.
		IConfigurationElement[] children= fExampleSetup.getChildren("require"); //$NON-NLS-1$
		if (children.length < 1)
			return true; //nothing to check
		IConfigurationElement[] components= children[0].getChildren("component"); //$NON-NLS-1$
		if (components.length < 1)
			return true; //nothing to check
		
		int missingComponents= 0;
		// Starts with a newline so that each missing label lands on its own indented line. For
		// example, missing labels A and B give "\n      A\n      B\n" before the header and footer
		// are wrapped around it.
		fErrorMessage= "\n"; //$NON-NLS-1$
		for (int i= 0; i < components.length; i++) {
			IConfigurationElement curr= components[i];
			String id= curr.getAttribute("id"); //$NON-NLS-1$
			String label= curr.getAttribute("label"); //$NON-NLS-1$
			if (!featureInstalled(id)) {				
				missingComponents++;
				fErrorMessage += "      " + label + "\n"; //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		String header;
		String footer;
		
		// The singular and plural cases differ only in the header and footer strings. Zero missing
		// components falls through and returns true.
		if (missingComponents == 1) {
			header= IveExamplePlugin.getString("IveExampleCreationWizard.This_component_is_not_installed___28"); //$NON-NLS-1$
			footer= IveExamplePlugin.getString("IveExampleCreationWizard.You_can_download_it_using_Device_Developer_Updates_in_the_Help_menu._29"); //$NON-NLS-1$
			fErrorMessage= header + fErrorMessage + "\n" + footer; //$NON-NLS-1$
			return false;
		}
			
		if (missingComponents > 1) {
			header= IveExamplePlugin.getString("IveExampleCreationWizard.These_components_are_not_installed___31"); //$NON-NLS-1$
			footer= IveExamplePlugin.getString("IveExampleCreationWizard.You_can_download_them_using_Device_Developer_Updates_in_the_Help_menu._32"); //$NON-NLS-1$
			fErrorMessage= header + fErrorMessage + "\n" + footer; //$NON-NLS-1$
			return false;
		}
		
		return true;
	}

	/**
	 * Looks in install/components, three directory levels above the example framework plugin's
	 * plugin.xml, for a directory whose name contains id followed by an underscore.
	 */
	private boolean componentInstalled(String id) {
		boolean componentFound = false;
		
		URL pluginURL = null;
		File pluginDir = null;
		File componentDir = null;
				
		//Retrieve plugin path
		try {
			pluginURL = new URL(Platform.getPlugin("com.ibm.ive.exampleframework").getDescriptor().getInstallURL(),"plugin.xml");  //$NON-NLS-1$ //$NON-NLS-2$
			pluginDir = new File(Platform.asLocalURL(pluginURL).getFile());
		}
		catch (Exception e) {
			IveExamplePlugin.log("Plugin Directory could not be found"); //$NON-NLS-1$
		}
		
		//Go up three levels from plugin.xml and look in install/components
		String path = new Path(pluginDir.getParentFile().getParentFile().getParentFile().getPath()).append("install" + SEP + "components").toString();  //$NON-NLS-1$ //$NON-NLS-2$
		
		componentDir = new File(path);
		File[] components = componentDir.listFiles();
		File component = null;
		
		for (int i = 0; i < components.length; i++)
		{
			component = components[i];
			// The match may occur anywhere in the name, so id "ab" matches both "ab_2" and
			// "xab_2".
			if (component.isDirectory() && (component.getName().indexOf(id + "_") != -1))  //$NON-NLS-1$
			{					
				componentFound = true;
			}
		}
		
		return componentFound;
	}
	
	/**
	 * Searches every configured site of the current install configuration and returns true at the
	 * first feature whose identifier equals id exactly. A CoreException is logged and treated as
	 * not installed.
	 */
	private boolean featureInstalled(String id) {
		
		try {
				
			ILocalSite site = SiteManager.getLocalSite();
			IInstallConfiguration configuration = site.getCurrentConfiguration();
			IConfiguredSite[] configuredSites = configuration.getConfiguredSites();
			
			for (int i = 0; i < configuredSites.length; i++){				
				IFeatureReference[] featureReferences = configuredSites[i].getSite().getFeatureReferences();				
				for (int j = 0; j < featureReferences.length; j++){				
					IFeatureReference feature = featureReferences[j];
					VersionedIdentifier vid = feature.getFeature().getVersionedIdentifier();
					if (vid.getIdentifier().equals(id)) return true;					
				}				
			}
						
		}
		catch (CoreException e) {
			IveExamplePlugin.log(IveExamplePlugin.getString("ExampleFramework.Could_not_determine_features_1")); //$NON-NLS-1$
		}
		
		return false;
	}	
}
