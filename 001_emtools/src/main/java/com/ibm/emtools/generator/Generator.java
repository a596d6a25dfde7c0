/*
 * Fills a workspace MIDlet source file and its project with generated code and class path
 * settings. generate runs three steps in order: the subclass supplies the new MIDlet source,
 * createJavaFiles resolves the src folder that the template helpers write into, and the abstract
 * setClasspath then sets up the class path, using the container helpers below if it chooses.
 * Template helpers build each new source from a package line, text read from installed template
 * files and optional generated field lines, and create it in the folder that matches the package.
 * Other helpers edit build.xml and .jxeLinkOptions files on disk so their class paths match the
 * chosen libraries. Caught exceptions are printed to standard output and not rethrown.
 */
package com.ibm.emtools.generator;

import com.ibm.emtools.Emtools;
import com.ibm.emtools.EmtoolsPlugin;
import com.ibm.emtools.model.EmtoolsModel;
import com.ibm.emtools.wizards.EmtoolsException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathContainer;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.core.JavaModelException;

public abstract class Generator implements IGenerator {
	protected EmtoolsModel model;
	protected IProject project;
	protected IFile midletClassFile;
	/**
	 * These three names are derived once by init from midletClassFile and are not updated if that
	 * file changes.
	 */
	protected String midletFileName;
	protected String midletClassName;
	protected String packageName;
	/**
	 * Stays null until createJavaFiles has run; both template helpers dereference it.
	 */
	protected IFolder srcFolder;

	public Generator(EmtoolsModel model, IProject project, IFile midletFile) {
		this.model = model;
		this.project = project;
		this.midletClassFile = midletFile;
		// init runs inside this constructor, so an override of init runs before any subclass field
		// initializers.
		init();
	}

	protected void init() {
		midletFileName = midletClassFile.getName();
		// Drops the last five characters, the ".java" suffix, so "Main.java" gives "Main".
		midletClassName = midletFileName.substring(0, midletFileName.length() - 5);
		String relativePath = midletClassFile.getProjectRelativePath().toString();
		// The first four characters of the project-relative path are treated as the source folder
		// prefix: "src/Main.java" (13 <= 9 + 4) gives an empty package, while
		// "src/com/foo/Main.java" gives substring(4, 11) = "com/foo", then "com.foo".
		if (relativePath.length() <= midletFileName.length() + 4)
			packageName = "";
		else
			packageName = relativePath.substring(4, relativePath.length() - midletFileName.length() - 1).replace('/', '.');
	}

	/**
	 * The order matters: createJavaFiles sets srcFolder, which later file creation needs.
	 */
	public void generate() {
		setMIDletContents();
		createJavaFiles();
		setClasspath();
	}

	//handle the midlet class file
	protected void setMIDletContents() {
		InputStream contents = createMIDletContents();
		try {
			// Replaces the MIDlet's contents with force and keep-history set, so the old text
			// stays in local history.
			midletClassFile.setContents(contents,true,true,null);
		} catch (CoreException e) {
			System.out.println("(Generator)CoreException: "+e.getMessage());
		}
	}

	protected abstract InputStream createMIDletContents();


	protected void createJavaFiles() {
		IJavaProject javaProject = JavaCore.create(project);
		if (javaProject == null) return;
		// Only a handle is taken; the folder is not created here, and it stays unset when no Java
		// project is returned.
		srcFolder = project.getFolder("src");
	}

	protected void createJavaFileFromTemplete(String fileName, String templeteName) {
		StringBuffer buf = new StringBuffer();
		IFile file;
		if (packageName.equals("")) {
			file = srcFolder.getFile(fileName);
		} else {
			// The package name maps back to folders, so "com.foo" puts the file under src/com/foo.
			file = srcFolder.getFile(packageName.replace('.','/')+"/"+fileName);
			buf.append("package "+packageName+";\n\n");
		}
		copyFromFile(buf,templeteName);
		// getBytes uses the platform default charset for the generated source.
		byte[] fileContents = buf.toString().getBytes();
		InputStream contents = new ByteArrayInputStream(fileContents);
		try {
			// create fails with a CoreException if the file already exists, so an existing source
			// is left unchanged.
			file.create(contents,true,null);
		} catch (CoreException e) {
			System.out.println("(Generator)CoreException: "+e.getMessage());
		}
		JavaCore.create(file);
	}
	
