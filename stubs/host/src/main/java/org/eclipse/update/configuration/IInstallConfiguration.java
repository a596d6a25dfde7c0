/* Stand-in for the host's org.eclipse.update.configuration.IInstallConfiguration (Eclipse 2.1 update manager). */
package org.eclipse.update.configuration;

public interface IInstallConfiguration {
	public IConfiguredSite[] getConfiguredSites();
}
