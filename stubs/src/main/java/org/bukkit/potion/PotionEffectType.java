// Stand-in for Bukkit's PotionEffectType: the two effects that QuickFreeze gives.
package org.bukkit.potion;

public enum PotionEffectType {
	BLINDNESS, SLOW
}
