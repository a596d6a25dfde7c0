/*
 * Generates the J2ME source files of an address book MIDlet from template files plus lines built
 * from the model. The constructor decides once whether the SyncML data sync component is selected
 * and stores that in dataSync. createMIDletContents, createJavaFiles and createSyncProp all branch
 * on dataSync, so sync-only declarations and the code that uses them appear together or not at
 * all. The inherited model, packageName, midletClassName and srcFolder fill in names, credentials
 * and output paths.
 */
package com.ibm.emtools.generator;

import com.ibm.emtools.model.EmtoolsModel;
import com.ibm.emtools.model.VCard;
import com.ibm.emtools.wizards.ComponentDefinition;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.JavaCore;

/**
 * A helper class for generating the J2ME code of the address book MIDlet.
 * 
 *
 */
public class AddressbookGenerator extends Generator
{


	/**
	 * Each javaFile_ constant names a generated source file, and each templeteFile_ constant names
	 * a template resource that copyFromFile or createJavaFileFromTemplete reads.
	 */
	private final String javaFile_DSRecord= "DSRecord.java";
	
	private final String templeteFile_DSRecord = "ds/DSRecord.1";
	
	private final String javaFile_DataStore= "DataStore.java";
	
	/**
	 * The ds/ DataStore template is used when dataSync is true, and the addressbook/ one
	 * otherwise.
	 */
	private final String templeteFile_DataStore_ds = "ds/DataStore.1";
	private final String templeteFile_DataStore = "addressbook/DataStore.1";
	
	
	private final String javaFile_Card= "Card.java";
	
	private final String templeteFile_Card="addressbook/Card.1";

	
	private final String javaFile_SyncProp= "SyncProp.java";
	
	private final String templeteFile_SyncProp1 ="addressbook/SyncProp.1";

	private final String templeteFile_SyncProp2 ="addressbook/SyncProp.2";

	/**
	 * createMIDletContents appends the MIDlet templates in numeric order with generated lines
	 * between them; MIDlet.7 is used only with data sync.
	 */
	private final String templeteFile_MIDlet1 ="addressbook/MIDlet.1";

	private final String templeteFile_MIDlet2 ="addressbook/MIDlet.2";

	private final String templeteFile_MIDlet3 ="addressbook/MIDlet.3";

	private final String templeteFile_MIDlet4 ="addressbook/MIDlet.4";

	private final String templeteFile_MIDlet5 ="addressbook/MIDlet.5";

	private final String templeteFile_MIDlet6 ="addressbook/MIDlet.6";
	
	private final String templeteFile_MIDlet7 ="addressbook/MIDlet.7";
	
	
	private final String javaFile_DeviceImpl= "DeviceImpl.java";
	
	/**
	 * Both DeviceImpl templates go to createDeviceImpl, which is called only when dataSync is
	 * true.
	 */
	private final String templeteFile_DeviceImpl1 = "ds/DeviceImpl.1";

	private final String templeteFile_DeviceImpl2 = "ds/DeviceImpl.2";


	/**
	 * Set only in the constructor and read by every generating method; it stays false unless the
	 * sync component is found and selected.
	 */
	private boolean dataSync=false;
	/**
	 * Creates the generator and checks whether the SyncML data sync component is selected.
	 */
	public AddressbookGenerator(EmtoolsModel model, IProject project, IFile midletClassFile)
	{
		super(model, project, midletClassFile);
		
		ComponentDefinition[] components = model.getComponents();
	
		ComponentDefinition dsComp = null;
		for (int i = 0; i < components.length; i++)
		{
			// id starts empty, so a component whose getId throws is logged and then fails the
			// equals test instead of stopping the scan.
			String id ="";
			try {
				id = components[i].getId();
			} catch (Exception e)
			{
				System.out.println("(AddressbookGenerator)Error: "+e.getMessage());
			}
			// The loop breaks on the first component with this id, so any later duplicate is
			// ignored.
			if (id.equals("com.ibm.emtools.component.syncmlds"))
			{
				dsComp = components[i];
				break;
			}
		}
		
		// If no component has the sync id, generation takes the same path as an unselected sync
		// component.
		if (dsComp == null)
			return;
		else if (dsComp.isSelected())
			dataSync=true;
	}

