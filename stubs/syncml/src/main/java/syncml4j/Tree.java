/* Stand-in for the SyncML library of the generated MIDlets (container syncml4j): reaches no server. */
package syncml4j;

/** The management tree of a device: its root, holding the device's DevInfo node. */
public class Tree extends Interior {
	private Device device;

	public Tree(Device device) {
		super(null, null, null, ".", null, null, null);
		this.device = device;
		AccessControlList get = new AccessControlList();
		get.allowAll(AccessControlList.GET);
		Interior devInfo = new Interior(this, get, null, "DevInfo", null, null, null);
		new Leaf(devInfo, null, null, "DevId", null, null, Meta.FORMAT_CHR, device.getDevId(), null);
		new Leaf(devInfo, null, null, "Mod", null, null, Meta.FORMAT_CHR, System.getProperty("microedition.platform"), null);
		new Leaf(devInfo, null, null, "DmV", null, null, Meta.FORMAT_CHR, "1.1.1", null);
	}

	public Device getDevice() {
		return device;
	}
}
