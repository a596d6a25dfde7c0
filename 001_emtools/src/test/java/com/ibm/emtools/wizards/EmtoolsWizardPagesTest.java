/*
 * Drives each page of the wizard through its widgets by way of WizardFixture. After each action it
 * checks the page's error message, whether the page is complete, and the values written into the
 * shared EmtoolsModel. A new dialog in a new temporary workspace is made before each test and
 * closed after it, so every test starts from the wizard's defaults.
 */
package com.ibm.emtools.wizards;

import static com.ibm.emtools.wizards.WizardFixture.click;
import static com.ibm.emtools.wizards.WizardFixture.find;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.emtools.model.EmtoolsModel;
import com.ibm.emtools.model.Interior;
import com.ibm.emtools.model.Leaf;
import com.ibm.emtools.model.Node;
import com.ibm.emtools.model.VCard;
import com.ibm.emtools.model.VEvent;
import com.ibm.emtools.model.VEventTodo;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 1 to 6: the six pages of the wizard, driven as the user drives them. */
class EmtoolsWizardPagesTest {
	@TempDir
	Path workspace;
	private WizardFixture dialog;
	private EmtoolsModel model;

	@BeforeEach
	void open() throws Exception {
		dialog = new WizardFixture(workspace);
		model = dialog.wizard.getEmtoolModel();
	}

	@AfterEach
	void close() {
		dialog.close();
	}

	/**
	 * Looks a page up by name and casts it to whatever type the caller assigns it to; a wrong type
	 * fails only at that assignment.
	 */
	private <T> T page(String name) {
		@SuppressWarnings("unchecked")
		T page = (T) dialog.wizard.getPage(name);
		return page;
	}

	/**
	 * Picks an application on the first page, shows the MIDlet page, then presses Next until no
	 * page follows. Returns the name of each page reached after the MIDlet page.
	 */
	private List<String> pagesAfterChoosing(String application) {
		click(find(dialog.wizard.getPage(EmtoolsWizard.PAGENAME_EMTOOLS).getControl(), Button.class, application));
		dialog.showPage(dialog.wizard.getMidletPage());
		List<String> names = new ArrayList<String>();
		while (dialog.getCurrentPage().getNextPage() != null) {
			dialog.next();
			names.add(dialog.currentPage());
		}
		return names;
	}

	@Test
	void applicationAndComponents() {
		EmtoolsPage page = page(EmtoolsWizard.PAGENAME_EMTOOLS);
		SyncMLDSPage ds = page(EmtoolsWizard.PAGENAME_SYNCMLDS);
		// Each call starts again from the MIDlet page, so each list is the page chain of one
		// application; for example, Calendar adds the data sync and vCalendar pages after the
		// common page.
		assertEquals(List.of("emtoolsPage", "syncMLCommonPage", "syncMLDSPage", "vCalendar10Page"), pagesAfterChoosing("Calendar"));
		assertEquals(List.of("emtoolsPage", "syncMLCommonPage", "syncMLDMPage"), pagesAfterChoosing("Device Management"));
		assertEquals(List.of("emtoolsPage", "syncMLCommonPage", "syncMLDSPage"), pagesAfterChoosing("Data Synchronization"));
		assertEquals(List.of("emtoolsPage", "syncMLCommonPage", "syncMLDSPage", "vCard21Page"), pagesAfterChoosing("Address book"));
		// Address book was chosen last, so it is the selected application and its defaults fill
		// the component table and the DS page.
		assertSame(page.applications[1], model.getSelectedApp());
		assertTrue(page.table.getItem(0).getChecked() && page.table.getItem(3).getChecked() && !page.table.getItem(2).getChecked());
		assertEquals("text/x-vcard", ds.mime.getText());
		assertEquals("/Contact/Unfiled", ds.dbUri.getText());
		assertEquals(page.applications[1].getDescription(), page.appDescription.getText());

		// Checking row 2 makes an invalid combination, which blocks the page until that row is
		// unchecked again.
		dialog.checkComponent(2, true);
		assertEquals(WizardsMessages.getString("EmtoolsPage.This_combination_of_the_components_is_not_valid"), page.getErrorMessage());
		assertFalse(page.isPageComplete());
		dialog.checkComponent(2, false);
		assertNull(page.getErrorMessage());
		assertTrue(page.isPageComplete());
		// Unchecking row 0 is still valid; it clears that component in the model and leaves the
		// first page with no next page.
		dialog.checkComponent(0, false);
		assertTrue(page.isPageComplete());
		assertFalse(model.getComponents()[0].isSelected());
		assertNull(page.getNextPage());

		dialog.nameMIDlet("p", "", "Hello");
		Button version10 = find(dialog.wizard.getMidletPage().getControl(), Button.class, "MIDP 1.0");
		// MIDP 1.0 is not selected at first; choosing it is refused with an error until MIDP 2.0
		// is chosen again.
		assertFalse(version10.getSelection());
		click(version10);
		assertEquals(WizardsMessages.getString("EmtoolsPage.MIDP_version_1.0_disabled"), dialog.wizard.getMidletPage().getErrorMessage());
		assertFalse(dialog.wizard.getMidletPage().isPageComplete());
		click(find(dialog.wizard.getMidletPage().getControl(), Button.class, "MIDP 2.0"));
		assertTrue(dialog.wizard.getMidletPage().isPageComplete());
	}

