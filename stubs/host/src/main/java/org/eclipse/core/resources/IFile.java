/* Stand-in for the host's org.eclipse.core.resources.IFile (Eclipse 2.1 resources). */
package org.eclipse.core.resources;

import java.io.InputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IFile extends IResource {
	/** Writes a new file; fails when the file exists. */
	public void create(InputStream source, boolean force, IProgressMonitor monitor) throws CoreException;

	/** Overwrites the file. */
	public void setContents(InputStream source, boolean force, boolean keepHistory, IProgressMonitor monitor) throws CoreException;
}
