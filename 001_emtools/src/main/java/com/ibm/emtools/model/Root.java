/*
 * Interior that tops a device-management tree and keeps a back-reference to the DMTree that built
 * it.
 */
package com.ibm.emtools.model;

public class Root extends Interior {

	DMTree dmTree;
		
	public Root() {
		super();
	}
	
	public Root(DMTree dmTree) {
		super();
		this.dmTree = dmTree;
	}	
	
	public Root(ACL acl, int format, String name, String title, String mimeType) {
		super(acl, format, name, title, mimeType);
	}
}
