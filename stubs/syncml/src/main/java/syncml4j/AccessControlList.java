/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

/** Which servers may run which commands on a node. */
public class AccessControlList {
	public static final int ADD = 0;
	public static final int DELETE = 1;
	public static final int EXEC = 2;
	public static final int GET = 3;
	public static final int REPLACE = 4;

	private static final String[] COMMANDS = { "Add", "Delete", "Exec", "Get", "Replace" };

	private String[] servers = new String[COMMANDS.length];

	/** Every server may run this command. */
	public void allowAll(int command) {
		servers[command] = "*";
	}

	/** In the management tree's ACL syntax, such as Add=*&amp;Get=*. */
	public String toString() {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < COMMANDS.length; i++)
			if (servers[i] != null)
				text.append(text.length() == 0 ? "" : "&").append(COMMANDS[i]).append('=').append(servers[i]);
		return text.toString();
	}
}
