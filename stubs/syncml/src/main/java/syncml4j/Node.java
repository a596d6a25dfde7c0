/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

/** A node of the management tree; it adds itself to its parent. */
public abstract class Node {
	protected Interior parent;
	protected AccessControlList acl;
	protected String name;
	protected String title;
	protected String mimeType;
	protected String format;

	protected Node(Interior parent, AccessControlList acl, String name, String title, String mimeType, String format) {
		this.parent = parent;
		this.acl = acl;
		this.name = name;
		this.title = title;
		this.mimeType = mimeType;
		this.format = format;
		if (parent != null)
			parent.children.addElement(this);
	}

	/** The URI of the node, such as ./DevInfo/DevId. */
	public String getURI() {
		return parent == null ? name : parent.getURI() + "/" + name;
	}

	/** A node without an ACL of its own has its parent's. */
	public AccessControlList getAcl() {
		return acl != null || parent == null ? acl : parent.getAcl();
	}

	public String toString() {
		return getURI() + " (" + format + (mimeType == null ? "" : ", " + mimeType) + (title == null ? "" : ", " + title)
				+ ", ACL " + getAcl() + ")";
	}
}
