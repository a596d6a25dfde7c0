/* Stand-in for the host's org.eclipse.update.configuration.ILocalSite (Eclipse 2.1 update manager). */
package org.eclipse.update.configuration;

public interface ILocalSite {
	public IInstallConfiguration getCurrentConfiguration();
}
