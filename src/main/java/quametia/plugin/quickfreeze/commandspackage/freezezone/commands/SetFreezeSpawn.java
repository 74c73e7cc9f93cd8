/*
 * Saves the player's current position as the freeze spawn under spawn.spawn.* in the FreezeZone
 * file. It needs a player sender, no arguments, the function_freeze_spawn flag, and
 * quickfreeze.setspawn or quickfreeze.*. A disabled flag or a missing permission each gets a
 * prefixed message from the Messages file. After saving, it confirms with a hardcoded chat line, a
 * title and an anvil sound.
 */
package quametia.plugin.quickfreeze.commandspackage.freezezone.commands;

import quametia.plugin.quickfreeze.Main;
import quametia.plugin.quickfreeze.apipackage.TitleAPI.TitleAPI;
import quametia.plugin.quickfreeze.filespackage.Config;
import quametia.plugin.quickfreeze.filespackage.FreezeZone;
import quametia.plugin.quickfreeze.filespackage.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SetFreezeSpawn implements CommandExecutor{

	public SetFreezeSpawn(Main main) {

	}

	@Override
	public boolean onCommand(CommandSender Sender, Command cmd, String label, String[] args) {
		
		if(!(Sender instanceof Player)) {
			
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&' , "&eQuick&dFreeze &7> This command can't be executed in console!"));
			return true;
		}
		
		Player player = (Player) Sender;
		
		if(args.length == 0) {
			
			// The flag is checked before the permission, so while it is off every player gets
			// function_disabled, whatever their permissions.
			if(Config.getConfig().getBoolean("function_freeze_spawn")) {
			
			if(player.hasPermission("quickfreeze.setspawn") || player.hasPermission("quickfreeze.*")) {
				
				// Coordinates are kept as doubles and yaw and pitch as floats. The world is stored
				// by name so it can be looked up again with getWorld.
				FreezeZone.getConfig().set("spawn.spawn.x", player.getLocation().getX());
				FreezeZone.getConfig().set("spawn.spawn.y", player.getLocation().getY());
				FreezeZone.getConfig().set("spawn.spawn.z", player.getLocation().getZ());
				FreezeZone.getConfig().set("spawn.spawn.yaw", player.getLocation().getYaw());
				FreezeZone.getConfig().set("spawn.spawn.pitch", player.getLocation().getPitch());
				FreezeZone.getConfig().set("spawn.spawn.world", player.getWorld().getName());
				 
				// One save after all six sets writes the whole position to the file together.
				FreezeZone.getConfig().save();
				
				player.sendMessage(ChatColor.translateAlternateColorCodes('&' , 
						"&e&lQuick&d&lFreeze &7> &fThe freeze spawn was successfully set!"));
				
				//sending title
				
				TitleAPI title = new TitleAPI();
				
				// The title text and timings are fixed here rather than read from Messages, unlike
				// the teleport title in GoZone.
				title.setTitle("&d&lFreeze spawn");
				title.setSubTitle("&f&lSuccessfully set!");
				title.setFadeIn(20);
				title.setFadeOut(20);
				title.setStay(30);
				
				title.sendTimes(player);
				title.sendTitle(player);
				title.sendSubTitle(player);
				
				//sending sound
				
				player.playSound(player.getLocation(), Sound.ANVIL_USE , 1.0f, 1.0f);
				
				
			}else player.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Config.getConfig().getString("prefix") + Messages.getConfig().getString("no_permission_message")));
			} else player.sendMessage(ChatColor.translateAlternateColorCodes('&',
					Config.getConfig().getString("prefix") + Messages.getConfig().getString("function_disabled")));
		}
		return true;
	}

}
