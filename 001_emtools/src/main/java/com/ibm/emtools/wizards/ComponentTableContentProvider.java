package com.ibm.emtools.wizards;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Content provider for the component table: the input is the array of ComponentDefinition.
 */
public class ComponentTableContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		return (Object[]) inputElement;
	}
}
