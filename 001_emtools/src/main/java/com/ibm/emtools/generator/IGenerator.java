package com.ibm.emtools.generator;

/**
 * Generates the code and class path of a project.
 */
public interface IGenerator {
	/**
	 * Runs the whole generation for one project.
	 */
	public void generate();
}
