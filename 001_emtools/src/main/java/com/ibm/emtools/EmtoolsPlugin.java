package com.ibm.emtools;

import java.io.IOException;
import java.net.URL;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.internal.boot.PlatformURLConnection;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.internal.WorkbenchImages;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The main plugin class for emtools.
 */
public  class EmtoolsPlugin extends AbstractUIPlugin
{
	private static final String copyright =	"\n\nLicensed Materials - Property of Example Vendor\n\n"
			+ "(C) Copyright Example Vendor, 2004  All Rights Reserved\n"
			+ "US Government Users Restricted Rights - \n" + "Use, duplication or disclosure restricted \n"
			+ "by GSA ADP Schedule Contract with Example Vendor.\n\n";

	private static EmtoolsPlugin plugin;

	private ResourceBundle resourceBundle;

	private static final String xml_file_name = "emtools.xml";
	/**
	 * The constructor.
	 */
	public EmtoolsPlugin(IPluginDescriptor descriptor)
	{
		super(descriptor);
		// Shared instance for the static helpers below; it stays null until the platform
		// constructs the plugin.
		plugin = this;
		try
		{
			resourceBundle = ResourceBundle.getBundle("com.ibm.emtools.EmtoolsPluginResources");
		} catch (MissingResourceException x)
		{
			// With no bundle, getResourceBundle returns null.
			resourceBundle = null;
		}
	}

	/**
	 * Returns the shared instance.
	 */
	public static EmtoolsPlugin getDefault()
	{
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace()
	{
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Returns the string from the plugin's resource bundle, or 'key' if not found.
	 */
	public static String getResourceString(String key)
	{
		ResourceBundle bundle = EmtoolsPlugin.getDefault().getResourceBundle();
		try
		{
			return (bundle != null) ? bundle.getString(key) : key;
		} catch (MissingResourceException e)
		{
			// Falls back to the key itself, so callers always get some text to show.
			return key;
		}
	}

	/**
	 * Returns the plugin's resource bundle.
	 */
	public ResourceBundle getResourceBundle()
	{
		return resourceBundle;
	}

	public static String getDefFilePath()
	{
		// On an IO error getInstalledPath gives "", so the result is then just the bare file name.
		return getInstalledPath() + xml_file_name;
	}
	
	public static String getInstalledPath()
	{
		String installedLocation ="";
	    URL url=plugin.getDescriptor().getInstallURL();
		try {
			// The connection cast resolves the platform install URL to a local file URL; getFile
			// keeps only its path part.
			installedLocation=((PlatformURLConnection)url.openConnection()).getURLAsLocal().getFile();		
		}catch (IOException ioe)
		{
			System.out.println("IO error: "+ioe.getMessage());
		}
		return installedLocation;
	}
	
	/**
	 * Image files are looked up under icons/full/ of this plugin, not the caller's.
	 */
	public static ImageDescriptor getImageDescriptorFromPlugin(String imageFile)
	{
		// we must use the descriptor of our plugin
		return WorkbenchImages.getImageDescriptorFromPlugin(
			 	plugin.getDescriptor(), "icons/full/" + imageFile);

	}
	
	/**
	 * Gets the plugin directory of the target plugin.
	 *
	 * @param	pluginId	the target plugin id
	 * @return	the plugin directory path
	 */
	public static IPath getPluginDir(final String pluginId) 
	{

		// Returns null, if the target plugin is null
		Plugin targetPlugin = Platform.getPlugin(pluginId);
		
		// Callers must handle null when no plugin has this id.
		if(targetPlugin == null) {
			System.out.println("(EmtoolsPlugin) The target plugin is null.");
			return null;
		}

		try {
			// The trailing separator is dropped before the string is turned back into a URL.
			IPath path = new Path(targetPlugin.getDescriptor().getInstallURL().toExternalForm()).removeTrailingSeparator();
			System.out.println("(EmtoolsPlugin) The target plugin path = " + path.toString());
			// Any failure, such as a malformed URL or IO error, ends in the catch below and
			// returns null.
			return new Path(Platform.asLocalURL(new URL(path.toString())).getFile());
		}
		catch(Exception e) {
			System.out.println("(EmtoolsPlugin) Failed to get the plugin path for " + pluginId);
			return null;
		}

	}

}