	//escape a value for the inside of a string literal in the generated source
	protected static String escape(String value) {
		// Backslashes must be doubled first: for a"b\ this gives a"b\\ and then a\"b\\, whereas
		// escaping quotes first would double the new backslash and end the literal early.
		return value.replace("\\","\\\\").replace("\"","\\\"").replace("\n","\\n").replace("\r","\\r");
	}

	protected void copyFromFile(StringBuffer buf, String fileName) {
		FileReader fr = null;
		try {
			 fr = new FileReader(EmtoolsPlugin.getInstalledPath()+"templetes/"+fileName);
		} catch (FileNotFoundException e) {
			System.out.println("(Generator)Error: File not found: templetes/"+fileName);
		}
		BufferedReader br = new BufferedReader(fr);
		String s;
		try {
			// Each line is re-terminated with "\n", so template line endings become LF in the
			// output.
			while((s=br.readLine())!=null){
				buf.append(s+"\n");
			}
		} catch(IOException e) {
			System.out.println("(Generator)IOException: "+e.getMessage());
		} finally {
			try {
				br.close();
			} catch(IOException e) {
				System.out.println("(Generator)IOException: "+e.getMessage());
			}
		}
	}

	/**
	 * Same as createJavaFileFromTemplete, but the two size fields from the model are placed
	 * between the first template's text and the second's.
	 */
	protected void createDeviceImpl(String fileName, String templeteName1, String templeteName2) {
		StringBuffer buf = new StringBuffer();
		IFile file;
		if (packageName.equals("")) {
			file = srcFolder.getFile(fileName);
		} else {
			file = srcFolder.getFile(packageName.replace('.','/')+"/"+fileName);
			buf.append("package "+packageName+";\n\n");
		}
		copyFromFile(buf,templeteName1);
		// With a maximum message size of 4096 this writes "private int maxMsgSize = 4096;" after a
		// tab.
		buf.append("	private int maxMsgSize = "+model.getMaxMessageSize()+";\n");
		buf.append("	private int maxObjSize = "+model.getMaxObjectSize()+";\n\n");
		copyFromFile(buf,templeteName2);
		
		byte[] fileContents = buf.toString().getBytes();
		InputStream contents = new ByteArrayInputStream(fileContents);
		try {
			file.create(contents,true,null);
		} catch (CoreException e) {
			System.out.println("(Generator)CoreException: "+e.getMessage());
		}
		JavaCore.create(file);
	}

	
	protected abstract void setClasspath();

	//set the WTL syncml container
	protected void setSyncMLClasspath() {
		// Adds a reference to the container without copying its jars; the entry path is the
		// container name, a slash and the container id.
		setContainerWithoutCopy(project,Emtools.containerName+"/"+Emtools.syncml4j_container);
	}

	//set the WTL vobject container
	protected void setVOClasspath() {
		setContainerWithoutCopy(project,Emtools.containerName+"/"+Emtools.vo_container);
	}

	//copy the container's jar files into the project's lib folder and add them to the classpath
	protected void setContainerWithCopy(IProject project, String containerName) {
		IJavaProject javaProject = JavaCore.create(project);
		IClasspathContainer container = null;
		try {
			container = JavaCore.getClasspathContainer(new Path(containerName), javaProject);
		} catch (JavaModelException e) {
			System.out.println("(Generator)JavaModelException: "+e.getMessage());
		}
		if (container == null) return;
		IClasspathEntry[] entries = container.getClasspathEntries();

		IFolder libFolder = project.getFolder("lib");
		// The lib folder itself is added to the class path before the folder is created below.
		IClasspathEntry libEntry = JavaCore.newLibraryEntry(new Path("/"+project.getName()+"/lib"),null,null,false);
		addClassPathEntry(javaProject,libEntry);
		try {
			if (!libFolder.exists()) libFolder.create(IResource.NONE,true,null);
			for (int i=0;i<entries.length;i++) {
				IPath path = entries[i].getPath();
				// Each copied jar keeps the last segment of its container path as its name inside
				// lib.
				IFile jarFile = libFolder.getFile(path.lastSegment());
				// The container entry path is read as a file system path. An already existing jar
				// makes create fail and ends the loop; the stream is closed either way.
				FileInputStream fileStream = new FileInputStream(path.toString());
				try {
					jarFile.create(fileStream,false,null);
				} finally {
					fileStream.close();
				}
				// Each jar gets its own library entry; every addClassPathEntry call writes the
				// whole raw class path again.
				libEntry = JavaCore.newLibraryEntry(new Path("/"+project.getName()+"/lib/"+path.lastSegment()),null,null,false);
				addClassPathEntry(javaProject,libEntry);
			}
		} catch (CoreException e) {
			System.out.println("(Generator)CoreException: "+e.getMessage());
		} catch (FileNotFoundException e) {
			System.out.println("(Generator)FileNotFoundException: "+e.getMessage());
		} catch (IOException e) {
			System.out.println("(Generator)IOException: "+e.getMessage());
		}
	}

