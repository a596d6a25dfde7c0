/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

/** A database that a data sync reads its changes from; the class is loaded by name. */
public interface SyncSource {
	public static final int ADD = 1;
	public static final int REPLACE = 2;
	public static final int DELETE = 3;

	public void open(String name);

	/** The ids of the records changed since the last sync. */
	public int[] getChanges();

	/** ADD, REPLACE or DELETE. */
	public int getState(int id);

	public String get(int id);

	/** The change was sent: a deleted record goes, any other is unchanged from now on. */
	public void commit(int id);
}
