/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

/** Told what a session does, one line at a time. */
public interface Observer {
	public void update(String message);
}