	@Test
	void syncMLCommon() {
		SyncMLCommonPage page = page(EmtoolsWizard.PAGENAME_SYNCMLCOMMON);
		// Text fields have no text to match, so they are found by position: 0 is the maximum
		// message size, 1 the maximum object size and 4 the server URL, as the model checks at the
		// end show.
		Text maxMsg = find(page.getControl(), Text.class, "", 0);
		maxMsg.setText("-5");
		assertEquals(WizardsMessages.getString("SyncMLCommonPage.Max_message_size_must_be_a_number"), page.getErrorMessage());
		assertFalse(page.isPageComplete());
		maxMsg.setText("4096");
		find(page.getControl(), Text.class, "", 1).setText("big");
		assertEquals(WizardsMessages.getString("SyncMLCommonPage.Max_object_size_must_be_a_number"), page.getErrorMessage());
		find(page.getControl(), Text.class, "", 1).setText("8192");
		assertTrue(page.isPageComplete());

		// None acts as a check box: this first click clears it and enables the user name field.
		click(find(page.getControl(), Button.class, "None"));
		assertTrue(page.userName.isEnabled());
		page.userName.setText("");
		assertEquals(WizardsMessages.getString("SyncMLCommonPage.User_name_must_be_specified_if_the_authentication_scheme_is_not_None"), page.getErrorMessage());
		page.password.setText("");
		assertFalse(page.isPageComplete());
		// Two more clicks set None and clear it again, so authentication is still required and the
		// empty password keeps the page incomplete.
		click(find(page.getControl(), Button.class, "None"));
		click(find(page.getControl(), Button.class, "None"));
		assertFalse(page.isPageComplete());
		page.userName.setText("bob");
		assertEquals(WizardsMessages.getString("SyncMLCommonPage.Password_must_be_specified_if_the_authentication_scheme_is_not_None_error"), page.getErrorMessage());
		page.password.setText("secret");
		assertTrue(page.isPageComplete());
		find(page.getControl(), Text.class, "", 4).setText("http://localhost/sync");
		assertEquals("4096", model.getMaxMessageSize());
		assertEquals("8192", model.getMaxObjectSize());
		assertFalse(model.authScheme_None);
		assertEquals("bob", model.userName);
		assertEquals("secret", model.password);
		assertEquals("http://localhost/sync", model.server);
	}

	@Test
	void syncMLDataSynchronization() {
		SyncMLDSPage page = page(EmtoolsWizard.PAGENAME_SYNCMLDS);
		// The MIME field is enabled only while Data Synchronization is the chosen application.
		assertFalse(page.mime.isEnabled());
		click(find(dialog.wizard.getPage(EmtoolsWizard.PAGENAME_EMTOOLS).getControl(), Button.class, "Data Synchronization"));
		assertTrue(page.mime.isEnabled());
		assertEquals("/Note/Unfiled", page.dbUri.getText());
		// Typing a known MIME type replaces the database URI with that type's default, and both
		// values reach the model; a URI typed after that is kept.
		page.mime.setText("text/x-vcalendar");
		assertEquals("/Event/Events", page.dbUri.getText());
		assertEquals("/Event/Events", model.databaseName);
		assertEquals("text/x-vcalendar", model.databaseMimeType);
		page.dbUri.setText("/Event/Work");
		assertEquals("/Event/Work", model.databaseName);
		click(find(dialog.wizard.getPage(EmtoolsWizard.PAGENAME_EMTOOLS).getControl(), Button.class, "Calendar"));
		assertFalse(page.mime.isEnabled());
	}

