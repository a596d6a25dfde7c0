package com.ibm.emtools.wizards;

import com.ibm.emtools.model.DMTree;
import com.ibm.emtools.model.Node;

import org.eclipse.jface.viewers.ITreeContentProvider;

/**
 * Content provider for the management tree: the input is a DMTree, whose root is the only
 * top-level element.
 */
public class DMTreeContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object inputElement) {
		return new Object[] { ((DMTree) inputElement).getRoot() };
	}

	/**
	 * Node.getChildrenArray gives null for a leaf or an empty interior.
	 */
	public Object[] getChildren(Object parentElement) {
		Object[] children = ((Node) parentElement).getChildrenArray();
		return children == null ? new Object[0] : children;
	}

	public Object getParent(Object element) {
		return ((Node) element).getParent();
	}

	public boolean hasChildren(Object element) {
		return ((Node) element).hasChildren();
	}
}
