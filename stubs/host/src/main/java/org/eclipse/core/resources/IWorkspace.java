/* Stand-in for the host's org.eclipse.core.resources.IWorkspace (Eclipse 2.1 resources). */
package org.eclipse.core.resources;

public interface IWorkspace {
	public IWorkspaceRoot getRoot();
}