	protected void setContainerWithoutCopy(IProject project, String containerName) {
		IJavaProject javaProject = JavaCore.create(project);
		// The container entry is not exported to dependent projects.
		IClasspathEntry classpathEntry = JavaCore.newContainerEntry(new Path(containerName),false);
		addClassPathEntry(javaProject,classpathEntry);
	}

	//add the new classpath entry (container) to project
	//if the entry already exists, replace with the new entry
	//return true if the classpath was changed, false otherwise
	protected boolean addClassPathEntry(IJavaProject javaProject, IClasspathEntry newEntry) {
		IClasspathEntry[] oldEntries = null;
		IClasspathEntry[] newEntries = null;
		int index = -1;
		try {
			oldEntries = javaProject.getRawClasspath();
			if (oldEntries == null)
				throw new EmtoolsException("(Generator)Can not get current classpath entries");
			// Entries are matched only by path, and the first match wins; entries without a path
			// are skipped.
			for (int i=0;i<oldEntries.length;i++) {
				IClasspathEntry curEntry = oldEntries[i];
				if (curEntry.getPath()==null) continue;
				if (curEntry.getPath().equals(newEntry.getPath())) {
					index = i;
					break;
				}
			}
			
			//if not exists
			if (index<0) {
				// A new entry is appended after all existing ones.
				newEntries = new IClasspathEntry[oldEntries.length+1];
				for (int i=0;i<oldEntries.length;i++) newEntries[i] = oldEntries[i];
				newEntries[oldEntries.length] = newEntry;
				javaProject.setRawClasspath(newEntries,null);
				return true;
			}

			//if exists, but contents are different
			if (!oldEntries[index].equals(newEntry)) {
				oldEntries[index] = newEntry;
				javaProject.setRawClasspath(oldEntries,null);
				return true;
			}
		} catch (JavaModelException e) {
			System.out.println("(Generator)JavaModelException: "+e.getMessage());
		}catch (EmtoolsException e) {
			System.out.println("(Generator)EmtoolsException: "+e.getMessage());
		}
		return false;
	}

	protected void setBuildClasspath(boolean syncML, boolean vObject) {
		IPath path = project.getLocation();
		java.io.File projectDir = new java.io.File(path.toString());
		// Only the project's direct subdirectories and the files directly inside them are
		// examined.
		java.io.File[] rootFiles = projectDir.listFiles();
		for (int i=0;i<rootFiles.length;i++) {
			if (rootFiles[i].isDirectory()) {
					String rootFileName = rootFiles[i].getName();
					// Equivalent to an endsWith test, so directories named like "X-MidletsInfo"
					// are skipped.
					if (rootFileName.length()>=12 && rootFileName.startsWith("-MidletsInfo",rootFileName.length()-12)) continue;
					java.io.File[] files = rootFiles[i].listFiles();
					for (int j=0;j<files.length;j++) {
						String fileName = files[j].getName();
						if (fileName.equalsIgnoreCase("build.xml")) {
							removeClasspathFromBuild(files[j],syncML,vObject);
						}
						// Matches any file whose name ends with ".jxeLinkOptions".
						if (fileName.length()>=15 && fileName.startsWith(".jxeLinkOptions", fileName.length()-15)) {
							addClasspathToFile(files[j],syncML,vObject);
						}
					}
			}
		}
		try {
			// The edits above use java.io directly, so the workspace is refreshed to see the new
			// disk contents.
			project.refreshLocal(IResource.DEPTH_INFINITE, null);
		} catch (CoreException e) {
			System.out.println("(Generator)CoreException: "+e.getMessage());
		}
	}

