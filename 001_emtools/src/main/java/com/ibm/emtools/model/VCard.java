/*
 * Holds the vCard property table as parallel arrays: each integer constant is a position in
 * propertyName, which holds the property keyword, and in propertyLabel, which holds its display
 * label. The labels are fetched through ModelMessages once, when the class is initialized. Further
 * string arrays list the type values offered for PHOTO, ADR, LABEL, TEL, EMAIL, LOGO, SOUND and
 * KEY. Callers index the arrays with the constants, so reordering one list without the others
 * shifts every lookup.
 */
package com.ibm.emtools.model;

public class VCard {
	
	/**
	 * Indices start at 0 with no gaps and must follow array order: TEL = 6 selects propertyName[6]
	 * = "TEL" and propertyLabel[6], the telephone number label.
	 */
	static public int FN = 0;
	static public int N = 1;
	static public int PHOTO = 2;
	static public int BDAY = 3;
	static public int ADR = 4;
	static public int LABEL = 5;
	static public int TEL = 6;
	static public int EMAIL = 7;
	static public int MAILER = 8;
	static public int TZ = 9;	
	static public int GEO = 10;
	
	/**
	 * Numbering continues from GEO = 10 without a break, so KEY = 21 is the last index and both
	 * arrays must hold 22 entries.
	 */
	static public int TITLE = 11;
	/**
	 * ROLE = 12 takes its label from the VCard.Business_Category message key, not from a key named
	 * after roles.
	 */
	static public int ROLE = 12;
	static public int LOGO = 13;
	static public int AGENT = 14;
	static public int ORG = 15;
	static public int NOTE = 16;
	static public int REV = 17;
	static public int SOUND = 18;
	static public int URL = 19;
	static public int UID = 20;
	static public int KEY = 21;
	
	/**
	 * Array of all VCARD property names
	 */
	static public String[] propertyName
		= new String[]{
			"FN", "N", "PHOTO", "BDAY", "ADR", "LABEL", "TEL",
			"EMAIL", "MAILER", "TZ", "GEO", "TITLE", "ROLE",
			"LOGO", "AGENT", "ORG", "NOTE", "REV", "SOUND",
			"URL", "UID", "KEY" };
			
	/**
	 * Array of descriptions for the corresponding properties.
	 */
	static public String[] propertyLabel =
		new String[]{
			ModelMessages.getString("VCard.Formatted_Name"),
			ModelMessages.getString("VCard.Name"),
			ModelMessages.getString("VCard.Photograph"),
			ModelMessages.getString("VCard.Birthdate"),
			ModelMessages.getString("VCard.Delivery_Address"),
			ModelMessages.getString("VCard.Delivery_Label"),
			ModelMessages.getString("VCard.Telephone_Number"),
			ModelMessages.getString("VCard.Electronic_Mail"),
			ModelMessages.getString("VCard.Mailer"),
			ModelMessages.getString("VCard.Time_Zone"),
			ModelMessages.getString("VCard.Geographic_Position"),
			ModelMessages.getString("VCard.Title"),
			ModelMessages.getString("VCard.Business_Category"),
			ModelMessages.getString("VCard.Logo"),
			ModelMessages.getString("VCard.Agent"),
			ModelMessages.getString("VCard.Organization"),
			ModelMessages.getString("VCard.Comment"),
			ModelMessages.getString("VCard.Last_Revision"),
			ModelMessages.getString("VCard.Sound"),
			ModelMessages.getString("VCard.Uniform_Resource_Locator"),
			ModelMessages.getString("VCard.Unique_Identifier"),
			ModelMessages.getString("VCard.Public_Key") };
			
	/*
	 * PHOTO format types
	 */
	static public String[] photoFormatType =
		new String[]{
			"GIF", "BMP" ,"JPEG" };
			
	/*
	 * ADR delivery address types
	 */
	static public String[] deliveryAddressType =
		new String[]{"INTL", "POSTAL", "WORK" };
		
	/*
	 * LABEL - delivery address label types
	 */
	static public String[] deliveryLabelType =
		new String[]{
			"INTL", "POSTAL", "WORK" };
			
	/*
	 * TEL - telephone types
	 */
	static public String[] telephoneType =
		new String[]{
			"WORK", "VOICE", "CELL" };
			
	/*
	 *  EMAIL - electronic mail type
	 */
	static public String[] electronicMailType =
		new String[]{
		"INTERNET", "IBMMail" };
			
	/*
	 * LOGO - logo format types
	 */
	static public String[] logoFormatType =
		new String[]{
		"GIF", "BMP" ,"JPEG" };
			
	/*
	 * SOUND type
	 */
	static public String[] soundType =
		new String[]{
		"WAVE", "PCM" };
			
	/*
	 * KEY - type
	 */
	static public String[] keyType =
		new String[]{
		"X509", "PGP" };
}
