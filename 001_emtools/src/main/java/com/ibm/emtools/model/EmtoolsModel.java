/*
 * Holds the settings a wizard collects for a generated project and fills them with defaults. The
 * constructor pulls component and application definitions from the wizard, then runs the init
 * methods in turn: pick the first application and select its components, then SyncML common,
 * data-sync, device-management, vCalendar and vCard defaults. Each public init method can be
 * called again to reset its group. toString turns the current state into a readable project
 * summary.
 */
package com.ibm.emtools.model;

import com.ibm.emtools.wizards.ApplicationDefinition;
import com.ibm.emtools.wizards.ComponentDefinition;
import com.ibm.emtools.wizards.EmtoolsDefinition;
import com.ibm.emtools.wizards.EmtoolsException;
import com.ibm.emtools.wizards.EmtoolsWizard;
import com.ibm.emtools.wizards.Selection;

import org.eclipse.jface.wizard.IWizard;

public class EmtoolsModel {

	private IWizard wizard;
	private ComponentDefinition[] components;
	private ApplicationDefinition[] applications;

	/**
	 * Encoding uses NOT_DEFINED as 0 and XML/WBXML as 1 and 2, while transports start at 0 so each
	 * TRANSPORT constant indexes its name, e.g. TRANSPORT[TRANSPORT_OBEX] is "OBEX".
	 */
	public static final int NOT_DEFINED = 0;
	public static final int ENCODING_XML = 1;
	public static final int ENCODING_WBXML = 2;
	public static final int TRANSPORT_HTTP = 0;		
	public static final int TRANSPORT_OBEX = 1;
	public static final int TRANSPORT_WSP = 2;	
	public static final String [] TRANSPORT = { "HTTP", "OBEX", "WSP" };	
	/**
	 * DB_* constants index both DB_NAME and DB_MIME_TYPE, so DB_CALENDAR (1) pairs "/Event/Events"
	 * with "text/x-vcalendar".
	 */
	public static final int DB_MEMO = 0;
	public static final int DB_CALENDAR = 1;
	public static final int DB_CONTACT = 2;
	public static final String [] DB_NAME = { "/Note/Unfiled", 
			"/Event/Events", "/Contact/Unfiled" };
	public static final String [] DB_MIME_TYPE = { "text/plain", 
			"text/x-vcalendar", "text/x-vcard" };

	// default values
	private final int DEFAULT_APPLICATION = 0;
	private final int DEFAULT_ENCODING = ENCODING_XML;
	private final String DEFAULT_MAX_MESSAGE_SIZE = "20000";
	private final String DEFAULT_MAX_OBJECT_SIZE = "30000";
	private final boolean DEFAULT_AUTHSCHEME = true;
	private final String DEFAULT_USERNAME = "user_name";
	private final String DEFAULT_PASSWORD = "password";
	private final int DEFAULT_TRANSPORT = TRANSPORT_HTTP;
	private final String DEFAULT_SERVER = "http://server-name/servlet";
	private final String DEFAULT_DEVICE = "my_device";
	private final String DEFAULT_SERVERID = "server_id";
	private final String DEFAULT_SERVERPW = "server_pw";
	private final boolean DEFAULT_INCLUDE_SYNCML_LIB = true;
	private final int DEFAULT_DB = DB_CALENDAR;
	private final boolean DEFAULT_INCLUDE_VO_LIB = true;
	private final boolean DEFAULT_VEVENT = true;
	private final boolean DEFAULT_VTODO = true;

	/**
	 * Null until initEmtools picks applications[DEFAULT_APPLICATION]; toString reads its name.
	 */
	private ApplicationDefinition selectedApp = null;
	
	// SyncML common settings
	public int encoding = NOT_DEFINED;
	/**
	 * Kept as strings and set through the setters below, which replace null or empty input with
	 * the defaults.
	 */
	private String maxMessageSize;
	private String maxObjectSize;
	/**
	 * True means no authentication; then toString omits userName and password.
	 */
	public boolean authScheme_None;
	public String userName = null;
	public String password = null;
	public int transport;
	public String server = null;
	public boolean includeSyncMLLib;

