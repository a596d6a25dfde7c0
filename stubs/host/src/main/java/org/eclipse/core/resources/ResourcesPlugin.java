/*
 * Stand-in for the host's org.eclipse.core.resources.ResourcesPlugin (Eclipse 2.1 resources):
 * the workspace is the folder that the setting host.workspace names (default ./workspace).
 */
package org.eclipse.core.resources;

import org.eclipse.core.internal.resources.Project;
import org.eclipse.core.runtime.Path;

public final class ResourcesPlugin {
	private ResourcesPlugin() {
	}

	public static IWorkspace getWorkspace() {
		Path location = new Path(new java.io.File(System.getProperty("host.workspace", "workspace")).getAbsolutePath());
		return () -> name -> new Project(location, name);
	}
}
