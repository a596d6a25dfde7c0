/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

import java.util.Vector;

/** A node that holds other nodes. */
public class Interior extends Node {
	Vector children = new Vector();

	public Interior(Interior parent, AccessControlList acl, Object dfProperties, String name, String title, String mimeType,
			Object listener) {
		super(parent, acl, name, title, mimeType, Meta.FORMAT_NODE);
	}

	/** This node and all below it, parents first. */
	public void collect(Vector nodes) {
		nodes.addElement(this);
		for (int i = 0; i < children.size(); i++) {
			Object child = children.elementAt(i);
			if (child instanceof Interior)
				((Interior) child).collect(nodes);
			else
				nodes.addElement(child);
		}
	}
}
