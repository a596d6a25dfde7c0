/* Stand-in for the host's org.eclipse.core.runtime.Plugin (Eclipse 2.1 runtime). */
package org.eclipse.core.runtime;

public abstract class Plugin {
	private final IPluginDescriptor descriptor;

	public Plugin(IPluginDescriptor descriptor) {
		this.descriptor = descriptor;
	}

	public final IPluginDescriptor getDescriptor() {
		return descriptor;
	}
}
