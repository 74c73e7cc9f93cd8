/*
 * Same pattern for freezezone.yml: construction sets the static file that getConfig returns, null
 * before.
 */
package quametia.plugin.quickfreeze.filespackage;

public class FreezeZone {

	private static PluginFile file;

	public FreezeZone() {
		file = new PluginFile("freezezone.yml");
	}

	public static PluginFile getConfig() {
		return file;
	}
}
