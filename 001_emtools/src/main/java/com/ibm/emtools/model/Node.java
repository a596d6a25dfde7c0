/*
 * Base of the device-management tree: each node has a parent, an access list, a format code, name,
 * title, MIME type and a system-node flag, while subclasses decide children and icon. Constructors
 * leave parent unset; Interior sets it when the node is added.
 */
package com.ibm.emtools.model;

import org.eclipse.jface.resource.ImageDescriptor;

public abstract class Node {

	public static final int FORMAT_CHR = 0;
	public static final int FORMAT_BOOL = 1;
	public static final int FORMAT_B64 = 2;
	public static final int FORMAT_INT = 3;
	public static final int FORMAT_XML = 4;
	public static final int FORMAT_BIN = 5;
	public static final int FORMAT_NULL = 6;
	public static final int FORMAT_NODE = 7;

	/**
	 * Indexed by the FORMAT_* constants, e.g. FORMAT[FORMAT_NODE] is "NODE", so the constants and
	 * this array must stay in the same order.
	 */
	public static final String[] FORMAT = { "CHR", "BOOL", "B64", "INT", "XML", "BIN", "NULL", "NODE" };

	protected Node parent = null;
	protected ACL acl = null;
	protected DFProperty dfProperty = null;

	protected int format;
	protected String name;
	protected String title;
	protected String mimeType;

	protected boolean isSystemNode = false;

	public Node() {
	}

	public Node(ACL acl, int format, String name, String title, String mimeType) {
		this.acl = acl;
		this.format = format;
		this.name = name;
		this.title = title;
		this.mimeType = mimeType;
	}

	public abstract boolean hasChildren();

	public abstract Object[] getChildrenArray();

	public abstract ImageDescriptor getImageDescriptor();

	public Node getParent() {
		return parent;
	}

	public ACL getAcl() {
		return acl;
	}

	public DFProperty getDfProperty() {
		return dfProperty;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public void setAcl(ACL acl) {
		this.acl = acl;
	}

	public void setDfProperty(DFProperty dfProperty) {
		this.dfProperty = dfProperty;
	}

	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean isSystemNode() {
		return isSystemNode;
	}

	public void setIsSystemNode(boolean isSystemNode) {
		this.isSystemNode = isSystemNode;
	}

	/**
	 * The parent must be an Interior: on a root, whose parent is null, this throws
	 * NullPointerException. Only the parent's list changes; this node's parent field is kept.
	 */
	public void remove() {
		((Interior) parent).children.removeElement(this);
	}

	public int getFormat() {
		return format;
	}

	public void setFormat(int format) {
		this.format = format;
	}
}
