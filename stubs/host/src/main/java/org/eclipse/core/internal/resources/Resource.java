/* Stand-in for the host's org.eclipse.core.internal.resources.Resource: a handle over a path on disk. */
package org.eclipse.core.internal.resources;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Maps a path whose first segment is the project onto the disk folder under workspace, so every
 * query and write goes straight to the file system.
 */
public abstract class Resource implements IResource {
	/** The workspace folder and the path below it, project first. */
	protected final IPath workspace;
	protected final IPath path;

	protected Resource(IPath workspace, IPath path) {
		this.workspace = workspace;
		this.path = path;
	}

	public String getName() {
		return path.lastSegment();
	}

	public IProject getProject() {
		return new Project(workspace, path.segment(0));
	}

	public IPath getProjectRelativePath() {
		return path.removeFirstSegments(1);
	}

	public IPath getLocation() {
		return workspace.append(path);
	}

	public boolean exists() {
		// Checks the disk directly, while Eclipse's resource answers from its workspace tree,
		// where a file added outside it is missing until refreshed.
		return getLocation().toFile().exists();
	}

	/** The workspace is the disk itself, so there is nothing to refresh. */
	public void refreshLocal(int depth, IProgressMonitor monitor) {
	}

	public File getFile(String name) {
		return new File(workspace, path.append(name));
	}

	public Folder getFolder(String name) {
		return new Folder(workspace, path.append(name));
	}

	protected CoreException failure(String message, Exception cause) {
		return new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.resources", message + ": " + path, cause));
	}

	protected void write(InputStream source) throws CoreException {
		try {
			Files.createDirectories(getLocation().toFile().toPath().getParent());
			Files.copy(source, getLocation().toFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw failure("Cannot write", e);
		}
	}
}
