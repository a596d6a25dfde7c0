/* Stand-in for the host's org.eclipse.ui.actions.WorkspaceModifyDelegatingOperation (Eclipse 2.1 workbench). */
package org.eclipse.ui.actions;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Runs the wrapped operation directly, without Eclipse's workspace batching of resource changes.
 */
public class WorkspaceModifyDelegatingOperation implements IRunnableWithProgress {
	private final IRunnableWithProgress content;

	public WorkspaceModifyDelegatingOperation(IRunnableWithProgress content) {
		this.content = content;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		content.run(monitor);
	}
}
