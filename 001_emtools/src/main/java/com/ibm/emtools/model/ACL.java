/*
 * Holds one Permission per access type, indexed by the constants ADD through REPLACE; every type
 * starts denied, allow grants it, and nothing here revokes it.
 */
package com.ibm.emtools.model;

public class ACL {
	
	public static final int ADD = 0;
	public static final int DELETE = 1;
	public static final int EXEC = 2;
	public static final int GET = 3;
	public static final int REPLACE = 4;
	public static final int COUNT = 5;
	
	private Permission[] permissions;

	public ACL() {
		permissions = new Permission[COUNT];
		for(int i=0; i<COUNT; i++) {
			permissions[i] = new Permission(i);
		}
	}

	public void allow(int accessType) {
		permissions[accessType].setPermission(true);
	}
	
	public boolean isAllowed(int accessType) {
		return permissions[accessType].isPermitted();
	}

	public Permission[] getPermissions() {
		return permissions;
	}
}
