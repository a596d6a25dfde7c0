/* Stand-in for the host's org.eclipse.core.internal.resources.Project: a folder in the workspace folder. */
package org.eclipse.core.internal.resources;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;

public class Project extends Folder implements IProject {
	public Project(IPath workspace, String name) {
		super(workspace, new Path(name));
	}

	/**
	 * Makes only the folder; Eclipse's create also writes a .project description.
	 */
	public void create(IProgressMonitor monitor) throws CoreException {
		create(NONE, true, monitor);
	}
}
