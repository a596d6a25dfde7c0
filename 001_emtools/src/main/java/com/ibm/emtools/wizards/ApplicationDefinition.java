/*
 * Wraps an application element from the definition XML. The constructor builds one Selection for
 * each nested selection element and gives it the component definitions of the owning
 * EmtoolsDefinition; isActive reads the active attribute.
 */
package com.ibm.emtools.wizards;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ApplicationDefinition extends Definition {
	public static final String ELEM_NAME = "application";
	private static final String ATTR_ACTIVE = "active";
	private static final String ELEM_SELECTION = "selection";
	
	private Selection[] selectables= null;
	private EmtoolsDefinition eDef = null;
	
	
	public ApplicationDefinition(Element element, EmtoolsDefinition eDefinition) {
		super(element);
		eDef = eDefinition;
		NodeList nodes = element.getElementsByTagName(ApplicationDefinition.ELEM_SELECTION);
		if (null == nodes) {
			return;
		}
		int n = nodes.getLength();
		if (n > 0) {
			selectables = new Selection[n];
			for (int i=0; i<n; i++) {
				// getComponents must already be filled here; EmtoolsDefinition builds its
				// components before any application for this reason.
				selectables[i] = new Selection((Element)nodes.item(i), eDef.getComponents());
			}
		}
	}
	/**
	 * Check if this application is active.
	 */
	public boolean isActive() {
		String v = element.getAttribute(ATTR_ACTIVE);
		return v.equalsIgnoreCase("true");
	}

	public Selection[] getSelectables () {
		return selectables;
	}
	
	public int getNumberOfSelectables() {
		// When there are no selection elements, selectables stays null, so this count is 0 while
		// getSelectables returns null.
		if (selectables == null) {
			return 0;
		}
		return selectables.length;
	}
	
}
