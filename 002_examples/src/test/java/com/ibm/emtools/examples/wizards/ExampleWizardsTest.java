/*
 * Drives the example wizards through JFace against a temporary host folder. Before each test, the
 * host.* system properties are pointed at that folder, and three dummy optional-package jars are
 * written there, each holding its own relative path as text. Setup also creates the SyncML feature
 * folder and starts the plug-in found in the working directory. Each test then creates a wizard by
 * class name, finishes or inspects it, and checks what it left in the workspace folder.
 */
package com.ibm.emtools.examples.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.eclipse.core.internal.plugins.PluginDescriptor;
import org.eclipse.core.launcher.Main;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Jobs 12 and 13: the example wizards run as the host runs them, on a host with its own features and containers. */
class ExampleWizardsTest {
	@TempDir
	Path host;

	@BeforeEach
	void startHost() throws Exception {
		Display.getDefault();
		System.setProperty("host.workspace", host.resolve("workspace").toString());
		System.setProperty("host.ive", host.toString());
		System.setProperty("host.features", host.resolve("features").toString());
		// Each jar goes to its relative path, e.g. optional-packages/vObject/vo.jar, with that
		// path as its content. A copied jar can then be told apart by what it holds, as the vo.jar
		// check below does.
		for (String jar : new String[] { "optional-packages/SyncML4J/jclMidp20/syncml4j.jar", "optional-packages/SyncML4J/support.jar",
				"optional-packages/vObject/vo.jar" })
			Files.write(Files.createDirectories(host.resolve(jar).getParent()).resolve(jar.substring(jar.lastIndexOf('/') + 1)), jar.getBytes());
		// Only the SyncML feature is present by default. A test that wants vObject creates that
		// feature folder itself, and the Delivery test leaves it out.
		Files.createDirectories(host.resolve("features/com.ibm.ive.syncml4j_2.2.0"));
		PluginDescriptor.start(new File("."));
	}

	private WizardDialog open(String wizard) throws Exception {
		WizardDialog dialog = new WizardDialog(new Shell(), Main.createWizard("com.ibm.emtools.examples.wizards." + wizard));
		dialog.create();
		return dialog;
	}

	/**
	 * File.list gives names in no set order, so they are sorted before comparing. If the lib
	 * folder does not exist, list gives null and the sort throws.
	 */
	private String[] lib(String project) {
		String[] jars = host.resolve("workspace/" + project + "/lib").toFile().list();
		Arrays.sort(jars);
		return jars;
	}

	@Test
	void examplesAreCreatedWithTheirLibraries() throws Exception {
		// Adds the vObject feature for this test only, so that vo.jar is copied into CarService's
		// lib folder.
		Files.createDirectories(host.resolve("features/com.ibm.ive.vobject_2.2.0"));
		WizardDialog dialog = open("CarServiceWizard");
		assertTrue(dialog.getCurrentPage().isPageComplete());
		assertTrue(dialog.getCurrentPage().getWizard().performFinish());
		dialog.close();
		assertTrue(Files.readString(host.resolve("workspace/CarService/src/CarService.java")).contains("class CarService extends MIDlet"));
		// CarService gets all three jars, sorted by name. MileageCard below gets only the two
		// SyncML ones.
		assertEquals(Arrays.asList("support.jar", "syncml4j.jar", "vo.jar"), Arrays.asList(lib("CarService")));
		assertEquals("optional-packages/vObject/vo.jar", Files.readString(host.resolve("workspace/CarService/lib/vo.jar")));

		dialog = open("MileageCardWizard");
		assertTrue(dialog.getCurrentPage().getWizard().performFinish());
		dialog.close();
		assertTrue(Files.exists(host.resolve("workspace/MileageCard/src/MileageCard.java")));
		assertEquals(Arrays.asList("support.jar", "syncml4j.jar"), Arrays.asList(lib("MileageCard")));
	}

	@Test
	void aMissingComponentIsNamedAndBlocksFinish() throws Exception {
		WizardDialog dialog = open("DeliveryWizard");
		String error = dialog.getCurrentPage().getErrorMessage();
		// With the vObject feature folder absent, the page names that component. The SyncML
		// feature created in setup must not be reported.
		assertTrue(error.contains("This component is not installed:") && error.contains("vObject library"), error);
		assertFalse(error.contains("SyncML library"));
		assertFalse(dialog.getCurrentPage().getWizard().canFinish());
		dialog.close();
		// A finish that is blocked must leave no project folder behind.
		assertFalse(Files.exists(host.resolve("workspace/Delivery")));
	}
}
