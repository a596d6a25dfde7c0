/*
 * The constructor loads the definition XML named by EmtoolsPlugin.getDefFilePath and turns it into
 * arrays of ComponentDefinition and ApplicationDefinition objects that share this instance as
 * their owner. Components are built before applications because each ApplicationDefinition reads
 * getComponents while it creates its Selection entries. Parser, IO and other errors are only
 * printed, so the getters may return null afterwards.
 */
package com.ibm.emtools.wizards;

import com.ibm.emtools.EmtoolsPlugin;

import java.io.IOException;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class EmtoolsDefinition {
	public static final String ELEM_NAME = "emtools";
	
	private ApplicationDefinition[] appDefinitions = null;
	private ComponentDefinition[] compDefinitions = null;
	
	public static final int APP_CALENDAR = 0;
	public static final int APP_ADDRESSBOOK = 1;
	public static final int APP_SYNCMLDS = 2;
	public static final int APP_SYNCMLDM = 3;

	public static final int COMP_SYNCMLDS = 0;
	public static final int COMP_SYNCMLDM = 1;
	public static final int COMP_VCALENDAR10 = 2;
	public static final int COMP_VCARD21 = 3;
	
	
	public EmtoolsDefinition() {
		init();
	}

	private void init() {
		
		DOMParser parser = new DOMParser();
				
		try {
			// do not resolve external entities
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// Parsing happens once, in the constructor, so a changed file is only read again by a
			// new instance.
			parser.parse(EmtoolsPlugin.getDefFilePath());
			Document doc = parser.getDocument();
			
			NodeList nodes = doc.getElementsByTagName(ELEM_NAME);
			if (null == nodes) {
				throw new EmtoolsException("(EmtoolsDefinition)Invalid definition in XML");
			}
			
			// getElementsByTagName searches the whole document, so component elements are found at
			// any depth and kept in document order.
			nodes = doc.getElementsByTagName(ComponentDefinition.ELEM_NAME);
			int n = nodes.getLength();
			compDefinitions = new ComponentDefinition[n];
			for (int i=0; i<n; i++) {
				compDefinitions[i] = new ComponentDefinition((Element)nodes.item(i), this);
			}
			
			nodes = doc.getElementsByTagName(ApplicationDefinition.ELEM_NAME);
			n = nodes.getLength();
			appDefinitions = new ApplicationDefinition[n];
			for (int i=0; i<n; i++) {
				appDefinitions[i] = new ApplicationDefinition((Element)nodes.item(i), this);
			}
			
		}
		catch (SAXException se) {
			System.out.println("(EmtoolsDefinition)Parser error: "+se.getMessage());
		}
		catch (IOException ioe) {
			System.out.println("(EmtoolsDefinition)IO error: "+ioe.getMessage());
		}
        catch (Exception e) {
		   // This also catches the EmtoolsException thrown above; a failure partway through a loop
		   // leaves the array allocated, with null in the slots not yet built.
		   System.out.println("(EmtoolsDefinition)Error: "+e.getMessage());
		}
	}
	
	public ApplicationDefinition[] getApplications() {
		return appDefinitions;
	}

	public ComponentDefinition[] getComponents() {
		return compDefinitions;
	}

}
