// Stand-in for Bukkit 1.8's Sound: the sounds that QuickFreeze and its messages.yml name.
package org.bukkit;

public enum Sound {
	ANVIL_LAND, ANVIL_USE, ENDERMAN_TELEPORT, LEVEL_UP, NOTE_PLING
}
