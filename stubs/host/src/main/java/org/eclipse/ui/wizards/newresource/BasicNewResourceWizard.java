/* Stand-in for the host's org.eclipse.ui.wizards.newresource.BasicNewResourceWizard (Eclipse 2.1 workbench). */
package org.eclipse.ui.wizards.newresource;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public abstract class BasicNewResourceWizard extends Wizard implements INewWizard {
	protected IWorkbench workbench;
	protected IStructuredSelection selection;

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.workbench = workbench;
		this.selection = selection;
	}

	/** The stand-in has no resource navigator to select the resource in. */
	protected void selectAndReveal(IResource newResource) {
	}
}
