/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

/** A parameter of a content type property, such as TYPE=WORK. */
public class DevInfParam {
	private String name;
	private String dataType;
	private String[] valEnums;

	public DevInfParam(String name, String dataType, String[] valEnums) {
		this.name = name;
		this.dataType = dataType;
		this.valEnums = valEnums;
	}

	public String toString() {
		return name + (dataType == null ? "" : ":" + dataType) + DevInfProp.list(valEnums);
	}
}
