/*
 * Checks the text edits a Generator makes on a suite's build files, through an anonymous subclass
 * whose two hooks are stubbed so no project is needed. Each test writes a file into a temporary
 * directory, runs one edit and compares the whole text, so any change in spacing or line endings
 * fails.
 */
package com.ibm.emtools.generator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.internal.resources.File;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The suite build-file editing that every generator's setBuildClasspath rests on. */
class GeneratorBuildFilesTest {
	@TempDir
	Path dir;

	/**
	 * The MIDlet file is p/src/a/b/Hello.java, from which the first test expects the class name
	 * Hello and the package a.b.
	 */
	private final Generator generator = new Generator(null, null,
			new File(new org.eclipse.core.runtime.Path("/ws"), new org.eclipse.core.runtime.Path("p/src/a/b/Hello.java"))) {
		protected InputStream createMIDletContents() {
			return null;
		}

		protected void setClasspath() {
		}
	};

	@Test
	void derivesClassAndPackageFromTheMIDletFile() {
		assertEquals("Hello", generator.midletClassName);
		assertEquals("a.b", generator.packageName);
	}

	@Test
	void addsEachClasspathLineOnceAndOnlyWhenAsked() throws Exception {
		// The file has no trailing newline; each added line is expected to be joined with one
		// newline before it.
		Path options = Files.writeString(dir.resolve("s.jxeLinkOptions"), "-o \"s\"\n-cp \"{{ive}}/lib/classes.zip\"");
		generator.addClasspathToFile(options.toFile(), false, false);
		assertEquals("-o \"s\"\n-cp \"{{ive}}/lib/classes.zip\"", Files.readString(options));

		// The first flag adds the syncml4j line, and a second identical call must not add another
		// copy.
		generator.addClasspathToFile(options.toFile(), true, false);
		generator.addClasspathToFile(options.toFile(), true, false);
		String syncml = "-o \"s\"\n-cp \"{{ive}}/lib/classes.zip\"\n-cp \"{{ive}}/optional-packages/syncml4j/jclMidp20/syncml4j.jar\"";
		assertEquals(syncml, Files.readString(options));

		// With both flags set, only the vObject line is new, because the syncml4j line is already
		// present.
		generator.addClasspathToFile(options.toFile(), true, true);
		assertEquals(syncml + "\n-cp \"{{ive}}/optional-packages/vObject/vo.jar\"", Files.readString(options));
	}

	@Test
	void dropsTheLibraryJarsFromClasspathLinesOnly() throws Exception {
		// The first line ends in CRLF, and its name attribute also mentions syncml4j.jar, so the
		// test shows that only classpath attributes are edited.
		Path build = Files.writeString(dir.resolve("build.xml"), "<jxeLink name=\"syncml4j.jar\"\r\n"
				+ "  classpath=\"{{ive}}/classes.zip,/ive/syncml4j/syncml4j.jar,/ive/vObject/vo.jar,bin\"/>\n"
				+ "  classpath=\"{{ive}}/classes.zip,/ive/syncml4j/syncml4j.jar\"/>\n"
				+ "  classpath=\"/ive/syncml4j/syncml4j.jar,bin\"/>\n");
		generator.removeClasspathFromBuild(build.toFile(), true, true);
		// CRLF comes back as LF, and each dropped entry takes its comma with it, whether it sits
		// at the start, middle or end of the list.
		assertEquals("<jxeLink name=\"syncml4j.jar\"\n  classpath=\"{{ive}}/classes.zip,bin\"/>\n"
				+ "  classpath=\"{{ive}}/classes.zip\"/>\n  classpath=\"bin\"/>\n", Files.readString(build));
	}
}
