/*
 * Builds a wizard page of check boxes that lets the user pick which vCard 2.1 properties are
 * switched on in the inherited model. createControl makes one vertical container and sizes a
 * button array to the number of property labels in VCard. It then calls seven group builders in a
 * fixed order. Each builder adds one titled group and fills it with check boxes for a contiguous
 * range of property indices. Each box starts from the model flag at its index and, on every
 * toggle, writes its new state back to the model and shows the property name as the page message.
 */
package com.ibm.emtools.wizards;

import com.ibm.emtools.model.VCard;

import org.eclipse.jface.resource.ImageDescriptor;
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

public class VCard21Page extends EmtoolsWizardPage {
	private Button button;
	Button includeLib;
		/**
		 * One check box per vCard property, indexed by the same constants that index
		 * VCard.propertyLabel and the model's flag array.
		 */
		private Button[] vCardProperties;
	
	public VCard21Page(String pageName) {
		super(pageName);
	}
	
	public VCard21Page(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);	
	}

	/**
	 * Runs the superclass setup first, then builds its own composite and registers it with
	 * setControl once every group has been added to it.
	 */
	public void createControl(Composite parent) {
		super.createControl(parent);
		Composite composite = new Composite(parent, SWT.NULL);
		
		// Create the container for all property groups.
		GridLayout layout = new GridLayout();
		// The layout is attached before numColumns is set; this works because GridLayout reads its
		// fields when the composite is laid out, not when setLayout is called.
		composite.setLayout(layout);
		layout.numColumns = 1;
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// Sized to the label table so one index addresses the label, the check box and the model
		// flag alike; slots that no group range covers stay null.
		this.vCardProperties = new Button[VCard.propertyLabel.length];
		
		// The call order fixes the top-to-bottom order of the groups, because the one-column
		// layout stacks children in creation order.
		this.createIdentificationGroup(composite);
		this.createDeliveryAddressingGroup(composite);
		this.createTelecomAddressingGroup(composite);
		this.createGeographicalGroup(composite);
		this.createOrganizationalGroup(composite);
		this.createExplanatoryGroup(composite);
		this.createSecurityGroup(composite);
		
		// Registering the container only after all groups exist means the control handed to the
		// wizard already holds every check box.
		setControl(composite);	
	}	
			
	/**
	 * Adds the identification group with one check box for each index from VCard.FN through
	 * VCard.BDAY inclusive; every group builder below follows this pattern and differs only in its
	 * title key and index range.
	 */
	private void createIdentificationGroup(Composite composite) {
		// Group: identification properties
		Group identGroup = new Group(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		identGroup.setLayout(layout);
		// Three equal columns wrap the check boxes into rows of three; for example, seven boxes
		// fill rows of 3, 3 and 1.
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = true;
		identGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// A key missing from the bundle does not fail: WizardsMessages returns the key wrapped in
		// exclamation marks, and that text becomes the title.
		identGroup.setText(WizardsMessages.getString("VCard21Page.Identification_Properties")); //$NON-NLS-1$
			
		// print buttons
		for (int i = VCard.FN; i <= VCard.BDAY; i++) {
			this.vCardProperties[i] = new Button(identGroup, SWT.CHECK);
			this.vCardProperties[i].setText(VCard.propertyLabel[i]);
			// The initial state mirrors the model flag at the same index, so the box shows
			// whatever the model already holds.
			this.vCardProperties[i].setSelection(model.vCardProperties[i]);
			// The listener ignores the loop index and finds the model slot by comparing the
			// clicked box's text with every label. The box text must therefore equal its
			// VCard.propertyLabel entry exactly, and if two labels were equal, both slots would
			// get the same value.
			this.vCardProperties[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					String label = ((Button)e.widget).getText();
			    	// The status message is a localized prefix followed by the raw property label
			    	// of the box just toggled.
			    	setMessage(WizardsMessages.getString("VCard21Page.vCard_property") + label);
			    	for (int i = 0; i < VCard.propertyLabel.length ; i ++) {
			    		if (VCard.propertyLabel[i].equals(label)) {
		    				// The new state goes straight into the model array, so the model
		    				// follows the page on every toggle with no separate save step.
		    				model.vCardProperties[i] = ((Button)e.widget).getSelection();
			    		}	   	
			    	}
				}
			});
		}
	}
		
	/**
	 * Same construction as the identification group, over indices VCard.ADR through VCard.LABEL
	 * inclusive.
	 */
	private void createDeliveryAddressingGroup(Composite composite) {
		// Group: delivery addressing properties
		Group deliveryAddressingGroup = new Group(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		deliveryAddressingGroup.setLayout(layout);
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = true;
		deliveryAddressingGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		deliveryAddressingGroup.setText(WizardsMessages.getString("VCard21Page.Delivery_Addressing_Properties")); //$NON-NLS-1$
		
		
//		 print buttons
		for (int i = VCard.ADR; i <= VCard.LABEL; i++) {
			this.vCardProperties[i] = new Button(deliveryAddressingGroup, SWT.CHECK);
			this.vCardProperties[i].setText(VCard.propertyLabel[i]);
			this.vCardProperties[i].setSelection(model.vCardProperties[i]);
			// Each box gets its own listener instance, but all instances behave alike because they
			// look up the slot by label, not by position.
			this.vCardProperties[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					String label = ((Button)e.widget).getText();
			    	setMessage(WizardsMessages.getString("VCard21Page.vCard_property") + label);
			    	for (int i = 0; i < VCard.propertyLabel.length ; i ++) {
			    		if (VCard.propertyLabel[i].equals(label)) {
		    				model.vCardProperties[i] = ((Button)e.widget).getSelection();
			    		}	   	
			    	}
				}
			});
		}	
	}
	
	/**
	 * Same construction, over indices VCard.TEL through VCard.MAILER inclusive; the group holds
	 * MAILER minus TEL plus one boxes.
	 */
	private void createTelecomAddressingGroup(Composite composite) {
		// Group: telecommunications addressing properties
		Group telecomAddressingGroup = new Group(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		telecomAddressingGroup.setLayout(layout);
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = true;
		telecomAddressingGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		telecomAddressingGroup.setText(WizardsMessages.getString("VCard21Page.Telecommunications_Addressing_Properties")); //$NON-NLS-1$
		

		// print buttons
		for (int i = VCard.TEL; i <= VCard.MAILER; i++) {
			this.vCardProperties[i] = new Button(telecomAddressingGroup, SWT.CHECK);
			this.vCardProperties[i].setText(VCard.propertyLabel[i]);
			this.vCardProperties[i].setSelection(model.vCardProperties[i]);
			this.vCardProperties[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					String label = ((Button)e.widget).getText();
			    	setMessage(WizardsMessages.getString("VCard21Page.vCard_property") + label);
			    	for (int i = 0; i < VCard.propertyLabel.length ; i ++) {
			    		if (VCard.propertyLabel[i].equals(label)) {
		    				model.vCardProperties[i] = ((Button)e.widget).getSelection();
			    		}	   	
			    	}
				}
			});
		}
	}
	
	/**
	 * Same construction, over indices VCard.TZ through VCard.GEO inclusive; reordering those
	 * constants would change which boxes land here.
	 */
	private void createGeographicalGroup(Composite composite) {
		// Group: geographical properties
		Group geographicalGroup = new Group(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		geographicalGroup.setLayout(layout);
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = true;
		geographicalGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		geographicalGroup.setText(WizardsMessages.getString("VCard21Page.Geographical_Properties")); //$NON-NLS-1$
		
		
		// print buttons
		for (int i = VCard.TZ; i <= VCard.GEO; i++) {
			this.vCardProperties[i] = new Button(geographicalGroup, SWT.CHECK);
			this.vCardProperties[i].setText(VCard.propertyLabel[i]);
			this.vCardProperties[i].setSelection(model.vCardProperties[i]);
			this.vCardProperties[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					String label = ((Button)e.widget).getText();
			    	setMessage(WizardsMessages.getString("VCard21Page.vCard_property") + label);
			    	for (int i = 0; i < VCard.propertyLabel.length ; i ++) {
			    		if (VCard.propertyLabel[i].equals(label)) {
		    				model.vCardProperties[i] = ((Button)e.widget).getSelection();
			    		}	   	
			    	}
				}
			});
		}
	}
	
	/**
	 * Same construction, over indices VCard.TITLE through VCard.ORG inclusive.
	 */
	private void createOrganizationalGroup(Composite composite) {
		// Group: organizational properties
		Group organizationalGroup = new Group(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		organizationalGroup.setLayout(layout);
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = true;
		organizationalGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		organizationalGroup.setText(WizardsMessages.getString("VCard21Page.Organizational_Properties")); //$NON-NLS-1$
		
		
		// print buttons
		for (int i = VCard.TITLE; i <= VCard.ORG; i++) {
			this.vCardProperties[i] = new Button(organizationalGroup, SWT.CHECK);
			this.vCardProperties[i].setText(VCard.propertyLabel[i]);
			this.vCardProperties[i].setSelection(model.vCardProperties[i]);
			this.vCardProperties[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					String label = ((Button)e.widget).getText();
			    	setMessage(WizardsMessages.getString("VCard21Page.vCard_property") + label);
			    	for (int i = 0; i < VCard.propertyLabel.length ; i ++) {
			    		if (VCard.propertyLabel[i].equals(label)) {
		    				model.vCardProperties[i] = ((Button)e.widget).getSelection();
			    		}	   	
			    	}
				}
			});
		}
	}	
	
	/**
	 * Same construction, over indices VCard.NOTE through VCard.UID inclusive.
	 */
	private void createExplanatoryGroup(Composite composite) {
		// Group: explanatory properties
		Group explanatoryGroup = new Group(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		explanatoryGroup.setLayout(layout);
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = true;
		explanatoryGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		explanatoryGroup.setText(WizardsMessages.getString("VCard21Page.Explanatory_Properties")); //$NON-NLS-1$
	

		// print buttons
		for (int i = VCard.NOTE; i <= VCard.UID; i++) {
			this.vCardProperties[i] = new Button(explanatoryGroup, SWT.CHECK);
			this.vCardProperties[i].setText(VCard.propertyLabel[i]);
			this.vCardProperties[i].setSelection(model.vCardProperties[i]);
			this.vCardProperties[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					String label = ((Button)e.widget).getText();
			    	setMessage(WizardsMessages.getString("VCard21Page.vCard_property") + label);
			    	for (int i = 0; i < VCard.propertyLabel.length ; i ++) {
			    		if (VCard.propertyLabel[i].equals(label)) {
		    				model.vCardProperties[i] = ((Button)e.widget).getSelection();
			    		}	   	
			    	}
				}
			});
		}	
	}	
			
	/**
	 * The loop below starts and ends at VCard.KEY, so this group holds exactly one check box, and
	 * the three-column layout leaves two empty cells beside it.
	 */
	private void createSecurityGroup(Composite composite) {
		// Group: security properties
		Group securityGroup = new Group(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		securityGroup.setLayout(layout);
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = true;
		securityGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		securityGroup.setText(WizardsMessages.getString("VCard21Page.Security_Properties")); //$NON-NLS-1$
		
		// print buttons
		for (int i = VCard.KEY; i <= VCard.KEY; i++) {
			// Like the other groups, this writes into the shared array slot for KEY; the slot
			// holds whichever box was created for that index last.
			this.vCardProperties[i] = new Button(securityGroup, SWT.CHECK);
			this.vCardProperties[i].setText(VCard.propertyLabel[i]);
			this.vCardProperties[i].setSelection(model.vCardProperties[i]);
			this.vCardProperties[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					String label = ((Button)e.widget).getText();
			    	setMessage(WizardsMessages.getString("VCard21Page.vCard_property") + label);
			    	for (int i = 0; i < VCard.propertyLabel.length ; i ++) {
			    		if (VCard.propertyLabel[i].equals(label)) {
		    				model.vCardProperties[i] = ((Button)e.widget).getSelection();
			    		}	   	
			    	}
				}
			});
		}
	}

	private void createLibInclusionGroup(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		composite.setLayout(gl);
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label separator = new Label(composite, SWT.SEPARATOR | SWT.HORIZONTAL);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		gridData.horizontalSpan = 2;
		separator.setLayoutData(gridData);

		includeLib = new Button(composite, SWT.CHECK);
		includeLib.setText(WizardsMessages.getString("VCard21Page.Copy_VObject_library_file_into_the_project")); //$NON-NLS-1$
		includeLib.setSelection(model.includeVOLib);
		includeLib.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				model.includeVOLib = includeLib.getSelection();
			}
		});
		setControl(composite);
	}

	public void handleEvent(Event event) {
	}

}
