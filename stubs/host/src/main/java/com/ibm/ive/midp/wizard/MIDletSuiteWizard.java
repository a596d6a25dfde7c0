/*
 * Stand-in for the host's MIDP tools wizard com.ibm.ive.midp.wizard.MIDletSuiteWizard. Its one
 * page asks for the project, package, MIDlet class, MIDP version and suite; its control's first
 * child holds them, the MIDP version group at index 7 (1.0 then 2.0). Finish creates the project,
 * the skeleton MIDlet src/<package>/<Class>.java, the suite folder <suite>/ with build.xml and
 * <suite>.jxeLinkOptions, and <suite>-MidletsInfo/, then calls selectAndReveal on the MIDlet.
 */
package com.ibm.ive.midp.wizard;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.ICompilationUnit;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

public class MIDletSuiteWizard extends BasicNewResourceWizard {
	private MIDletPage page;

	public MIDletSuiteWizard() {
		setWindowTitle("New MIDlet Suite");
	}

	public void addPages() {
		page = new MIDletPage();
		addPage(page);
	}

	public boolean performFinish() {
		try {
			IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(page.project.getText());
			IJavaProject javaProject = JavaCore.create(project);
			if (!project.exists()) {
				project.create(null);
				javaProject.setRawClasspath(new IClasspathEntry[] { JavaCore.newSourceEntry(new Path("src")) }, null);
			}
			String packageName = page.packageName.getText().trim();
			String className = page.className.getText().trim();
			IFile midlet = project.getFolder("src").getFile(packageName.replace('.', '/') + (packageName.length() > 0 ? "/" : "") + className + ".java");
			midlet.create(stream((packageName.length() > 0 ? "package " + packageName + ";\n\n" : "")
					+ "import javax.microedition.midlet.MIDlet;\n\npublic class " + className + " extends MIDlet {\n"
					+ "\tprotected void startApp() {\n\t}\n\n\tprotected void pauseApp() {\n\t}\n\n"
					+ "\tprotected void destroyApp(boolean unconditional) {\n\t}\n}\n"), true, null);

			String suite = page.suite.getText().trim().length() > 0 ? page.suite.getText().trim() : project.getName();
			IFolder info = project.getFolder(suite + "-MidletsInfo");
			if (!info.exists())
				info.create(IResource.NONE, true, null);
			String classes = "{{ive}}/lib/jclMidp" + (page.version10.getSelection() ? "10" : "20") + "/classes.zip";
			StringBuffer classpath = new StringBuffer(classes);
			for (IClasspathEntry entry : javaProject.getRawClasspath()) {
				IClasspathContainer container = JavaCore.getClasspathContainer(entry.getPath(), javaProject);
				for (IClasspathEntry jar : container == null ? new IClasspathEntry[0] : container.getClasspathEntries())
					classpath.append(',').append(jar.getPath());
			}
			project.getFile(suite + "/build.xml").setContents(stream("<?xml version=\"1.0\"?>\n<project name=\"" + suite
					+ "\" default=\"build\">\n\t<target name=\"build\">\n\t\t<jxeLink linkOptions=\"" + suite + ".jxeLinkOptions\"\n\t\t\tclasspath=\""
					+ classpath + "\"/>\n\t</target>\n</project>\n"), true, false, null);
			IFile linkOptions = project.getFile(suite + "/" + suite + ".jxeLinkOptions");
			if (!linkOptions.exists())
				linkOptions.create(stream("-o \"" + suite + "\"\n-cp \"" + classes + "\""), true, null);
			// selectAndReveal has an empty body in this stub's BasicNewResourceWizard, so nothing
			// is shown here, unlike Eclipse, whose BasicNewResourceWizard selects and reveals the
			// new file in the workbench's open views.
			selectAndReveal(midlet);
			return true;
		} catch (Exception e) {
			page.setErrorMessage(e.getMessage());
			return false;
		}
	}

	/** The visual editor is not part of the stand-in. */
	protected void openVisualEditor(ICompilationUnit cu) {
	}

	private static InputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes());
	}

	static class MIDletPage extends WizardPage {
		Text project, packageName, className, suite;
		Button version10;

		MIDletPage() {
			super("midletPage", "MIDlet Suite", null);
			setPageComplete(false);
		}

		public void createControl(Composite parent) {
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout());
			Composite top = new Composite(composite, SWT.NONE);
			top.setLayout(new GridLayout(2, false));
			top.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			project = field(top, "Project name:");
			packageName = field(top, "Package:");
			className = field(top, "MIDlet class name:");
			new Label(top, SWT.NONE).setText("MIDP version:");
			Group version = new Group(top, SWT.NONE);
			version.setLayout(new GridLayout(2, true));
			version10 = new Button(version, SWT.RADIO);
			version10.setText("MIDP 1.0");
			version10.setSelection(true);
			new Button(version, SWT.RADIO).setText("MIDP 2.0");
			suite = field(top, "MIDlet suite name:");
			setControl(composite);
		}

		private Text field(Composite parent, String label) {
			new Label(parent, SWT.NONE).setText(label);
			Text text = new Text(parent, SWT.SINGLE | SWT.BORDER);
			text.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			text.addModifyListener(e -> validate());
			return text;
		}

		private void validate() {
			String error = null;
			if (project.getText().trim().length() == 0)
				error = "Enter a project name.";
			else if (className.getText().trim().length() == 0)
				error = "Enter a MIDlet class name.";
			setErrorMessage(error);
			setPageComplete(error == null);
		}
	}
}
