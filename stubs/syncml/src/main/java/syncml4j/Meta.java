/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

/** The formats of management tree nodes. */
public class Meta {
	public static final String FORMAT_CHR = "chr";
	public static final String FORMAT_BOOL = "bool";
	public static final String FORMAT_B64 = "b64";
	public static final String FORMAT_INT = "int";
	public static final String FORMAT_XML = "xml";
	public static final String FORMAT_BIN = "bin";
	public static final String FORMAT_NULL = "null";
	public static final String FORMAT_NODE = "node";
}
