/*
 * Builds one wizard page that reads and edits the SyncML settings held on the inherited model:
 * encoding, transport, server address, authentication credentials and maximum message and object
 * sizes. createControl stacks three sections in one column. Each widget is filled from the model
 * when it is created, and its listener writes the user's change straight back to the model. Four
 * boolean flags record whether each checked input is currently acceptable, and validatePage turns
 * them into one error message and the page-complete state. getNextPage then sends the wizard to
 * the Data Sync or Device Management page, depending on which component is selected.
 */
package com.ibm.emtools.wizards;

import com.ibm.emtools.model.EmtoolsModel;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The SyncML common page is used to specify generic configurations and
 * information common both to a SyncML Data Sync and SyncML Device
 * Management project, i.e. encoding (XML or WBXML), transport (HTTP,
 * OBEX, or WSP), server URI, authentication information, and maximum
 * message and object sizes.
 */
public class SyncMLCommonPage extends EmtoolsWizardPage
{
	private Text maxMsgSize;
	private Text maxObjSize;
	private Button authScheme_None;
	/**
	 * userName and password are package-visible and are read by the None check box listener. That
	 * listener is registered before these fields are assigned, which works only because it runs on
	 * later user events.
	 */
	Text userName;
	Text password;
	private Text serverName;
	Button includeLib;
	
	/**
	 * Validity flags, one per checked input. They start true, so values loaded from the model
	 * count as valid until the user edits them.
	 */
	private boolean isMaxMsgSizeValid = true;
	private boolean isMaxObjSizeValid = true;
	boolean isUserNameValid = true;
	boolean isPasswordValid = true;
	
	public SyncMLCommonPage(String pageName)
	{
		super(pageName);
	}
	
	/**
	 * Constructor for a SyncMLCommonPage wizard page.
	 */
	public SyncMLCommonPage(String pageName, String title, ImageDescriptor titleImage)
	{
		super(pageName, title, titleImage);
	}
	
