/*
 * Binds a name to a file in the plugin's data folder, resolved once at construction. saveDefault
 * copies the jar's copy only when the file is absent and then loads it. reload and save move
 * values between disk and memory, and they report failures to the console instead of throwing.
 */
package quametia.plugin.quickfreeze.filespackage;

import quametia.plugin.quickfreeze.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

// One of the plugin's files in its data folder, written from the default in the jar when missing
public class PluginFile extends YamlConfiguration {

	private final String name;
	private final File file;

	public PluginFile(String name) {
		this.name = name;
		this.file = new File(Main.getInstance().getDataFolder(), name);
	}

	public void saveDefault() {
		if(!file.exists()) {
			Main.getInstance().saveResource(name, false);
		}
		// Loading runs even when the file already existed, so this call is what fills the values.
		reload();
	}

	public void reload() {
		try {
			load(file);
		} catch (IOException | InvalidConfigurationException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &cThe file " + name + " can't be loaded: " + e.getMessage()));
		}
	}

	public void save() {
		try {
			save(file);
		} catch (IOException e) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &cThe file " + name + " can't be saved: " + e.getMessage()));
		}
	}
}
