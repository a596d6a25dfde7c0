package com.ibm.emtools.wizards;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class WizardsMessages {
	private static final String BUNDLE_NAME = "com.ibm.emtools.wizards.wizards";//$NON-NLS-1$

	/**
	 * Loaded once when the class initializes; a missing bundle fails class initialization rather
	 * than any single lookup.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

	private WizardsMessages() {
	}

	/**
	 * Return the string from the resource bundle with the specified key.
	 * Returns the key enclosed in '!' if the string was not found.
	 * 
	 * @param key
	 * @return the resource string
	 */
	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e) {
			return '!' + key + '!';
		}
	}

	/**
	 * Return the string from the resource bundle with the specified key and arguments.
	 * Returns the key enclosed in '!' if the string was not found.
	 * 
	 * @param key
	 * @return the resource string
	 */
	public static String getString(String key, Object[] arguments) {
		String text = "";
		try {
			text = RESOURCE_BUNDLE.getString(key);
		}
		catch (MissingResourceException e) {
			return '!' + key + '!';
		}
		// Only this overload runs the text through MessageFormat, so single quotes in the bundle
		// value act as quoting here.
		return MessageFormat.format(text, arguments);
	}

}
