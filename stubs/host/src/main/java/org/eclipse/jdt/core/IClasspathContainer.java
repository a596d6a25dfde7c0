/* Stand-in for the host's org.eclipse.jdt.core.IClasspathContainer (Eclipse 2.1 JDT). */
package org.eclipse.jdt.core;

public interface IClasspathContainer {
	public IClasspathEntry[] getClasspathEntries();
}
