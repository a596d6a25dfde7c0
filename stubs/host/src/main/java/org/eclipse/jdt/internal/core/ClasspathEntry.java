/* Stand-in for the host's org.eclipse.jdt.internal.core.ClasspathEntry: equal by kind and path. */
package org.eclipse.jdt.internal.core;

import org.eclipse.core.runtime.IPath;
import org.eclipse.jdt.core.IClasspathEntry;

public class ClasspathEntry implements IClasspathEntry {
	/** The .classpath kind attribute of each entry kind. */
	static final String[] KINDS = { "", "lib", "prj", "src", "var", "con" };

	private final int kind;
	private final IPath path;

	public ClasspathEntry(int kind, IPath path) {
		this.kind = kind;
		this.path = path;
	}

	public int getEntryKind() {
		return kind;
	}

	public IPath getPath() {
		return path;
	}

	public boolean equals(Object other) {
		return other instanceof IClasspathEntry && ((IClasspathEntry) other).getEntryKind() == kind
				&& ((IClasspathEntry) other).getPath().equals(path);
	}

	public int hashCode() {
		return path.hashCode() + kind;
	}
}