	/**
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent)
	{
		super.createControl( parent );
		final Composite composite = new Composite( parent, SWT.NONE );
		
		// The outer composite is a one-column grid, so the three sections stack vertically in the
		// order they are created below.
		GridLayout gl = new GridLayout();
		gl.numColumns = 1;
		composite.setLayout( gl );
		
		GridData gd = new GridData( GridData.FILL_HORIZONTAL );
		composite.setLayoutData( gd );
		
		createDeviceContainerControl(	composite );
		createAuthenticationGroup(		composite );
		createTransportGroup(			composite );
		
		// Called last so the outer composite becomes the page control, replacing the inner
		// composites that the section builders each pass to setControl.
		setControl( composite );
	}
	
	/**
	 * Creates the control for providing generic OMA DS and OMA DM
	 * configurations, i.e. encoding, max message size, and max object
	 * size.
	 */
	private final void createDeviceContainerControl( final Composite c)
	{
		Composite composite = new Composite( c, SWT.NONE );
		GridLayout gl = new GridLayout();
		
		// Three columns: the label and two radio buttons fill the first row, and each size row
		// holds a label, a text field and a bytes label.
		gl.numColumns = 3;
		composite.setLayout( gl );
		composite.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		
		// Encoding options
		Label encodingLabel = new Label( composite, SWT.NONE );
		encodingLabel.setText( WizardsMessages.getString("SyncMLCommonPage.Encoding") );
		encodingLabel.setToolTipText(
					WizardsMessages.getString("SyncMLCommonPage.Select_one_encoding_format") );
		
		// Encoding 1 = XML, 2 = WBXML
		Button button = new Button( composite, SWT.RADIO );
		button.setText( "XML" );
		// Each radio is preselected from the model and sets model.encoding only when it is
		// selected; if the model holds neither constant, neither button starts selected.
		if ( model.encoding == EmtoolsModel.ENCODING_XML )
		{
			button.setSelection( true );
		}
		button.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent e )
			{
				model.encoding = EmtoolsModel.ENCODING_XML;
			}
		} );
		
		button = new Button( composite, SWT.RADIO );
		button.setText( "WBXML" );
		if ( model.encoding == EmtoolsModel.ENCODING_WBXML )
		{
			button.setSelection( true );
		}
		button.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent e )
			{
				model.encoding = EmtoolsModel.ENCODING_WBXML;
			}
		} );
		
		// MaxMessageSize / MaxObjectSize
		Label maxMsgSizeLabel = new Label(composite, SWT.NONE);
		maxMsgSizeLabel.setText(WizardsMessages.getString("SyncMLCommonPage.Max_message_size"));
		maxMsgSizeLabel.setToolTipText(
				WizardsMessages.getString("SyncMLCommonPage.Specify_the_maximum_message_size") );

		maxMsgSize = new Text( composite, SWT.SINGLE | SWT.BORDER );
		GridData gd = new GridData( GridData.HORIZONTAL_ALIGN_FILL );
		maxMsgSize.setLayoutData( gd );
		maxMsgSize.setText( model.getMaxMessageSize() );
		maxMsgSize.addModifyListener( new ModifyListener()
		{
			public void modifyText( ModifyEvent e )
			{
				setErrorMessage(null);
				// The flag is reset before parsing so a corrected value clears an earlier failure.
				// Integer.parseInt rejects empty text, non-digits and values beyond the int range,
				// and the explicit check also rejects negatives. For example, "4096" passes, while
				// "", "-1" and "3000000000" all reach the catch block.
				isMaxMsgSizeValid = true;
				try
				{
					// Integer.parseInt() throws a
					// NumberFormatException if the string passed in
					// cannot be converted into a valid Integer.
					if ( Integer.parseInt( maxMsgSize.getText() ) < 0)
					{
						// Throwing here lets a negative value share the catch block's error
						// handling.
						throw new NumberFormatException();
					}
				}
				catch ( NumberFormatException nfe )
				{
					setErrorMessage(
						WizardsMessages.getString("SyncMLCommonPage.Max_message_size_must_be_a_number") );
					setPageComplete(false);
					isMaxMsgSizeValid = false;
				}
				// Only a valid value reaches the model, so after a bad edit the model keeps the
				// last good size as a string. validatePage then re-checks all four flags: fixing
				// the message size while the object size is still bad shows the object size error
				// again.
				if ( isMaxMsgSizeValid )
				{
					model.setMaxMessageSize( maxMsgSize.getText() );
					validatePage();
				}
			}
		} );
		new Label( composite, SWT.NONE ).setText( WizardsMessages.getString("SyncMLCommonPage.bytes") );

		Label maxObjSizeLabel = new Label(composite,SWT.NONE);
		maxObjSizeLabel.setText(WizardsMessages.getString("SyncMLCommonPage.Max_object_size"));
		maxObjSizeLabel.setToolTipText(
				WizardsMessages.getString("SyncMLCommonPage.Specify_the_maximum_object_size") );
		
		maxObjSize = new Text( composite, SWT.SINGLE | SWT.BORDER );
		gd = new GridData( GridData.HORIZONTAL_ALIGN_FILL );
		maxObjSize.setLayoutData( gd );
		maxObjSize.setText( model.getMaxObjectSize() );
		maxObjSize.addModifyListener(
				new ModifyListener()
				{
					public void modifyText( ModifyEvent e )
					{
						setErrorMessage(null);
						// Same rules as the message size listener, applied to the object size text
						// and its own flag.
						isMaxObjSizeValid = true;
						try
						{
							// Integer.parseInt() throws a
							// NumberFormatException if the string passed in
							// cannot be converted into a valid Integer.
							if ( Integer.parseInt( maxObjSize.getText() ) < 0 )
							{
								throw new NumberFormatException();
							}
						}
						catch ( NumberFormatException nfe )
						{
							setErrorMessage(
								WizardsMessages.getString(
										"SyncMLCommonPage.Max_object_size_must_be_a_number") );
							setPageComplete(false);
							isMaxObjSizeValid = false;
						}

						if ( isMaxObjSizeValid )
						{
							model.setMaxObjectSize( maxObjSize.getText() );
							validatePage();
						}
					}
				} );
		new Label( composite, SWT.NONE ).setText( WizardsMessages.getString("SyncMLCommonPage.bytes") );

		setControl( composite );
	}
	
	private void createAuthenticationGroup( final Composite c )
	{
		Group g = new Group( c, SWT.NONE );
		GridLayout gl = new GridLayout();
		g.setLayout( gl );
		// Five equal columns: the Scheme label, the None box and three empty labels fill the first
		// row, so the credential labels and fields start together on the next row.
		gl.numColumns = 5;
		gl.makeColumnsEqualWidth = true;
		g.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		g.setText( WizardsMessages.getString("SyncMLCommonPage.Authentication") );
		g.setToolTipText(
				WizardsMessages.getString("SyncMLCommonPage.Select_one_server_authentication_scheme") );
		
		// Authentication options
		Label authLabel = new Label( g, SWT.NONE );
		authLabel.setText( WizardsMessages.getString("SyncMLCommonPage.Scheme") );
		
		authScheme_None = new Button( g, SWT.CHECK );
		authScheme_None.setText( WizardsMessages.getString("SyncMLCommonPage.None") );
		if ( model.authScheme_None )
		{
			authScheme_None.setSelection( true );
		}
		authScheme_None.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent e )
			{
				// Checking None marks both credential fields valid, since they are disabled and no
				// longer required; unchecking it makes them required again. In both branches the
				// current text is copied into the model so it matches what the fields show.
				boolean none = ( (Button) e.widget ).getSelection();
				if ( none )
				{
					model.authScheme_None = true;
					userName.setEnabled( false );
					isUserNameValid = true;
					password.setEnabled( false );
					isPasswordValid = true;
				}
				else
				{
					model.authScheme_None = false;
					userName.setEnabled( true );
					isUserNameValid = !userName.getText().equals("");
					password.setEnabled( true );
					isPasswordValid = !password.getText().equals("");
				}
				// Copying the text in both branches matters because the modify listeners skip the
				// model for empty text, so the model may still hold an older non-empty value.
				model.userName = userName.getText();
				model.password = password.getText();
				validatePage();
			}
		} );
		new Label( g, SWT.NONE ).setText( "" );
		new Label( g, SWT.NONE ).setText( "" );
		new Label( g, SWT.NONE ).setText( "" );
		
		Label userNameLabel = new Label( g, SWT.NONE );
		userNameLabel.setText( WizardsMessages.getString("SyncMLCommonPage.User_name") );
		userNameLabel.setToolTipText(
				WizardsMessages.getString("SyncMLCommonPage.Specify_a_user_name_if_None_is_not_checked") );
		
		userName = new Text( g, SWT.SINGLE | SWT.BORDER );
		GridData gd = new GridData( GridData.HORIZONTAL_ALIGN_FILL );
		userName.setLayoutData( gd );
		userName.setText( model.userName );
		// The enabled state mirrors the None box, so None preset in the model disables the field
		// from the start.
		if ( authScheme_None.getSelection() )
		{
			userName.setEnabled( false );
		}
		else
		{
			userName.setEnabled( true );
		}
		userName.addModifyListener( new ModifyListener()
		{
			public void modifyText( ModifyEvent e )
			{
				// Empty text marks the name invalid and leaves model.userName at its previous
				// value. validatePage is not called in this branch, so the message set here stays
				// until another edit.
				if ( ( ( Text )e.widget ).getText().equals("") )
				{
					setErrorMessage(
						WizardsMessages.getString(
							"SyncMLCommonPage.User_name_must_be_" +
							"specified_if_the_authentication_scheme_is_not_None") );
					setPageComplete(false);
					isUserNameValid = false;
				}
				else
				{
					// A non-empty name is stored, and validatePage decides the final message,
					// since a size or password error may still be pending.
					model.userName = userName.getText();
					isUserNameValid = true;
					validatePage();
				}
			}
		} );
		
		Label passwordLabel = new Label( g, SWT.NONE );
		passwordLabel.setText( WizardsMessages.getString("SyncMLCommonPage.Password") );
		passwordLabel.setToolTipText(
				WizardsMessages.getString("SyncMLCommonPage.Specify_a_password_name_if_None_is_not_checked") );

		password = new Text(g,SWT.SINGLE | SWT.BORDER);
		gd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		password.setLayoutData(gd);
		password.setText(model.password);
		// Same rule as the user name field: disabled whenever None is checked.
		if ( authScheme_None.getSelection() )
		{
			password.setEnabled( false );
		}
		else
		{
			password.setEnabled( true );
		}
		password.addModifyListener(
				new ModifyListener()
				{
					public void modifyText( ModifyEvent e )
					{
						// Same handling as the user name field, applied to the password and
						// isPasswordValid.
						if ( ( (Text)e.widget ).getText().equals("") )
						{
							setErrorMessage(
								WizardsMessages.getString(
									"SyncMLCommonPage.Password_must_be_specified_if_the_authentication_scheme_" +
									"is_not_None") );
							setPageComplete(false);
							isPasswordValid = false;
						}
						else
						{
							model.password = password.getText();
							isPasswordValid = true;
							validatePage();
						}
					}
				});
	}
	
	/**
	 * This method validates the settings before letting the
	 * user continue. The following constraints apply:
	 *    Max message size must be a valid number.
	 *    Max object size must be a valid number.
	 *    User name must be specified if the authentication scheme is not None.
	 *    Password must be specified if the authentication scheme is not None.
	 */
	final void validatePage()
	{
		// Validate the settings on this page and mark the page complete if
		// all is well
		if ( !isMaxMsgSizeValid )
		{
			// Checks run in a fixed priority of message size, object size, user name, then
			// password, so only the first failing flag's message is shown. With both sizes
			// invalid, the message size error wins until that field is fixed.
			setErrorMessage(
					WizardsMessages.getString(
						"SyncMLCommonPage.Max_message_size_must_be_a_number_error") );
			setPageComplete(false);
		}
		else if ( !isMaxObjSizeValid )
		{
			setErrorMessage(
							WizardsMessages.getString(
								"SyncMLCommonPage.Max_object_size_must_be_a_number_error") );
			setPageComplete(false);
		}
		else if ( !isUserNameValid )
		{
			setErrorMessage(
					WizardsMessages.getString(
						"SyncMLCommonPage.User_name_must_be_specified_if_the_authentication_scheme_is_not_None_error") );
			setPageComplete(false);
		}
		else if ( !isPasswordValid )
		{
			setErrorMessage(
					WizardsMessages.getString(
						"SyncMLCommonPage.Password_must_be_specified_if_the_authentication_scheme_is_not_None_error") );
			setPageComplete(false);
		}
		else
		{
			// Only when every flag is true is the message cleared and the page marked complete,
			// which lets the wizard advance.
			setErrorMessage(null);
			setPageComplete(true);
		}
	}
	
	private void createTransportGroup( final Composite c )
	{
		Composite composite = new Composite( c, SWT.NONE );
		GridLayout gl = new GridLayout();
		
		// Four columns: the label and three transport radios form the first row, then the server
		// label and a text field spanning the remaining three columns.
		gl.numColumns = 4;
		composite.setLayout( gl );
		composite.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		
		// Transport options: 0 = HTTP, 1 = OBEX, 2 = WSP
		Label transportLabel = new Label( composite, SWT.NONE );
		transportLabel.setText( WizardsMessages.getString("SyncMLCommonPage.Transport") );
		transportLabel.setToolTipText(
				WizardsMessages.getString("SyncMLCommonPage.Select_one_transport") );

		Button button = new Button( composite, SWT.RADIO );
		button.setText( "HTTP" );
		if ( model.transport == EmtoolsModel.TRANSPORT_HTTP )
		{
			button.setSelection( true );
		}
		button.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent e )
			{
				model.transport = EmtoolsModel.TRANSPORT_HTTP;
			}
		} );
		
		button = new Button( composite, SWT.RADIO);
		button.setText( "OBEX" );
		if ( model.transport == EmtoolsModel.TRANSPORT_OBEX )
		{
			button.setSelection( true );
		}
		button.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent e )
			{
				model.transport = EmtoolsModel.TRANSPORT_OBEX;
			}
		} );
		// OBEX is shown but disabled, so the user cannot choose it; it still appears selected if
		// the model already holds that transport.
		button.setEnabled( false );

		button = new Button( composite, SWT.RADIO );
		button.setText( "WSP" );
		if ( model.transport == EmtoolsModel.TRANSPORT_WSP )
		{
			button.setSelection( true );
		}
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				model.transport = EmtoolsModel.TRANSPORT_WSP;
			}
		});
		// WSP is likewise disabled, which leaves HTTP as the only transport a user can pick on
		// this page.
		button.setEnabled( false );

		// Server name
		Label serverNameLabel = new Label( composite, SWT.NONE );
		serverNameLabel.setText(
				WizardsMessages.getString("SyncMLCommonPage.Server_address") );
		serverNameLabel.setToolTipText(
				WizardsMessages.getString("SyncMLCommonPage.Specify_URI_for_the_servlet") );
		
		serverName = new Text( composite, SWT.SINGLE | SWT.BORDER );
		GridData gd = new GridData( GridData.FILL_HORIZONTAL );
		gd.horizontalSpan = 3;
		serverName.setLayoutData( gd );
		serverName.setText( model.server );
		serverName.addModifyListener( new ModifyListener()
		{
			public void modifyText( ModifyEvent e )
			{
				// The server address is copied on every keystroke without validation, so an empty
				// address does not block page completion.
				model.server = serverName.getText();
			}
		} );

		setControl( composite );

	}

	private void createLibInclusionGroup( final Composite c )
	{
		Composite composite = new Composite( c, SWT.NONE );
		GridLayout gl = new GridLayout();

		gl.numColumns = 2;
		composite.setLayout( gl );
		composite.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

		Label separator = new Label( composite, SWT.HORIZONTAL | SWT.SEPARATOR );
		GridData gd = new GridData( GridData.FILL_HORIZONTAL );
		gd.horizontalSpan = 2;
		separator.setLayoutData( gd );
		
		includeLib = new Button( composite, SWT.CHECK );
		includeLib.setText(
			WizardsMessages.getString(
				"SyncMLCommonPage.Copy_SyncML_library_files_into_the_project") );
		includeLib.setSelection( model.includeSyncMLLib );
		includeLib.addSelectionListener( new SelectionAdapter()
		{
			public void widgetSelected( SelectionEvent e )
			{
				model.includeSyncMLLib = includeLib.getSelection();
			}
		} );

		setControl( composite );
	}

	/*
	 *	No events are handled by this page.
	 */
	public void handleEvent( Event event )
	{
	}

	/**
	 * @see IWizardPage#getNextPage()
	 */
	public IWizardPage getNextPage()
	{
		// Data Sync is checked first, so when both components are selected the Data Sync page
		// follows. With neither selected, null means there is no next page.
		if ( components[EmtoolsDefinition.COMP_SYNCMLDS].isSelected() )
		{
			return ((EmtoolsWizard)getWizard()).getPage( EmtoolsWizard.PAGENAME_SYNCMLDS );
		}
		else if ( components[EmtoolsDefinition.COMP_SYNCMLDM].isSelected() )
		{
			return ((EmtoolsWizard)getWizard()).getPage( EmtoolsWizard.PAGENAME_SYNCMLDM );
		}
		else
		{
			return null;
		}
	}

}
