/*
 * Supplies a table label for a ComponentDefinition from its localized name; any error is printed,
 * and null is returned instead of throwing.
 */
package com.ibm.emtools.wizards;

import org.eclipse.jface.viewers.LabelProvider;

public class ComponentTableLabelProvider extends LabelProvider {	
	
    public String getText(Object element) {
		try {
		    return ((ComponentDefinition)element).getName();
		}
        catch (EmtoolsException ee) {
		   System.out.println("(ComponentTableLabelProvider)"+"Emtools error: "+ee.getMessage());
		}
        catch (Exception e) {
		   System.out.println("(ComponentTableLabelProvider)"+"Error: "+e.getMessage());
		}
        return null;
    }
}
