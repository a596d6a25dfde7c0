/*
 * Looks up strings in a resource bundle loaded once when the class initializes; a missing key
 * comes back wrapped in exclamation marks, e.g. "title" gives "!title!".
 */
package com.ibm.emtools.model;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class ModelMessages {
	private static final String BUNDLE_NAME = "com.ibm.emtools.model.model"; //$NON-NLS-1$

	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private ModelMessages() {	
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}
}