	// SyncML DS settings
	public String databaseName;
	public String databaseMimeType;

	// SyncML DM settings
	public DMTree dmTree = null;
	public String device;
	public String accServerId;
	public String accServerPW;

	// VO library settings
	public boolean includeVOLib;
	public boolean vEvent;
	public boolean vTodo;
	
	// vCalendar 1.0 properties
	public boolean[] vEventProperties;
	public boolean[] vEventTodoProperties;
	
	// vCard 2.1 properties
	public boolean[] vCardProperties;
	
	/**
	 * The wizard must be an EmtoolsWizard, since the cast otherwise throws ClassCastException.
	 * components and applications must be set before initEmtools, which reads applications.
	 */
	public EmtoolsModel(IWizard wizard) {
		this.wizard = wizard;	
		
		EmtoolsDefinition def = ((EmtoolsWizard) wizard).getEmtoolsDefinition();
		components = def.getComponents();
		applications = def.getApplications();

		initEmtools();
		initSyncmlCommon();
		initSyncmlDS();
		initSyncmlDM();
		initVCalendar10();
		initVCard21();
	}
	
	private void initEmtools() {
		// Throws ArrayIndexOutOfBoundsException if the definition has no applications.
		selectedApp = applications[DEFAULT_APPLICATION];
		Selection[] selectables = selectedApp.getSelectables();
		// Marks the component behind each selectable of the chosen application as selected; this
		// loop touches no other components.
		for (int i = 0; i < selectables.length; i++) {
			ComponentDefinition component = selectables[i].getComponent();
			component.setSelection();
		}
	}
	
	/**
	 * Resets every SyncML common setting, including maxMessageSize and maxObjectSize, to its
	 * default.
	 */
	public void initSyncmlCommon() {
		encoding = DEFAULT_ENCODING;
		maxMessageSize = DEFAULT_MAX_MESSAGE_SIZE;
		maxObjectSize = DEFAULT_MAX_OBJECT_SIZE;
		authScheme_None = DEFAULT_AUTHSCHEME;
		userName = DEFAULT_USERNAME;
		password = DEFAULT_PASSWORD;
		transport = DEFAULT_TRANSPORT;
		server = DEFAULT_SERVER;
		includeSyncMLLib = DEFAULT_INCLUDE_SYNCML_LIB;
	}
	
	public void initSyncmlDS() {
		// Both lookups use DEFAULT_DB, so name and MIME type describe the same database, here the
		// calendar.
		databaseName = DB_NAME[DEFAULT_DB];
		databaseMimeType = DB_MIME_TYPE[DEFAULT_DB];	
	}

	public void initSyncmlDM() {
		// Replaces any earlier tree with a freshly built one, dropping nodes added since.
		dmTree = new DMTree();
		device = DEFAULT_DEVICE;
		accServerId = DEFAULT_SERVERID;
		accServerPW = DEFAULT_SERVERPW;
	}
	
