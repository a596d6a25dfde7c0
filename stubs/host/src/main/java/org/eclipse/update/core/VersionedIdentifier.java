/* Stand-in for the host's org.eclipse.update.core.VersionedIdentifier (Eclipse 2.1 update manager). */
package org.eclipse.update.core;

/**
 * Version stays a plain string here, while Eclipse parses it.
 */
public class VersionedIdentifier {
	private final String id;
	private final String version;

	public VersionedIdentifier(String id, String version) {
		this.id = id;
		this.version = version;
	}

	public String getIdentifier() {
		return id;
	}

	public String toString() {
		return id + "_" + version;
	}
}
