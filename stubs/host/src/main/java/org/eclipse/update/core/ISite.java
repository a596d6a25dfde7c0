/* Stand-in for the host's org.eclipse.update.core.ISite (Eclipse 2.1 update manager). */
package org.eclipse.update.core;

public interface ISite {
	public IFeatureReference[] getFeatureReferences();
}
