// Stand-in for Bukkit's Player: a name, the permissions given when joining, a location, potion effects and a helmet slot.
// All that reaches the player is printed as "[NAME] ...".
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player implements HumanEntity {

	private final String name;
	private final Set<String> permissions;
	private final Map<PotionEffectType, PotionEffect> effects = new EnumMap<>(PotionEffectType.class);
	private final PlayerInventory inventory = new PlayerInventory(this);
	public Location location;

	public Player(String name, Collection<String> permissions, Location location) {
		this.name = name;
		this.permissions = new HashSet<>(permissions);
		this.location = location;
	}

	public void show(String what) {
		Bukkit.getServer().print("[" + name + "] " + what);
	}

	public String getName() {
		return name;
	}

	/**
	 * Only the nodes given at construction count here, while Bukkit also applies operator status
	 * and permission defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public void sendMessage(String message) {
		show(message);
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public Location getLocation() {
		return location;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		// The move always succeeds with no teleport event, unlike Bukkit, where listeners can
		// cancel it.
		this.location = location;
		show("teleported to " + location);
		return true;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		// Location, volume and pitch are ignored.
		show("sound " + sound);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public boolean addPotionEffect(PotionEffect effect) {
		effects.put(effect.getType(), effect);
		show("effect added " + effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		if (effects.remove(type) != null) {
			show("effect removed " + type);
		}
	}

	public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
		show("title" + (title == null ? "" : " " + title) + (subtitle == null ? "" : " subtitle " + subtitle)
				+ " times " + fadeIn + "/" + stay + "/" + fadeOut);
	}
}
