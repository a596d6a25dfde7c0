/*
 * Generates the Java sources of a calendar MIDlet project from the model by stitching template
 * fragments together with lines built from model settings. The constructor decides once whether
 * data sync is on, by finding the SyncML DS component and checking whether it is selected. That
 * dataSync flag then steers everything else: the MIDlet's class header, fields, commands and sync
 * code, which DataStore template is copied, and whether SyncProp and DeviceImpl are written.
 * createSyncProp builds a device-info property table from the vEvent and vTodo properties selected
 * in the model.
 */
package com.ibm.emtools.generator;

import com.ibm.emtools.model.EmtoolsModel;
import com.ibm.emtools.model.VEvent;
import com.ibm.emtools.model.VEventTodo;
import com.ibm.emtools.wizards.ComponentDefinition;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.JavaCore;

public class CalendarGenerator extends Generator {
	/*
	 * Filename for Java Source Files
	 * 		javaFile_***				Name of generated Java file
	 *		templeteFile_***			Name of templete file
	 */
	
	private final String javaFile_DSRecord = "DSRecord.java";
	private final String templeteFile_DSRecord = "ds/DSRecord.1";

	private final String javaFile_DataStore = "DataStore.java";
	/**
	 * Two DataStore templates share one output name, DataStore.java: the ds one is used when
	 * dataSync is set and the addressbook one otherwise, as chosen in createJavaFiles.
	 */
	private final String templeteFile_DataStore_ds = "ds/DataStore.1";	
	private final String templeteFile_DataStore = "addressbook/DataStore.1";	
		
	private final String javaFile_Calendar = "CalendarCanvas.java";
	private final String templeteFile_Calendar = "calendar/CalendarCanvas.1";

	private final String javaFile_Event="Event.java";
	private final String templeteFile_Event="calendar/Event.1";

	private final String javaFile_ICalendarEventListener="ICalendarEventListener.java";
	private final String templeteFile_ICalendarEventListener="calendar/ICalendarEventListener.1";

	private final String javaFile_SyncProp="SyncProp.java";
	/**
	 * SyncProp is split into two fragments so that the generated props table can be placed between
	 * them.
	 */
	private final String templeteFile_SyncProp1="calendar/SyncProp.1";
	private final String templeteFile_SyncProp2="calendar/SyncProp.2";
	
	/**
	 * MIDlet fragments are copied in numeric order with generated lines between them, so their
	 * order in createMIDletContents must match how the fragments break the code; fragments 6 and 9
	 * are copied only when dataSync is set.
	 */
	private final String templeteFile_MIDlet1="calendar/MIDlet.1";
	private final String templeteFile_MIDlet2="calendar/MIDlet.2";
	private final String templeteFile_MIDlet3="calendar/MIDlet.3";
	private final String templeteFile_MIDlet4="calendar/MIDlet.4";
	private final String templeteFile_MIDlet5="calendar/MIDlet.5";
	private final String templeteFile_MIDlet6="calendar/MIDlet.6";
	private final String templeteFile_MIDlet7="calendar/MIDlet.7";
	private final String templeteFile_MIDlet8="calendar/MIDlet.8";
	private final String templeteFile_MIDlet9="calendar/MIDlet.9";
	
	private final String javaFile_DeviceImpl = "DeviceImpl.java";
	private final String templeteFile_DeviceImpl1 = "ds/DeviceImpl.1";
	private final String templeteFile_DeviceImpl2 = "ds/DeviceImpl.2";

	/**
	 * Set only in the constructor and read by createMIDletContents and createJavaFiles; stays
	 * false unless the sync component is found and selected.
	 */
	private boolean dataSync=false;

	/**
	 * Construct a generator for the given model; enables data sync
	 * when the SyncML DS component is selected.
	 */
	public CalendarGenerator(EmtoolsModel model, IProject project, IFile midletClassFile) {
		super(model, project, midletClassFile);
		ComponentDefinition components[] = model.getComponents();
		ComponentDefinition dsComp = null;

		for (int i=0; i<components.length; ++i) {
			// id starts empty so that a component whose getId throws is logged and treated as a
			// non-match, and the loop goes on to the next component.
			String id = "";
			try {
				id = components[i].getId();
			}
			catch (Exception e) {
				System.out.println("(CalendarGenerator)Error: "+e.getMessage());
			}
			if (id.equals("com.ibm.emtools.component.syncmlds")) {
				dsComp = components[i];
				// The first component with the sync id wins; any later duplicates are not
				// examined.
				break;
			}
		}
		
		// If the model has no sync component, dataSync keeps its false default.
		if (dsComp==null) return;

		if (dsComp.isSelected()) dataSync = true;
			
	}


