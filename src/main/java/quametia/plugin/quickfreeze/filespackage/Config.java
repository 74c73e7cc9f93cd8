/*
 * Constructing it binds config.yml to the static getter, which returns null until then.
 */
package quametia.plugin.quickfreeze.filespackage;

public class Config {

	private static PluginFile file;

	public Config() {
		file = new PluginFile("config.yml");
	}

	public static PluginFile getConfig() {
		return file;
	}
}
