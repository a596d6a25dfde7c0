/* Stand-in for the host's org.eclipse.update.configuration.IConfiguredSite (Eclipse 2.1 update manager). */
package org.eclipse.update.configuration;

import org.eclipse.update.core.ISite;

public interface IConfiguredSite {
	public ISite getSite();
}
