/* Stand-in for the host's org.eclipse.core.runtime.IConfigurationElement (Eclipse 2.1 runtime). */
package org.eclipse.core.runtime;

public interface IConfigurationElement {
	/** The attribute's value, or null when it is absent. */
	public String getAttribute(String name);

	public IConfigurationElement[] getChildren(String name);

	public String getName();

	/** The element's text, or null when it has none. */
	public String getValue();

	public IExtension getDeclaringExtension();

	/** Creates the class named by the attribute and hands it this element when it is an IExecutableExtension. */
	public Object createExecutableExtension(String propertyName) throws CoreException;
}
