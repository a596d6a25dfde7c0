/* Stand-in for the host's org.eclipse.jdt.core.IJavaProject (Eclipse 2.1 JDT). */
package org.eclipse.jdt.core;

import org.eclipse.core.runtime.IProgressMonitor;

public interface IJavaProject {
	/** The entries of the project's .classpath file. */
	public IClasspathEntry[] getRawClasspath() throws JavaModelException;

	public void setRawClasspath(IClasspathEntry[] entries, IProgressMonitor monitor) throws JavaModelException;
}
