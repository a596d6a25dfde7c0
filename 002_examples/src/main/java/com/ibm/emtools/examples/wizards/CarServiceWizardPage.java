/*
 * Supplies the page that CarServiceWizard adds. The constructor hands the project name,
 * description, OK flag and error text to the framework page and sets the banner image.
 * createControl lets the superclass build the page control first, then adds a composite to it with
 * a label showing an icon read from the plugin's install location.
 */
package com.ibm.emtools.examples.wizards;

import com.ibm.emtools.examples.ExamplesPlugin;
import com.ibm.ive.exampleframework.IveExampleWizardPage1;

import java.net.URL;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * A sample wizard page class to provide a custom wizard page for the CarServiceWizard
 */
public class CarServiceWizardPage extends IveExampleWizardPage1 {

public CarServiceWizardPage(String projectName, String projectDescription, boolean isOK, String errorMessage){
        super (projectName, projectDescription, isOK, errorMessage);			

		setImageDescriptor(ExamplesPlugin.getImageDescriptorFromPlugin("icons/full/wizban/Card.gif")); //$NON-NLS-1$
		
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
	 */
	public void createControl(Composite parent) {
		// Must run first, because getControl below returns the control built here and casts it to
		// Composite.
		super.createControl(parent);			

		Composite comp = (Composite)this.getControl();
		
        Composite composite = new Composite(comp, SWT.NONE);
		GridLayout gl = new GridLayout();
		composite.setLayout(gl);
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(gd);

		URL url = ExamplesPlugin.getDefault().getDescriptor().getInstallURL();
		try{
			// If the relative icon path cannot be resolved, url keeps the install URL and the
			// exception text is shown as the page error.
			url = new URL(url, "icons/full/dtool16/TokyoVehicles_2.gif"); //$NON-NLS-1$
		}catch (Exception e) {
			setErrorMessage (e.getMessage());
		}
		
		Label image = new Label (composite,SWT.NONE);
		// An Image is created from the descriptor on each call of createControl and disposed
		// with its label.
		final Image picture = (ImageDescriptor.createFromURL(url)).createImage();
		image.setImage(picture);
		image.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				picture.dispose();
			}
		});
				
		// Sets again the control the superclass created, which now also holds the icon composite.
		setControl(comp);

	}

}
