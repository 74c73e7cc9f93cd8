/*
 * Holds a title, a subtitle and three timings in ticks, set through the setters, then shows them
 * to a player. Each send call passes all three timings, translates '&' colour codes in the one
 * line it sends and leaves the other line null.
 */
package quametia.plugin.quickfreeze.apipackage.TitleAPI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class TitleAPI {

	private String title;
	private String subTitle;
	private int fadeIn;
	private int fadeOut;
	private int stay;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubTitle(String subTitle) {
		this.subTitle = subTitle;
	}

	public void setFadeIn(int fadeIn) {
		this.fadeIn = fadeIn;
	}

	public void setFadeOut(int fadeOut) {
		this.fadeOut = fadeOut;
	}

	public void setStay(int stay) {
		this.stay = stay;
	}

	public void sendTimes(Player player) {
		player.sendTitle(null, null, fadeIn, stay, fadeOut);
	}

	/**
	 * Call setTitle first: a null title makes the colour translation fail before anything is sent.
	 */
	public void sendTitle(Player player) {
		player.sendTitle(ChatColor.translateAlternateColorCodes('&', title), null, fadeIn, stay, fadeOut);
	}

	public void sendSubTitle(Player player) {
		player.sendTitle(null, ChatColor.translateAlternateColorCodes('&', subTitle), fadeIn, stay, fadeOut);
	}
}
