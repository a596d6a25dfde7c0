/* Stand-in for the host's org.eclipse.jdt.core.IJavaElement (Eclipse 2.1 JDT). */
package org.eclipse.jdt.core;

import org.eclipse.core.resources.IResource;

public interface IJavaElement {
	public IResource getUnderlyingResource() throws JavaModelException;
}
