package com.ibm.emtools.wizards;

import com.ibm.emtools.model.Permission;

import org.eclipse.jface.viewers.LabelProvider;

/**
* Label provider that shows the name of a permission
*/
public class AclTableLabelProvider extends LabelProvider {	
	
    /**
     * Every element is assumed to be a Permission. Any other type throws ClassCastException.
     */
    public String getText(Object element) {
    		return ((Permission)element).getName();
    }
}
