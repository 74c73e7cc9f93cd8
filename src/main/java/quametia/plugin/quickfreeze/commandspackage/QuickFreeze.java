/*
 * Handles the /quickfreeze command. With no arguments it prints a version banner, with "help" it
 * lists the plugin's commands, and with "reload" it reloads the Config, Messages and FreezeZone
 * files. Each branch needs quickfreeze.admin or quickfreeze.*. A refused sender gets the
 * configured prefix followed by no_permission_message.
 */
package quametia.plugin.quickfreeze.commandspackage;

import quametia.plugin.quickfreeze.Main;
import quametia.plugin.quickfreeze.filespackage.Config;
import quametia.plugin.quickfreeze.filespackage.FreezeZone;
import quametia.plugin.quickfreeze.filespackage.Messages;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class QuickFreeze implements CommandExecutor{

	/**
	 * The Main instance is accepted but not stored, so this executor keeps no state.
	 */
	public QuickFreeze(Main main) {
	}

	@Override
	public boolean onCommand(CommandSender Sender, Command cmd, String label, String[] args) {
		
		// The help/reload chain sits inside the one-argument case, because the trailing else binds
		// to the nested if. So "/quickfreeze reload" works, but a call with two or more arguments,
		// or with one unknown argument, sends nothing.
		if(args.length == 0) {
			
			if(Sender.hasPermission("quickfreeze.admin") || Sender.hasPermission("quickfreeze.*")) {
				
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&' , "&e&lQuick&d&lFreeze &7> &fCurrently version &a1.6"));
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&' , "&e&lQuick&d&lFreeze &7> &fUse the command &a/quickfreeze help &ffor see the list of commands"));
				
				
			} else {
				
				// The prefix and message are joined before '&' codes are translated, so colour
				// codes set in the prefix carry on into the message text.
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
						
						Config.getConfig().getString("prefix") + Messages.getConfig().getString("no_permission_message")));
			}
			
		} else if(args.length == 1) if(args[0].equalsIgnoreCase("help")) {
			
			if(Sender.hasPermission("quickfreeze.admin") || Sender.hasPermission("quickfreeze.*")) {
				
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&' ,"&e&lQuick&d&lFreeze &7> &fList of commands:"));
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&' ,"&e&lQuick&d&lFreeze &7>"));
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&' ,"&e&lQuick&d&lFreeze &7> &a/freeze <player> &for &a/ss <player> &ffor freeze a player"));
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&' ,"&e&lQuick&d&lFreeze &7> &a/setfreezezone &ffor set the freeze zone, all freeze players will be send here"));
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&' ,"&e&lQuick&d&lFreeze &7> &a/gozone &fteleport your self to the zone location"));
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&' ,"&e&lQuick&d&lFreeze &7> &a/setfreezespawn &ffor set the freeze spawn, when you unfreeze a player, this player will be send here"));
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&' ,"&e&lQuick&d&lFreeze &7> &a/quickfreeze reload &ffor reload all the plugin files"));
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&' ,"&e&lQuick&d&lFreeze &7>"));
				
				
			} else {
				
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&' , 
						
						Config.getConfig().getString("prefix") + Messages.getConfig().getString("no_permission_message")));
			}
			
		
		} else if(args[0].equalsIgnoreCase("reload")){
			
			if(Sender.hasPermission("quickfreeze.admin") || Sender.hasPermission("quickfreeze.*")) {
				
				// After these reloads, later calls from any of the plugin's executors read the new
				// values. The success line below is hardcoded and needs none of the files.
				Config.getConfig().reload();
				Messages.getConfig().reload();
				FreezeZone.getConfig().reload();
				
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&' , "&e&lQuick&d&lFreeze &7> &fThe plugin files was correctly reloaded!"));
				
			} else {
				Sender.sendMessage(ChatColor.translateAlternateColorCodes('&', 
						Config.getConfig().getString("prefix") + Messages.getConfig().getString("no_permission_message")));
			}
		}
		// Always returns true, so Bukkit never prints the command's usage text, even when no
		// branch matched.
		return true;
	}

}
