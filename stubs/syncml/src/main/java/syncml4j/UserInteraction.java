/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

/** Asks the user on the device's screen; the session waits for the answer. */
public interface UserInteraction {
	public boolean confirm(String message);
}
