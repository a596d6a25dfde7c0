/*
 * A wizard page for editing a device management tree, taken from the shared wizard model, together
 * with the device name and server ID and password. Selecting a node in the tree viewer fills a
 * form with its kind, access control list, format, name, title, MIME type and data. The Add,
 * Modify and Remove buttons build nodes from that form, change the tree, and then refresh the
 * viewer. The name, format and data listeners share the isNameValid and isDataValid flags, and
 * validateNode combines those flags to enable or disable Add and Modify. getNextPage chooses the
 * following page from the components selected in the wizard.
 */
package com.ibm.emtools.wizards;

import com.ibm.emtools.model.ACL;
import com.ibm.emtools.model.DMTree;
import com.ibm.emtools.model.Interior;
import com.ibm.emtools.model.Leaf;
import com.ibm.emtools.model.Node;
import com.ibm.emtools.model.Permission;
import com.ibm.emtools.model.Root;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

public class SyncMLDMPage extends EmtoolsWizardPage {
	
	private Tree tree;
	/**
	 * Set from the wizard model in createControl before the tree group is built, because the tree
	 * viewer is given this object as its input.
	 */
	DMTree dmTree;
	TreeViewer treeViewer;
	private DMTreeContentProvider contentProvider;
	private DMTreeLabelProvider labelProvider;
	Table table;
	Button interiorButton, leafButton;
	Button inherit;
	/**
	 * The permissions of a freshly built default ACL, filled in by createAclGroup. The array is
	 * the ACL table's input, so its length is the number of table rows, and the loops that clear
	 * every row use that length.
	 */
	Permission[] permissions;
	private Text devName, accServerId, accServerPW;
	Text name, title, mimeType, data;
	Combo format;
	private Button addButton, modifyButton, removeButton;
	/**
	 * Starts true because the name field starts as "node_name". The name listener sets it, and
	 * validateNode reads it.
	 */
	private boolean isNameValid=true;
	/**
	 * Starts true because the data field starts empty. The format and data listeners set it, and
	 * validateNode reads it.
	 */
	private boolean isDataValid=true;

	/**
	 * Constructor for SyncMLDMPage.
	 * @param pageName
	 */
	public SyncMLDMPage(String pageName) {
		super(pageName);
	}

	/**
	 * Constructor for SyncMLDMPage.
	 * @param pageName
	 * @param title
	 * @param titleImage
	 */
	public SyncMLDMPage(
		String pageName,
		String title,
		ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		super.createControl(parent);
		// This has to happen before createTreeAndNodeContainerControl, whose tree group passes
		// dmTree to treeViewer.setInput.
		this.dmTree = super.model.dmTree;
		
		// Create the composite to hold the widgets
		Composite composite = new Composite(parent,SWT.NONE);

		// Create the desired layout for this wizard page
		GridLayout gl = new GridLayout();
		composite.setLayout(gl);

		// Create the desired layout data for this wizard page
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(gd);

		createDevNameContainerControl(composite);
		// The tree group is built before the node form. Its selection listener refers to fields
		// such as interiorButton, table and format, which stay null until
		// createNodeContainerControl has run.
		createTreeAndNodeContainerControl(composite);

		// Each helper also calls setControl on its own inner composite. This call runs last, so
		// the outer composite ends up as the page's control.
		setControl(composite);
	}
	
