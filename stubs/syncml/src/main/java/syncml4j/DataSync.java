/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

import java.util.Vector;

/**
 * A data synchronization session. It loads each database's SyncSource class (and CTCap class,
 * where one is named) by name, tells the Observer what it would send to the server and marks the
 * changes sent.
 */
public class DataSync implements Runnable {
	private static final String[] COMMANDS = { "", "Add", "Replace", "Delete" };

	private Tree tree;
	private String serverURL;
	private String username;
	private Observer observer;
	private boolean isXML;
	private Vector databases = new Vector();

	public DataSync(Tree tree, String serverURL, String username, String password, boolean isXML, Observer observer) {
		this.tree = tree;
		this.serverURL = serverURL;
		this.username = username;
		this.isXML = isXML;
		this.observer = observer;
	}

	public void addDatabase(String name, String targetURI, String sourceClass, String ctCapClass, String mimeType, String version) {
		databases.addElement(new String[] { name, targetURI, sourceClass, ctCapClass, mimeType, version });
	}

	public void run() {
		Device device = tree.getDevice();
		observer.update("Sync with " + serverURL + (username == null ? "" : " as " + username) + (isXML ? " in XML" : " in WBXML")
				+ ", device " + device.getDevId() + ", max message " + device.getMaxMsgSize() + ", max object " + device.getMaxObjSize());
		int sent = 0;
		try {
			for (int i = 0; i < databases.size(); i++) {
				String[] database = (String[]) databases.elementAt(i);
				observer.update("Database " + database[1] + ": " + database[4] + " " + database[5]);
				if (database[3] != null) {
					DevInfProp[] properties = ((CTCap) Class.forName(database[3]).newInstance()).getProperties();
					observer.update("CTCap " + DevInfProp.list(properties));
				}
				SyncSource source = (SyncSource) Class.forName(database[2]).newInstance();
				source.open(database[0]);
				int[] changes = source.getChanges();
				for (int j = 0; j < changes.length; j++) {
					int state = source.getState(changes[j]);
					String data = state == SyncSource.DELETE ? null : source.get(changes[j]);
					if (data != null && data.length() > device.getMaxObjSize())
						data = data.substring(0, device.getMaxObjSize());
					observer.update(COMMANDS[state] + " " + changes[j] + (data == null ? "" : ": " + data));
					source.commit(changes[j]);
					sent++;
				}
			}
			observer.update("Sync done: " + sent + " changes sent");
		} catch (Exception e) {
			observer.update("Sync failed: " + e);
		}
	}
}
