/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

import java.util.Vector;

/**
 * A device management session. Once the user confirms it, it tells the Observer the management
 * tree it would offer the server, node by node.
 */
public class ManagementSession implements Runnable {
	private Tree tree;
	private String serverURL;
	private String serverID;
	private boolean isXML;
	private UserInteraction ui;
	private Observer observer;

	public ManagementSession(Tree tree, String serverURL, String username, String password, String serverID, String serverPW,
			boolean isXML, UserInteraction ui, Observer observer) {
		this.tree = tree;
		this.serverURL = serverURL;
		this.serverID = serverID;
		this.isXML = isXML;
		this.ui = ui;
		this.observer = observer;
	}

	public void run() {
		if (!ui.confirm("Start a management session with " + serverID + " at " + serverURL + "?")) {
			observer.update("Session cancelled");
			return;
		}
		observer.update("Session with " + serverID + " at " + serverURL + (isXML ? " in XML" : " in WBXML"));
		Vector nodes = new Vector();
		tree.collect(nodes);
		for (int i = 0; i < nodes.size(); i++)
			observer.update(nodes.elementAt(i).toString());
		observer.update("Session done: " + nodes.size() + " nodes");
	}
}
