/*
 * Checks the default tree a DMTree builds and the edits the DM page relies on: removing, replacing
 * and copying children while keeping parent links consistent.
 */
package com.ibm.emtools.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The default management tree and the edits the DM page makes on it. */
class DMTreeTest {
	/**
	 * Lists a node's direct children by name, in the order of its enumeration.
	 */
	private static List<String> names(Interior node) {
		List<String> names = new ArrayList<String>();
		for (Object child : Collections.list(node.getChildren()))
			names.add(((Node) child).getName());
		return names;
	}

	@Test
	void theDefaultTreeHoldsTheSystemNodes() {
		Root root = new DMTree().getRoot();
		assertEquals(".", root.getName());
		assertEquals(List.of("SyncML", "DevInfo", "DevDetail"), names(root));
		// The first child of SyncML, whose three leaves are checked next.
		Interior dmAcc = (Interior) ((Interior) root.getChildrenArray()[0]).getChildrenArray()[0];
		assertEquals(List.of("Addr", "AddrType", "PortNbr"), names(dmAcc));
		assertTrue(root.isSystemNode() && dmAcc.isSystemNode());
		assertEquals(Node.FORMAT_CHR, ((Node) dmAcc.getChildrenArray()[0]).getFormat());
		// Reads every ACL flag of the root by index, from 0 to ACL.COUNT - 1; the expected array
		// fixes which ones the default root grants.
		boolean[] allowed = new boolean[ACL.COUNT];
		for (int i = 0; i < ACL.COUNT; i++)
			allowed[i] = root.getAcl().isAllowed(i);
		assertArrayEquals(new boolean[] { true, false, false, true, true }, allowed);
		assertTrue(dmAcc.getAcl().isAllowed(ACL.GET) && !dmAcc.getAcl().isAllowed(ACL.ADD));
	}

	@Test
	void removeReplaceAndCopyChildrenKeepTheTreeConsistent() throws Exception {
		Root root = new DMTree().getRoot();
		Interior devInfo = (Interior) root.getChildrenArray()[1];
		Leaf leaf = new Leaf(null, Node.FORMAT_INT, "Count", "", "");
		devInfo.addChild(leaf);

		Interior renamed = new Interior(null, Node.FORMAT_NODE, "Info", "", "");
		// The replacement first takes devInfo's children, so the leaf added above must then report
		// it as its parent.
		renamed.copyChildren(devInfo);
		root.replace(devInfo, renamed);
		assertEquals(List.of("SyncML", "Info", "DevDetail"), names(root));
		assertSame(renamed, leaf.getParent());
		assertSame(root, renamed.getParent());

		// Removing the only child leaves the interior empty, and removing the node at index 2
		// drops DevDetail from the root.
		leaf.remove();
		assertFalse(renamed.hasChildren());
		((Node) root.getChildrenArray()[2]).remove();
		assertEquals(List.of("SyncML", "Info"), names(root));
	}
}
