// Stand-in for Bukkit's ItemStack: one item of a material, by material or by legacy id.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {

	private final Material type;

	public ItemStack(Material type) {
		this.type = type;
	}

	public ItemStack(int type) {
		this(byId(type));
	}

	private static Material byId(int id) {
		for (Material material : Material.values()) {
			if (material.getId() == id) {
				return material;
			}
		}
		throw new IllegalArgumentException("No material with id " + id);
	}

	public Material getType() {
		return type;
	}
}
