/* Stand-in for the host's org.eclipse.ui.plugin.AbstractUIPlugin (Eclipse 2.1 workbench). */
package org.eclipse.ui.plugin;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;

/**
 * Dialog settings live only in memory, while Eclipse stores them per plug-in.
 */
public abstract class AbstractUIPlugin extends Plugin {
	private final IDialogSettings dialogSettings = new DialogSettings("Workbench");

	public AbstractUIPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
	}

	public IDialogSettings getDialogSettings() {
		return dialogSettings;
	}
}
