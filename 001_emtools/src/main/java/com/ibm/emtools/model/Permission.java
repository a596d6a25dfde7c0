/*
 * One access right with a label and an allowed flag, starting denied. The label comes from labels
 * by index, so the index must be 0 to 4.
 */
package com.ibm.emtools.model;

public class Permission {

	public final static String[] labels = {"ADD", "DELETE", "EXEC", "GET", "REPLACE" };
	
	private String name;
	private boolean permitted = false;  // false = Not allowed; true = Allowed
	
	private Permission() {

	}
	
	public Permission(int command) {
		name = labels[command];
	}

	public String getName() {
		return name;
	}
	
	public boolean isPermitted() {
		return permitted;
	}

	public void setPermission(boolean permit) {
		permitted = permit;	
	}
}
