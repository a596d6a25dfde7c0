package com.ibm.emtools;

/**
 * Define some common constants for the plugin.
 */
public interface Emtools
{
	/** container name */
	public static final String containerName = "com.ibm.ive.j9.containers.WTL_CONTAINER";
	
	/** VObject container name */
	public static final String vo_container="2.2.0/vobject";
	
	/**
	 * SyncML4J container name 
	 */
	public static final String syncml4j_container = "2.2.0/syncml4j";


	/** SyncML4J classpath */
	public static final String syncMLCP = "-cp \"{{ive}}/optional-packages/syncml4j/jclMidp20/syncml4j.jar\"";
	
	/** VObject classpath */
	public static final String vObjectCP = "-cp \"{{ive}}/optional-packages/vObject/vo.jar\"";


	/**
	 * Bare jar file name; its full location is the path inside syncMLCP.
	 */
	public static final String syncMLJar = "syncml4j.jar";

	/**
	 * Bare jar file name; its full location is the path inside vObjectCP.
	 */
	public static final String vObjectJar = "vo.jar";	
}
