/*
 * Construction stores messages.yml as the shared static file, and each new instance replaces it.
 */
package quametia.plugin.quickfreeze.filespackage;

public class Messages {

	private static PluginFile file;

	public Messages() {
		file = new PluginFile("messages.yml");
	}

	public static PluginFile getConfig() {
		return file;
	}
}
