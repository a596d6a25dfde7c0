/* Stand-in for the host's org.eclipse.ui.internal.WorkbenchImages (Eclipse 2.1 workbench). */
package org.eclipse.ui.internal;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;

public final class WorkbenchImages {
	private WorkbenchImages() {
	}

	/** The image at this path in the plug-in's install folder. */
	public static ImageDescriptor getImageDescriptorFromPlugin(IPluginDescriptor descriptor, String path) {
		try {
			return ImageDescriptor.createFromURL(new URL(descriptor.getInstallURL(), path));
		} catch (MalformedURLException e) {
			return ImageDescriptor.getMissingImageDescriptor();
		}
	}
}
