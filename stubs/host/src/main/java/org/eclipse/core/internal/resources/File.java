/* Stand-in for the host's org.eclipse.core.internal.resources.File: an IFile over a file on disk. */
package org.eclipse.core.internal.resources;

import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public class File extends Resource implements IFile {
	public File(IPath workspace, IPath path) {
		super(workspace, path);
	}

	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException {
		if (exists())
			throw failure("Resource already exists", null);
		write(source);
	}

	/**
	 * Unlike Eclipse, this stub does not fail when the file does not exist.
	 */
	public void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException {
		write(source);
	}
}
