/* Stand-in for the host's org.eclipse.update.core.IFeatureReference (Eclipse 2.1 update manager). */
package org.eclipse.update.core;

import org.eclipse.core.runtime.CoreException;

public interface IFeatureReference {
	public IFeature getFeature() throws CoreException;
}
