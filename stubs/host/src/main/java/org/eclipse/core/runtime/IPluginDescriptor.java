/* Stand-in for the host's org.eclipse.core.runtime.IPluginDescriptor (Eclipse 2.1 runtime). */
package org.eclipse.core.runtime;

import java.net.URL;

public interface IPluginDescriptor {
	/** The platform:/plugin/<id>/ URL of the plug-in's install folder. */
	public URL getInstallURL();

	public String getUniqueIdentifier();
}
