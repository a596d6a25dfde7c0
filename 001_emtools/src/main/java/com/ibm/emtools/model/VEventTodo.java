/*
 * Defines the property table shared by vTodo and vEvent entries: integer constants 0 to 29 index
 * two parallel arrays. propertyName holds the keyword for each property, and propertyLabel holds
 * its display text, fetched through ModelMessages when the class is initialized. A caller picks a
 * constant, then reads the keyword at that position for output or matching and the label at the
 * same position for display. The constants and both arrays must therefore stay in the same order.
 */
package com.ibm.emtools.model;

public class VEventTodo {

	/*
	 * Common properties for vTodo and vEvent objects
	 */
	
	static public int ATTACH = 0;
	static public int ATTENDEE = 1;
	static public int AALARM = 2;
	static public int CATEGORIES = 3;
	static public int CLASS = 4;
	static public int DCREATED = 5;
	static public int COMPLETED = 6;
	static public int DESCRIPTION = 7;
	static public int DALARM = 8;
	static public int DUE = 9;
	static public int DTEND = 10;
	static public int EXDATE = 11;
	static public int EXRULE = 12;
	/**
	 * Java names cannot contain a hyphen, so LAST_MODIFIED = 13 selects the keyword
	 * "LAST-MODIFIED" in propertyName, and RELATED_TO = 19 selects "RELATED-TO" in the same way.
	 */
	static public int LAST_MODIFIED = 13;
	static public int LOCATION = 14;
	static public int MALARM = 15;
	static public int RNUM = 16;
	static public int PRIORITY = 17;
	static public int PALARM = 18;
	static public int RELATED_TO = 19;
	static public int RDATE = 20;
	static public int RRULE = 21;
	static public int RESOURCES = 22;
	static public int SEQUENCE = 23;
	static public int DTSTART = 24	;
	static public int STATUS = 25	;
	static public int SUMMARY = 26	;
	static public int TRANSP = 27;
	static public int URL = 28;
	/**
	 * UID = 29 is the highest index, so each array must hold 30 entries, and a new property is
	 * added by appending it at index 30 to both arrays.
	 */
	static public int UID = 29;
	
	static public String[] propertyName = new String[]{
		"ATTACH", "ATTENDEE", "AALARM", "CATEGORIES", "CLASS",
		"DCREATED", "COMPLETED", "DESCRIPTION", "DALARM", "DUE",
		"DTEND", "EXDATE", "EXRULE", "LAST-MODIFIED", "LOCATION",
		"MALARM", "RNUM", "PRIORITY", "PALARM", "RELATED-TO",
		"RDATE", "RRULE","RESOURCES", "SEQUENCE", "DTSTART",
		"STATUS", "SUMMARY", "TRANSP", "URL", "UID" };
	
	/**
	 * Labels are resolved once, during class initialization, so ModelMessages must be able to
	 * supply its strings at that moment; entry 16, for RNUM, is the number-of-recurrences label.
	 */
	static public String[] propertyLabel	= new String[]{
		ModelMessages.getString("VEventTodo.Attachment"),
		ModelMessages.getString("VEventTodo.Attendee"),
		ModelMessages.getString("VEventTodo.Audio_Reminder"),
		ModelMessages.getString("VEventTodo.Categories"),
		ModelMessages.getString("VEventTodo.Classification"),
		ModelMessages.getString("VEventTodo.Date/Time_Created"),
		ModelMessages.getString("VEventTodo.Date/Time_Completed"),
		ModelMessages.getString("VEventTodo.Description"),
		ModelMessages.getString("VEventTodo.Display_Reminder"),
		ModelMessages.getString("VEventTodo.Due_Date/Time"),
		ModelMessages.getString("VEventTodo.End_Date/Time"),
		ModelMessages.getString("VEventTodo.Exception_Date/Times"),
		ModelMessages.getString("VEventTodo.Exception_Rule"),
		ModelMessages.getString("VEventTodo.Last_Modified"),
		ModelMessages.getString("VEventTodo.Location"),
		ModelMessages.getString("VEventTodo.Mail_Reminder"),
		ModelMessages.getString("VEventTodo.Number_Recurrences"),
		ModelMessages.getString("VEventTodo.Priority"),
		ModelMessages.getString("VEventTodo.Procedure_Reminder"),
		ModelMessages.getString("VEventTodo.Related_To"),
		ModelMessages.getString("VEventTodo.Recurrence_Date/Times"),
		ModelMessages.getString("VEventTodo.Recurrence_Rule"),
		ModelMessages.getString("VEventTodo.Resources"),
		ModelMessages.getString("VEventTodo.Sequence_Number"),
		ModelMessages.getString("VEventTodo.Start_Date/Time"),
		ModelMessages.getString("VEventTodo.Status"),
		ModelMessages.getString("VEventTodo.Summary"),
		ModelMessages.getString("VEventTodo.Time_Transparency"),
		ModelMessages.getString("VEventTodo.Uniform_Resource_Locator"),
		ModelMessages.getString("VEventTodo.Unique_Identifier") };

}
