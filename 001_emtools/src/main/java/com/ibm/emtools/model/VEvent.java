/*
 * Maps four property indices, 0 to 3, onto parallel keyword and localized label arrays, so
 * DAYLIGHT = 0 selects "DAYLIGHT" and the daylight savings rule label.
 */
package com.ibm.emtools.model;

public class VEvent {
	static public int DAYLIGHT = 0;
	static public int GEO = 1;
	static public int PRODID = 2;
	static public int TZ = 3;

	static public String[] propertyName = new String[]{
		"DAYLIGHT", "GEO", "PRODID", "TZ" };
	
	static public String[] propertyLabel	= new String[]{
		ModelMessages.getString("VEvent.Daylight_Savings_Rule"),
		ModelMessages.getString("VEvent.Geographic_Position"),
		ModelMessages.getString("VEvent.Product_Identifier"),
		ModelMessages.getString("VEvent.Time_Zone")};
}
