/* Stand-in for the host's org.eclipse.ui.wizards.newresource.BasicNewProjectResourceWizard (Eclipse 2.1 workbench). */
package org.eclipse.ui.wizards.newresource;

import org.eclipse.core.runtime.IConfigurationElement;

public final class BasicNewProjectResourceWizard {
	private BasicNewProjectResourceWizard() {
	}

	/** The stand-in has one window and no perspectives to switch to. */
	public static void updatePerspective(IConfigurationElement configElement) {
	}
}
