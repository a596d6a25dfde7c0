/*
 * Runs the wizard through Finish for each application and checks the files written into a
 * temporary workspace. finish compiles every generated source with the system Java compiler
 * against the MIDP classes and the SyncML library on the test classpath, so any compile error
 * fails a test as surely as wrong content does. The remaining checks look for exact declarations,
 * statements and build-file entries in the generated text.
 */
package com.ibm.emtools.wizards;

import static com.ibm.emtools.wizards.WizardFixture.click;
import static com.ibm.emtools.wizards.WizardFixture.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ibm.emtools.model.VCard;
import com.ibm.emtools.model.VEvent;
import com.ibm.emtools.model.VEventTodo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Finish as the host calls it, then every generated source compiled against MIDP and the SyncML library. */
class GenerationTest {
	@TempDir
	Path workspace;
	private WizardFixture dialog;

	@BeforeEach
	void open() throws Exception {
		// Copies the jar that holds syncml4j.Tree into a library layout inside the workspace and
		// points host.ive at it, before the fixture is created.
		Path syncml = Files.createDirectories(workspace.resolve("ive/optional-packages/SyncML4J/jclMidp20"));
		Files.copy(Path.of(syncml4j.Tree.class.getProtectionDomain().getCodeSource().getLocation().toURI()), syncml.resolve("syncml4j.jar"));
		System.setProperty("host.ive", workspace.resolve("ive").toString());
		dialog = new WizardFixture(workspace);
	}

	@AfterEach
	void close() {
		dialog.close();
	}

	private void choose(String application) {
		click(find(dialog.wizard.getPage(EmtoolsWizard.PAGENAME_EMTOOLS).getControl(), Button.class, application));
	}

	/** Finishes the wizard and returns the generated sources by file name, all compiled. */
	private List<String> finish(String project) throws Exception {
		assertTrue(dialog.wizard.performFinish());
		List<Path> sources;
		// Files.walk keeps directories open, so the stream is closed by try-with-resources;
		// sorting keeps the list in a stable order.
		try (Stream<Path> files = Files.walk(workspace.resolve(project + "/src"))) {
			sources = files.filter(f -> f.toString().endsWith(".java")).sorted().collect(Collectors.toList());
		}
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		// Each class's code source is a jar or directory on the test classpath; joined with the
		// platform separator, they form the compiler's classpath.
		String classpath = Stream.of(javax.microedition.midlet.MIDlet.class, javax.microedition.rms.RecordStore.class, syncml4j.Tree.class)
				.map(c -> c.getProtectionDomain().getCodeSource().getLocation().getPath()).collect(Collectors.joining(File.pathSeparator));
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// Warnings and annotation processing are turned off, and classes go to a new directory
		// inside the workspace.
		Stream<String> arguments = Stream.concat(Stream.of("-nowarn", "-proc:none", "-cp", classpath, "-d", Files.createTempDirectory(workspace, "bin").toString()),
				sources.stream().map(Path::toString));
		// The compiler returns 0 on success; otherwise its messages become the failure text.
		assertEquals(0, javac.run(null, errors, errors, arguments.toArray(String[]::new)), errors.toString());
		// Only file names are returned, so callers can compare them with a flat list whatever the
		// package.
		return sources.stream().map(f -> f.getFileName().toString()).collect(Collectors.toList());
	}

	private String read(String file) throws Exception {
		return Files.readString(workspace.resolve(file));
	}

	@Test
	void dataSynchronization() throws Exception {
		dialog.nameMIDlet("memo", "com.acme", "MemoMIDlet");
		choose("Data Synchronization");
		SyncMLCommonPage common = (SyncMLCommonPage) dialog.wizard.getPage(EmtoolsWizard.PAGENAME_SYNCMLCOMMON);
		// Choosing WBXML is expected to produce isXML = false in the generated MIDlet.
		click(find(common.getControl(), Button.class, "WBXML"));
		find(common.getControl(), Text.class, "", 0).setText("4096");
		find(common.getControl(), Text.class, "", 1).setText("2048");
		click(find(common.getControl(), Button.class, "None"));
		common.userName.setText("bob");
		// The password contains a quote and a backslash, to check that both are escaped in the
		// generated string literal.
		common.password.setText("se\"c\\ret");
		find(common.getControl(), Text.class, "", 4).setText("http://localhost:8080/sync");
		((SyncMLDSPage) dialog.wizard.getPage(EmtoolsWizard.PAGENAME_SYNCMLDS)).dbUri.setText("/Note/Work");

		// Plain data sync writes no SyncProp file, and SYNC_PROP_PATH is generated as null.
		assertEquals(List.of("DSRecord.java", "DataStore.java", "DeviceImpl.java", "Memo.java", "MemoMIDlet.java"), finish("memo"));
		String midlet = read("memo/src/com/acme/MemoMIDlet.java");
		assertTrue(midlet.startsWith("package com.acme;"));
		// Each entry must appear as a complete private field declaration; only isXML is boolean.
		for (String field : new String[] { "serverURL = \"http://localhost:8080/sync\"", "username = \"bob\"", "password = \"se\\\"c\\\\ret\"",
				"TARGET_URI = \"/Note/Work\"", "DATASTORE_PATH = \"com.acme.DataStore\"", "SYNC_PROP_PATH = null", "MIME_TYPE = \"text/plain\"",
				"isXML = false" })
			assertTrue(midlet.contains("private " + (field.startsWith("isXML") ? "boolean " : "String ") + field + ";"), field);
		String device = read("memo/src/com/acme/DeviceImpl.java");
		assertTrue(device.contains("maxMsgSize = 4096;") && device.contains("maxObjSize = 2048;"));
	}

