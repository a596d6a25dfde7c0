/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

/** A node that holds a value. */
public class Leaf extends Node {
	private String data;

	public Leaf(Interior parent, AccessControlList acl, Object dfProperties, String name, String title, String mimeType,
			String format, String data, Object listener) {
		super(parent, acl, name, title, mimeType, format);
		this.data = data;
	}

	public String toString() {
		return super.toString() + " = " + data;
	}
}
