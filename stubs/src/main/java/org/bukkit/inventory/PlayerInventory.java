// Stand-in for Bukkit's PlayerInventory: only the helmet slot, shown to its player when set.
package org.bukkit.inventory;

import org.bukkit.entity.Player;

public class PlayerInventory {

	private final Player player;

	public PlayerInventory(Player player) {
		this.player = player;
	}

	public void setHelmet(ItemStack helmet) {
		player.show("helmet " + helmet.getType());
	}
}
