/*
 * Stand-in for the host's example framework operation
 * com.ibm.ive.exampleframework.IveExampleCreationOperation: creates the example project and copies
 * into it each <import src=".." dest=".."/> of the examplesetup element, src being a folder of the
 * declaring plug-in and dest a folder of the project (its top when absent).
 */
package com.ibm.ive.exampleframework;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;

public class IveExampleCreationOperation implements IRunnableWithProgress {
	private final IProject project;
	private final IConfigurationElement exampleSetup;

	public IveExampleCreationOperation(Shell shell, IProject project, IConfigurationElement exampleSetup) {
		this.project = project;
		this.exampleSetup = exampleSetup;
	}

	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		try {
			project.create(monitor);
			File plugin = new File(Platform.asLocalURL(exampleSetup.getDeclaringExtension().getDeclaringPluginDescriptor().getInstallURL()).getFile());
			for (IConfigurationElement imported : exampleSetup.getChildren("import")) {
				File source = new File(plugin, imported.getAttribute("src"));
				String dest = imported.getAttribute("dest") == null ? "" : imported.getAttribute("dest") + "/";
				try (Stream<java.nio.file.Path> files = Files.walk(source.toPath())) {
					for (Iterator<java.nio.file.Path> i = files.filter(Files::isRegularFile).iterator(); i.hasNext();) {
						java.nio.file.Path file = i.next();
						try (FileInputStream in = new FileInputStream(file.toFile())) {
							project.getFile(dest + source.toPath().relativize(file).toString().replace(File.separatorChar, '/')).create(in, true, monitor);
						}
					}
				}
			}
		} catch (CoreException | IOException e) {
			throw new InvocationTargetException(e);
		}
	}
}