	public void initVCalendar10() {
		includeVOLib = DEFAULT_INCLUDE_VO_LIB;
		vEvent = DEFAULT_VEVENT;
		vTodo = DEFAULT_VTODO;
	
		// A new boolean array starts all false, so the explicit false lines only document the
		// choice; only the true entries change anything. Its length comes from
		// VEvent.propertyName, so each VEvent constant must be a valid index.
		vEventProperties = new boolean [VEvent.propertyName.length];
		vEventProperties[VEvent.DAYLIGHT] = false;  // no
		vEventProperties[VEvent.GEO] = false;  		// no
		vEventProperties[VEvent.PRODID] = false;	// no
		vEventProperties[VEvent.TZ] = false;		// no

		vEventTodoProperties = new boolean[VEventTodo.propertyName.length];
		vEventTodoProperties[VEventTodo.ATTACH] = false; // no
		vEventTodoProperties[VEventTodo.ATTENDEE] = true; // yes
		vEventTodoProperties[VEventTodo.AALARM] = false; // no
		vEventTodoProperties[VEventTodo.CATEGORIES] = true; // yes
		vEventTodoProperties[VEventTodo.CLASS] = false; // no
		vEventTodoProperties[VEventTodo.DCREATED] = false; // no
		vEventTodoProperties[VEventTodo.COMPLETED] = false; // no
		vEventTodoProperties[VEventTodo.DESCRIPTION] = true; // yes
		vEventTodoProperties[VEventTodo.DALARM] = false; // no
		vEventTodoProperties[VEventTodo.DUE] = false; // no
		vEventTodoProperties[VEventTodo.DTEND] = true; // yes
		vEventTodoProperties[VEventTodo.EXDATE] = true; // yes
		vEventTodoProperties[VEventTodo.EXRULE] = false; // no		
		vEventTodoProperties[VEventTodo.LAST_MODIFIED] = false; // no
		vEventTodoProperties[VEventTodo.LOCATION] = true; // yes	
		vEventTodoProperties[VEventTodo.MALARM] = false; // no
		vEventTodoProperties[VEventTodo.RNUM] = false; // no
		vEventTodoProperties[VEventTodo.PRIORITY] = false; // no
		vEventTodoProperties[VEventTodo.PALARM] = false; // no
		vEventTodoProperties[VEventTodo.RELATED_TO] = false; // no
		vEventTodoProperties[VEventTodo.RDATE] = false; // no
		vEventTodoProperties[VEventTodo.RRULE] = true; // yes
		vEventTodoProperties[VEventTodo.RESOURCES] = true; // yes
		vEventTodoProperties[VEventTodo.SEQUENCE] = false; // no
		vEventTodoProperties[VEventTodo.DTSTART] = true; // yes
		vEventTodoProperties[VEventTodo.STATUS] = false; // no
		vEventTodoProperties[VEventTodo.SUMMARY] = true; // yes
		vEventTodoProperties[VEventTodo.TRANSP] = false; // no
		vEventTodoProperties[VEventTodo.URL] = false; // no
		vEventTodoProperties[VEventTodo.UID] = false; // no		
	}

	public void initVCard21() {		
		// includeVOLib is also reset by initVCalendar10, so calling either method restores it.
		includeVOLib = DEFAULT_INCLUDE_VO_LIB;
		
		// FN, N, ADR, TEL and EMAIL are on; every other vCard property stays false.
		vCardProperties = new boolean[VCard.propertyName.length];
		vCardProperties[VCard.FN] = true;		// yes
		vCardProperties[VCard.N] = true;		// yes
		vCardProperties[VCard.PHOTO] = false;	// no
		vCardProperties[VCard.BDAY] = false;	// no
		vCardProperties[VCard.ADR] = true;		// yes
		vCardProperties[VCard.LABEL] = false;	// no
		vCardProperties[VCard.TEL] = true;		// yes
		vCardProperties[VCard.EMAIL] = true;	// yes
		vCardProperties[VCard.MAILER] = false;	// no
		vCardProperties[VCard.TZ] = false;		// no
		vCardProperties[VCard.GEO] = false;		// no
		vCardProperties[VCard.TITLE] = false;	// no
		vCardProperties[VCard.ROLE] = false;	// no
		vCardProperties[VCard.LOGO] = false;	// no
		vCardProperties[VCard.AGENT] = false;	// no
		vCardProperties[VCard.ORG] = false;		// no
		vCardProperties[VCard.NOTE] = false;	// no
		vCardProperties[VCard.REV] = false;		// no
		vCardProperties[VCard.SOUND] = false;	// no
		vCardProperties[VCard.URL] = false;		// no
		vCardProperties[VCard.UID] = false;		// no
		vCardProperties[VCard.KEY] = false;		// no
	}		

