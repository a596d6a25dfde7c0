/* Stand-in for the host's org.eclipse.jdt.core.IClasspathEntry (Eclipse 2.1 JDT). */
package org.eclipse.jdt.core;

import org.eclipse.core.runtime.IPath;

public interface IClasspathEntry {
	public static final int CPE_LIBRARY = 1;
	public static final int CPE_SOURCE = 3;
	public static final int CPE_CONTAINER = 5;

	public int getEntryKind();

	public IPath getPath();
}
