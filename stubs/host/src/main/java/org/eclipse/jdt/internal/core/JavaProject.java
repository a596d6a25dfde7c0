/* Stand-in for the host's org.eclipse.jdt.internal.core.JavaProject: the raw classpath is the project's .classpath file. */
package org.eclipse.jdt.internal.core;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaModelException;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads and writes the raw classpath as the project's .classpath XML file, keeping only each
 * entry's kind and path.
 */
public class JavaProject implements IJavaProject {
	private final IFile classpathFile;

	public JavaProject(IProject project) {
		classpathFile = project.getFile(".classpath");
	}

	public IClasspathEntry[] getRawClasspath() throws JavaModelException {
		if (!classpathFile.exists())
			return new IClasspathEntry[0];
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(classpathFile.getLocation().toFile()).getElementsByTagName("classpathentry");
			IClasspathEntry[] entries = new IClasspathEntry[nodes.getLength()];
			for (int i = 0; i < entries.length; i++) {
				Element e = (Element) nodes.item(i);
				// A kind not in KINDS, such as output, becomes -1.
				entries[i] = new ClasspathEntry(Arrays.asList(ClasspathEntry.KINDS).indexOf(e.getAttribute("kind")), new Path(e.getAttribute("path")));
			}
			return entries;
		} catch (Exception e) {
			throw new JavaModelException(new CoreException(new Status(IStatus.ERROR, "org.eclipse.jdt.core", "Cannot read " + classpathFile.getLocation(), e)));
		}
	}

	public void setRawClasspath(IClasspathEntry[] entries, IProgressMonitor monitor) throws JavaModelException {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<classpath>\n");
		for (IClasspathEntry entry : entries)
			xml.append("\t<classpathentry kind=\"").append(ClasspathEntry.KINDS[entry.getEntryKind()])
					.append("\" path=\"").append(entry.getPath()).append("\"/>\n");
		xml.append("</classpath>\n");
		try {
			classpathFile.setContents(new ByteArrayInputStream(xml.toString().getBytes(StandardCharsets.UTF_8)), true, false, monitor);
		} catch (CoreException e) {
			throw new JavaModelException(e);
		}
	}
}
