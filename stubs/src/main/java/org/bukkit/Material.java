// Stand-in for Bukkit's Material: the materials that QuickFreeze uses and a helmet to wear, with their legacy ids.
package org.bukkit;

public enum Material {
	AIR(0), ICE(79), DIAMOND_HELMET(310);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
