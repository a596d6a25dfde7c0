/*
 * Generates the Java sources of a device management MIDlet project. createMIDletContents wraps a
 * fixed class header in two template fragments. createSyncForm writes SyncForm with connection and
 * account fields taken from the model, then walks the model's device management tree depth-first
 * and emits one Java statement per node that rebuilds that tree in the generated code. The
 * interiorCount field, shared across the walk, gives each interior node a unique variable name
 * that its children's statements refer to.
 */
package com.ibm.emtools.generator;

import com.ibm.emtools.model.ACL;
import com.ibm.emtools.model.EmtoolsModel;
import com.ibm.emtools.model.Interior;
import com.ibm.emtools.model.Leaf;
import com.ibm.emtools.model.Node;
import com.ibm.emtools.model.Permission;
import com.ibm.emtools.model.Root;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Enumeration;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.JavaCore;

public class DeviceManagementGenerator extends Generator {
	/*
	 * Filename for Java Source Files
	 * 		javaFile_***				Name of generated Java file
	 *		templeteFile_***			Name of templete file
	 */

	private final String javaFile_SyncForm = "SyncForm.java";
	private final String templeteFile_SyncForm1 = "dm/SyncForm.1";
	private final String templeteFile_SyncForm2 = "dm/SyncForm.2";

	private final String templeteFile_MIDlet1="dm/MIDlet.1";
	private final String templeteFile_MIDlet2="dm/MIDlet.2";
	
	private final String javaFile_DeviceImpl = "DeviceImpl.java";
	private final String templeteFile_DeviceImpl1 = "ds/DeviceImpl.1";
	private final String templeteFile_DeviceImpl2 = "ds/DeviceImpl.2";

	/**
	 * Counts interior nodes emitted so far; its value becomes part of each new variable name and
	 * it is never reset.
	 */
	private int interiorCount = 0;	

