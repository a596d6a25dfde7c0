/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

/** The device that a session describes to the server. */
public interface Device {
	public String getDevId();

	public int getMaxMsgSize();

	public int getMaxObjSize();
}
