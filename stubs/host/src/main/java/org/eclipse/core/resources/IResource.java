/* Stand-in for the host's org.eclipse.core.resources.IResource (Eclipse 2.1 resources). */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IResource {
	public static final int NONE = 0;
	public static final int DEPTH_INFINITE = 2;

	public String getName();

	public IProject getProject();

	public IPath getProjectRelativePath();

	/** The absolute path of the resource on disk. */
	public IPath getLocation();

	public boolean exists();

	public void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException;
}