	/**
	 * Construct a generator for the given model.
	 */
	public DeviceManagementGenerator(EmtoolsModel model, IProject project, IFile midletClassFile) {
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
		// The class header is fixed; no model setting changes the implemented interfaces.
		buf.append("public class "+ midletClassName +" extends MIDlet implements UserInteraction, CommandListener, Observer {\n\n");
		copyFromFile(buf, templeteFile_MIDlet2);
		
		byte [] fileContents = buf.toString().getBytes();
		return new ByteArrayInputStream(fileContents);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.emtools.generator.Generator#setClasspath()
	 */
	protected void setClasspath() {
		setSyncMLClasspath();
		setBuildClasspath(true,false);
	}


	/* (non-Javadoc)
	 * @see com.ibm.emtools.generator.Generator#createJavaFiles()
	 */
	protected void createJavaFiles() {
		super.createJavaFiles();
		// SyncForm is written before DeviceImpl; both follow the base generator's files.
		createSyncForm();
		createDeviceImpl(javaFile_DeviceImpl, templeteFile_DeviceImpl1, templeteFile_DeviceImpl2);		
	}


	/**
	 * Create Java Source File for SyncForm.
	 */
	protected void createSyncForm() {
		StringBuffer buf = new StringBuffer();
		IFile file;
		
		if (packageName.equals("")) {
			file = srcFolder.getFile(javaFile_SyncForm);		
		} else {
			file = srcFolder.getFile(packageName.replace('.', '/')+ "/"+javaFile_SyncForm);
			buf.append("package " + packageName + ";\n\n");	
		}
		
		copyFromFile(buf, templeteFile_SyncForm1);

		// deviceId and name are both filled from model.device.
		buf.append("\tprivate String deviceId = \""+escape(model.device)+"\";\n");
		buf.append("\tprivate String name = \""+escape(model.device)+"\";\n");

		buf.append("\tprivate String serverURL = \""+escape(model.server)+"\";\n");
		if (model.authScheme_None) {
			buf.append("\tprivate String username = null;\n");
			buf.append("\tprivate String password = null;\n");
		}
		else {
			buf.append("\tprivate String username = \""+escape(model.userName)+"\";\n");
			buf.append("\tprivate String password = \""+escape(model.password)+"\";\n");
		}
			

		// serverID and serverPW come from the model's account server settings and are escaped like
		// the other literals.
		buf.append("\tprivate String serverID = \""+escape(model.accServerId)+"\";\n");
		buf.append("\tprivate String serverPW = \""+escape(model.accServerPW)+"\";\n");
				
		buf.append("\tprivate boolean isXML = " + (model.encoding == EmtoolsModel.ENCODING_XML? "true":"false") + ";\n\n");

		copyFromFile(buf, templeteFile_SyncForm2);
		
		// The tree statements are appended after the second fragment, inside the method that
		// fragment leaves open.
		traverse(buf, model.dmTree.getRoot());
		
		// These braces close that method and then the class.
		buf.append("\t}\n");
		buf.append("}\n");

		byte [] fileContents = buf.toString().getBytes();
		InputStream contents = new ByteArrayInputStream(fileContents);			


		try {
			file.create(contents, true, null);
		} catch (CoreException e) {
			System.out.println("(DeviceManagementGenerator)Error: "+e.getMessage());
		}		
		
		JavaCore.create(file);
	}

	/**
	 * Traverse all nodes of Device Tree.
	 * @param buf StringBuffer
	 * @param node tree node
	 */
	private void traverse(StringBuffer buf, Node node) {
		String nodeName = node.getName();

		// A node named SyncML, DevInfo or DevDetail is skipped together with its whole subtree,
		// because the recursion sits inside this check.
		if (!nodeName.equals("SyncML") &&
			!nodeName.equals("DevInfo") &&
			!nodeName.equals("DevDetail")) {

        	// The node's own statement is emitted before its children so that its variable is
        	// declared and assigned before the children's statements use it.
        	createStatement(buf, node);
			
			if (node instanceof Interior){
     			Enumeration children = ((Interior)node).getChildren();
     			while (children.hasMoreElements()) {
     				traverse(buf, (Node)children.nextElement());
     			}				
			}     				
		}
	}

	/**
	 * Create Java Source Statement for each tree node.
	 */
	private void createStatement(StringBuffer buf, Node node) {
		String parentVar;
		String var;
		String nodeName = node.getName();

		// A system node named "." gets no statement; traverse still visits its children.
		if (nodeName.equals(".") && node.isSystemNode()) {
			return;
		}

		// A parent that is the Root maps to the generated "tree" variable; any other parent must
		// be an Interior whose variable was set when its own statement was emitted.
		Node parent = node.getParent();
		if (parent instanceof Root) {
			parentVar = "tree";
			var = "node_" + interiorCount;
		} else {
			// Names grow along the path: with a root interior A, its interior child B and then
			// another root interior C, A gets node_0, B gets node_0_1 and C gets node_2.
			parentVar = ((Interior)parent).variable;
			var = parentVar + "_" + interiorCount;
		}

		// Only interior nodes store their name and advance the counter; a leaf builds a name too
		// but its statement never declares it.
		if (node instanceof Interior) {
			((Interior)node).variable = var;
			interiorCount++;
		}

		ACL acl = node.getAcl();
		String aclName;
		if (acl != null) {
			// The generated code assigns a fresh list to anACL, which it expects to be declared
			// already, and grants each permission index i that the model ACL allows, using
			// Permission.labels[i].
			buf.append("\t\tanACL = new AccessControlList();\n");
			aclName = "anACL";
			for (int i=0; i<Permission.labels.length; i++) {
				if (acl.isAllowed(i)) {
					buf.append("\t\tanACL.allowAll(AccessControlList."+Permission.labels[i]+");\n");
				}
			}
		}
		else {
			aclName = "null";		
		}
		
		String titleString;
		// An empty title or MIME type is written as a null literal; otherwise it is escaped and
		// quoted.
		if (node.getTitle().equals("")) {
			titleString = "null";
		}
		else {
			titleString = "\"" + escape(node.getTitle()) + "\"";
		}
		
		String mimeTypeString;
		if (node.getMimeType().equals("")) {
			mimeTypeString = "null";
		}
		else {
			mimeTypeString = "\"" + escape(node.getMimeType()) + "\"";
		}

		// An interior node is declared as a local variable so its children can name it as their
		// parent.
		if (node instanceof Interior) {
			buf.append("\t\tInterior " + var + 
				" = new Interior(" + parentVar + ", " + aclName + ", null, \"" + escape(nodeName) + "\", " + 
					titleString + ", " + mimeTypeString + ", null);\n\n");
		} else {
			// A leaf is created without a variable; its format becomes Meta.FORMAT_ followed by
			// the Node.FORMAT label at the node's format index, and its data is escaped into a
			// string literal.
			buf.append("\t\tnew Leaf(" + parentVar + ", " + aclName + ", null, \"" + escape(nodeName) + 
				"\", " + titleString + ", " + mimeTypeString + ", Meta.FORMAT_" + Node.FORMAT[node.getFormat()] + ", \"" + 
				escape(((Leaf)node).getData()) + "\", null);\n\n");
		}
	} 
}
