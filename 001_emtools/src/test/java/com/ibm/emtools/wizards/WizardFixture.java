/*
 * Opens the wizard the way the host does: it makes sure a display exists, sets the workspace,
 * starts the plug-in, has the host create the wizard by class name and builds the dialog around
 * it. Static helpers then let tests find controls by type, position and button text, and send the
 * Selection events a real click or check would cause, because SWT sends none for changes made in
 * code.
 */
package com.ibm.emtools.wizards;

import java.io.File;
import java.nio.file.Path;

import org.eclipse.core.internal.plugins.PluginDescriptor;
import org.eclipse.core.launcher.Main;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/** The wizard as the host shows it: started from plugin.xml, initialised, its dialog created. */
public class WizardFixture extends WizardDialog {
	public final EmtoolsWizard wizard;

	/**
	 * start has to run before super, so its result is passed on to a private constructor.
	 */
	public WizardFixture(Path workspace) throws Exception {
		this(workspace, start(workspace));
	}

	private WizardFixture(Path workspace, EmtoolsWizard wizard) {
		super(new Shell(Display.getDefault()), wizard);
		this.wizard = wizard;
		// create builds the shell and the controls of every page, which find needs in order to
		// search them.
		create();
	}

	private static EmtoolsWizard start(Path workspace) throws Exception {
		// Makes sure a Display exists before any plug-in or widget code runs.
		Display.getDefault();
		System.setProperty("host.workspace", workspace.toString());
		PluginDescriptor.start(new File("."));
		return (EmtoolsWizard) Main.createWizard("com.ibm.emtools.wizards.EmtoolsWizard");
	}

	public void next() {
		nextPressed();
	}

	public String currentPage() {
		return getCurrentPage().getName();
	}

	/** Fills the MIDlet page as a user would. */
	public void nameMIDlet(String project, String packageName, String className) {
		Control page = wizard.getMidletPage().getControl();
		Text[] texts = { find(page, Text.class, "", 0), find(page, Text.class, "", 1), find(page, Text.class, "", 2) };
		texts[0].setText(project);
		texts[1].setText(packageName);
		texts[2].setText(className);
	}

	/** Checks or unchecks a component in the table of the application page, as a click does. */
	public void checkComponent(int index, boolean checked) {
		Table table = ((EmtoolsPage) wizard.getPage(EmtoolsWizard.PAGENAME_EMTOOLS)).table;
		// setChecked alone sends no event, so one is sent with the item and the CHECK detail, as a
		// user's click would give.
		table.getItem(index).setChecked(checked);
		Event event = new Event();
		event.item = table.getItem(index);
		event.detail = SWT.CHECK;
		table.notifyListeners(SWT.Selection, event);
	}

	/** The n-th control of this type (with this text, for buttons) below root. */
	public static <T extends Control> T find(Control root, Class<T> type, String text, int n) {
		// The count is kept in a one-element array so the recursive calls can share it and
		// decrement it.
		int[] left = { n };
		return type.cast(search(root, type, text, left));
	}

	public static <T extends Control> T find(Control root, Class<T> type, String text) {
		return find(root, type, text, 0);
	}

	private static Control search(Control control, Class<?> type, String text, int[] left) {
		// Only matching controls decrement the count; buttons must also match the text, while
		// other types ignore it. Counting starts from 0: for n = 2 the count goes 2, 1, 0 over
		// three matches and the third is returned. The search is depth-first and the root itself
		// counts.
		if (type.isInstance(control) && (!(control instanceof Button) || ((Button) control).getText().equals(text)) && left[0]-- == 0)
			return control;
		if (control instanceof Composite)
			for (Control child : ((Composite) control).getChildren()) {
				Control found = search(child, type, text, left);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Clicks a button; a radio button first takes the selection from its siblings. */
	public static void click(Button button) {
		if ((button.getStyle() & SWT.RADIO) != 0) {
			// Each sibling that loses the selection gets its own Selection event, as SWT gives for
			// radio groups.
			for (Control sibling : button.getParent().getChildren())
				if (sibling != button && sibling instanceof Button && ((Button) sibling).getSelection()) {
					((Button) sibling).setSelection(false);
					sibling.notifyListeners(SWT.Selection, new Event());
				}
			button.setSelection(true);
		} else if ((button.getStyle() & SWT.CHECK) != 0)
			button.setSelection(!button.getSelection());
		// Push buttons only get this event; their state is not changed.
		button.notifyListeners(SWT.Selection, new Event());
	}
}
