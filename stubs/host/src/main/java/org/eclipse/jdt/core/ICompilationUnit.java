/* Stand-in for the host's org.eclipse.jdt.core.ICompilationUnit (Eclipse 2.1 JDT). */
package org.eclipse.jdt.core;

public interface ICompilationUnit extends IJavaElement {
}
