/*
 * Builds a vCalendar 1.0 page from three stacked groups: vEvent/vTodo object-type check boxes, one
 * check box per VEvent property, and one per VEventTodo property. Every box copies its state into
 * the model when clicked. Property boxes find their model slot by matching their text against the
 * label arrays. The object-type boxes enable or disable the property groups. Schedule properties
 * follow vEvent, and the shared group stays enabled while either object type is checked.
 * getNextPage leads only to the vCard 2.1 page.
 */
package com.ibm.emtools.wizards;

import com.ibm.emtools.model.VEvent;
import com.ibm.emtools.model.VEventTodo;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class VCalendar10Page extends EmtoolsWizardPage {

	public VCalendar10Page(String pageName) {
        super(pageName);
    }

    public VCalendar10Page(String pageName, String title, ImageDescriptor titleImage) {
        super(pageName, title, titleImage);
    }

    private Button button;
    Button includeLib;
    Button vEvent;
	Button vTodo;
    /**
     * One box per VEvent.propertyLabel entry, same index order. Filled by createCalendarGroup.
     */
    Button vEventProperties[];
    /**
     * One box per VEventTodo.propertyLabel entry, same index order. Filled by
     * createScheduleActionitemGroup.
     */
    Button vEventTodoProperties[];

	/* (non-Javadoc)
     * @see com.ibm.emtools.wizards.EmtoolsWizardPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    public void createControl(Composite parent) {

        super.createControl(parent);

        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gl;

		gl = new GridLayout();
	    composite.setLayout(gl);
	    gl.numColumns = 1;
		
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // The object-type listeners use both property arrays, which the next two calls create.
        // This is safe because those listeners only run on a user click, after createControl has
        // finished.
        createObjectTypeGroup(composite);
        createCalendarGroup(composite);
        createScheduleActionitemGroup(composite);
                
 		setControl(composite);
    }
    
    
    /**
     * Creates the object type group.
     * 
     * @param composite the parent composite
     */
    private void createObjectTypeGroup(Composite composite) {
        Group objectTypeGroup = new Group(composite, SWT.NONE);
        GridLayout gl;
		
		gl = new GridLayout();
	    objectTypeGroup.setLayout(gl);
	    gl.numColumns = 3;
	    gl.makeColumnsEqualWidth = true;
	    
	    objectTypeGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		objectTypeGroup.setText(WizardsMessages.getString("VCalendar10Page.Object_Type")); //$NON-NLS-1$

		this.vEvent = new Button(objectTypeGroup, SWT.CHECK);
		this.vEvent.setText(WizardsMessages.getString("VCalendar10Page.Schedule_(vEvent)")); //$NON-NLS-1$
		// Starts checked whatever model.vEvent holds. The model only receives a value once the
		// user toggles the box.
		this.vEvent.setSelection(true);
		vEvent.addSelectionListener(new SelectionAdapter() {
		    public void widgetSelected(SelectionEvent event) {
		        model.vEvent = vEvent.getSelection();
		        
		        // Unchecking vEvent always disables every schedule property. The shared group then
		        // stays enabled only if vTodo is still checked.
		        if(!vEvent.getSelection()) {
			        for (int i = 0; i < VEvent.propertyLabel.length; i++) {
			            vEventProperties[i].setEnabled(false);
			        }

			        if(!vTodo.getSelection()) {
				        for (int i = 0; i < VEventTodo.propertyLabel.length; i++) {
				            vEventTodoProperties[i].setEnabled(false);
				        }
					} else {
				        for (int i = 0; i < VEventTodo.propertyLabel.length; i++) {
				            vEventTodoProperties[i].setEnabled(true);
				        }
					}
		        
		        } else {
			        // Re-checking vEvent enables both groups, since the shared properties apply to
			        // vEvent on its own.
			        for (int i = 0; i < VEvent.propertyLabel.length; i++) {
			            vEventProperties[i].setEnabled(true);
			        }
			        for (int i = 0; i < VEventTodo.propertyLabel.length; i++) {
			            vEventTodoProperties[i].setEnabled(true);
			        }
		        }
		        
			}
		});

		this.vTodo = new Button(objectTypeGroup, SWT.CHECK);
		this.vTodo.setText(WizardsMessages.getString("VCalendar10Page.Action-item_or_Assignment_(vTodo)")); //$NON-NLS-1$
		this.vTodo.setSelection(true);
		this.vTodo.addSelectionListener(new SelectionAdapter() {
		    public void widgetSelected(SelectionEvent event) {
		        model.vTodo = vTodo.getSelection();

		        // The shared group is disabled only when both types are unchecked. This listener
		        // never touches the schedule-only group, which follows vEvent alone.
		        if(!vEvent.getSelection() && !vTodo.getSelection()) {
			        for (int i = 0; i < VEventTodo.propertyLabel.length; i++) {
			            vEventTodoProperties[i].setEnabled(false);
			        }

		        } else {
			        for (int i = 0; i < VEventTodo.propertyLabel.length; i++) {
			            vEventTodoProperties[i].setEnabled(true);
			        }
		        
		        }
			}
		});
    }

    private void createCalendarGroup(Composite composite) {
        Group calendarGroup = new Group(composite, SWT.NONE);
        GridLayout gl;
		
		gl = new GridLayout();
	    calendarGroup.setLayout(gl);
	    gl.numColumns = 3;
	    gl.makeColumnsEqualWidth = true;
	    
	    calendarGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		calendarGroup.setText(WizardsMessages.getString("VCalendar10Page.Schedule_properties")); //$NON-NLS-1$

		// model.vEventProperties is read and written with these same indexes, so it must be at
		// least VEvent.propertyLabel.length long, or the loop throws.
		vEventProperties = new Button[VEvent.propertyLabel.length];
		for (int i = 0; i < VEvent.propertyLabel.length; i++) {
		    vEventProperties[i] = new Button(calendarGroup, SWT.CHECK);
	
		    vEventProperties[i].setText(VEvent.propertyLabel[i]);
		    // Initial check state comes from the model. Enabled state does not: every box starts
		    // enabled because both object types start checked.
		    vEventProperties[i].setSelection(model.vEventProperties[i]);

		    vEventProperties[i].addSelectionListener(new SelectionAdapter() {
		        public void widgetSelected(SelectionEvent event) {				
		            // The slot is found by button text rather than a captured index. For example,
		            // the box labelled propertyLabel[2] writes model.vEventProperties[2]. Every
		            // label equal to this text is updated.
		            String label = ((Button)event.widget).getText();
					
		            // The status line names the property just toggled, prefixed by the localized
		            // string.
		            setMessage(WizardsMessages.getString("VCalendar10Page.vEvent_property") + label); //$NON-NLS-1$
		            for(int i = 0; i < VEvent.propertyLabel.length; i++) {
		                if(VEvent.propertyLabel[i].equals(label)) {
		        			model.vEventProperties[i] = ((Button)event.widget).getSelection();
		                }
		            }
				}
			});
		}
    }

    private void createScheduleActionitemGroup(Composite composite) {
        Group scheduleActionitemGroup = new Group(composite, SWT.NONE);
        GridLayout gl;
		
		gl = new GridLayout();
	    scheduleActionitemGroup.setLayout(gl);
	    gl.numColumns = 3;
	    gl.makeColumnsEqualWidth = true;
	    
	    scheduleActionitemGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		scheduleActionitemGroup.setText(WizardsMessages.getString("VCalendar10Page.Schedule_and_Action-item_properties")); //$NON-NLS-1$

		// Mirrors createCalendarGroup for the properties shared by vEvent and vTodo, indexed by
		// VEventTodo.propertyLabel.
		vEventTodoProperties = new Button[VEventTodo.propertyLabel.length];
		for (int i = 0; i < VEventTodo.propertyLabel.length; i++) {
		    vEventTodoProperties[i] = new Button(scheduleActionitemGroup, SWT.CHECK);
	
		    vEventTodoProperties[i].setText(VEventTodo.propertyLabel[i]);
		    // model.vEventTodoProperties must be at least as long as
		    // VEventTodo.propertyLabel.length.
		    vEventTodoProperties[i].setSelection(model.vEventTodoProperties[i]);

		    vEventTodoProperties[i].addSelectionListener(new SelectionAdapter() {
		        public void widgetSelected(SelectionEvent event) {				
		            String label = ((Button)event.widget).getText();
					
		            setMessage(WizardsMessages.getString("VCalendar10Page.vEvent_and_vTodo_property") + label); //$NON-NLS-1$
		            for(int i = 0; i < VEventTodo.propertyLabel.length; i++) {
		                if(VEventTodo.propertyLabel[i].equals(label)) {
		        			model.vEventTodoProperties[i] = ((Button)event.widget).getSelection();
		                }
		            }
				}
			});
		}
    }
    
    /**
     * Builds a full-width separator above a check box that stores in model.includeVOLib whether
     * the VObject library is copied into the project. The composite is then set as the page
     * control.
     */
    private void createLibInclusionGroup(Composite parent) {
        Composite composite = new Composite(parent, SWT.NONE);

		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
	    composite.setLayout(gl);
		
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Label separator;
        GridData gd;
        
		separator = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan = 2;
		separator.setLayoutData(gd);

		includeLib = new Button(composite, SWT.CHECK);
		includeLib.setText(WizardsMessages.getString("VCalendar10Page.Copy_VObject_library_file_into_the_project")); //$NON-NLS-1$
		// Unlike the object-type boxes, this one starts from the model value.
		includeLib.setSelection(model.includeVOLib);
		includeLib.addSelectionListener(new SelectionAdapter() {
		    public void widgetSelected(SelectionEvent event) {				
		        model.includeVOLib = includeLib.getSelection();
			}
		});
		
		setControl(composite);
    }


    public void handleEvent(Event event) {
    }


	public IWizardPage getNextPage() {
		// vCard 2.1 is the only page that can follow. Otherwise null ends the page sequence here.
		if(components[EmtoolsDefinition.COMP_VCARD21].isSelected()) {
			return ((EmtoolsWizard)getWizard()).getPage(EmtoolsWizard.PAGENAME_VCARD21);
		} else {
		    return null;
		}
    }
}
