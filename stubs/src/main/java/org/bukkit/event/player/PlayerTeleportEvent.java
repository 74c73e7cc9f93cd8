// Stand-in for Bukkit's PlayerTeleportEvent. As on a real server, its handlers are not those of PlayerMoveEvent.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Bukkit's extends PlayerMoveEvent; this does not.
 */
public class PlayerTeleportEvent extends PlayerEvent {

	public enum TeleportCause {
		ENDER_PEARL
	}

	private final Location from;
	private Location to;
	private final TeleportCause cause;

	public PlayerTeleportEvent(Player player, Location from, Location to, TeleportCause cause) {
		super(player);
		this.from = from;
		this.to = to;
		this.cause = cause;
	}

	public Location getFrom() {
		return from;
	}

	public Location getTo() {
		return to;
	}

	public void setTo(Location to) {
		this.to = to;
	}

	public TeleportCause getCause() {
		return cause;
	}
}
