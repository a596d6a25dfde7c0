package com.ibm.emtools.wizards;

/**
 * Customized exception for emTools
 */
public class EmtoolsException extends Exception {

	/**
	 * Constructor for EmtoolsException.
	 */
	public EmtoolsException() {
		super();
	}

	/**
	 * Constructor for EmtoolsException.
	 * @param message
	 */
	public EmtoolsException(String message) {
		// Callers put a "(ClassName)" prefix in the message to show where it was raised.
		super(message);
	}

}
