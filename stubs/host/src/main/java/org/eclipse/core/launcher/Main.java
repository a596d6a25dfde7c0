/*
 * Stand-in for the host's start (org.eclipse.core.launcher.Main): does the host's part and no more.
 * Usage: Main <wizard id> <plug-in folder>...
 * It starts each plug-in folder, creates the new-wizard with that id from the plug-ins' plugin.xml
 * (setInitializationData where it is an IExecutableExtension), calls init(workbench, selection)
 * and opens it in a WizardDialog. Settings: host.workspace, host.ive, host.features.
 */
package org.eclipse.core.launcher;

import java.io.File;

import org.eclipse.core.internal.plugins.PluginDescriptor;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class Main {
	public static void main(String[] args) throws CoreException {
		for (int i = 1; i < args.length; i++)
			PluginDescriptor.start(new File(args[i]));
		Display display = new Display();
		new WizardDialog(new Shell(display), createWizard(args[0])).open();
		display.dispose();
	}

	/** The new-wizard with this id, created and initialised as the workbench does. */
	public static INewWizard createWizard(String id) throws CoreException {
		for (IConfigurationElement element : PluginDescriptor.getConfigurationElementsFor("org.eclipse.ui.newWizards")) {
			if ("wizard".equals(element.getName()) && id.equals(element.getAttribute("id"))) {
				INewWizard wizard = (INewWizard) element.createExecutableExtension("class");
				wizard.init(new IWorkbench() {
				}, StructuredSelection.EMPTY);
				return wizard;
			}
		}
		throw new IllegalArgumentException("No new-wizard " + id);
	}
}
