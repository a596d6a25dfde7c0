/*
 * Tree node holding an ordered list of children, each of whose parent link is set to this node
 * when added, copied or swapped in. The icon depends on the system-node flag.
 */
package com.ibm.emtools.model;

import com.ibm.emtools.EmtoolsPlugin;
import com.ibm.emtools.wizards.EmtoolsException;

import java.util.Enumeration;
import java.util.Vector;

import org.eclipse.jface.resource.ImageDescriptor;

public class Interior extends Node {

	private final String system_icon = "tree/interior_system.gif";
	private final String user_icon = "tree/interior_user.gif";
	
	protected Vector children = new Vector();
	public String variable;	

	public Interior() {
		super();
	}
	
	public Interior(ACL acl, int format, String name, String title, String mimeType) {
		super(acl, format, name, title, mimeType);
	}

	public boolean hasChildren() {
		if (children.size() > 0) {
			return true;
		}
		else
			return false;
	}
	
	/**
	 * Returns null, not an empty array, when empty, so callers must check for null.
	 */
	public Object[] getChildrenArray() {
		if (children.size() > 0) {
			return children.toArray();
		}
		else
			return null;
	}

	public void addChild(Node node) throws EmtoolsException {
			children.addElement(node);
			node.setParent(this);
	}

	/**
	 * Adds the other node's children without removing them there; each shared child's parent
	 * becomes this node.
	 */
	public void copyChildren(Interior interior) {
		Enumeration children = interior.getChildren();		
		while (children.hasMoreElements()) {
			try {
				addChild((Node)children.nextElement());
			}
			catch (EmtoolsException e) {
				System.out.println("(Interior)Emtools error: " + e.getMessage());
			}			
		}
	}
	
	public Enumeration getChildren() {
		return children.elements();
	}

	public void replace(Node orgNode, Node newNode) {
		// orgNode must be a child: otherwise indexOf gives -1 and remove throws. Removing then
		// adding at the same index keeps the child's position.
		int i = children.indexOf(orgNode);
		children.remove(i);
		children.add(i, newNode);
		newNode.setParent(this);
	}
	
	public int getNumberOfChildren() {
		return children.size();
	}

	public ImageDescriptor getImageDescriptor() {
		if ( isSystemNode )
			return EmtoolsPlugin.getImageDescriptorFromPlugin(system_icon);
		else
			return EmtoolsPlugin.getImageDescriptorFromPlugin(user_icon);	
	}
}
