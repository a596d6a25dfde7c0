/* Stand-in for the host's org.eclipse.ui.INewWizard (Eclipse 2.1 workbench). */
package org.eclipse.ui;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizard;

public interface INewWizard extends IWizard {
	public void init(IWorkbench workbench, IStructuredSelection selection);
}
