package com.ibm.emtools.wizards;

import com.ibm.emtools.model.Node;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Label provider for the management tree: a node's name and the image of its kind. The images
 * are made once per descriptor and disposed with the provider.
 */
public class DMTreeLabelProvider extends LabelProvider {
	private Map images = new HashMap();

	public String getText(Object element) {
		return ((Node) element).getName();
	}

	public Image getImage(Object element) {
		ImageDescriptor descriptor = ((Node) element).getImageDescriptor();
		Image image = (Image) images.get(descriptor);
		if (image == null) {
			image = descriptor.createImage();
			images.put(descriptor, image);
		}
		return image;
	}

	public void dispose() {
		for (Iterator i = images.values().iterator(); i.hasNext();) {
			((Image) i.next()).dispose();
		}
		images.clear();
		super.dispose();
	}
}
