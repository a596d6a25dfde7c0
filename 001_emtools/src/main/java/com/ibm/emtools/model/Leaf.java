/*
 * Tree node that never has children and carries a string value, empty until setData; its icon
 * depends on the system-node flag.
 */
package com.ibm.emtools.model;

import com.ibm.emtools.EmtoolsPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class Leaf extends Node {

	private final String system_icon = "tree/leaf_system.gif";
	private final String user_icon = "tree/leaf_user.gif";

	private String data = "";

	public Leaf() {
		super();
	}

	public Leaf(ACL acl, int format, String name, String title, String mimeType) {
		super(acl, format, name, title, mimeType);
	}

	public boolean hasChildren() {
		return false;
	}

	/**
	 * Null matches what Interior returns when it has no children.
	 */
	public Object[] getChildrenArray() {
		return null;
	}

	public ImageDescriptor getImageDescriptor() {
		if (isSystemNode)
			return EmtoolsPlugin.getImageDescriptorFromPlugin(system_icon);
		else
			return EmtoolsPlugin.getImageDescriptorFromPlugin(user_icon);
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