	@Test
	void syncMLDeviceManagement() {
		SyncMLDMPage page = page(EmtoolsWizard.PAGENAME_SYNCMLDM);
		// The device name is the first text field; leaving it empty blocks the page.
		Text device = find(page.getControl(), Text.class, "", 0);
		device.setText("");
		assertEquals(WizardsMessages.getString("SyncMLDMPage.You_must_specify_a_device_name_error"), page.getErrorMessage());
		assertFalse(page.isPageComplete());
		device.setText("phone");
		assertTrue(page.isPageComplete());
		assertEquals("phone", model.device);

		Button add = find(page.getControl(), Button.class, "Add");
		Interior root = model.dmTree.getRoot();
		// StructuredViewer.setSelection notifies the selection listeners, which is how the page
		// learns which node is selected.
		page.treeViewer.setSelection(new StructuredSelection(root), true);
		assertFalse(page.inherit.getSelection());
		// Inherit starts cleared. This click sets it, so the new interior gets no ACL of its own
		// and getAcl returns null.
		click(page.inherit);
		page.name.setText("Apps");
		click(add);
		// The new node is placed at index 3, after the three system nodes of the default tree.
		Interior apps = (Interior) root.getChildrenArray()[3];
		assertEquals("Apps", apps.getName());
		assertNull(apps.getAcl());
		Object addr = ((Interior) ((Interior) root.getChildrenArray()[0]).getChildrenArray()[0]).getChildrenArray()[0];
		// Add is disabled while more than one node is selected.
		page.treeViewer.setSelection(new StructuredSelection(new Object[] { addr, apps }), true);
		assertFalse(add.isEnabled());

		page.treeViewer.setSelection(new StructuredSelection(apps), true);
		click(page.leafButton);
		// BOOL data must be true or false; any other value shows an error that names the format
		// and disables Add.
		page.format.setText("BOOL");
		page.data.setText("maybe");
		assertFalse(add.isEnabled());
		assertEquals(WizardsMessages.getString("SyncMLDMPage.The_data_must_be___true___or___false___when__error", new Object[] { "BOOL" }), page.getErrorMessage());
		page.data.setText("true");
		assertTrue(add.isEnabled());
		// This second click clears inherit, so the leaf takes its rights from the table, where
		// only row 3 is checked.
		click(page.inherit);
		page.table.getItem(3).setChecked(true);
		page.name.setText("Enabled");
		click(add);
		Leaf enabled = (Leaf) apps.getChildrenArray()[0];
		assertEquals("Enabled", enabled.getName());
		assertEquals(Node.FORMAT_BOOL, enabled.getFormat());
		assertEquals("true", enabled.getData());
		assertArrayEquals(new boolean[] { false, false, false, true, false }, allowed(enabled));

		// Invalid INT data disables both Add and Modify; a valid value is put back before the
		// rename.
		page.format.setText("INT");
		page.data.setText("ten");
		assertFalse(add.isEnabled());
		assertFalse(find(page.getControl(), Button.class, "Modify").isEnabled());
		page.data.setText("10");

		page.treeViewer.setSelection(new StructuredSelection(apps), true);
		page.name.setText("Applications");
		// Modify replaces the interior with a renamed one at the same index and carries over the
		// same child objects.
		click(find(page.getControl(), Button.class, "Modify"));
		Interior renamed = (Interior) root.getChildrenArray()[3];
		assertEquals("Applications", renamed.getName());
		assertSame(enabled, renamed.getChildrenArray()[0]);

		page.treeViewer.setSelection(new StructuredSelection(enabled), true);
		click(find(page.getControl(), Button.class, "Remove"));
		assertFalse(renamed.hasChildren());
	}

	/**
	 * Reads the first five ACL flags by index; the node must have an ACL of its own.
	 */
	private static boolean[] allowed(Node node) {
		boolean[] allowed = new boolean[5];
		for (int i = 0; i < allowed.length; i++)
			allowed[i] = node.getAcl().isAllowed(i);
		return allowed;
	}

	@Test
	void vCalendar10() {
		VCalendar10Page page = page(EmtoolsWizard.PAGENAME_VCALENDAR10);
		// Clearing vEvent disables event-only properties such as TZ, while properties shared with
		// vTodo stay enabled until vTodo is cleared as well.
		click(page.vEvent);
		assertFalse(model.vEvent);
		assertFalse(page.vEventProperties[VEvent.TZ].isEnabled());
		assertTrue(page.vEventTodoProperties[VEventTodo.SUMMARY].isEnabled());
		click(page.vTodo);
		assertFalse(page.vEventTodoProperties[VEventTodo.SUMMARY].isEnabled());
		click(page.vEvent);
		assertTrue(page.vEventProperties[VEvent.TZ].isEnabled());
		// TZ starts unset and SUMMARY starts set, so one click flips each of them; DESCRIPTION is
		// not touched and stays set.
		click(page.vEventProperties[VEvent.TZ]);
		click(page.vEventTodoProperties[VEventTodo.SUMMARY]);
		assertTrue(model.vEventProperties[VEvent.TZ]);
		assertFalse(model.vEventTodoProperties[VEventTodo.SUMMARY]);
		assertTrue(model.vEventTodoProperties[VEventTodo.DESCRIPTION]);
	}

	@Test
	void vCard21() {
		VCard21Page page = page(EmtoolsWizard.PAGENAME_VCARD21);
		// Check boxes are found by their property label: TEL starts set and KEY unset, and EMAIL
		// keeps its default.
		click(find(page.getControl(), Button.class, VCard.propertyLabel[VCard.TEL]));
		click(find(page.getControl(), Button.class, VCard.propertyLabel[VCard.KEY]));
		assertFalse(model.vCardProperties[VCard.TEL]);
		assertTrue(model.vCardProperties[VCard.KEY]);
		assertTrue(model.vCardProperties[VCard.EMAIL]);
	}
}
