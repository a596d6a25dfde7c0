/* Stand-in for the host's IConfigurationElement implementation: one plugin.xml element. */
package org.eclipse.core.internal.plugins;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ConfigurationElement implements IConfigurationElement {
	private final Element element;
	private final PluginDescriptor declaring;

	public ConfigurationElement(Element element, PluginDescriptor declaring) {
		this.element = element;
		this.declaring = declaring;
	}

	/**
	 * Gives the raw value, where Eclipse translates values starting with %.
	 */
	public String getAttribute(String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	/** The child elements with this tag, or all of them for null. */
	public IConfigurationElement[] getChildren(String name) {
		List<IConfigurationElement> children = new ArrayList<IConfigurationElement>();
		for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element && (name == null || name.equals(n.getNodeName())))
				children.add(new ConfigurationElement((Element) n, declaring));
		return children.toArray(new IConfigurationElement[0]);
	}

	public String getName() {
		return element.getNodeName();
	}

	public String getValue() {
		String text = element.getTextContent().trim();
		return text.length() == 0 ? null : text;
	}

	public IExtension getDeclaringExtension() {
		return () -> declaring;
	}

	public Object createExecutableExtension(String propertyName) throws CoreException {
		Object created;
		try {
			// Unlike Eclipse, there is no class:data split here: the whole value is the class
			// name, and the data passed on is null.
			created = Class.forName(getAttribute(propertyName)).getConstructor().newInstance();
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, "org.eclipse.core.runtime", "Cannot create " + getAttribute(propertyName), e));
		}
		if (created instanceof IExecutableExtension)
			((IExecutableExtension) created).setInitializationData(this, propertyName, null);
		return created;
	}
}
