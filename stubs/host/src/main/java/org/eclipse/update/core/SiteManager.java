/*
 * Stand-in for the host's org.eclipse.update.core.SiteManager (Eclipse 2.1 update manager): one
 * configured site whose features are the <id>_<version> folders in the folder that the setting
 * host.features names (default ./features).
 */
package org.eclipse.update.core;

import java.io.File;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.update.configuration.IConfiguredSite;
import org.eclipse.update.configuration.ILocalSite;

public final class SiteManager {
	private SiteManager() {
	}

	public static ILocalSite getLocalSite() throws CoreException {
		File[] folders = new File(System.getProperty("host.features", "features")).listFiles(File::isDirectory);
		IFeatureReference[] features = new IFeatureReference[folders == null ? 0 : folders.length];
		for (int i = 0; i < features.length; i++) {
			String name = folders[i].getName();
			int split = name.lastIndexOf('_');
			VersionedIdentifier id = split < 0 ? new VersionedIdentifier(name, "") : new VersionedIdentifier(name.substring(0, split), name.substring(split + 1));
			features[i] = () -> () -> id;
		}
		ISite site = () -> features;
		IConfiguredSite configured = () -> site;
		return () -> () -> new IConfiguredSite[] { configured };
	}
}
