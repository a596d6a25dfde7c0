/* Stand-in for the host's org.eclipse.core.resources.IFolder (Eclipse 2.1 resources). */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IFolder extends IResource {
	/** A handle for the file at this path, relative to the folder. */
	public IFile getFile(String name);

	/** Fails when the folder exists. */
	public void create(int updateFlags, boolean local, IProgressMonitor monitor) throws CoreException;
}
