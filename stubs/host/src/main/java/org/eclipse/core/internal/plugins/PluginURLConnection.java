/*
 * Stand-in for the host's platform:/plugin/ URL connection: resolves platform:/plugin/<id>/<path>
 * to the file in the started plug-in's folder, through the real PlatformURLConnection.
 */
package org.eclipse.core.internal.plugins;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.spi.URLStreamHandlerProvider;

import org.eclipse.core.internal.boot.PlatformURLConnection;
import org.eclipse.core.internal.boot.PlatformURLHandler;

public class PluginURLConnection extends PlatformURLConnection {
	public PluginURLConnection(URL url) {
		super(url);
	}

	protected URL resolve() throws IOException {
		String spec = url.getFile().substring("/plugin/".length());
		int slash = spec.indexOf('/');
		PluginDescriptor descriptor = PluginDescriptor.get(slash < 0 ? spec : spec.substring(0, slash));
		if (descriptor == null)
			throw new IOException("No plug-in started for " + url);
		File file = slash < 0 ? descriptor.getFolder() : new File(descriptor.getFolder(), spec.substring(slash + 1));
		return file.toURI().toURL();
	}

	/** Serves the platform: protocol to the JVM, handing each connection to the real PlatformURLHandler. */
	public static class Provider extends URLStreamHandlerProvider {
		static {
			PlatformURLHandler.register("plugin", PluginURLConnection.class);
		}

		public URLStreamHandler createURLStreamHandler(String protocol) {
			if (!PlatformURLHandler.PROTOCOL.equals(protocol))
				return null;
			return new URLStreamHandler() {
				protected URLConnection openConnection(URL url) throws IOException {
					return new PlatformURLHandler().openConnection(url);
				}
			};
		}
	}
}