	@Test
	void deviceManagement() throws Exception {
		dialog.nameMIDlet("dm", "", "Managed");
		choose("Device Management");
		SyncMLDMPage page = (SyncMLDMPage) dialog.wizard.getPage(EmtoolsWizard.PAGENAME_SYNCMLDM);
		// Builds an inheriting interior Apps under the root, then a BOOL leaf Enabled under it,
		// whose own rights come from table rows 3 and 4.
		page.treeViewer.setSelection(new StructuredSelection(page.dmTree.getRoot()), true);
		click(page.inherit);
		page.name.setText("Apps");
		Button add = find(page.getControl(), Button.class, "Add");
		click(add);
		page.treeViewer.setSelection(new StructuredSelection(page.dmTree.getRoot().getChildrenArray()[3]), true);
		click(page.leafButton);
		page.format.setText("BOOL");
		page.data.setText("false");
		click(page.inherit);
		page.table.getItem(3).setChecked(true);
		page.table.getItem(4).setChecked(true);
		page.name.setText("Enabled");
		click(add);

		// The class is in the default package, so SyncForm.java sits directly under src.
		assertEquals(List.of("DeviceImpl.java", "Managed.java", "SyncForm.java"), finish("dm"));
		String form = read("dm/src/SyncForm.java");
		// The interior has no ACL and is generated with null; the leaf gets a new
		// AccessControlList with one allowAll call for each checked row.
		assertTrue(form.contains("\t\tInterior node_0 = new Interior(tree, null, null, \"Apps\", null, null, null);\n\n"
				+ "\t\tanACL = new AccessControlList();\n\t\tanACL.allowAll(AccessControlList.GET);\n\t\tanACL.allowAll(AccessControlList.REPLACE);\n"
				+ "\t\tnew Leaf(node_0, anACL, null, \"Enabled\", null, null, Meta.FORMAT_BOOL, \"false\", null);\n\n\t}\n}\n"), form);
		// The system nodes of the default tree are not emitted in the generated form.
		assertFalse(form.contains("\"SyncML\"") || form.contains("\"DevInfo\"") || form.contains("\"DevDetail\"") || form.contains("\"DMAcc\""));
		// The device name was never typed, so the generated default value is used.
		assertTrue(form.contains("private String deviceId = \"my_device\";"));
	}

	@Test
	void classpathAndBuildFiles() throws Exception {
		// Finishing twice into the same project checks that the classpath and build-file edits add
		// their entries only once.
		dialog.nameMIDlet("twice", "", "First");
		choose("Data Synchronization");
		finish("twice");
		dialog.nameMIDlet("twice", "", "Second");
		finish("twice");
		String classpath = read("twice/.classpath");
		// The first and last index are equal only when the entry occurs exactly once.
		assertEquals(classpath.indexOf("WTL_CONTAINER/2.2.0/syncml4j"), classpath.lastIndexOf("WTL_CONTAINER/2.2.0/syncml4j"));
		assertTrue(classpath.contains("kind=\"con\" path=\"com.ibm.ive.j9.containers.WTL_CONTAINER/2.2.0/syncml4j\""));
		String options = read("twice/twice/twice.jxeLinkOptions");
		assertEquals(options.indexOf("syncml4j.jar"), options.lastIndexOf("syncml4j.jar"));
		assertTrue(options.endsWith("\n-cp \"{{ive}}/optional-packages/syncml4j/jclMidp20/syncml4j.jar\""));
		assertTrue(read("twice/twice/build.xml").contains("classpath=\"{{ive}}/lib/jclMidp20/classes.zip\""));
		assertTrue(Files.isDirectory(workspace.resolve("twice/twice-MidletsInfo")));
	}