	/**
	 * Returns the contents of the *MIDlet.java file.
	 */
	protected InputStream createMIDletContents()
	{
		StringBuffer buf = new StringBuffer();

		// An empty package name means the default package, so no package statement is written.
		if (!packageName.equals(""))
		{
			buf.append("package " + packageName + ";\n\n");
		}
		
		copyFromFile(buf, templeteFile_MIDlet1);
		
		
		// Observer is added only with sync. The class body is closed either by the MIDlet.7
		// template or by the brace appended in the else branch at the end.
		buf.append("public class " + midletClassName + " extends MIDlet implements CommandListener" +
					( dataSync ? ", Observer" : "") +
					" {\n\n");
		
		buf.append("\tprivate Display display;\n\n");

		buf.append("\tprivate static final String DS_NAME = \"addressbook\";\n\n");

		buf.append("\tprivate Command CMD_NEW = new Command(\"New\", Command.SCREEN, 2);\n");
		buf.append("\tprivate Command CMD_OK = new Command(\"OK\", Command.SCREEN, 2);\n");
		buf.append("\tprivate Command CMD_DELETE = new Command(\"Delete\", Command.SCREEN, 2);\n\n");

		// CMD_SYNC is declared only under dataSync, and the lines that use it later are guarded by
		// the same flag, so the generated code compiles in both modes.
		if (dataSync)
			buf.append("\tprivate Command CMD_SYNC = new Command(\"Sync\", Command.SCREEN, 2);\n");
			
		buf.append("\tprivate Command CMD_EXIT = new Command(\"Exit\", Command.SCREEN, 1);\n");
		buf.append("\tprivate Command CMD_BACK = new Command(\"Back\", Command.SCREEN, 1);\n\n");

		buf.append("\tprivate Form newForm = new Form(\"New\");\n");
		buf.append("\tprivate TextField txtFirstName = new TextField(\"First name\", \"\", 16, TextField.ANY);\n");
		buf.append("\tprivate TextField txtLastName = new TextField(\"Last name\", \"\", 16, TextField.ANY);\n");
		buf.append("\tprivate TextField txtTel = new TextField(\"Tel Number\", \"\", 32, TextField.NUMERIC);\n");
		buf.append("\tprivate List lstContact;\n");
		buf.append("\tprivate Form frmContact;\n");

		if (dataSync)
		{
			buf.append("\tprivate Form frmSync;\n\n");

			buf.append("\tprivate Tree tree = null;\n");
			// Model values are escaped, so double quotes and backslashes keep their meaning.
			buf.append( "\tprivate String serverURL = \"" + escape(model.server) +"\";\n");
			// With no authentication scheme, the generated credentials are null literals instead
			// of quoted strings.
			if (model.authScheme_None)
			{
				buf.append("\tprivate String username = null;\n");
				buf.append("\tprivate String password = null;\n");
			}
			else
			{
				buf.append( "\tprivate String username = \"" + escape(model.userName) +"\";\n");
				buf.append( "\tprivate String password = \"" + escape(model.password) +"\";\n");
			}
			buf.append( "\tprivate String TARGET_URI = \"" + escape(model.databaseName) +"\";\n");
			// The paths are class names qualified by the package. For example, package "com.acme"
			// gives "com.acme.DataStore" and "com.acme.SyncProp".
			if (packageName.equals(""))
			{
				buf.append("\tprivate String DATASTORE_PATH = \"DataStore\";\n");
				buf.append("\tprivate String SYNC_PROP_PATH = \"SyncProp\";\n");				
			}
			else
			{
				buf.append("\tprivate String DATASTORE_PATH = \"" + packageName +".DataStore\";\n");
				buf.append("\tprivate String SYNC_PROP_PATH = \"" + packageName +".SyncProp\";\n");				
			}
			buf.append( "\tprivate String MIME_TYPE = \"" + model.databaseMimeType +"\";\n");
			buf.append( "\tprivate String VERSION = \"2.1\";\n");
			// Only ENCODING_XML produces true; every other encoding value produces false.
			buf.append( "\tprivate boolean isXML = " + (model.encoding == EmtoolsModel.ENCODING_XML ? "true" : "false") + ";\n\n");
		}

		copyFromFile(buf, templeteFile_MIDlet2);

		if (dataSync)
		{
			buf.append("\t\t\telse if (CMD_SYNC == aCommand) {\n");
			buf.append("\t\t\t\tstartSync();\n");
			buf.append("\t\t\t}\n\n");
		}
		
		copyFromFile(buf, templeteFile_MIDlet3);
				
		// The second argument of the generated add call is the literal of dataSync. The generated
		// delete call below does the same, so both record operations match the sync mode.
		buf.append("\t\t\tcard.setId(dataStore.add(card.toVCard(), "
				+ (dataSync ? "true" : "false") + "));\n");
		
		copyFromFile(buf, templeteFile_MIDlet4);
		
		
		buf.append("\t\t\t\tdataStore.delete(card.getId(), "
				+ (dataSync ? "true" : "false") + ");\n");
		
		copyFromFile(buf, templeteFile_MIDlet5);

		if (dataSync)
			buf.append("\t\t\tlstContact.addCommand(CMD_SYNC);\n");

		copyFromFile(buf, templeteFile_MIDlet6);
	
		//insert the sync call backs
		if (dataSync)
		{			
			// With sync, this template supplies the sync callbacks and the closing brace of the
			// class.
			copyFromFile(buf, templeteFile_MIDlet7);
		}
		else
		{
			buf.append("}\n");
		}
		
		// getBytes() uses the platform default charset to encode the generated source.
		byte[] fileContents = buf.toString().getBytes();
		
		return new ByteArrayInputStream(fileContents);
	}

	
	protected void createJavaFiles()
	{
		// The base class files are created first, then the address book files are added.
		super.createJavaFiles();

		createJavaFileFromTemplete(javaFile_DSRecord, templeteFile_DSRecord);
		
		createJavaFileFromTemplete(javaFile_Card, templeteFile_Card);
	
		//create the "DataStore.java", and with data sync also SyncProp.java and DeviceImpl.java
		if (dataSync)
		{
			// With sync, DataStore comes from the ds/ template, and SyncProp and DeviceImpl are
			// generated as well.
			createJavaFileFromTemplete(javaFile_DataStore, templeteFile_DataStore_ds);
			
			createSyncProp();

			createDeviceImpl(javaFile_DeviceImpl, templeteFile_DeviceImpl1, templeteFile_DeviceImpl2);
		}
		else
		{
			createJavaFileFromTemplete(javaFile_DataStore, templeteFile_DataStore);
		}
	}
	
