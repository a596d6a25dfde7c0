/*
 * Stand-in for the host's org.eclipse.jdt.core.JavaCore (Eclipse 2.1 JDT). The container
 * com.ibm.ive.j9.containers.WTL_CONTAINER/<name> resolves to the jar files under
 * <ive home>/optional-packages/<name>/, <ive home> being the setting host.ive (default ./ive).
 */
package org.eclipse.jdt.core;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.stream.Stream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.internal.core.ClasspathEntry;
import org.eclipse.jdt.internal.core.JavaProject;

/**
 * Builds projects, compilation units and classpath entries from the stub's own classes, and
 * resolves only the WTL container, from the folder under host.ive.
 */
public final class JavaCore {
	private static final String WTL_CONTAINER = "com.ibm.ive.j9.containers.WTL_CONTAINER";

	private JavaCore() {
	}

	public static IJavaProject create(IProject project) {
		return new JavaProject(project);
	}

	public static ICompilationUnit create(IFile file) {
		return () -> file;
	}

	public static IClasspathEntry newLibraryEntry(IPath path, IPath sourceAttachmentPath, IPath sourceAttachmentRootPath, boolean exported) {
		// Drops the source attachment paths and the exported flag, which Eclipse keeps on the
		// entry.
		return new ClasspathEntry(IClasspathEntry.CPE_LIBRARY, path);
	}

	public static IClasspathEntry newSourceEntry(IPath path) {
		return new ClasspathEntry(IClasspathEntry.CPE_SOURCE, path);
	}

	public static IClasspathEntry newContainerEntry(IPath containerPath, boolean exported) {
		// Drops the exported flag, as the library entry does.
		return new ClasspathEntry(IClasspathEntry.CPE_CONTAINER, containerPath);
	}

	/** The WTL container's jars, or null when the path names no container that is installed. */
	public static IClasspathContainer getClasspathContainer(IPath containerPath, IJavaProject project) throws JavaModelException {
		File[] packages = new File(System.getProperty("host.ive", "ive"), "optional-packages").listFiles();
		if (!WTL_CONTAINER.equals(containerPath.segment(0)) || packages == null)
			return null;
		for (File folder : packages) {
			if (!folder.getName().equalsIgnoreCase(containerPath.lastSegment()))
				continue;
			try (Stream<java.nio.file.Path> files = Files.walk(folder.toPath())) {
				IClasspathEntry[] entries = files.filter(f -> f.toString().endsWith(".jar")).sorted()
						.map(f -> newLibraryEntry(new Path(f.toAbsolutePath().toString()), null, null, false))
						.toArray(IClasspathEntry[]::new);
				return () -> entries;
			} catch (IOException e) {
				return null;
			}
		}
		return null;
	}
}
