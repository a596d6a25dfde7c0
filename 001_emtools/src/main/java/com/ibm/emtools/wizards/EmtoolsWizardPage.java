/*
 * Abstract base for the wizard's pages, which also act as SWT event listeners through handleEvent.
 * createControl pulls the shared model and the component and application definitions from the
 * owning wizard into protected fields. Subclasses should call it before building controls that
 * read those fields, because the fields stay null until then.
 */
package com.ibm.emtools.wizards;

import com.ibm.emtools.model.EmtoolsModel;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Base class for the pages of the eMbedded Tools wizard. It gives subclasses access to the wizard's model and to the
 * defined components and applications.
 */
public abstract class EmtoolsWizardPage extends WizardPage implements Listener {

   protected EmtoolsModel model;

   protected ComponentDefinition[] components;
   
   protected ApplicationDefinition[] applications;

//-------------------------------------------------------------------------------------------------

   public EmtoolsWizardPage(String pageName) {
      super(pageName);
   }

//-------------------------------------------------------------------------------------------------

   public EmtoolsWizardPage(String pageName, String title, ImageDescriptor titleImage) {
      super(pageName, title, titleImage);
   }
//-------------------------------------------------------------------------------------------------

   public void createControl(Composite parent) {
      // The cast requires the page to have been added to an EmtoolsWizard; any other wizard causes
      // a ClassCastException.
      model = ((EmtoolsWizard) getWizard()).getEmtoolModel();
      EmtoolsDefinition def = ((EmtoolsWizard) getWizard()).getEmtoolsDefinition();
      components = def.getComponents();
      applications = def.getApplications();
   }

//-------------------------------------------------------------------------------------------------

   public abstract void handleEvent(Event event);

}
