/* Stand-in for the host's org.eclipse.core.runtime.IExecutableExtension (Eclipse 2.1 runtime). */
package org.eclipse.core.runtime;

public interface IExecutableExtension {
	public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException;
}
