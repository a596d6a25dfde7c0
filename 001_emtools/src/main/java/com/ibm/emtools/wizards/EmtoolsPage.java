/*
 * Builds a wizard page where the user picks one of four application kinds with radio buttons and
 * the middleware components from a checkbox table. Each radio button resets the table to a fixed
 * set of checked components and writes the matching selection, database name and MIME type into
 * the shared model. For calendar and address book it also pushes the database name and MIME type
 * into the SyncML data sync page. When the user changes a check by hand, isValidCombination
 * decides whether the page is complete. The page also reaches into the MIDlet page's widgets to
 * preselect MIDP 2.0 and to keep that page incomplete while 1.0 is chosen. Both the MIDlet page
 * and the data sync page must be reachable through the wizard, and the MIDlet page's control must
 * be created before createControl runs.
 */
package com.ibm.emtools.wizards;

import com.ibm.emtools.model.EmtoolsModel;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * This page contains the components and application lists.
 *
 */
public class EmtoolsPage extends EmtoolsWizardPage {
    /**
     * Read-only box showing the chosen application's description. It starts with the calendar text
     * because calendar is the default radio.
     */
    Text appDescription;

    /**
     * Shows the description of the highlighted table row.
     */
    private Text compDescription;

    /**
     * Checkbox table whose row i stands for components[i]. Every loop and getItem call here relies
     * on the rows having the same order and count as the array.
     */
    Table table;

    /**
     * The four radio buttons are read again in isValidCombination to choose which rule set
     * applies.
     */
    private Button appCalendar;

    private Button appAddressbook;

    private Button appSyncMLDS;

    private Button appSyncMLDM;

    /**
     * Set in addListenersToMIDletPage from the wizard.
     */
    WizardPage midletPage;

    /**
     * First button of the MIDlet page's version group. It is assigned only when that group is
     * found at the expected position.
     */
    Button version10;

    /**
     * Completeness and error message the MIDlet page had just before the MIDP 1.0 block was
     * applied. They are restored when 1.0 is deselected.
     */
    boolean midletPageComplete;

    String errorMsg;
    
    public EmtoolsPage(String pageName) {
        super(pageName);
    }
    
    public EmtoolsPage(String pageName, String title, ImageDescriptor image) {
        super(pageName, title, image);
    }

	/**
	 * Implementation of IDialogPage for a Emtools wizard page
	 */
    public void createControl(Composite parent) {
        // The three setControl calls on this path run in order, so the outer composite set last
        // becomes the page control, replacing the inner composites set by the two helpers.
        super.createControl(parent);

        Composite composite = new Composite(parent, SWT.NONE);

        GridLayout gl = new GridLayout();
        gl.numColumns = 1;
        composite.setLayout(gl);
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        createAppControl(composite);
        createCompControl(composite);

        setControl(composite);
        // add listener to MIDletPage
        addListenersToMIDletPage();
    }

