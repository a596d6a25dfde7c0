/* Stand-in for the host's org.eclipse.update.core.IFeature (Eclipse 2.1 update manager). */
package org.eclipse.update.core;

public interface IFeature {
	public VersionedIdentifier getVersionedIdentifier();
}
