/*
 * Eclipse calls setInitializationData when it creates this extension. The method resolves the
 * install URL of the declaring plug-in to a local path, appends emtools.xml to form uri, and
 * prints the result.
 */
package com.ibm.emtools.wizards;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.internal.boot.PlatformURLConnection;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IPluginDescriptor;

public class DefinitionFile implements IExecutableExtension{
	
	private static final String xml_file_name = "emtools.xml";
	private String uri;

	public void setInitializationData(
		IConfigurationElement configElement,
		String data,
		Object dataObject)
		throws CoreException {
		IPluginDescriptor pd=configElement.getDeclaringExtension().getDeclaringPluginDescriptor();
		if (pd!=null) {
			URL url=pd.getInstallURL();
			try {
				PlatformURLConnection conn=(PlatformURLConnection) url.openConnection();
				String installLocation = conn.getURLAsLocal().getFile();
				// No separator is added, so uri names a file inside the install directory only
				// when the local path ends with one; after an IOException, uri stays unset.
				uri= installLocation +xml_file_name;
				System.out.println("xml file = "+uri);
			}
			catch (IOException ioe) {
				System.out.println("IO error: "+ioe.getMessage());
			}
		}
	}
}
