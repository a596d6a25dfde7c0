package com.ibm.emtools.wizards;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Content provider for the ACL table: the input is the array of Permission.
 */
public class AclTableContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		return (Object[]) inputElement;
	}
}
