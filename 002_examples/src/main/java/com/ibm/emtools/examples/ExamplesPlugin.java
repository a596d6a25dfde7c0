package com.ibm.emtools.examples;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * ExamplesPlugin is the class representing the example plugin and handles plugin resources.
 */
public class ExamplesPlugin extends AbstractUIPlugin {
	private static final String copyright =
		"\n\nLicensed Materials - Property of Acme Software\n\n"
			+ "(C) Copyright Acme Software, 2003  All Rights Reserved\n"
			+ "US Government Users Restricted Rights - \n"
			+ "Use, duplication or disclosure restricted \n"
			+ "by GSA ADP Schedule Contract with Acme Software.\n\n";
	
	/**
	 * This is set by the constructor. The static helpers below use it, so they work only after the
	 * platform has created the plugin.
	 */
	private static ExamplesPlugin plugin;
	/**
	 * The plugin resources are stored in an instance of ResourceBundle, which are loaded
	 * from ExamplesPluginResources.properties file.
	 */
	private ResourceBundle resourceBundle;

	/**
	 * Constructor of this plugin.
	 * @param descriptor
	 */
	public ExamplesPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		plugin = this;
		try {
			// A missing properties file leaves resourceBundle null and does not stop the plugin
			// from starting. getResourceString then returns keys unchanged.
			resourceBundle= ResourceBundle.getBundle("com.ibm.emtools.examples.ExamplesPluginResources");
		} catch (MissingResourceException x) {
			resourceBundle = null;
		}		
	}

	/**
	 * Returns the instance of this ExamplesPlugin
	 * @return
	 */
	public static ExamplesPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}
	
	/**
	 * Returns the string for the given key from the plugin resource bundle,
	 * or the key itself if it cannot be found
	 * @param key
	 *        key of the string
	 * @return String
	 */
	public static String getResourceString(String key) {
		ResourceBundle bundle = ExamplesPlugin.getDefault().getResourceBundle();
		try {
			// When no bundle loaded or the key is absent, the key itself comes back, so a missing
			// entry never throws to the caller.
			return (bundle != null) ? bundle.getString(key) : key;
		}
		catch (MissingResourceException e) {
			return key;
		}
	}
	
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}

	/**
	 * Get image from plugin directory
	 * @param imageFile
	 *        image file name
	 * @return ImageDescriptor
	 */
	public static ImageDescriptor getImageDescriptorFromPlugin(String imageFile) {
		return WorkbenchImages.getImageDescriptorFromPlugin(plugin.getDescriptor(), imageFile);
	}
	

	/**
	 * Copy jar files to the project's /lib directory
	 * @param IProject project
	 * @param String containerName, containing a list of classpath entries
	 */
	public static void copyLibraryFiles(IProject project, String containerName) {		
		System.out.println("Debug:Generator: Processing setSyncMLContainerWithCopy..."); //$NON-NLS-1$
		
		IJavaProject javaProject = JavaCore.create(project);
		
		IClasspathContainer container=null;
		try{
			// A lookup error is only printed. It then ends the copy just as a missing container
			// would.
			container = JavaCore.getClasspathContainer(new Path(containerName), javaProject);
		}catch (JavaModelException e){
			System.out.println("(Generator)JavaModelException: "+e.getMessage()); //$NON-NLS-1$
		}
		if (container==null) {
			return;
		}
		// Every classpath entry of the container is copied, not only jar files.
		IClasspathEntry [] entries = container.getClasspathEntries();
		System.out.println("Debug:Generator: "+entries.length+" entries in the container "+containerName); //$NON-NLS-1$ //$NON-NLS-2$
		
		IFolder libFolder = project.getFolder("lib"); //$NON-NLS-1$
		try {
			if (!libFolder.exists())
				libFolder.create(IResource.NONE,true,null);
			
			for(int i=0; i<entries.length; i++){
				IPath path = entries[i].getPath();
				// Only the last path segment is kept. Two entries with the same file name
				// therefore map to the same file in lib.
				IFile jarFile = libFolder.getFile(path.lastSegment());
				System.out.println("Debug:Generator: Copying "+path.toString()+" to "+path.lastSegment()); //$NON-NLS-1$ //$NON-NLS-2$
				
				// The entry path is opened as a local file-system path. Because force is false,
				// create throws a CoreException if the file already exists in lib; the stream is
				// closed either way.
				FileInputStream fileStream = new FileInputStream(path.toString());
				try {
					jarFile.create(fileStream,false,null);
				} finally {
					fileStream.close();
				}
				
			}	
		}catch (CoreException e){
			// Any of these exceptions ends the loop. Files copied before the failure stay in lib,
			// and the remaining entries are skipped.
			System.out.println("(Generator)CoreException: "+e.getMessage()); //$NON-NLS-1$
				
		}catch (FileNotFoundException e1){	
			System.out.println("(Generator)FileNotFoundException: "+e1.getMessage()); //$NON-NLS-1$
		}catch (IOException e2){
			System.out.println("(Generator)IOException: "+e2.getMessage()); //$NON-NLS-1$
		}
	
	}


}
