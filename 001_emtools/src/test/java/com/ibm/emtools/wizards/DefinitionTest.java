/*
 * Checks definitions built from elements of a small emtools.xml parsed in memory. A component's
 * selected state follows its active attribute, a selection finds its component by id, and an
 * absent required attribute raises EmtoolsException.
 */
package com.ibm.emtools.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The rules of the definitions read from emtools.xml. */
class DefinitionTest {
	private final Document doc;
	private final ComponentDefinition active;
	private final ComponentDefinition inactive;

	DefinitionTest() throws Exception {
		// There are three components: one active with the value TRUE in capitals, one with no
		// active attribute and one with no id. The two selections include one that names an id no
		// component has.
		doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream((
				"<emtools><component id='c.on' active='TRUE'/><component id='c.off'/><component/>"
				+ "<selection component='c.off' primary='true'/><selection component='c.none'/></emtools>").getBytes()));
		active = new ComponentDefinition(element("component", 0), null);
		inactive = new ComponentDefinition(element("component", 1), null);
	}

	private Element element(String tag, int index) {
		return (Element) doc.getElementsByTagName(tag).item(index);
	}

	@Test
	void anInactiveComponentIsNeverSelected() {
		active.setSelected(true);
		inactive.setSelected(true);
		// setSelection resets the state from the active attribute, which undoes setSelected(true)
		// on the inactive component.
		inactive.setSelection();
		assertTrue(active.isSelected());
		assertFalse(inactive.isSelected());
		active.setSelected(false);
		// In the same way, setSelection undoes setSelected(false) on the active component.
		active.setSelection();
		assertTrue(active.isSelected());
	}

	@Test
	void aSelectionResolvesItsComponentById() {
		// Building a component without an id does not throw. Placed first in the array, it does
		// not stop the lookup from reaching the match behind it.
		ComponentDefinition nameless = new ComponentDefinition(element("component", 2), null);
		ComponentDefinition[] components = { nameless, active, inactive };
		Selection found = new Selection(element("selection", 0), components);
		assertSame(inactive, found.getComponent());
		assertTrue(found.isPrimary());
		// An unknown id gives a null component, and an absent primary attribute reads as false.
		Selection missing = new Selection(element("selection", 1), components);
		assertNull(missing.getComponent());
		assertFalse(missing.isPrimary());
	}

	@Test
	void anAbsentAttributeThrows() throws Exception {
		assertEquals("c.on", active.getId());
		// The error comes from getId, and its message ends with the attribute's name.
		EmtoolsException e = assertThrows(EmtoolsException.class, () -> new ComponentDefinition(element("component", 2), null).getId());
		assertTrue(e.getMessage().endsWith("id"));
	}
}
