/*
 * Extends a MIDlet suite wizard with pages for choosing and configuring a target application, and
 * then generates that application's code into the new MIDlet file. init loads the application
 * definitions and builds the model shared by all pages. Pages read both through getEmtoolModel and
 * getEmtoolsDefinition, so they rely on init having run first. addPages retitles the inherited
 * starting page and appends six option pages in a fixed order. After the superclass has created
 * the file, the selectAndReveal and openVisualEditor overrides each call createEntMIDletCode,
 * which picks a generator from the selected application's id and runs it.
 */
package com.ibm.emtools.wizards;

import com.ibm.emtools.EmtoolsPlugin;
import com.ibm.emtools.generator.AddressbookGenerator;
import com.ibm.emtools.generator.CalendarGenerator;
import com.ibm.emtools.generator.DataSyncGenerator;
import com.ibm.emtools.generator.DeviceManagementGenerator;
import com.ibm.emtools.generator.Generator;
import com.ibm.emtools.model.EmtoolsModel;
import com.ibm.ive.midp.wizard.MIDletSuiteWizard;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.ui.IWorkbench;

public class EmtoolsWizard extends MIDletSuiteWizard {

   /**
    * Built once in loadEmtoolsDefinition; pages fetch it through getEmtoolsDefinition to read
    * components and applications.
    */
   private EmtoolsDefinition def;
   private ApplicationDefinition[] applications;

   /**
    * Shared page state; createEntMIDletCode reads the selected application from it, and every
    * generator receives it.
    */
   private EmtoolsModel model;

   /**
    * Holds the inherited starting page after addPages has retitled it; it is null until then.
    */
   private WizardPage midletPage;

//-------------------------------------------------------------------------------------------------

   public void init(IWorkbench workbench, IStructuredSelection selection) {
      // The superclass must finish its own setup before the definitions and model are created.
      super.init(workbench, selection);

      // Makes the wizard container provide a progress monitor for work that runs during finish.
      setNeedsProgressMonitor(true);

      //Load definitions from eMbedded Tools toolkit here
      loadEmtoolsDefinition();

      //Initialize the model
      model = new EmtoolsModel(this);
   }

//-------------------------------------------------------------------------------------------------

   public void addPages() {
      // Adding the inherited pages first makes the MIDlet page the starting page that is retitled
      // next, with the new pages following it.
      super.addPages();
      // Modified title and description for the midlet page
      midletPage = (WizardPage) getStartingPage();
      midletPage.setTitle(WizardsMessages.getString("EmtoolsWizard.MIDlet_page_title")); //$NON-NLS-1$
      midletPage.setDescription(WizardsMessages.getString("EmtoolsWizard.MIDlet_page_description")); //$NON-NLS-1$
      
      // Add new pages to the wizard
      WizardPage page = new EmtoolsPage(PAGENAME_EMTOOLS);
      page.setTitle(WizardsMessages.getString("EmtoolsWizard.Target_application_options")); //$NON-NLS-1$
      page.setDescription(WizardsMessages.getString("EmtoolsWizard.Select_target_application_types")); //$NON-NLS-1$
      page.setImageDescriptor(EmtoolsPlugin.getImageDescriptorFromPlugin("wizban/target_apps.gif")); //$NON-NLS-1$
      addPage(page);

      page = new SyncMLCommonPage(PAGENAME_SYNCMLCOMMON);
      page.setTitle(WizardsMessages.getString("EmtoolsWizard.SyncML_common_options")); //$NON-NLS-1$
      page.setDescription(WizardsMessages.getString("EmtoolsWizard.Select_SyncML_common_options")); //$NON-NLS-1$
      page.setImageDescriptor(EmtoolsPlugin.getImageDescriptorFromPlugin("wizban/sync.gif")); //$NON-NLS-1$
      addPage(page);

      page = new SyncMLDSPage(PAGENAME_SYNCMLDS);
      page.setTitle(WizardsMessages.getString("EmtoolsWizard.SyncML_data_synchronization_options")); //$NON-NLS-1$
      page.setDescription(WizardsMessages.getString("EmtoolsWizard.Select_SyncML_DS_1.1.1_options")); //$NON-NLS-1$
      page.setImageDescriptor(EmtoolsPlugin.getImageDescriptorFromPlugin("wizban/sync.gif")); //$NON-NLS-1$
      addPage(page);

      page = new SyncMLDMPage(PAGENAME_SYNCMLDM);
      page.setTitle(WizardsMessages.getString("EmtoolsWizard.SyncML_device_management_options")); //$NON-NLS-1$
      page.setDescription(WizardsMessages.getString("EmtoolsWizard.Select_SyncML_DM_1.1.1_options")); //$NON-NLS-1$
      page.setImageDescriptor(EmtoolsPlugin.getImageDescriptorFromPlugin("wizban/device_manager.gif")); //$NON-NLS-1$
      addPage(page);

      page = new VCalendar10Page(PAGENAME_VCALENDAR10);
      page.setTitle(WizardsMessages.getString("EmtoolsWizard.vCalendar_options")); //$NON-NLS-1$
      page.setDescription(WizardsMessages.getString("EmtoolsWizard.Select_vCalendar_1.0_options")); //$NON-NLS-1$
      page.setImageDescriptor(EmtoolsPlugin.getImageDescriptorFromPlugin("wizban/Calendar.gif"));//$NON-NLS-1$
      addPage(page);

      page = new VCard21Page(PAGENAME_VCARD21);
      page.setTitle(WizardsMessages.getString("EmtoolsWizard.vCard_options")); //$NON-NLS-1$
      page.setDescription(WizardsMessages.getString("EmtoolsWizard.Select_vCard_2.1_options")); //$NON-NLS-1$
      page.setImageDescriptor(EmtoolsPlugin.getImageDescriptorFromPlugin("wizban/Card.gif"));//$NON-NLS-1$
      addPage(page);
   }

//-------------------------------------------------------------------------------------------------

