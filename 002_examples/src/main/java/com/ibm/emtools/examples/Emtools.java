/*
 * Holds string constants shared across the plugin. The example wizards join containerName, a slash
 * and syncml4j_container or vo_container into a classpath container path whose jar entries are
 * copied into a new project's lib folder.
 */
package com.ibm.emtools.examples;

/**
 * Defines shared application wide constants used by wizard models
 */

public interface Emtools {
	
	public static final String productName = "Everyplace Mobile Device Enterprise Toolkit";
	public static final String pluginId = "com.ibm.emtools";
	public static final String containerName = "com.ibm.ive.j9.containers.WTL_CONTAINER";
	public static final String vo_container = "vObject";
	public static final String vo_jar = "vo.jar";
	public static final String syncml4j_container = "SyncML4J";
	public static final String syncml4j_jar = "syncml4j.jar";
	public static final String b2bparser_jar = "l0b2bxml.jar";
	public static final String supportmidp_jar = "supportMidp.jar";

}