	protected void addClasspathToFile(java.io.File file, boolean syncML, boolean vObject) {
		boolean foundSyncML = false;
		boolean foundVo = false;
		FileReader fr = null;
		try {
			 fr = new FileReader(file);
		} catch (FileNotFoundException e) {
			System.out.println("(Generator)Error: File not found: "+file.getAbsolutePath());
		}
		BufferedReader br = new BufferedReader(fr);
		String s;
		try {
			while((s=br.readLine())!=null){
				String tmp = null;
				// Only lines longer than three characters are tested; shorter ones leave tmp null
				// and never match "-cp".
				if (s.length()>3) tmp = s.substring(0,3);
				if (syncML && !foundSyncML && "-cp".equalsIgnoreCase(tmp) && s.indexOf(Emtools.syncMLJar)!=-1) foundSyncML = true;
				if (vObject && !foundVo && "-cp".equalsIgnoreCase(tmp) && s.indexOf(Emtools.vObjectJar)!=-1) foundVo = true;
				// Reading stops as soon as every requested jar has a "-cp" line, so running this
				// twice adds nothing new.
				if ((syncML && !foundSyncML) || (vObject && !foundVo)) continue;
				break;
			}
			fr.close();
			br.close();
			// The writer opens in append mode, so each missing "-cp" line goes after the existing
			// text on a new line.
			FileWriter fw = new FileWriter(file.getAbsolutePath(),true);
			if (syncML && !foundSyncML) {
				fw.write("\n");
				fw.write(Emtools.syncMLCP);
			}
			if (vObject && !foundVo) {
				fw.write("\n");
				fw.write(Emtools.vObjectCP);
			}
			fw.close();
		} catch(IOException e) {
			System.out.println("(Generator)IOException: "+e.getMessage());
		}
	}

	protected void removeClasspathFromBuild(java.io.File file, boolean syncML, boolean vObject) {
		FileReader fr = null;
		try {
			 fr = new FileReader(file);
		} catch (FileNotFoundException e) {
			System.out.println("(Generator)Error: File not found: "+file.getAbsolutePath());
		}
		BufferedReader br = new BufferedReader(fr);
		String wholeFile = "";
		try {
			String s;
			while((s=br.readLine())!=null){
				if (s.indexOf("classpath=")!=-1)
					wholeFile = wholeFile + filterClasspath(s);
				else 
					wholeFile = wholeFile + s;
				// Every line, the last included, ends with "\n", so line endings become LF.
				wholeFile = wholeFile + "\n";
			}
			fr.close();
			br.close();
			// This writer truncates the file before the filtered text is written back.
			FileWriter fw = new FileWriter(file);
			fw.write(wholeFile);
			fw.close();
		} catch(IOException e) {
			System.out.println("(Generator)IOException: "+e.getMessage());
		}
	}

	private String filterClasspath(String in) {
		// Each filterCP call removes only the first element containing its jar name.
		String back = filterCP(in,Emtools.syncMLJar);
		back = filterCP(back,Emtools.vObjectJar);
		return back;
	}

	//remove the comma-separated classpath element that contains filterJar
	//the first element has no comma before it: keep the opening quote and drop the comma after it
	private String filterCP(String input, String filterJar) {
		// With jar k.jar, cp="a.jar,lib/k.jar,b.jar" keeps cp="a.jar and ",b.jar" to give
		// cp="a.jar,b.jar"; cp="k.jar,b.jar" gives cp="b.jar".
		String ret = input;
		int index = input.indexOf(filterJar);
		if (index!=-1) {
			String begin = input.substring(0,index);
			int lastIndex = begin.lastIndexOf(",");
			boolean first = lastIndex==-1;
			if (first) lastIndex = begin.lastIndexOf("\"")+1;
			begin = begin.substring(0,lastIndex);
			String end = input.substring(index);
			int nextIndex = end.indexOf(",");
			// With no comma after the jar, the element is last and everything up to the closing
			// quote goes, so cp="a.jar,k.jar" gives cp="a.jar" and cp="k.jar" gives cp="".
			if (nextIndex==-1) nextIndex = end.indexOf("\"");
			else if (first) nextIndex++;
			end = end.substring(nextIndex); 
			ret = begin + end;
		}
		return ret;
	}

}
