/* Stand-in for the host's org.eclipse.core.internal.resources.Folder: an IFolder over a folder on disk. */
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class Folder extends Resource implements IFolder {
	public Folder(IPath workspace, IPath path) {
		super(workspace, path);
	}

	public void create(int updateFlags, boolean local, IProgressMonitor monitor) throws CoreException {
		// mkdirs also makes missing parents, where Eclipse fails if the parent is missing.
		if (exists() || !getLocation().toFile().mkdirs())
			throw failure("Cannot create the folder", null);
	}
}
