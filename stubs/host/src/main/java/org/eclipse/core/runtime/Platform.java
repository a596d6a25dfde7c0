/* Stand-in for the host's org.eclipse.core.runtime.Platform (Eclipse 2.1 runtime). */
package org.eclipse.core.runtime;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import org.eclipse.core.internal.boot.PlatformURLConnection;
import org.eclipse.core.internal.plugins.PluginDescriptor;

public final class Platform {
	private Platform() {
	}

	/** The started plug-in with this id, or null. */
	public static Plugin getPlugin(String id) {
		PluginDescriptor descriptor = PluginDescriptor.get(id);
		return descriptor == null ? null : descriptor.getPlugin();
	}

	/** Resolves a platform: URL to the file: URL it stands for; other URLs come back as they are. */
	public static URL asLocalURL(URL url) throws IOException {
		URLConnection connection = url.openConnection();
		return connection instanceof PlatformURLConnection ? ((PlatformURLConnection) connection).getURLAsLocal() : url;
	}
}
