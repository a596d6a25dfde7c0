/* Stand-in for the host's org.eclipse.core.resources.IProject (Eclipse 2.1 resources). */
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Declares only folder, file and create of Eclipse's much larger project interface.
 */
public interface IProject extends IResource {
	public IFolder getFolder(String name);

	public IFile getFile(String name);

	public void create(IProgressMonitor monitor) throws CoreException;
}
