/* Stand-in for the host's org.eclipse.core.resources.IWorkspaceRoot (Eclipse 2.1 resources). */
package org.eclipse.core.resources;

public interface IWorkspaceRoot {
	/** A handle; the project need not exist. */
	public IProject getProject(String name);
}
