/*
 * Stand-in for the host's example framework plug-in com.ibm.ive.exampleframework.IveExamplePlugin:
 * its strings (exampleframework.properties), log (standard error), active shell, images and
 * dialog settings.
 */
package com.ibm.ive.exampleframework;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class IveExamplePlugin extends AbstractUIPlugin {
	private static final ResourceBundle strings = ResourceBundle.getBundle("com.ibm.ive.exampleframework.exampleframework");
	private static IveExamplePlugin plugin;

	public IveExamplePlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		plugin = this;
	}

	/** The framework is part of the host, so it is there whether or not its folder was started. */
	public static IveExamplePlugin getDefault() {
		return plugin != null ? plugin : new IveExamplePlugin(null);
	}

	public static String getResourceString(String key) {
		try {
			return strings.getString(key);
		} catch (MissingResourceException e) {
			return key;
		}
	}

	public static String getString(String key) {
		return getResourceString(key);
	}

	public static void log(IStatus status) {
		log(status.getMessage());
		if (status.getException() != null)
			status.getException().printStackTrace();
	}

	public static void log(Throwable e) {
		e.printStackTrace();
	}

	public static void log(String message) {
		System.err.println("(IveExamplePlugin) " + message);
	}

	public static Shell getActiveWorkbenchShell() {
		Display display = Display.getCurrent();
		return display == null ? null : display.getActiveShell();
	}

	/** The framework's own images are not part of the stand-in. */
	public ImageDescriptor getImageDescriptor(String name) {
		return ImageDescriptor.getMissingImageDescriptor();
	}
}
