/*
 * Generates the Java sources of a data sync MIDlet project that always uses SyncML.
 * createMIDletContents surrounds generated connection fields (server, credentials, target
 * database, data store class, MIME type, encoding) with template fragments. createJavaFiles adds a
 * fixed set of record, store, memo and device classes after the base generator's files.
 */
package com.ibm.emtools.generator;

import com.ibm.emtools.model.EmtoolsModel;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;

public class DataSyncGenerator extends Generator {
	/*
	 * Filename for Java Source Files
	 * 		javaFile_***				Name of generated Java file
	 *		templeteFile_***			Name of templete file
	 */
	
	private final String javaFile_DSRecord = "DSRecord.java";
	private final String templeteFile_DSRecord = "ds/DSRecord.1";
	
	private final String javaFile_DataStore = "DataStore.java";
	private final String templeteFile_DataStore = "ds/DataStore.1";
		
	private final String javaFile_Memo = "Memo.java";
	private final String templeteFile_Memo = "ds/Memo.1";

	private final String templeteFile_MIDlet1="ds/MIDlet.1";
	private final String templeteFile_MIDlet2="ds/MIDlet.2";	
	private final String templeteFile_MIDlet3="ds/MIDlet.3";
	private final String templeteFile_MIDlet4="ds/MIDlet.4";
		
	private final String javaFile_DeviceImpl = "DeviceImpl.java";
	private final String templeteFile_DeviceImpl1 = "ds/DeviceImpl.1";
	private final String templeteFile_DeviceImpl2 = "ds/DeviceImpl.2";

	/**
	 * Construct a generator for the given model.
	 */
	public DataSyncGenerator(EmtoolsModel model, IProject project, IFile midletClassFile) {
		super(model, project, midletClassFile);
	}


	/**
	 * Create the contents for MIDlet Class.
	 */
	protected InputStream createMIDletContents() {
		StringBuffer buf = new StringBuffer();
		
		if (!packageName.equals("")) {
			buf.append("package " + packageName + ";\n\n");			
		} 
		copyFromFile(buf, templeteFile_MIDlet1);
		// Unlike the calendar generator, Observer is always implemented because sync is always on
		// here.
		buf.append("public class "+ midletClassName +" extends MIDlet implements CommandListener, Observer {\n\n");
		copyFromFile(buf, templeteFile_MIDlet2);
		// The server, credentials and database name are escaped before being placed inside
		// generated string literals; with no authentication scheme, username and password are null
		// literals.
		buf.append("\tprivate String serverURL = \""+escape(model.server)+"\";\n");
		if (model.authScheme_None) {
			buf.append("\tprivate String username = null;\n");
			buf.append("\tprivate String password = null;\n");
		}
		else {
			buf.append("\tprivate String username = \""+escape(model.userName)+"\";\n");
			buf.append("\tprivate String password = \""+escape(model.password)+"\";\n");
		}
			
		buf.append("\tprivate String TARGET_URI = \"" + escape(model.databaseName) + "\";\n");
		// DATASTORE_PATH is a class name, so a package prefix is added when one is set, for
		// example "com.acme.DataStore".
		if (packageName.equals("")) {
	            buf.append("\tprivate String DATASTORE_PATH = \"DataStore\";\n");
		} else {
			buf.append("\tprivate String DATASTORE_PATH = \"" + packageName + ".DataStore\";\n");
		}
		// No SyncProp class is generated by this generator, so its path is written as null.
		buf.append("\tprivate String SYNC_PROP_PATH = null;\n");

		buf.append("\tprivate String MIME_TYPE = \"" + model.databaseMimeType + "\";\n");
		buf.append("\tprivate String VERSION = \"1.0\";\n");
		// isXML is true only when the model's encoding equals ENCODING_XML.
		buf.append("\tprivate boolean isXML = " + (model.encoding == EmtoolsModel.ENCODING_XML? "true":"false") + ";\n\n");

		// The generated fields sit between fragments 2 and 3, so the fragment order here must be
		// kept.
		copyFromFile(buf, templeteFile_MIDlet3);
		
		byte [] fileContents = buf.toString().getBytes();
		return new ByteArrayInputStream(fileContents);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.emtools.generator.Generator#createJavaFiles()
	 */
	protected void createJavaFiles() {
		// The base files come first, then DSRecord, DataStore, Memo and DeviceImpl, with no
		// choices depending on the model.
		super.createJavaFiles();
		createJavaFileFromTemplete(javaFile_DSRecord, templeteFile_DSRecord);
		createJavaFileFromTemplete(javaFile_DataStore, templeteFile_DataStore);
		createJavaFileFromTemplete(javaFile_Memo, templeteFile_Memo);
		createDeviceImpl(javaFile_DeviceImpl, templeteFile_DeviceImpl1, templeteFile_DeviceImpl2);		
	}

	/* (non-Javadoc)
	 * @see com.ibm.emtools.generator.Generator#setClasspath()
	 */
	protected void setClasspath() {
		setSyncMLClasspath();
		setBuildClasspath(true,false);
	}
}
