/*
 * Stand-in for the host's example framework page com.ibm.ive.exampleframework.IveExampleWizardPage1:
 * names the example project and describes it; when the example is not OK it shows the error text
 * and stays incomplete.
 */
package com.ibm.ive.exampleframework;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class IveExampleWizardPage1 extends WizardPage {
	private final String projectDescription;
	private final boolean isOK;
	private final String errorMessage;

	public IveExampleWizardPage1(String projectName, String projectDescription, boolean isOK, String errorMessage) {
		super("IveExampleWizardPage1", projectName, null);
		this.projectDescription = projectDescription;
		this.isOK = isOK;
		this.errorMessage = errorMessage;
		setDescription(IveExamplePlugin.getResourceString("IveExampleWizardPage1.description"));
		setPageComplete(isOK);
	}

	public void createControl(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		Label description = new Label(composite, SWT.WRAP);
		description.setText(projectDescription);
		description.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		if (!isOK)
			setErrorMessage(errorMessage);
		setControl(composite);
	}
}
