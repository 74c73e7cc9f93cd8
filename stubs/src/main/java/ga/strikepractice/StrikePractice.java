// Stand-in for StrikePractice's API: cancelling a fight tells the player the message and prints that it was cancelled.
package ga.strikepractice;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class StrikePractice {

	private static final StrikePractice API = new StrikePractice();

	public static StrikePractice getAPI() {
		return API;
	}

	public boolean cancelFight(Player player, String message) {
		player.sendMessage(message);
		Bukkit.getServer().print("StrikePractice: the fight of " + player.getName() + " was cancelled");
		return true;
	}
}