    /**
     * Finds the version buttons purely by widget position: the first child of the MIDlet page
     * control, then that composite's eighth child, whose first two children are taken as the 1.0
     * and 2.0 buttons. If the MIDlet page layout changes, these indices and casts must change with
     * it.
     */
    private void addListenersToMIDletPage(){
        midletPage = ((EmtoolsWizard)getWizard()).getMidletPage();
        Control midletControl = midletPage.getControl();
        
        // Added to every Text on the MIDlet page. While 1.0 is selected, each edit records that
        // page's current completeness and message, then applies the 1.0 error and marks the page
        // incomplete again.
        ModifyListener mListener = new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                if (version10.getSelection()) {
                    midletPageComplete = midletPage.isPageComplete();
                    errorMsg = midletPage.getErrorMessage();
                    midletPage.setErrorMessage(WizardsMessages
                            .getString("EmtoolsPage.MIDP_version_1.0_disabled"));
                    midletPage.setPageComplete(false);
                }
            }
        };
        Control[] controls = ((Composite) midletControl).getChildren();
        Composite top = (Composite) controls[0];
        Control[] topControls = top.getChildren();
        // With eight or fewer children, no version buttons are hooked and version10 stays
        // unassigned.
        if (topControls.length > 7) {
            Composite versionGroup = (Composite) topControls[7];
            Control[] children = versionGroup.getChildren();
            version10 = (Button) children[0];
            Button version20 = (Button) children[1];
            // Presets 2.0. The selection listener is added only afterwards, so this preset does
            // not trigger the block.
            version10.setSelection(false);
            version20.setSelection(true);
            // SWT sends widgetSelected to a radio button both when it gains and when it loses
            // selection. The else branch therefore runs when the user moves from 1.0 to 2.0 and
            // puts back the saved message and completeness.
            version10.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    if (version10.getSelection()) {
                        midletPageComplete = midletPage.isPageComplete();
                        errorMsg = midletPage.getErrorMessage();
                        midletPage.setErrorMessage(WizardsMessages
                                .getString("EmtoolsPage.MIDP_version_1.0_disabled"));
                        midletPage.setPageComplete(false);
                    } else {
                        midletPage.setErrorMessage(errorMsg);
                        midletPage.setPageComplete(midletPageComplete);
                    }
                }
            });
        }

        // Walks the whole MIDlet control tree so that Text fields nested in groups are covered
        // too.
        setListenerToTextChild((Composite) midletControl, mListener);
    }

    /**
     * Recurses by exact class name, ignoring case. It descends only into plain Composite and Group
     * and attaches the listener only to plain Text. Subclasses of these types, for example a
     * custom composite holding a Text, are skipped.
     */
    private void setListenerToTextChild(Composite p, ModifyListener mL) {
        Control[] children = p.getChildren();
        for (int i=0; i < children.length; i++){
            String className = children[i].getClass().getName();
            if (className.equalsIgnoreCase("org.eclipse.swt.widgets.Composite") 
                || className.equalsIgnoreCase("org.eclipse.swt.widgets.Group")){
                setListenerToTextChild((Composite)children[i], mL);
            } else if (className.equalsIgnoreCase("org.eclipse.swt.widgets.Text")) {
                ((Text)children[i]).addModifyListener(mL);
            }
        }
    }
    
    //==================================================================
    // Application selection
    //==================================================================
    private final void createAppControl(Composite c) {
        // Four columns put the four radio buttons on one row. The labels and the description box
        // span all four.
        Composite composite = new Composite(c, SWT.NONE);

        GridLayout gl = new GridLayout();
        gl.numColumns = 4;
        composite.setLayout(gl);
        composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Label app = new Label(composite, SWT.NONE);
        app.setText(WizardsMessages.getString("EmtoolsPage.Application"));//$NON-NLS-1$
        GridData gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 4;
        app.setLayoutData(gd);
        app
                .setToolTipText(WizardsMessages
                        .getString("EmtoolsPage.Select_one_as_your_target_application_kind"));//$NON-NLS-1$

        appCalendar = new Button(composite, SWT.RADIO);
        appCalendar.setText(WizardsMessages.getString("EmtoolsPage.Calendar"));//$NON-NLS-1$
        // Calendar is the default choice. This matches the components checked initially in
        // createCompControl and the description set at the end of this method.
        appCalendar.setSelection(true);

        // Each radio handler follows the same order. It stores the application in the model, sets
        // the database values and refreshes the data sync page, then unchecks every row and clears
        // every component flag before checking the fixed preset. Checking rows with setChecked
        // fires no check-state event, so the component flags are kept in step by hand.
        appCalendar.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
                ApplicationDefinition app = applications[EmtoolsDefinition.APP_CALENDAR];
                model.setSelectedApp(app);
                model.databaseName = EmtoolsModel.DB_NAME[EmtoolsModel.DB_CALENDAR];
                model.databaseMimeType = EmtoolsModel.DB_MIME_TYPE[EmtoolsModel.DB_CALENDAR];
                // Passes false, so the MIME field on the data sync page is locked for calendar.
                refreshDSPage(false);

                appDescription.setText(app.getDescription());
                TableItem item;
                for (int i = 0; i < table.getItemCount(); i++) {
                    item = table.getItem(i);
                    item.setChecked(false);
                    components[i].setSelected(false);
                }
                item = table.getItem(EmtoolsDefinition.COMP_SYNCMLDS);
                item.setChecked(true);
                components[EmtoolsDefinition.COMP_SYNCMLDS].setSelected(true);
                item = table.getItem(EmtoolsDefinition.COMP_VCALENDAR10);
                item.setChecked(true);
                components[EmtoolsDefinition.COMP_VCALENDAR10].setSelected(true);
                setErrorMessage(null);
                // The preset is a known valid set, so any error left by an earlier invalid
                // combination is cleared.
                setPageComplete(true);
            }
        });

        appAddressbook = new Button(composite, SWT.RADIO);
        appAddressbook.setText(WizardsMessages
                .getString("EmtoolsPage.Address_book"));//$NON-NLS-1$ 
        appAddressbook.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
                ApplicationDefinition app = applications[EmtoolsDefinition.APP_ADDRESSBOOK];
                model.setSelectedApp(app);
                model.databaseName = EmtoolsModel.DB_NAME[EmtoolsModel.DB_CONTACT];
                model.databaseMimeType = EmtoolsModel.DB_MIME_TYPE[EmtoolsModel.DB_CONTACT];
                // The contact database is shown on the data sync page, again with the MIME field
                // locked.
                refreshDSPage(false);

                appDescription.setText(app.getDescription());
                TableItem item;
                for (int i = 0; i < table.getItemCount(); i++) {
                    item = table.getItem(i);
                    item.setChecked(false);
                    components[i].setSelected(false);
                }
                item = table.getItem(EmtoolsDefinition.COMP_SYNCMLDS);
                item.setChecked(true);
                components[EmtoolsDefinition.COMP_SYNCMLDS].setSelected(true);
                item = table.getItem(EmtoolsDefinition.COMP_VCARD21);
                item.setChecked(true);
                components[EmtoolsDefinition.COMP_VCARD21].setSelected(true);
                setErrorMessage(null);
                setPageComplete(true);
            }
        });

        appSyncMLDS = new Button(composite, SWT.RADIO);
        appSyncMLDS.setText(WizardsMessages
                .getString("EmtoolsPage.Data_Synchronization"));//$NON-NLS-1$  
        appSyncMLDS.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
                ApplicationDefinition app = applications[EmtoolsDefinition.APP_SYNCMLDS];
                model.setSelectedApp(app);
                model.databaseName = EmtoolsModel.DB_NAME[EmtoolsModel.DB_MEMO];
                model.databaseMimeType = EmtoolsModel.DB_MIME_TYPE[EmtoolsModel.DB_MEMO];
                // Only data sync passes true, which leaves the MIME type editable on the data sync
                // page.
                refreshDSPage(true);

                appDescription.setText(app.getDescription());
                TableItem item;
                for (int i = 0; i < table.getItemCount(); i++) {
                    item = table.getItem(i);
                    item.setChecked(false);
                    components[i].setSelected(false);
                }
                item = table.getItem(EmtoolsDefinition.COMP_SYNCMLDS);
                item.setChecked(true);
                components[EmtoolsDefinition.COMP_SYNCMLDS].setSelected(true);
                setErrorMessage(null);
                setPageComplete(true);
            }
        });

        appSyncMLDM = new Button(composite, SWT.RADIO);
        appSyncMLDM.setText(WizardsMessages
                .getString("EmtoolsPage.Device_Management"));//$NON-NLS-1$  
        appSyncMLDM.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
                ApplicationDefinition app = applications[EmtoolsDefinition.APP_SYNCMLDM];
                // Device management neither sets database values nor refreshes the data sync page,
                // so that page keeps whatever the previous choice put there.
                model.setSelectedApp(app);

                appDescription.setText(app.getDescription());
                TableItem item;
                for (int i = 0; i < table.getItemCount(); i++) {
                    item = table.getItem(i);
                    item.setChecked(false);
                    components[i].setSelected(false);
                }
                item = table.getItem(EmtoolsDefinition.COMP_SYNCMLDM);
                item.setChecked(true);
                components[EmtoolsDefinition.COMP_SYNCMLDM].setSelected(true);
                setErrorMessage(null);
                setPageComplete(true);
            }
        });

        Label desc = new Label(composite, SWT.NONE);
        desc.setText(WizardsMessages.getString("EmtoolsPage.Description"));//$NON-NLS-1$
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.horizontalSpan = 4;
        desc.setLayoutData(gd);

        appDescription = new Text(composite, SWT.MULTI | SWT.READ_ONLY
                | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL);
        appDescription.setTextLimit(80);
        // The grid layout sets the child bounds, so the width and height hints below decide the
        // laid-out size, not this call.
        appDescription.setSize(300, 120);
        gd = new GridData(GridData.FILL_HORIZONTAL);
        gd.widthHint = 500;
        gd.heightHint = 50;
        gd.horizontalSpan = 4;
        appDescription.setLayoutData(gd);
        appDescription.setText(applications[EmtoolsDefinition.APP_CALENDAR].getDescription());

        setControl(composite);
    }
        /**
         * Copies the model's database name and MIME type into the data sync page fields. The page
         * must be registered under that name, be a SyncMLDSPage, and have its widgets created
         * before any radio fires.
         */
        final void refreshDSPage(boolean enable)
        {
            SyncMLDSPage page = (SyncMLDSPage)((EmtoolsWizard)getWizard()).getPage(EmtoolsWizard.PAGENAME_SYNCMLDS);

            page.dbUri.setText(model.databaseName);
            page.mime.setText(model.databaseMimeType);
            page.mime.setEnabled(enable);
        }

        //==================================================================
        // Component selection
        //==================================================================
        private final void createCompControl(Composite c) {
            Composite composite = new Composite(c, SWT.NONE);

            GridLayout layout = new GridLayout();
            // Two equal columns: the component table on the left and its description on the right.
            layout.numColumns = 2;
            layout.makeColumnsEqualWidth = true;
            composite.setLayout(layout);
            composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

            Label separator = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
            GridData gd = new GridData(GridData.FILL_HORIZONTAL);
            gd.horizontalSpan = 2;
            separator.setLayoutData(gd);

            Label lib = new Label(composite, SWT.NONE);
            lib.setText(WizardsMessages.getString("EmtoolsPage.Components"));//$NON-NLS-1$  
            gd = new GridData(GridData.FILL_HORIZONTAL);
            lib.setLayoutData(gd);
            lib
                .setToolTipText(WizardsMessages
                        .getString("EmtoolsPage.Select_one_or_more_components_you_want_to_use_as_middleware"));//$NON-NLS-1$

            Label desc = new Label(composite, SWT.NONE);
            desc.setText(WizardsMessages.getString("EmtoolsPage.Description_2"));//$NON-NLS-1$
            gd = new GridData(GridData.FILL_HORIZONTAL);
            desc.setLayoutData(gd);

            table = new Table(composite, SWT.CHECK | SWT.BORDER
                    | SWT.V_SCROLL);
            table.setHeaderVisible(false);
            gd = new GridData(GridData.FILL_BOTH);
            gd.heightHint = 130;
            table.setLayoutData(gd);

            CheckboxTableViewer tableViewer = new CheckboxTableViewer(table);
            tableViewer.setContentProvider(new ComponentTableContentProvider());
            tableViewer.setLabelProvider(new ComponentTableLabelProvider());
            // setInput fills the table from the components array. The getItem calls below depend
            // on rows existing in array order right after this call.
            tableViewer.setInput(components);

            // The initial checks, data sync plus vCalendar 1.0, match the default calendar choice.
            TableItem item = table.getItem(EmtoolsDefinition.COMP_SYNCMLDS);
            item.setChecked(true);
            components[EmtoolsDefinition.COMP_SYNCMLDS].setSelected(true);
            // Programmatic selection fires no selection event, so the description box is filled
            // directly further down.
            table.setSelection(0);
            item = table.getItem(EmtoolsDefinition.COMP_VCALENDAR10);
            item.setChecked(true);
            components[EmtoolsDefinition.COMP_VCALENDAR10].setSelected(true);

            tableViewer.addSelectionChangedListener(new ISelectionChangedListener(){
                public void selectionChanged(SelectionChangedEvent e){
                    // The selected row index is used directly as the index into components.
                    int index = table.getSelectionIndex();
                    compDescription.setText(components[index].getDescription());
                }
            });

            tableViewer.addCheckStateListener(new ICheckStateListener() {
                // Copies the new check state into the component before validating, because
                // isValidCombination reads only the component flags, not the table.
                public void checkStateChanged(CheckStateChangedEvent e) {
                    ((ComponentDefinition) e.getElement())
                            .setSelected(e.getChecked());
                    if (isValidCombination()) {
                        setErrorMessage(null);
                        setPageComplete(true);
                    } else {
                        setErrorMessage(WizardsMessages
                                .getString("EmtoolsPage.This_combination_of_the_components_is_not_valid"));//$NON-NLS-1$
                        setPageComplete(false);
                    }
                }
            });

            compDescription = new Text(composite, SWT.MULTI | SWT.READ_ONLY
                    | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL);
            compDescription.setTextLimit(80);
            compDescription.setSize(300, 120);
            gd = new GridData(GridData.FILL_BOTH);
            gd.widthHint = 80;
            gd.heightHint = 90;
            compDescription.setLayoutData(gd);
            compDescription.setText(components[EmtoolsDefinition.COMP_SYNCMLDS].getDescription());

            setControl(composite);
        }

        /**
         * Returns false when no component is checked. Otherwise it applies the rule for the chosen
         * radio to the four known components. Calendar needs vCalendar 1.0 and rejects vCard 2.1
         * and device management, but does not look at data sync. Address book is the mirror case
         * with vCard 2.1. Data sync needs data sync alone, and device management needs device
         * management alone, among those four. For example, address book with data sync and vCard
         * 2.1 returns true, and adding vCalendar 1.0 makes it false.
         */
        private boolean isValidCombination() {
            boolean somethingSelected = false;
            for (int i = 0; i < components.length; i++)
                if (components[i].isSelected())
                    somethingSelected = true;
            if (!somethingSelected)
                return false;
            if (appCalendar.getSelection()) { // Calendar
                if (components[EmtoolsDefinition.COMP_SYNCMLDM].isSelected() || !components[EmtoolsDefinition.COMP_VCALENDAR10].isSelected()
                        || components[EmtoolsDefinition.COMP_VCARD21].isSelected())
                    return false;
                else {
                    if(components[EmtoolsDefinition.COMP_SYNCMLDM].isSelected() && components[EmtoolsDefinition.COMP_VCARD21].isSelected()){
                        model.databaseName = EmtoolsModel.DB_NAME[EmtoolsModel.DB_CALENDAR];
                        model.databaseMimeType = EmtoolsModel.DB_MIME_TYPE[EmtoolsModel.DB_CALENDAR];
                    }
                    return true;
                }
            } else if (appAddressbook.getSelection()) { // Address book
                if (components[EmtoolsDefinition.COMP_SYNCMLDM].isSelected() || components[EmtoolsDefinition.COMP_VCALENDAR10].isSelected()
                        || !components[EmtoolsDefinition.COMP_VCARD21].isSelected())
                    return false;
                else {
                    if(components[EmtoolsDefinition.COMP_SYNCMLDM].isSelected() && components[EmtoolsDefinition.COMP_VCALENDAR10].isSelected()){
                        model.databaseName = EmtoolsModel.DB_NAME[EmtoolsModel.DB_CONTACT];
                        model.databaseMimeType = EmtoolsModel.DB_MIME_TYPE[EmtoolsModel.DB_CONTACT];
                    }
                    return true;
                }
            } else if (appSyncMLDS.getSelection()) { // Data Sync
                if (!components[EmtoolsDefinition.COMP_SYNCMLDS].isSelected() || components[EmtoolsDefinition.COMP_SYNCMLDM].isSelected()
                        || components[EmtoolsDefinition.COMP_VCALENDAR10].isSelected()
                        || components[EmtoolsDefinition.COMP_VCARD21].isSelected())
                    return false;
                else {
                    // On a valid data sync set, this also resets the model to the memo database as
                    // a side effect of validation.
                    model.databaseName = EmtoolsModel.DB_NAME[EmtoolsModel.DB_MEMO];
                    model.databaseMimeType = EmtoolsModel.DB_MIME_TYPE[EmtoolsModel.DB_MEMO];
                    return true;
                }
            } else if (appSyncMLDM.getSelection()) { // Device Management
                if (components[EmtoolsDefinition.COMP_SYNCMLDS].isSelected() || !components[EmtoolsDefinition.COMP_SYNCMLDM].isSelected()
                        || components[EmtoolsDefinition.COMP_VCALENDAR10].isSelected()
                        || components[EmtoolsDefinition.COMP_VCARD21].isSelected())
                    return false;
                else
                    return true;
            } else
                return false;
        }

    public void handleEvent(Event event) {
    }

    /**
     * Goes to the common SyncML page when data sync or device management is checked. Otherwise it
     * returns null, and JFace's WizardPage then reports that it cannot flip to a next page.
     */
    public IWizardPage getNextPage() {
        if(components[EmtoolsDefinition.COMP_SYNCMLDS].isSelected() || components[EmtoolsDefinition.COMP_SYNCMLDM].isSelected()) {
            return ((EmtoolsWizard) getWizard()).getPage(EmtoolsWizard.PAGENAME_SYNCMLCOMMON);
        }
        return null;
    }
}
