/*
 * Builds a wizard page with a read-only MIME type drop-down and a database URI text field, both
 * writing into the shared model. Choosing one of three known MIME types also puts the matching
 * database name into the URI field. That in turn fires the URI field's own listener. getNextPage
 * chooses the following page from the selected components.
 */
package com.ibm.emtools.wizards;

import com.ibm.emtools.model.EmtoolsModel;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class SyncMLDSPage extends EmtoolsWizardPage {

    public SyncMLDSPage(String pageName) {
        super(pageName);
    }
    
    public SyncMLDSPage(String pageName, String title, ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
    }

    public Combo mime;
    public Text dbUri;

    /* (non-Javadoc)
     * @see com.ibm.emtools.wizards.EmtoolsWizardPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent) {

        super.createControl(parent);

        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gl;
        
        gl=new GridLayout();
	    gl.numColumns=2;
	    composite.setLayout(gl);
		
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label mimeLabel = new Label(composite, SWT.NONE);
		mimeLabel.setText(WizardsMessages.getString("SyncMLDSPage.MIME_Type")); //$NON-NLS-1$
		mimeLabel.setToolTipText(WizardsMessages.getString("SyncMLDSPage.Specify_the_MIME_type_of_the_data_to_be_synchronized")); //$NON-NLS-1$
		mime = new Combo(composite, SWT.DROP_DOWN | SWT.READ_ONLY);
		mime.setItems(EmtoolsModel.DB_MIME_TYPE);
		
		// Shows the model's current MIME type. This runs before the modify listener is attached at
		// 61, so it writes nothing back and never reaches dbUri, which is still null here.
		mime.setText(model.databaseMimeType);
		
		// The combo is locked when the selected application equals the calendar or address-book
		// entry, keeping the model's MIME type. Any other application may change it.
		if (!model.getSelectedApp().equals(applications[EmtoolsDefinition.APP_CALENDAR]) && !model.getSelectedApp().equals(applications[EmtoolsDefinition.APP_ADDRESSBOOK])) {
			mime.setEnabled(true);
		} else {
			mime.setEnabled(false);
		}
		mime.addModifyListener(new ModifyListener() {
		    public void modifyText(ModifyEvent event) {
				// Each known MIME type selects the database name at the same index of
				// EmtoolsModel.DB_NAME. For example, DB_MIME_TYPE[DB_CALENDAR] puts
				// DB_NAME[DB_CALENDAR] into the URI field. Text matching none of the three changes
				// nothing.
				if (mime.getText().equals(EmtoolsModel.DB_MIME_TYPE[EmtoolsModel.DB_MEMO])) {
					model.databaseMimeType = EmtoolsModel.DB_MIME_TYPE[EmtoolsModel.DB_MEMO];

					// setText also fires the URI listener below, which stores the same name in
					// model.databaseName.
					dbUri.setText(EmtoolsModel.DB_NAME[EmtoolsModel.DB_MEMO]);
					model.databaseName = EmtoolsModel.DB_NAME[EmtoolsModel.DB_MEMO];				
       	        } else if (mime.getText().equals(EmtoolsModel.DB_MIME_TYPE[EmtoolsModel.DB_CALENDAR])) {
					model.databaseMimeType = EmtoolsModel.DB_MIME_TYPE[EmtoolsModel.DB_CALENDAR];
       	            
					dbUri.setText(EmtoolsModel.DB_NAME[EmtoolsModel.DB_CALENDAR]);
					model.databaseName = EmtoolsModel.DB_NAME[EmtoolsModel.DB_CALENDAR];				
				} else if (mime.getText().equals(EmtoolsModel.DB_MIME_TYPE[EmtoolsModel.DB_CONTACT])) {
					model.databaseMimeType = EmtoolsModel.DB_MIME_TYPE[EmtoolsModel.DB_CONTACT];
		            
					dbUri.setText(EmtoolsModel.DB_NAME[EmtoolsModel.DB_CONTACT]);
					model.databaseName = EmtoolsModel.DB_NAME[EmtoolsModel.DB_CONTACT];				
				}
        	}
        });
		
		
		Label dbUriLabel = new Label(composite, SWT.NONE);
		dbUriLabel.setText(WizardsMessages.getString("SyncMLDSPage.Database_URI")); //$NON-NLS-1$
		dbUriLabel.setToolTipText(WizardsMessages.getString("SyncMLDSPage.Specify_the_database_URI_to_be_synchronized")); //$NON-NLS-1$

		dbUri = new Text(composite, SWT.BORDER | SWT.SINGLE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		dbUri.setLayoutData(gd);

		// Seeded before its listener exists, so this first value is not echoed back into the
		// model.
		dbUri.setText(model.databaseName);

		dbUri.addModifyListener(new ModifyListener() {
		    public void modifyText(ModifyEvent event) {
		        // Both typed edits and names set by the MIME listener land here, unvalidated.
		        model.databaseName = dbUri.getText();
			}
		});
		
		setControl(composite);
		
    }

    public void handleEvent(Event event) {
    }


	public IWizardPage getNextPage() {
		// The first selected component, checked in the order SyncML DM, vCalendar 1.0, vCard 2.1,
		// picks the next page. With none selected, null makes this the last page.
		if(components[EmtoolsDefinition.COMP_SYNCMLDM].isSelected()) {
			return ((EmtoolsWizard)getWizard()).getPage(EmtoolsWizard.PAGENAME_SYNCMLDM);
		} else if(components[EmtoolsDefinition.COMP_VCALENDAR10].isSelected()) {
			return ((EmtoolsWizard)getWizard()).getPage(EmtoolsWizard.PAGENAME_VCALENDAR10);
		} else if(components[EmtoolsDefinition.COMP_VCARD21].isSelected()) {
			return ((EmtoolsWizard)getWizard()).getPage(EmtoolsWizard.PAGENAME_VCARD21);
		} else {
		    return null;
		}
    }
}
