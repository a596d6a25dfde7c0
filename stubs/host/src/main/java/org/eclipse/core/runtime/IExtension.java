/* Stand-in for the host's org.eclipse.core.runtime.IExtension (Eclipse 2.1 runtime). */
package org.eclipse.core.runtime;

public interface IExtension {
	public IPluginDescriptor getDeclaringPluginDescriptor();
}