	/**
	 * Lines are appended in a fixed order; a failure reading the application or a component name
	 * is printed and that line is left out, so the summary is still returned.
	 */
	public String toString() {
		String msg = "--- Project summary ---\n";
		try {
			msg += "* Application: [" + selectedApp.getName() + "]\n";
		}
		catch (EmtoolsException ee) {
			System.out.println("(EmtoolsModel)Emtools error on application: " + ee.getMessage());
		}
		catch (Exception e) {
			System.out.println("(EmtoolsModel)Error on application: " + e.getMessage());
		}		
		msg += "* Application type: [MIDP 1.0 MIDlet suite]\n";
		// Lists only selected components, with each one's index in components, e.g. "* Component:
		// [(2)name]".
		for (int i=0; i<components.length; i++) {
			if (components[i].isSelected()) {
				try {
					msg += "* Component: [(" + i + ")" + components[i].getName() + "]\n";
				}
				catch (EmtoolsException ee) {
					System.out.println("(EmtoolsModel)Emtools error on components: " + ee.getMessage());
				}
				catch (Exception e) {
					System.out.println("(EmtoolsModel)Error on components: " + e.getMessage());
				}
				
			}
		}
		// Any value other than ENCODING_XML, including NOT_DEFINED, prints as WBXML.
		msg += "* Encoding: [" + (encoding==ENCODING_XML ? "XML" : "WBXML") + "]\n";
		msg += "* Max message size: [" + maxMessageSize + "]\n";
		msg += "* Max object size: [" + maxObjectSize + "]\n";
		if (authScheme_None)
			msg += "* Authentication scheme: [None]\n";
		else {
			msg += "* User name: [" + userName + "]\n";
			msg += "* Password: [" + password + "]\n";
		}
		msg += "* Transport: [";
		// An unknown transport value appends nothing, giving "* Transport: []".
		switch(transport) {
			case TRANSPORT_HTTP: msg += TRANSPORT[TRANSPORT_HTTP]; break;
			case TRANSPORT_OBEX: msg += TRANSPORT[TRANSPORT_OBEX]; break;
			case TRANSPORT_WSP: msg += TRANSPORT[TRANSPORT_WSP]; break;
			default:
		}
		msg += "]\n";
		msg += "* Server name: [" + server + "]\n";
		msg += "* Include SyncML library: [" + ( includeSyncMLLib ? "true]\n" : "false]\n");		
		msg += "* Database MIME-type: [" + databaseMimeType + "]\n";
		msg += "* Database URI: [" + databaseName + "]\n";	
		msg += "* Include VO library: [" + ( includeVOLib ? "true]\n" : "false]\n");		
		msg += "--- End of project summary ---\n";

		return msg;
	}

	public ApplicationDefinition getSelectedApp() {
		return selectedApp;
	}

	/**
	 * Only stores the reference; it does not change which components are selected.
	 */
	public void setSelectedApp(ApplicationDefinition selectedApp) {
		this.selectedApp = selectedApp;
	}
	
	public ComponentDefinition[] getComponents() {
		return components;
	}
	

	
	public String getMaxMessageSize() {
		return maxMessageSize;
	}
	
	public String getMaxObjectSize() {
		return maxObjectSize;
	}

	public void setMaxMessageSize(String maxMessageSize) {
		// Null or empty input restores the default rather than clearing the field; other text is
		// kept without checking that it is a number.
		if ( maxMessageSize!=null && !maxMessageSize.equals(""))
			this.maxMessageSize = maxMessageSize;
		else
			this.maxMessageSize = DEFAULT_MAX_MESSAGE_SIZE;
	}

	/**
	 * Same fallback as setMaxMessageSize, with DEFAULT_MAX_OBJECT_SIZE.
	 */
	public void setMaxObjectSize(String maxObjectSize) {
		if ( maxObjectSize!=null && !maxObjectSize.equals(""))
			this.maxObjectSize = maxObjectSize;
		else
			this.maxObjectSize = DEFAULT_MAX_OBJECT_SIZE;
	}
}