	/**
	 * Builds a two-column grid of label and text pairs. Each text field writes its value back into
	 * the wizard model as the user types.
	 */
	private final void createDevNameContainerControl(Composite c) {
		Composite composite = new Composite(c,SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns=2;
		composite.setLayout(gl);
		
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		// Create label and label:
		Label devNameLabel = new Label(composite,SWT.NONE);
		devNameLabel.setText(WizardsMessages.getString("SyncMLDMPage.Device_name")); //$NON-NLS-1$
		devNameLabel.setToolTipText(WizardsMessages.getString("SyncMLDMPage.Specify_any_name_for_device")); //$NON-NLS-1$
		
		// Create text box where user enters main device name
		devName = new Text(composite,SWT.BORDER|SWT.SINGLE);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		devName.setLayoutData(gd);
		// The initial value is set before the modify listener is attached, so it is not validated.
		// An empty model.device leaves the page complete until the user edits the field.
		devName.setText(super.model.device);
		
		// Add listener to devName
		devName.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// An empty device name shows an error and marks the page incomplete. In that case
				// model.device keeps its last non-empty value; it is not cleared.
				if(devName.getText().equals("")) {
					setErrorMessage(WizardsMessages.getString("SyncMLDMPage.You_must_specify_a_device_name_error")); //$NON-NLS-1$
					setPageComplete(false);
				}
				else {
					setErrorMessage(null);
					setPageComplete(true);
					model.device = ((Text)e.widget).getText();
				}
			}
		});
		
		// Server ID
		Label accServerIdLabel = new Label(composite,SWT.NONE);
		accServerIdLabel.setText(WizardsMessages.getString("SyncMLDMPage.Server_ID")); //$NON-NLS-1$
		accServerIdLabel.setToolTipText(WizardsMessages.getString("SyncMLDMPage.Specify_a_server_ID")); //$NON-NLS-1$
		
		accServerId = new Text(composite,SWT.BORDER|SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		accServerId.setLayoutData(gd);
		accServerId.setText(super.model.accServerId);
		
		accServerId.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The server ID is stored on every keystroke with no check, so an empty value is
				// accepted.
				model.accServerId = accServerId.getText();
			}
		});
		
		// Server password
		Label accServerPWLabel = new Label(composite,SWT.NONE);
		accServerPWLabel.setText(WizardsMessages.getString("SyncMLDMPage.Server_password")); //$NON-NLS-1$
		accServerPWLabel.setToolTipText(WizardsMessages.getString("SyncMLDMPage.Specify_any_name_for_device")); //$NON-NLS-1$
		
		accServerPW = new Text(composite,SWT.BORDER|SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		accServerPW.setLayoutData(gd);
		accServerPW.setText(super.model.accServerPW);
		
		accServerPW.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The password is stored as typed on every keystroke, with no check.
				model.accServerPW = accServerPW.getText();
			}
		});
		
		Label separator = new Label(composite,SWT.SEPARATOR|SWT.HORIZONTAL);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		// Spans both columns so the separator runs across the whole grid.
		gd.horizontalSpan=2;
		separator.setLayoutData(gd);
		setControl(composite);
	}
	
	
	/**
	 * Two equal-width columns hold the management tree on the left and the node form on the right.
	 */
	private final void createTreeAndNodeContainerControl(Composite c) {
		Composite composite = new Composite(c,SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns=2;
		gl.makeColumnsEqualWidth=true;
		composite.setLayout(gl);
		
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		createTreeGroupControl(composite);
		createNodeContainerControl(composite);
		
		setControl(composite);
	}
	
	private final void createTreeGroupControl(Composite c) {
		Group g = new Group(c,SWT.NONE);
		GridLayout gl = new GridLayout();
		g.setLayout(gl);
		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL|GridData.VERTICAL_ALIGN_FILL);
		g.setLayoutData(gd);
		
		g.setText(WizardsMessages.getString("SyncMLDMPage.Management_tree")); //$NON-NLS-1$
		
		// Create a treeview
		treeViewer = new TreeViewer(g);
		contentProvider = new DMTreeContentProvider();
		treeViewer.setContentProvider(contentProvider);
		labelProvider = new DMTreeLabelProvider();
		treeViewer.setLabelProvider(labelProvider);
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.grabExcessVerticalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		gd.verticalAlignment=GridData.FILL;
		// Preferred size of the tree. grabExcess lets it grow past this size when the page has
		// more room.
		gd.heightHint=300;
		gd.widthHint=100;
		treeViewer.getControl().setLayoutData(gd);
		
		// Set listener
		treeViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent e) {
				// An empty selection returns early, so the form keeps showing whatever the last
				// selected node put there.
				if(e.getSelection().isEmpty()) {
					return;
				}
				if( e.getSelection() instanceof IStructuredSelection) {
					IStructuredSelection selection = (IStructuredSelection)e.getSelection();
					// TreeViewer(Composite) allows multi-selection. The form shows the first selected
					// element, the one Add, Modify and Remove act on.
					Object element = selection.getFirstElement();
					if (element != null) {
						
						// Select the Interior or Leaf radio button
						if(element instanceof Interior) {
							// A non-Interior element is cast to Leaf in the else branch, so every
							// other node kind shown in the tree has to be a Leaf.
							interiorButton.setSelection(true);
							leafButton.setSelection(false);
						}
						else {
							interiorButton.setSelection(false);
							leafButton.setSelection(true);
							
							// Setting data fires the data listener against the current format; the
							// format set below then validates it again.
							data.setText(((Leaf)element).getData());
						}
						
						// Handle access control list
						ACL acl = ((Node)element).getAcl();
						// A null ACL means the node inherits its permissions. Inherit is then
						// checked and all rows are cleared, the same state the Add and Modify
						// buttons read back as null.
						if(acl == null) {
							// inheriting
							inherit.setSelection(true);
							for(int i=0; i<permissions.length; i++) {
								TableItem item = table.getItem(i);
								item.setChecked(false);
							}
						}
						else {
							inherit.setSelection(false);
							// This local array shadows the field. Row i is checked from the node's
							// permission i, so the table needs at least as many rows as this array
							// has entries.
							Permission[] permissions = acl.getPermissions();
							for(int i=0; i<permissions.length; i++) {
								TableItem item = table.getItem(i);
								item.setChecked(permissions[i].isPermitted());
							}
						}
						
						// Handle format and name
						format.setText(Node.FORMAT[((Node)element).getFormat()]);
						// The format.setText just above and these setText calls fire the format
						// and name listeners, which change the radio buttons, the format and data
						// editability and the Add and Modify states. The enabling block below runs
						// after them and decides the final states.
						name.setText(((Node)element).getName());
						title.setText(((Node)element).getTitle());
						mimeType.setText(((Node)element).getMimeType());
						
						// System nodes are read-only; only the root allows adding children
						if(((Node)element).isSystemNode()) {
							// A system node gets a read-only form. Add stays enabled only for the
							// Root, so new nodes can still be placed directly under it.
							interiorButton.setEnabled(false);
							leafButton.setEnabled(false);
							inherit.setEnabled(false);
							table.setEnabled(false);
							format.setEnabled(false);
							name.setEditable(false);
							title.setEditable(false);
							mimeType.setEditable(false);
							data.setEditable(false);
							
							if(element instanceof Root) {
								addButton.setEnabled(true);
							}
							else {
								addButton.setEnabled(false);
							}
							modifyButton.setEnabled(false);
							removeButton.setEnabled(false);
						}
						
						// Not system nodes, all buttons make sense
						else {
							// First enable the buttons
							interiorButton.setEnabled(true);
							leafButton.setEnabled(true);
							inherit.setEnabled(true);
							// The table can only be edited when the node has its own ACL. With
							// inheritance, the user has to uncheck Inherit first.
							if(acl == null) {
								table.setEnabled(false);
							}
							else {
								table.setEnabled(true);
							}
							format.setEnabled(true);
							name.setEditable(true);
							title.setEditable(true);
							mimeType.setEditable(true);	
							
							// Only allow add if element is an Interior
							if(element instanceof Interior) {
								// Only an Interior can take children, so Add is enabled here and
								// the data field is locked. A leaf gets editable data, and Add is
								// disabled.
								data.setEditable(false);
								addButton.setEnabled(true);
							}
							else {
								data.setEditable(true);
								addButton.setEnabled(false);
							}
							
							modifyButton.setEnabled(true);
							removeButton.setEnabled(true);
						}
					}
				}
			}
		});
		// Set the input to the TreeViewer and then expand all the nodes
		treeViewer.setInput(dmTree);
		// Every level is shown expanded. Add calls expandAll again after its refresh so that new
		// nodes stay visible.
		treeViewer.expandAll();
	}
		
	/**
	 * Builds a two-column block: a heading row, the Interior and Leaf radio buttons, and then the
	 * ACL group, the property fields and the action buttons. The last three each span both
	 * columns.
	 */
	private final void createNodeContainerControl(Composite c) {
		Composite composite = new Composite(c,SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns=2;
		composite.setLayout(gl);
		
		composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		Label label = new Label(composite,SWT.NONE);
		label.setText(WizardsMessages.getString("SyncMLDMPage.Node_properties")); //$NON-NLS-1$
		
		label = new Label(composite,SWT.NONE);
		// This empty label fills the heading row's second column, so the radio buttons start on a
		// new row.
		label.setText(""); //$NON-NLS-1$
		
		interiorButton = new Button(composite,SWT.RADIO);
		interiorButton.setText(WizardsMessages.getString("SyncMLDMPage.Interior_node")); //$NON-NLS-1$
		// Interior is the default kind, which matches the combo's initial FORMAT_NODE and the
		// read-only, empty data field.
		interiorButton.setSelection(true);
		interiorButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// SWT radio buttons also send selection events when they are deselected. The
				// getSelection check makes only the newly selected button act.
				if(interiorButton.getSelection()) {
					// Toggling from Leaf to Interior
					format.setText(Node.FORMAT[Node.FORMAT_NODE]);
					format.setEnabled(false);
					// Switching to Interior throws away any leaf data already typed.
					data.setText(""); //$NON-NLS-1$
					data.setEditable(false);
				}
			}
		});
		
		leafButton = new Button(composite,SWT.RADIO);
		leafButton.setText(WizardsMessages.getString("SyncMLDMPage.Leaf_node")); //$NON-NLS-1$
		
		leafButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(leafButton.getSelection()) {
					// A leaf must not keep FORMAT_NODE. The format listener treats that value as
					// "interior" and would flip the radio buttons back.
					if(format.getText().equals(Node.FORMAT[Node.FORMAT_NODE])) {
						// For example, switching an interior form to Leaf moves the combo from
						// FORMAT_NODE to FORMAT_CHR. The format listener then keeps Leaf selected.
						format.setText(Node.FORMAT[Node.FORMAT_CHR]);
					}
					format.setEnabled(true);
					data.setEditable(true);
				}
			}
		});
		
		createAclGroup(composite);
		createPropertiesContainerControl(composite);
		createActionsContainerControl(composite);
		
		setControl(composite);
	}
	
	private final void createAclGroup(Composite c) {
		ACL acl = new ACL();
		// A new ACL supplies the table rows. The Add and Modify loops later map row i back to
		// acl.allow(i).
		permissions = acl.getPermissions();
		
		Group aclGroup = new Group(c,SWT.NONE);
		GridLayout gl = new GridLayout();
		aclGroup.setLayout(gl);
		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan=2;
		aclGroup.setLayoutData(gd);
		
		aclGroup.setText(WizardsMessages.getString("SyncMLDMPage.Access_Control_List")); //$NON-NLS-1$
		
		inherit = new Button(aclGroup, SWT.CHECK);
		inherit.setText(WizardsMessages.getString("SyncMLDMPage.Inherit")); //$NON-NLS-1$
		inherit.setSelection(true);
		inherit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// This local variable shadows the field, but it refers to the same checkbox.
				Button inherit = (Button)e.widget;
				if(inherit.getSelection()) {
					// Checking Inherit clears every row and locks the table. Unchecking it only
					// unlocks the table, so all permissions start unchecked.
					for(int i=0; i<permissions.length; i++) {
						TableItem item = table.getItem(i);
						item.setChecked(false);
					}
					table.setEnabled(false);
				}
				else {
					table.setEnabled(true);
				}
			}
		});
		
		table = new Table(aclGroup, SWT.BORDER | SWT.V_SCROLL | SWT.CHECK);
		table.setHeaderVisible(false);
		
		gd = new GridData(GridData.FILL_HORIZONTAL|GridData.VERTICAL_ALIGN_FILL);
		table.setLayoutData(gd);
		
		CheckboxTableViewer tableViewer = new CheckboxTableViewer(table);
		tableViewer.setContentProvider(new AclTableContentProvider());
		tableViewer.setLabelProvider(new AclTableLabelProvider());
		
		// One row per entry of the permissions array, supplied through the content and label
		// providers.
		tableViewer.setInput(permissions);

		// Disabled at the start because Inherit starts checked.
		table.setEnabled(false);
	}
	
	private final void createPropertiesContainerControl(Composite c) {
		Composite composite = new Composite(c,SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns=2;
		composite.setLayout(gl);
		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan=2;
		composite.setLayoutData(gd);
		
		Label label = new Label(composite,SWT.NONE);
		label.setText(WizardsMessages.getString("SyncMLDMPage.Format")); //$NON-NLS-1$
		label.setToolTipText(WizardsMessages.getString("SyncMLDMPage.Select_a_format_for_a_node")); //$NON-NLS-1$
		
		// A read-only drop-down, so the user can only choose one of the listed formats.
		format = new Combo(composite,SWT.DROP_DOWN|SWT.READ_ONLY);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		format.setLayoutData(gd);
		// The combo lists Node.FORMAT in order and is read-only, so its text always maps back to
		// an index by the search in the Add and Modify listeners.
		format.setItems(Node.FORMAT);
		format.setText(Node.FORMAT[Node.FORMAT_NODE]);
		// Disabled at the start to match the Interior default. Selecting Leaf enables it.
		format.setEnabled(false);
		
		// This listener runs on every format change, whether from the user, the radio buttons or a
		// tree selection. It first sets the node kind and then checks the current data against the
		// new format.
		format.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// The format decides the node kind: FORMAT_NODE forces interior with empty,
				// read-only data, and any other format means leaf.
				if(format.getText().equals(Node.FORMAT[Node.FORMAT_NODE])) {
					interiorButton.setSelection(true);
					leafButton.setSelection(false);
					// Once the format is FORMAT_NODE, the combo is locked. The Leaf radio button
					// is the only way to choose another format.
					format.setEnabled(false);
					data.setText(""); //$NON-NLS-1$
					data.setEditable(false);
				}
				else {
					interiorButton.setSelection(false);
					leafButton.setSelection(true);
					format.setEnabled(true);
					data.setEditable(true);
					
				}
				
			// For FORMAT_BOOL the data must be exactly "true" or "false" (case-sensitive) or empty.
			if(format.getText().equals(Node.FORMAT[Node.FORMAT_BOOL])) {
					// For example, data "yes" with the bool format blocks Add and Modify, while
					// "true", "false" or an empty field is accepted. A valid result still goes
					// through validateNode, so an empty name keeps the buttons disabled.
					if((!data.getText().equals(""))&& //$NON-NLS-1$
							   ((!data.getText().equals("true")) && !data.getText().equals("false"))) { //$NON-NLS-1$ //$NON-NLS-2$
						String[] args = {Node.FORMAT[Node.FORMAT_BOOL]};
						setErrorMessage(WizardsMessages.getString("SyncMLDMPage.The_data_must_be___true___or___false___or_empty_if_you_select__error",args)); //$NON-NLS-1$
						addButton.setEnabled(false);
						modifyButton.setEnabled(false);
						isDataValid=false;
					}
					else {
						setErrorMessage(null);
						addButton.setEnabled(true);
						modifyButton.setEnabled(true);
						isDataValid=true;
						validateNode();
					}
				}
				else if(format.getText().equals(Node.FORMAT[Node.FORMAT_INT]))   {
						   // This branch marks the data valid and runs validateNode before
						   // parsing. A failed parse then overwrites that result. Integer.parseInt
						   // accepts an optional sign within the 32-bit range, so "-12" passes but
						   // "12a" and "3000000000" fail.
						   setErrorMessage(null);
						   addButton.setEnabled(true);
						   modifyButton.setEnabled(true);
						   isDataValid=true;
						   validateNode();
						   if(!data.getText().equals("")) { //$NON-NLS-1$
							   try {
								   Integer.parseInt(data.getText());
							   }
							   catch (NumberFormatException nfe) {
								   String[] args = {Node.FORMAT[Node.FORMAT_INT]};
								   setErrorMessage(WizardsMessages.getString("SyncMLDMPage.The_data_must_be_a_number_if_you_select__error",args)); //$NON-NLS-1$
								   addButton.setEnabled(false);
								   modifyButton.setEnabled(false);
								   isDataValid=false;
							   }
					   }
				   }
				else if(format.getText().equals(Node.FORMAT[Node.FORMAT_NULL])) {
						// Choosing FORMAT_NULL discards any data.
						data.setText(""); //$NON-NLS-1$
						// The data.setText above fires the data listener with empty data and the
						// null format, which already accepts it. These lines then set the same
						// valid state again.
						setErrorMessage(null);
						addButton.setEnabled(true);
						modifyButton.setEnabled(true);
						isDataValid=true;
						validateNode();
					}
					else {
						// Formats with no rule of their own accept any data.
						setErrorMessage(null);
						addButton.setEnabled(true);
						modifyButton.setEnabled(true);
						isDataValid=true;
						validateNode();
					}
			}
		});
		
		label = new Label(composite,SWT.NONE);
		label.setText(WizardsMessages.getString("SyncMLDMPage.Name")); //$NON-NLS-1$
		label.setToolTipText(WizardsMessages.getString("SyncMLDMPage.Specify_a_name_for_a_node")); //$NON-NLS-1$
		
		name = new Text(composite,SWT.BORDER|SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		name.setLayoutData(gd);
		// The default name is set before the listener is attached, so isNameValid keeps its
		// initial true.
		name.setText("node_name"); //$NON-NLS-1$
		
		name.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// An empty name blocks Add and Modify. A non-empty name defers to validateNode,
				// which can still block them for invalid data.
				if(name.getText().equals("")) { //$NON-NLS-1$
					setErrorMessage(WizardsMessages.getString("SyncMLDMPage.The_name_must_be_specified")); //$NON-NLS-1$
					addButton.setEnabled(false);
					modifyButton.setEnabled(false);
					isNameValid=false;
				}
				else {
					setErrorMessage(null);
					addButton.setEnabled(true);
					modifyButton.setEnabled(true);
					isNameValid=true;
					validateNode();
				}
			}
		});
		
		label = new Label(composite,SWT.NONE);
		label.setText(WizardsMessages.getString("SyncMLDMPage.Title")); //$NON-NLS-1$
		label.setToolTipText(WizardsMessages.getString("SyncMLDMPage.Specify_a_title_for_a_node")); //$NON-NLS-1$
		
		title = new Text(composite,SWT.BORDER|SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		title.setLayoutData(gd);
		// The title and MIME type have no checks. Add and Modify read them exactly as typed, and
		// empty is allowed.
		title.setText(""); //$NON-NLS-1$
		
		title.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				
			}
		});
		
		label = new Label(composite,SWT.NONE);
		label.setText(WizardsMessages.getString("SyncMLDMPage.MIME-type")); //$NON-NLS-1$
		label.setToolTipText(WizardsMessages.getString("SyncMLDMPage.Specify_a_MIME_type_for_a_node")); //$NON-NLS-1$
		
		mimeType = new Text(composite,SWT.BORDER|SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		mimeType.setLayoutData(gd);
		mimeType.setText(""); //$NON-NLS-1$
		
		mimeType.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				
			}
		});
		
		label = new Label(composite,SWT.NONE);
		label.setText(WizardsMessages.getString("SyncMLDMPage.Data")); //$NON-NLS-1$
		label.setToolTipText(WizardsMessages.getString("SyncMLDMPage.Specify_data_for_a_node")); //$NON-NLS-1$
		
		data = new Text(composite,SWT.BORDER|SWT.SINGLE);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		data.setLayoutData(gd);
		data.setText(""); //$NON-NLS-1$
		// Starts read-only to match the Interior default. Selecting Leaf or a non-node format
		// makes it editable.
		data.setEditable(false);
		
		data.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Applies the same bool, int and null rules as the format listener, but uses its
				// own message keys. For example, typing "1" while the format is bool gives an
				// error and disables Add and Modify.
				if(format.getText().equals(Node.FORMAT[Node.FORMAT_BOOL])) {
					if((!data.getText().equals("true")) &&  //$NON-NLS-1$
							   (!data.getText().equals("false")) &&  //$NON-NLS-1$
							   (!data.getText().equals(""))) { //$NON-NLS-1$
						String[] args = {Node.FORMAT[Node.FORMAT_BOOL]};
						setErrorMessage(WizardsMessages.getString("SyncMLDMPage.The_data_must_be___true___or___false___when__error",args)); //$NON-NLS-1$
						addButton.setEnabled(false);
						modifyButton.setEnabled(false);
						isDataValid=false;
					}
					else {
						setErrorMessage(null);
						addButton.setEnabled(true);
						modifyButton.setEnabled(true);
						isDataValid=true;
						validateNode();
					}
				}
				else if(format.getText().equals(Node.FORMAT[Node.FORMAT_INT]))   {
						   // The data is marked valid and validateNode runs first. A failed
						   // Integer.parseInt then replaces that state with the number error.
						   setErrorMessage(null);
						   addButton.setEnabled(true);
						   modifyButton.setEnabled(true);
						   isDataValid=true;
						   validateNode();
						   if(!data.getText().equals("")) { //$NON-NLS-1$
							   try {
								   Integer.parseInt(data.getText());
							   }
							   catch (NumberFormatException nfe) {
								   String[] args = {Node.FORMAT[Node.FORMAT_INT]};
								   setErrorMessage(WizardsMessages.getString("SyncMLDMPage.The_data_must_be_a_number_when",args)); //$NON-NLS-1$
								   addButton.setEnabled(false);
								   modifyButton.setEnabled(false);
								   isDataValid=false;
							   }
					   }
				   }
				else if(format.getText().equals(Node.FORMAT[Node.FORMAT_NULL])) {
						// Empty data is accepted with the null format.
						if(data.getText().equals("")) { //$NON-NLS-1$
							setErrorMessage(null);
							addButton.setEnabled(true);
							modifyButton.setEnabled(true);
							isDataValid=true;
							validateNode();
						}
						else {
							// Non-empty data shows a warning, but Add and Modify stay enabled.
							// Because isDataValid is false, the next validateNode call, for
							// example from a name edit, disables them.
							String[] args = {Node.FORMAT[Node.FORMAT_NULL]};
							setErrorMessage(WizardsMessages.getString("SyncMLDMPage.The_data_is_ignored_when__error",args)); //$NON-NLS-1$
							addButton.setEnabled(true);
							modifyButton.setEnabled(true);
							isDataValid=false;
						}
					}
					else {
						// Formats with no rule of their own accept any data.
						setErrorMessage(null);
						addButton.setEnabled(true);
						modifyButton.setEnabled(true);
						isDataValid=true;
						validateNode();
					}
			}
		});
		
		setControl(composite);
	}
	
	
	/**
	 * Add, Modify and Remove sit side by side in three equal columns that span the form's width.
	 */
	private final void createActionsContainerControl(Composite c) {
		Composite composite = new Composite(c,SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.numColumns=3;
		gl.makeColumnsEqualWidth=true;
		composite.setLayout(gl);
		
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalSpan=2;
		composite.setLayoutData(gd);
		
		addButton = new Button(composite, SWT.PUSH);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		addButton.setLayoutData(gd);
		addButton.setText(WizardsMessages.getString("SyncMLDMPage.Add")); //$NON-NLS-1$
		addButton.setSelection(true);
		addButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent ev) {
				Node newNode;
				Interior node;
				// With no selection, the new node goes under the root. Otherwise the first
				// selected element becomes the parent. The cast to Interior relies on the tree
				// listener disabling Add whenever a non-Interior node is selected.
				if(treeViewer.getSelection().isEmpty()) {
					node = dmTree.getRoot();
				}
				else {
					IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
					node = (Interior)selection.getFirstElement();	
				}
				ACL acl;
				// Inherit checked gives a null ACL, which the tree listener later reads back as
				// inheriting.
				if(!inherit.getSelection()) {
					acl = new ACL();
					// Reads ACL.COUNT rows. Row i's check becomes acl.allow(i), so the table
					// needs at least that many rows, ordered like a new ACL's permissions.
					for(int i=0; i<ACL.COUNT; i++) {
						TableItem item = table.getItem(i);
						if(item.getChecked()) {
							acl.allow(i);
						}
					}
				}
				else {
					acl = null;
				}
			
				if(leafButton.getSelection()) {
					int i=0;
					// A linear search turns the combo text into a format index. For example, text
					// equal to Node.FORMAT[2] leaves i at 2.
					for(i=0; i<Node.FORMAT.length; i++) {
						if(Node.FORMAT[i].equals(format.getText())) {
							break;
						}
					}
					
					// The chosen format index, the form texts and the ACL go into the new Leaf,
					// and the data text is set on it next.
					newNode = new Leaf(acl,i,name.getText(),title.getText(),mimeType.getText());
					((Leaf)newNode).setData(data.getText());
				}
				else {
					// An Interior always gets FORMAT_NODE, whatever the combo shows.
					newNode = new Interior(acl,Node.FORMAT_NODE,name.getText(),title.getText(),mimeType.getText());
				}
				
				// A failure in addChild is only printed to standard output. The viewer is
				// refreshed and the page's error message is cleared either way.
				try {
					node.addChild(newNode);
				}
				catch(EmtoolsException e) {
					System.out.println("(SyncMLDMPage)Emtools error: "+e.getMessage()); //$NON-NLS-1$
				}
				catch(Exception e) {
					System.out.println("(SyncMLDMPage)Error: "+e.getMessage()); //$NON-NLS-1$
				}
				
				// Refreshing reloads the viewer from dmTree, and expandAll keeps the new node
				// visible.
				treeViewer.refresh();
				treeViewer.expandAll();
				setErrorMessage(null);
			}
		});
		
		modifyButton = new Button(composite, SWT.PUSH);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		modifyButton.setLayoutData(gd);
		modifyButton.setText(WizardsMessages.getString("SyncMLDMPage.Modify")); //$NON-NLS-1$
		modifyButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent ev) {
				// Unlike Add, Modify needs a selected node and reports an error when there is
				// none.
				if(treeViewer.getSelection().isEmpty()) {
					setErrorMessage(WizardsMessages.getString("SyncMLDMPage.Select_one_node_you_want_to_modify")); //$NON-NLS-1$
					return;
				}
				Node newNode;
				IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
				Node node = (Node)selection.getFirstElement();	
				// The parent is later cast to Interior and passed to replace. This relies on
				// Modify being disabled for system nodes such as the Root, since only the tree
				// listener guards against it.
				Node parent = node.getParent();
				
				ACL acl;
				// Builds the ACL the same way Add does: row i checked becomes acl.allow(i), and
				// Inherit checked gives null.
				if(!inherit.getSelection()) {
					acl = new ACL();
					for(int i=0; i<ACL.COUNT; i++) {
						TableItem item = table.getItem(i);
						if(item.getChecked()) {
							acl.allow(i);
						}
					}
				}
				else {
					acl = null;
				}
			
				if(leafButton.getSelection()) {
					int i=0;
					for(i=0; i<Node.FORMAT.length; i++) {
						if(Node.FORMAT[i].equals(format.getText())) {
							break;
						}
					}
					
					newNode = new Leaf(acl,i,name.getText(),title.getText(),mimeType.getText());
					((Leaf)newNode).setData(data.getText());
				}
				else {
					// The node is replaced, not edited in place. A new object is built from the
					// form and swapped into the parent.
					newNode = new Interior(acl,Node.FORMAT_NODE,name.getText(),title.getText(),mimeType.getText());
					// Turning an Interior into another Interior copies its children, so the
					// subtree survives. The Leaf branch copies no children.
					if(node instanceof Interior) {
						((Interior)newNode).copyChildren((Interior)node);
					}
				}
				
				((Interior)parent).replace(node,newNode);
				
				// Unlike Add, this refresh is not followed by expandAll.
				treeViewer.refresh();
				setErrorMessage(null);
			}
		});
		
		removeButton = new Button(composite, SWT.PUSH);
		gd = new GridData(GridData.FILL_HORIZONTAL);
		removeButton.setLayoutData(gd);
		removeButton.setText(WizardsMessages.getString("SyncMLDMPage.Remove")); //$NON-NLS-1$
		removeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(treeViewer.getSelection().isEmpty()) {
					setErrorMessage(WizardsMessages.getString("SyncMLDMPage.Select_one_node_you_want_to_remove")); //$NON-NLS-1$
					return;
				}
				IStructuredSelection selection = (IStructuredSelection)treeViewer.getSelection();
				Node node = (Node)selection.getFirstElement();
				// The node removes itself through its own remove(), and the viewer is then
				// refreshed from dmTree. The tree listener disables Remove for system nodes.
				node.remove();
				treeViewer.refresh();
				setErrorMessage(null);
			}
		});
		setControl(composite);
	}

	/**
	 * If DS is selected together with vCalendar 1.0, the vCalendar page comes next, and that case
	 * wins when both vCalendar and vCard are selected. DS with vCard 2.1 goes to the vCard page.
	 * Any other selection returns null, meaning no next page.
	 */
	public IWizardPage getNextPage() {
		if(super.components[EmtoolsDefinition.COMP_SYNCMLDS].isSelected() && super.components[EmtoolsDefinition.COMP_VCALENDAR10].isSelected()) {
			return ((EmtoolsWizard)getWizard()).getPage(EmtoolsWizard.PAGENAME_VCALENDAR10);
		}
		else if(super.components[EmtoolsDefinition.COMP_SYNCMLDS].isSelected() && super.components[EmtoolsDefinition.COMP_VCARD21].isSelected()) {
			return ((EmtoolsWizard)getWizard()).getPage(EmtoolsWizard.PAGENAME_VCARD21);
		}
		else {
			return null;
		}
	}

	public void handleEvent(Event e) {
	}
	
	/**
	 * Listeners call this after setting their own flag, so an error in the other field comes back.
	 * The name is checked first: with both fields invalid, only the name message shows. Add and
	 * Modify are enabled only when both flags are true.
	 */
	private void validateNode() {
		if(!isNameValid) {
			setErrorMessage(WizardsMessages.getString("SyncMLDMPage.The_name_must_be_specified_error_validatenode")); //$NON-NLS-1$
			addButton.setEnabled(false);
			modifyButton.setEnabled(false);
			return;
		}
		if(!isDataValid) {
			setErrorMessage(WizardsMessages.getString("SyncMLDMPage.The_data_is_not_valid_error_validatedata")); //$NON-NLS-1$
			addButton.setEnabled(false);
			modifyButton.setEnabled(false);
			return;
		}
		setErrorMessage(null);
		addButton.setEnabled(true);
		modifyButton.setEnabled(true);
		
	}
	
}
