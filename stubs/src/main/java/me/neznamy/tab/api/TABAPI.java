// Stand-in for TAB's API: keeps each player's name-tag and tab-list suffix, and prints what is set.
package me.neznamy.tab.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;

public class TABAPI {

	private static final Map<UUID, String> tagSuffixes = new HashMap<>();
	private static final Map<UUID, String> tabSuffixes = new HashMap<>();

	public static void setTagSuffixPermanently(UUID player, String suffix) {
		tagSuffixes.put(player, suffix);
		Bukkit.getServer().print("TAB: tag suffix of " + player + " set to '" + suffix + "'");
	}

	public static void setTabSuffixPermanently(UUID player, String suffix) {
		tabSuffixes.put(player, suffix);
		Bukkit.getServer().print("TAB: tab suffix of " + player + " set to '" + suffix + "'");
	}
}
