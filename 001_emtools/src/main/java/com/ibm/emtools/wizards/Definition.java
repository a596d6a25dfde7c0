/*
 * Base for definitions backed by one XML element. getId and getName read required attributes
 * through getValue, which throws EmtoolsException when a value is empty or absent. getName and
 * getDescription turn the stored keys into text through WizardsMessages.
 */
package com.ibm.emtools.wizards;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public abstract class Definition {
	private static final String ATTR_ID = "id";
	private static final String ATTR_NAME = "name";
	private static final String ELEM_DESCRIPTION = "description";
	
	protected Element element;

	
	public Definition(Element element) {
		this.element = element;
	}

	protected String getValue(String key) throws EmtoolsException {
		String v = element.getAttribute(key);
		if (v.equals("")) {
			throw new EmtoolsException("(Definition)Missing element or value for: " +key);
		}
		return v;
	}
	
	public String getId() throws EmtoolsException {
		return getValue(ATTR_ID);
	}
	
	public String getName() throws EmtoolsException {
		String nameID = getValue(ATTR_NAME);
		return WizardsMessages.getString(nameID);
	}

	public String getDescription() {
		
		Node node = element.getFirstChild();
		// Only direct children are scanned, and the first one named description wins; its first
		// child must be a text node, otherwise the result is an empty string.
		while(node!=null && !ELEM_DESCRIPTION.equals(node.getNodeName())) {
			node = node.getNextSibling();
		}
		if (node==null) {
			return "";
		}
		node = node.getFirstChild();
		if (node==null || node.getNodeType()!=Node.TEXT_NODE) {
			return "";
		}
		else {
			String descriptionID = node.getNodeValue();
			return WizardsMessages.getString(descriptionID);
		}
	}
	
}