	@Test
	void calendarWithAndWithoutDataSync() throws Exception {
		// No application is chosen here, so the wizard's initial one is used; the file list shows
		// that it produces the calendar sources.
		dialog.nameMIDlet("cal", "org.cal", "Cal");
		VCalendar10Page page = (VCalendar10Page) dialog.wizard.getPage(EmtoolsWizard.PAGENAME_VCALENDAR10);
		click(page.vTodo);
		click(page.vEventProperties[VEvent.TZ]);
		click(page.vEventTodoProperties[VEventTodo.SUMMARY]);
		SyncMLCommonPage common = (SyncMLCommonPage) dialog.wizard.getPage(EmtoolsWizard.PAGENAME_SYNCMLCOMMON);
		click(find(common.getControl(), Button.class, "None"));
		common.password.setText("pa\"ss");
		assertEquals(List.of("Cal.java", "CalendarCanvas.java", "DSRecord.java", "DataStore.java", "DeviceImpl.java", "Event.java",
				"ICalendarEventListener.java", "SyncProp.java"), finish("cal"));
		String props = read("cal/src/org/cal/SyncProp.java");
		// With vTodo cleared, BEGIN and END list only VCALENDAR and VEVENT, and TZ is placed at
		// index 3.
		assertTrue(props.contains("props[0]=new DevInfProp(\"BEGIN\",null,new String [] {\"VCALENDAR\",\"VEVENT\"},null);"), props);
		assertTrue(props.contains("props[1]=new DevInfProp(\"END\",null,new String [] {\"VCALENDAR\",\"VEVENT\"},null);"));
		assertTrue(props.contains("props[3]=new DevInfProp(\"TZ\",null,null,null);") && props.contains("\"DESCRIPTION\""));
		assertFalse(props.contains("SUMMARY") || props.contains("DAYLIGHT"));
		String cal = read("cal/src/org/cal/Cal.java");
		assertTrue(cal.contains("dataStore.add(event.toVCalendar(), true)") && cal.contains("password = \"pa\\\"ss\";"));

		// A second project in the same package; unchecking row 0 removes the sync files and the
		// sync code.
		dialog.nameMIDlet("plaincal", "org.cal", "Plain");
		dialog.checkComponent(0, false);
		assertEquals(List.of("CalendarCanvas.java", "DSRecord.java", "DataStore.java", "Event.java", "ICalendarEventListener.java", "Plain.java"),
				finish("plaincal"));
		String plain = read("plaincal/src/org/cal/Plain.java");
		assertTrue(plain.contains("dataStore.delete(event.getId(), false)") && plain.contains("implements CommandListener, ICalendarEventListener {") && !plain.contains("CMD_SYNC"));
		assertFalse(read("plaincal/src/org/cal/DataStore.java").contains("SyncSource"));
	}

	@Test
	void addressBookWithAndWithoutDataSync() throws Exception {
		// Address book in the default package; ADR is cleared and KEY is set on the vCard page.
		dialog.nameMIDlet("book", "", "Book");
		choose("Address book");
		VCard21Page page = (VCard21Page) dialog.wizard.getPage(EmtoolsWizard.PAGENAME_VCARD21);
		click(find(page.getControl(), Button.class, VCard.propertyLabel[VCard.ADR]));
		click(find(page.getControl(), Button.class, VCard.propertyLabel[VCard.KEY]));
		assertEquals(List.of("Book.java", "Card.java", "DSRecord.java", "DataStore.java", "DeviceImpl.java", "SyncProp.java"), finish("book"));
		String props = read("book/src/SyncProp.java");
		// TEL and EMAIL keep their fixed parameter lists and are written at indexes 5 and 6 of an
		// array of eight.
		assertTrue(props.contains("\t\tparams = new DevInfParam[3];\n\t\tparams[0] = new DevInfParam(\"WORK\", null, null);\n"
				+ "\t\tparams[1] = new DevInfParam(\"VOICE\", null, null);\n\t\tparams[2] = new DevInfParam(\"CELL\", null, null);\n"
				+ "\t\tprops[5]=new DevInfProp(\"TEL\",null,null,params);\n"), props);
		assertTrue(props.contains("\t\tparams = new DevInfParam[2];\n\t\tparams[0] = new DevInfParam(\"INTERNET\", null, null);\n"
				+ "\t\tparams[1] = new DevInfParam(\"IBMMail\", null, null);\n\t\tprops[6]=new DevInfProp(\"EMAIL\",null,null,params);\n"));
		// KEY brings a PGP parameter, and ADR, once cleared, leaves no trace.
		assertTrue(props.contains("props=new DevInfProp[8];") && props.contains("new DevInfParam(\"PGP\", null, null)") && !props.contains("ADR"));
		assertTrue(read("book/src/Book.java").contains("VERSION = \"2.1\";"));

		dialog.nameMIDlet("plainbook", "", "Book");
		dialog.checkComponent(0, false);
		assertEquals(List.of("Book.java", "Card.java", "DSRecord.java", "DataStore.java"), finish("plainbook"));
		assertFalse(read("plainbook/src/Book.java").contains("startSync"));
	}
}
