package com.ibm.emtools.wizards;

import org.w3c.dom.Element;

public class ComponentDefinition extends Definition {
	
	public static final String ELEM_NAME = "component";
	private EmtoolsDefinition eDef = null;
	private static final String COMP_ACTIVE = "active";
	
	private boolean selected;
	
	public ComponentDefinition(Element element, EmtoolsDefinition eDefinition) {
		super(element);
		this.selected = false;
		this.eDef = eDefinition;
	}

	/**
	 * Note: Inactive components are always not selected
	 */
	public boolean isSelected() {
		return selected;
	}

	/**
	 * On an inactive component the argument is ignored and selected is forced to false.
	 */
	public void setSelected(boolean selected) {
		if (!isActive()) {
			this.selected = false;
		}
		else {
			this.selected = selected;
		}
	}
	/**
	 * Note: Inactive components are never selected
	 */
	public void setSelection() {
		if (!isActive()) {
			this.selected = false;
		}
		else {
			this.selected = true;
		}
	}

	/**
	 * Check if this component is active. Inactive components can not be
	 * selected
	 */
	public boolean isActive() {
		// A missing attribute reads as "", so the component counts as inactive.
		String v = element.getAttribute(COMP_ACTIVE);
		return v.equalsIgnoreCase("true");
	}

}