	protected void createSyncProp()
	{
		StringBuffer buf = new StringBuffer();
			
		IFile file=null;
		// In the default package the file goes directly in srcFolder. Otherwise dots become
		// folders, e.g. "com.acme" gives "com/acme/SyncProp.java".
		if (packageName.equals(""))
		{
			file = srcFolder.getFile(javaFile_SyncProp);	
		}
		else
		{
			file = srcFolder.getFile(packageName.replace('.','/')+"/"+javaFile_SyncProp);	
			
			buf.append("package " + packageName + ";\n\n");
		}

		copyFromFile(buf, templeteFile_SyncProp1);
			
		String s="";
		// Slots 0 to 2 are reserved for BEGIN, END and VERSION, so the selected properties are
		// numbered from 3. The property lines are collected in s first so that the final n is
		// known when the array allocation is written.
		int n=3;
		for (int i=0; i<VCard.propertyName.length; i++)
		{
			// vCardProperties is indexed in step with VCard.propertyName, and each selected
			// property takes exactly one props slot.
			if (model.vCardProperties[i])
			{
				// Each property type with a list of allowed values gets a fresh params array in
				// the generated code, one DevInfParam per list entry, just before its DevInfProp.
				if (VCard.PHOTO == i)
				{
					s += "\t\tparams = new DevInfParam["+ VCard.photoFormatType.length + "];\n";
					for (int j=0; j<VCard.photoFormatType.length; j++)
						s += "\t\tparams["+j+"] = new DevInfParam(\""+VCard.photoFormatType[j]+"\", null, null);\n";
						
					s += "\t\tprops[" + n++ + "]=new DevInfProp(\"" +VCard.propertyName[i] +"\",null,null,params);\n\n";
					
				}
				else if (VCard.ADR == i)
				{
					s += "\t\tparams = new DevInfParam["+ VCard.deliveryAddressType.length + "];\n";
					for (int j=0; j<VCard.deliveryAddressType.length; j++)
						s += "\t\tparams["+j+"] = new DevInfParam(\""+VCard.deliveryAddressType[j]+"\", null, null);\n";				
					
					s += "\t\tprops[" + n++ + "]=new DevInfProp(\"" +VCard.propertyName[i] +"\",null,null,params);\n\n";
				}
				else if (VCard.LABEL == i)
				{
					s += "\t\tparams = new DevInfParam["+ VCard.deliveryLabelType.length + "];\n";
					for (int j=0; j<VCard.deliveryLabelType.length; j++)
						s += "\t\tparams["+j+"] = new DevInfParam(\""+VCard.deliveryLabelType[j]+"\", null, null);\n";				
					
					s += "\t\tprops[" + n++ + "]=new DevInfProp(\"" +VCard.propertyName[i] +"\",null,null,params);\n\n";
				}
				else if (VCard.TEL == i)
				{
					s += "\t\tparams = new DevInfParam["+ VCard.telephoneType.length + "];\n";
					for (int j=0; j<VCard.telephoneType.length; j++)
						s += "\t\tparams["+j+"] = new DevInfParam(\""+VCard.telephoneType[j]+"\", null, null);\n";
	
					s += "\t\tprops[" + n++ + "]=new DevInfProp(\"" +VCard.propertyName[i] +"\",null,null,params);\n\n";
				}
				else if (VCard.EMAIL == i)
				{
					s += "\t\tparams = new DevInfParam["+ VCard.electronicMailType.length + "];\n";
					for (int j=0; j<VCard.electronicMailType.length; j++)
						s += "\t\tparams["+j+"] = new DevInfParam(\""+VCard.electronicMailType[j]+"\", null, null);\n";
						
					s += "\t\tprops[" + n++ + "]=new DevInfProp(\"" +VCard.propertyName[i] +"\",null,null,params);\n\n";
				}
				else if (VCard.LOGO == i)
				{
					s += "\t\tparams = new DevInfParam["+ VCard.logoFormatType.length + "];\n";
					for (int j=0; j<VCard.logoFormatType.length; j++)
						s += "\t\tparams["+j+"] = new DevInfParam(\""+VCard.logoFormatType[j]+"\", null, null);\n";
						
					s += "\t\tprops[" + n++ + "]=new DevInfProp(\"" +VCard.propertyName[i] +"\",null,null,params);\n\n";
				}
				else if (VCard.SOUND == i)
				{
					s += "\t\tparams = new DevInfParam["+ VCard.soundType.length + "];\n";
					for (int j=0; j<VCard.soundType.length; j++)
						s += "\t\tparams["+j+"] = new DevInfParam(\""+VCard.soundType[j]+"\", null, null);\n";
	
					s += "\t\tprops[" + n++ + "]=new DevInfProp(\"" +VCard.propertyName[i] +"\",null,null,params);\n\n";
				}
				else if (VCard.KEY == i)
				{
					s += "\t\tparams = new DevInfParam["+ VCard.keyType.length + "];\n";
					for (int j=0; j<VCard.keyType.length; j++)
						s += "\t\tparams["+j+"] = new DevInfParam(\""+VCard.keyType[j]+"\", null, null);\n";
						
					s += "\t\tprops[" + n++ + "]=new DevInfProp(\"" +VCard.propertyName[i] +"\",null,null,params);\n\n";
				}				
				else
				{
					// Properties without a list of allowed values get null params.
					s += "\t\tprops[" + n++ + "]=new DevInfProp(\"" +VCard.propertyName[i] +"\",null,null,null);\n\n";
				}
			}
		}
		
		// Example: with TEL and one plain property selected, n ends at 5. The generated code then
		// allocates DevInfProp[5] and fills slots 3 and 4 from s after the three fixed entries.
		buf.append("\t\tprops=new DevInfProp[" +n +"];\n\n" );

		//The BEGIN, END and VERSION properties are always set.
		buf.append("\t\tprops[0] = new DevInfProp(\"BEGIN\", null, new String[] {\"VCARD\"}, null);\n");
		buf.append("\t\tprops[1] = new DevInfProp(\"END\", null, new String[] {\"VCARD\"}, null);\n");
		buf.append("\t\tprops[2] = new DevInfProp(\"VERSION\", null, new String[] {\"2.1\"}, null);\n\n");

		buf.append(s);

		copyFromFile(buf, templeteFile_SyncProp2);	
			
		byte[] fileContents = buf.toString().getBytes();
		
		InputStream contents =  new ByteArrayInputStream(fileContents);
			
		// If creation fails, the error is printed and the method still goes on to the JavaCore
		// call.
		try {
			file.create(contents, true, null);
		
		} catch (CoreException e)
		{
			System.out.println("(AddressbookGenerator)Error: "+e.getMessage());
		}

		JavaCore.create(file);
	}

	protected void setClasspath()
	{
		// The SyncML and VObject classpaths are added whether or not dataSync is set, and
		// setBuildClasspath is called after them.
		setSyncMLClasspath();
		setVOClasspath();
		setBuildClasspath(true, true);
	}
	
}
