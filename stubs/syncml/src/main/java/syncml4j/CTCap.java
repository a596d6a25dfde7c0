/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

/** The content type capabilities of a database; the class is loaded by name. */
public interface CTCap {
	public DevInfProp[] getProperties();
}
