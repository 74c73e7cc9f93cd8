// Stand-in for Bukkit's PlayerInventory: only the helmet slot, shown to its player when set.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory {

	private final Player player;
	private ItemStack helmet;

	public PlayerInventory(Player player) {
		this.player = player;
	}

	// An empty slot holds null, as on a server; setting null or air empties it
	public void setHelmet(ItemStack helmet) {
		this.helmet = helmet == null || helmet.getType() == Material.AIR ? null : helmet;
		player.show("helmet " + (this.helmet == null ? Material.AIR : helmet.getType()));
	}

	public ItemStack getHelmet() {
		return helmet;
	}
}
