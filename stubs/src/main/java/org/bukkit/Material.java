// Stand-in for Bukkit's Material: the two materials that QuickFreeze uses, with their legacy ids.
package org.bukkit;

public enum Material {
	AIR(0), ICE(79);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