	/**
	 * Create the contents for MIDlet Class.
	 */
	protected InputStream createMIDletContents() {
		StringBuffer buf = new StringBuffer();

		// An empty package name means the default package, so no package line is written.
		if (!packageName.equals("")) {
			buf.append("package " + packageName + ";\n\n");			
		} 
		copyFromFile(buf, templeteFile_MIDlet1);
		// The Observer interface is added only with sync on, for example "public class Foo extends
		// MIDlet implements CommandListener, ICalendarEventListener, Observer {".
		buf.append("public class "+ midletClassName +" extends MIDlet implements CommandListener, ICalendarEventListener"
			+(dataSync?", Observer":"")+" {\n\n");
		buf.append("\tprivate Display display;\n\n");

		buf.append("\tprivate static final String DS_NAME = \"calendar\";\n\n");
			
		buf.append("\tprivate CalendarCanvas calendar;\n");
		buf.append("\tprivate Form newForm = new Form(\"New\");\n");
			
		buf.append("\tprivate Command CMD_NEW = new Command(\"New\", Command.SCREEN, 2);\n");
		buf.append("\tprivate Command CMD_OK = new Command(\"OK\", Command.SCREEN, 2);\n");
		buf.append("\tprivate Command CMD_DELETE = new Command(\"Delete\", Command.SCREEN, 2);\n");
		if (dataSync) buf.append("\tprivate Command CMD_SYNC = new Command(\"Sync\", Command.SCREEN, 2);\n");
		buf.append("\tprivate Command CMD_EXIT = new Command(\"Exit\", Command.SCREEN, 1);\n");
		buf.append("\tprivate Command CMD_BACK = new Command(\"Back\", Command.SCREEN, 1);\n\n");

		buf.append("\tprivate TextField txtTitle = new TextField(\"Title\", \"\", 16, TextField.ANY);\n");
		buf.append("\tprivate TextField txtDescription = new TextField(\"Description\", \"\", 64, TextField.ANY);\n");
			
		buf.append("\tprivate List lstEvent;\n");
		buf.append("\tprivate Form frmEvent;\n");
			
		if (dataSync) {
			buf.append("\tprivate Form frmSync;\n\n");
			buf.append("\tprivate Tree tree = null;\n");
			// Model strings are passed through escape before being placed inside generated string
			// literals.
			buf.append("\tprivate String serverURL = \""+escape(model.server)+"\";\n");
			// With no authentication scheme, username and password become null literals instead of
			// quoted model values.
			if (model.authScheme_None) {
				buf.append("\tprivate String username = null;\n");
				buf.append("\tprivate String password = null;\n");
			}
			else {
				buf.append("\tprivate String username = \""+escape(model.userName)+"\";\n");
				buf.append("\tprivate String password = \""+escape(model.password)+"\";\n");
			}
			
			buf.append("\tprivate String TARGET_URI = \"" + escape(model.databaseName) + "\";\n");
	
			// The paths are class names, so a package prefix is added: package "com.acme" gives
			// "com.acme.DataStore" and "com.acme.SyncProp".
			if (packageName.equals("")) {
				buf.append("\tprivate String DATASTORE_PATH = \"DataStore\";\n");
				buf.append("\tprivate String SYNC_PROP_PATH = \"SyncProp\";\n");
			} else {
				buf.append("\tprivate String DATASTORE_PATH = \"" + packageName + ".DataStore\";\n");
				buf.append("\tprivate String SYNC_PROP_PATH = \"" + packageName + ".SyncProp\";\n");
			}

			buf.append("\tprivate String MIME_TYPE = \"" + model.databaseMimeType + "\";\n");
			buf.append("\tprivate String VERSION = \"1.0\";\n");
			// isXML is written as true only when the model's encoding equals ENCODING_XML; any
			// other encoding gives false.
			buf.append("\tprivate boolean isXML = " + (model.encoding == EmtoolsModel.ENCODING_XML? "true":"false") + ";\n\n");
		}

		copyFromFile(buf, templeteFile_MIDlet2);

		if (dataSync) {
			// This else-if branch extends the command-dispatch chain that the previous fragment
			// leaves open, so it must come right after fragment 2.
			buf.append("\t\t\telse if (CMD_SYNC == aCommand) {\n");
			buf.append("\t\t\t\tstartSync();\n");
			buf.append("\t\t\t}\n");
		}

		copyFromFile(buf, templeteFile_MIDlet3);
		// The dataSync flag is written as a boolean literal argument, so the generated add and
		// delete calls differ between sync and non-sync projects.
		buf.append("\t\t\tevent.setId(dataStore.add(event.toVCalendar(), "+(dataSync?"true":"false")+"));\n");
		copyFromFile(buf, templeteFile_MIDlet4);
		buf.append("\t\t\t\tdataStore.delete(event.getId(), "+(dataSync?"true":"false")+");\n");
		copyFromFile(buf, templeteFile_MIDlet5);
		if (dataSync) copyFromFile(buf, templeteFile_MIDlet6);
		copyFromFile(buf, templeteFile_MIDlet7);
		if (dataSync) buf.append("\t\t\tcalendar.addCommand(CMD_SYNC);\n");
		copyFromFile(buf, templeteFile_MIDlet8);
		// Without sync, fragment 9 is skipped and the class's closing brace is appended directly.
		if (dataSync) copyFromFile(buf, templeteFile_MIDlet9);
		else buf.append("}\n");

		// getBytes encodes with the platform default charset.
		byte [] fileContents = buf.toString().getBytes();
		return new ByteArrayInputStream(fileContents);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.emtools.generator.Generator#createJavaFiles()
	 */
	protected void createJavaFiles() {
		// The base generator's files are created first, then the calendar-specific ones.
		super.createJavaFiles();
		createJavaFileFromTemplete(javaFile_DSRecord, templeteFile_DSRecord);
		createJavaFileFromTemplete(javaFile_Calendar, templeteFile_Calendar);
		createJavaFileFromTemplete(javaFile_Event, templeteFile_Event);
		createJavaFileFromTemplete(javaFile_ICalendarEventListener, templeteFile_ICalendarEventListener);
		
		if (dataSync) {
			createJavaFileFromTemplete(javaFile_DataStore, templeteFile_DataStore_ds);
			createSyncProp();
			createDeviceImpl(javaFile_DeviceImpl, templeteFile_DeviceImpl1, templeteFile_DeviceImpl2);		
		}
		else {
			createJavaFileFromTemplete(javaFile_DataStore, templeteFile_DataStore);
		}
	}

	/**
	 * Create Java Source File for SyncProp.
	 */
	protected void createSyncProp() {
		StringBuffer buf = new StringBuffer();
		IFile file;
		String s="";
		// Slots 0 to 2 of the generated props array are reserved for BEGIN, END and VERSION, so
		// selected properties start at index 3.
		int n=3;
		
		if (packageName.equals("")) {
			file = srcFolder.getFile(javaFile_SyncProp);		
		} else {
			// Dots in the package become folders, so package "com.acme" places the file at
			// "com/acme/SyncProp.java" under the source folder.
			file = srcFolder.getFile(packageName.replace('.', '/')+ "/"+javaFile_SyncProp);
			buf.append("package " + packageName + ";\n\n");	
		}
		
		copyFromFile(buf, templeteFile_SyncProp1);

		if (model.vEvent) {
			// vEventProperties is indexed in step with VEvent.propertyName; each selected entry
			// takes the next props slot.
			for (int i=0; i<VEvent.propertyName.length; i++) {
				if (model.vEventProperties[i]) {
					s=s+"\t\tprops["+(n++)+"]=new DevInfProp(\""+VEvent.propertyName[i]+"\",null,null,null);\n";
				}
			}
			s=s+"\n";
		}
		// The shared VEventTodo properties are emitted when either vEvent or vTodo is enabled.
		if (model.vEvent || model.vTodo) {
			for (int i=0; i<VEventTodo.propertyName.length; i++) {
				if (model.vEventTodoProperties[i]) {
					s=s+"\t\tprops["+(n++)+"]=new DevInfProp(\""+VEventTodo.propertyName[i]+"\",null,null,null);\n";
				}
			}
		}

		// The assignment lines are collected in s first so that n holds the final count here; for
		// example, two vEvent and one shared property selected give n = 6 and assignments to
		// props[3] through props[5].
		buf.append("\t\tprops=new DevInfProp["+n+"];\n\n");
		// BEGIN and END always list VCALENDAR, followed by VEVENT and VTODO when the model enables
		// them.
		buf.append("\t\tprops[0]=new DevInfProp(\"BEGIN\",null,new String [] {\"VCALENDAR\"");
		if (model.vEvent) buf.append(",\"VEVENT\"");
		if (model.vTodo) buf.append(",\"VTODO\"");
		buf.append("},null);\n");
		buf.append("\t\tprops[1]=new DevInfProp(\"END\",null,new String [] {\"VCALENDAR\"");
		if (model.vEvent) buf.append(",\"VEVENT\"");
		if (model.vTodo) buf.append(",\"VTODO\"");
		buf.append("},null);\n");
		buf.append("\t\tprops[2]=new DevInfProp(\"VERSION\",null,new String [] {\"1.0\"},null);\n\n");
		
		// The collected property assignments go after the three fixed entries and before the
		// closing fragment.
		buf.append(s);
		
		copyFromFile(buf, templeteFile_SyncProp2);		

		byte [] fileContents = buf.toString().getBytes();
		InputStream contents = new ByteArrayInputStream(fileContents);			

		try {
			// The file is created with force set and no progress monitor; a CoreException is only
			// printed, and JavaCore.create still runs afterwards.
			file.create(contents, true, null);
		} catch (CoreException e) {
			System.out.println("(CalendarGenerator)Error: "+e.getMessage());
		}		
		
		JavaCore.create(file);
	}

	/* (non-Javadoc)
	 * @see com.ibm.emtools.generator.Generator#setClasspath()
	 */
	protected void setClasspath() {
		// Like the address book generator, this one also adds the VO classpath.
		setSyncMLClasspath();
		setVOClasspath();
		// The classpath is set the same way whether or not dataSync is on.
		setBuildClasspath(true,true);
	}
}
