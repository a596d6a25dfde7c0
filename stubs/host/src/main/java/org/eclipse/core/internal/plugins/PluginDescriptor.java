/*
 * Stand-in for the host's plug-in registry (Eclipse 2.1 runtime): a plug-in is a folder holding
 * plugin.xml; starting it creates its class through the (IPluginDescriptor) constructor.
 */
package org.eclipse.core.internal.plugins;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;

public class PluginDescriptor implements IPluginDescriptor {
	private static final Map<String, PluginDescriptor> started = new HashMap<String, PluginDescriptor>();

	private final File folder;
	private final Element manifest;
	private Plugin plugin;

	private PluginDescriptor(File folder, Element manifest) {
		this.folder = folder;
		this.manifest = manifest;
	}

	/** Reads folder/plugin.xml, registers the plug-in and creates its class. */
	public static PluginDescriptor start(File folder) throws CoreException {
		try {
			File file = new File(folder, "plugin.xml").getAbsoluteFile();
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setExpandEntityReferences(false);
			Element manifest = factory.newDocumentBuilder().parse(file).getDocumentElement();
			PluginDescriptor descriptor = new PluginDescriptor(file.getParentFile(), manifest);
			started.put(descriptor.getUniqueIdentifier(), descriptor);
			String className = manifest.getAttribute("class");
			if (className.length() > 0)
				descriptor.plugin = (Plugin) Class.forName(className).getConstructor(IPluginDescriptor.class).newInstance(descriptor);
			return descriptor;
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.runtime", "Cannot start the plug-in in " + folder, e));
		}
	}

	public static PluginDescriptor get(String id) {
		return started.get(id);
	}

	public File getFolder() {
		return folder;
	}

	/**
	 * Eclipse's getPlugin activates the plug-in when needed and makes a default runtime object
	 * when no class is named. This stub returns only what start made, which is null without a
	 * class.
	 */
	public Plugin getPlugin() {
		return plugin;
	}

	public String getUniqueIdentifier() {
		return manifest.getAttribute("id");
	}

	public URL getInstallURL() {
		try {
			return new URL("platform:/plugin/" + getUniqueIdentifier() + "/");
		} catch (MalformedURLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The elements that the started plug-ins' extensions of the given point hold. */
	public static IConfigurationElement[] getConfigurationElementsFor(String point) {
		List<IConfigurationElement> elements = new ArrayList<IConfigurationElement>();
		for (PluginDescriptor descriptor : started.values())
			for (IConfigurationElement extension : new ConfigurationElement(descriptor.manifest, descriptor).getChildren("extension"))
				if (point.equals(extension.getAttribute("point")))
					elements.addAll(Arrays.asList(extension.getChildren(null)));
		return elements.toArray(new IConfigurationElement[0]);
	}
}