   public boolean performFinish() {
      // No code generation happens here. It runs from the selectAndReveal and openVisualEditor
      // overrides.
      // Generate the desired project here
      return super.performFinish();
   }

//-------------------------------------------------------------------------------------------------

   public EmtoolsModel getEmtoolModel() {
      // Returns null if init has not yet run.
      return model;
   }

//-------------------------------------------------------------------------------------------------

   private void loadEmtoolsDefinition() {
      // The definition and its application list are cached, so pages and this wizard share the
      // same instances.
      def = new EmtoolsDefinition();
      applications = def.getApplications();

      // The loop only logs each application's id, name, description and active flag. A failure on
      // one entry is printed and the loop moves on to the next.
      for (int i = 0; i < applications.length; i++) {
         try {
            System.out.println("(EmtoolsWizard)id [" + applications[i].getId() + "]");
            System.out.println("(EmtoolsWizard)name [" + applications[i].getName() + "]");
            System.out.println("(EmtoolsWizard)description [" + applications[i].getDescription() + "]");
            System.out.println("(EmtoolsWizard)active [" + (applications[i].isActive() ? "true]" : "false]"));
         }
         catch (EmtoolsException ee) {
            System.out.println("(EmtoolsWizard)Emtools error: " + ee.getMessage());
         }
         catch (Exception e) {
            System.out.println("(EmtoolsWizard)Error: " + e.getMessage());
         }
      }
   }

//-------------------------------------------------------------------------------------------------

   public EmtoolsDefinition getEmtoolsDefinition() {
      return def;
   }
   
   /**
    * Code is generated into the new file before the superclass reveals it. The cast requires the
    * new resource to be a file.
    */
   protected void selectAndReveal(IResource newResource) {
      createEntMIDletCode((IFile) newResource);
      super.selectAndReveal(newResource);
   }

   protected void openVisualEditor(ICompilationUnit cu) {
      try {
         // Any exception here, from resolving the resource or from generation, is printed and also
         // skips opening the visual editor.
         IFile file = (IFile) cu.getUnderlyingResource();
         createEntMIDletCode(file);
         super.openVisualEditor(cu);
      }
      catch (Exception e) {
         System.out.println("(EmtoolsWizard)Emtools error: " + e.getMessage());
      }
   }

//-------------------------------------------------------------------------------------------------

   public final static String PAGENAME_EMTOOLS = "emtoolsPage"; //$NON-NLS-1$

   public final static String PAGENAME_SYNCMLCOMMON = "syncMLCommonPage"; //$NON-NLS-1$

   public final static String PAGENAME_SYNCMLDS = "syncMLDSPage"; //$NON-NLS-1$

   public final static String PAGENAME_SYNCMLDM = "syncMLDMPage"; //$NON-NLS-1$

   public final static String PAGENAME_VCALENDAR10 = "vCalendar10Page"; //$NON-NLS-1$
   
   public final static String PAGENAME_VCARD21 = "vCard21Page"; //$NON-NLS-1$
   
   /**
    * Numbered 1 to 6 in the same order as the pages appended in addPages.
    */
   public final static int PAGE_EMTOOLS = 1;
   
   public final static int PAGE_SYNCMLCOMMON = 2;

   public final static int PAGE_SYNCMLDS = 3;
   
   public final static int PAGE_SYNCMLDM = 4;
   
   public final static int PAGE_VCALENDAR10 = 5;
   
   public final static int PAGE_VCARD21 = 6;

//--------------------------------------------------------------
   /** Generates the code of the selected application into the new resource.
    */
   protected void createEntMIDletCode(IFile newResource) {
      // A file without a project produces no code.
      IProject actualProject = newResource.getProject();
      if (actualProject == null)
         return;
      
      ApplicationDefinition app = model.getSelectedApp();

      Generator generator = null;
      try {
         // Four known application ids each map to one generator type. For example, the calendar id
         // builds a CalendarGenerator over the model, the project and this file.
         if (app.getId().equals("com.ibm.emtools.application.calendar")) {
            generator = new CalendarGenerator(model, actualProject, newResource);
         }
         else if (app.getId().equals("com.ibm.emtools.application.addressbook")) {
            generator = new AddressbookGenerator(model, actualProject, newResource);
         }
         else if (app.getId().equals("com.ibm.emtools.application.syncmlds")) {
            generator = new DataSyncGenerator(model, actualProject, newResource);
         }
         else if (app.getId().equals("com.ibm.emtools.application.syncmldm")) {
            generator = new DeviceManagementGenerator(model, actualProject, newResource);
         }
         else {
            // An unknown id is thrown and caught just below, which only prints it; generator stays
            // null, so nothing is generated.
            throw new EmtoolsException("(EmtoolsWizard)Application missing");
         }
      }
      catch (EmtoolsException e) {
         System.out.println("(EmtoolsWizard)Emtools error: " + e.getMessage());
      }
      // generate runs outside the try, so exceptions from it reach the caller.
      if (generator != null) {
         generator.generate();
      }
   }

   /**
    * Gives subclasses the retitled starting page; returns null before addPages.
    */
   protected WizardPage getMidletPage() {
      return midletPage;
   }
}
