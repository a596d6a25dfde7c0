/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

/** A property of a content type, with the values and parameters the device supports. */
public class DevInfProp {
	private String name;
	private String dataType;
	private String[] valEnums;
	private DevInfParam[] params;

	public DevInfProp(String name, String dataType, String[] valEnums, DevInfParam[] params) {
		this.name = name;
		this.dataType = dataType;
		this.valEnums = valEnums;
		this.params = params;
	}

	public String toString() {
		StringBuffer text = new StringBuffer(name);
		if (dataType != null)
			text.append(':').append(dataType);
		text.append(list(valEnums));
		for (int i = 0; params != null && i < params.length; i++)
			text.append(';').append(params[i]);
		return text.toString();
	}

	static String list(Object[] values) {
		if (values == null)
			return "";
		StringBuffer text = new StringBuffer("(");
		for (int i = 0; i < values.length; i++)
			text.append(i == 0 ? "" : ",").append(values[i]);
		return text.append(')').toString();
	}
}
