/*
 * Builds a fixed device-management tree on construction and exposes its root. The root, named ".",
 * allows ADD, GET and REPLACE; under it go SyncML (with DMAcc holding Addr, AddrType and PortNbr),
 * DevInfo and DevDetail. Both helpers make system nodes that allow only GET, attach them to the
 * given parent and return them so the caller can nest further.
 */
package com.ibm.emtools.model;

import com.ibm.emtools.wizards.EmtoolsException;

public class DMTree {

	Root root;
	
	public DMTree() {
		init();
	}

	private void init() {
		root = new Root(this);

		ACL acl = new ACL();
		acl.allow(ACL.ADD);
		acl.allow(ACL.GET);
		acl.allow(ACL.REPLACE);
		root.setAcl(acl);
		root.setDfProperty(new DFProperty());   //dummy
		// The root gets the same FORMAT_NODE code that createInteriorNode gives interior nodes,
		// while leaves get FORMAT_CHR.
		root.setFormat(Node.FORMAT_NODE);
		root.setName(".");
		root.setParent(null);
		root.setTitle("");
		root.setMimeType("");
		root.setIsSystemNode(true);

		// SyncML node		
		Interior syncML = createInteriorNode(root, "SyncML");
		Interior dmAcc = createInteriorNode(syncML, "DMAcc");
		createLeafNode(dmAcc, "Addr");
		createLeafNode(dmAcc, "AddrType");
		createLeafNode(dmAcc, "PortNbr");
		
		// DevInfo node
		createInteriorNode(root, "DevInfo");
		
		// DevDetail node
		createInteriorNode(root, "DevDetail");
	}

	private Interior createInteriorNode(Interior parent, String name) {
		ACL acl = new ACL();
		acl.allow(ACL.GET);
		Interior child = new Interior(acl, Node.FORMAT_NODE, name, "", "");
		child.setIsSystemNode(true);
		// A failed attach is only printed; the child is still returned, so building continues.
		try {
			parent.addChild(child);
		} catch (EmtoolsException ee) {
			System.out.println("(DMTree)Emtools error: " + ee.getMessage());
		} catch (Exception e) {
			System.out.println("(DMTree)Error: " + e.getMessage());
		}
		return child;
	}

	private Leaf createLeafNode(Interior parent, String name) {
		ACL acl = new ACL();
		acl.allow(ACL.GET);
		Leaf child = new Leaf(acl, Node.FORMAT_CHR, name, "", "");
		child.setIsSystemNode(true);
		try {
			parent.addChild(child);
		} catch (EmtoolsException ee) {
			System.out.println("(DMTree)Emtools error: " + ee.getMessage());
		} catch (Exception e) {
			System.out.println("(DMTree)Error: " + e.getMessage());
		}
		return child;
	}

	public Root getRoot() {
		return root;
	}
}
