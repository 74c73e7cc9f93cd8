/*
 * Teleports a player to the stored freeze zone. It checks, in order, that the function_freeze_zone
 * flag is on, that the FreezeZone file has a zone, and that the player holds quickfreeze.gozone or
 * quickfreeze.*. Each failed check sends its own prefixed message. On success it rebuilds a
 * Location from the zone.zone.* keys that SetFreezeZone writes and teleports the player. It then
 * sends a chat message, a title if enabled, and a configured sound.
 */
package quametia.plugin.quickfreeze.commandspackage.freezezone.commands;

import quametia.plugin.quickfreeze.Main;
import quametia.plugin.quickfreeze.apipackage.TitleAPI.TitleAPI;
import quametia.plugin.quickfreeze.filespackage.Config;
import quametia.plugin.quickfreeze.filespackage.FreezeZone;
import quametia.plugin.quickfreeze.filespackage.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GoZone implements CommandExecutor{

	public GoZone(Main main) {
		
	}

	@Override
	public boolean onCommand(CommandSender Sender, Command cmd, String label, String[] args) {
		
		// Non-player senders are refused. The notice goes to the server console rather than back
		// to the sender.
		if(!(Sender instanceof Player)) {
			
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&' , "&eQuick&dFreeze &7> This command can't be executed in console!"));
			return true;
		}
		
		Player player = (Player) Sender;
		
		// Any arguments make the command do nothing and send no reply.
		if(args.length == 0) {
			
			if(Config.getConfig().getBoolean("function_freeze_zone")) {
				
				// Only x is tested. SetFreezeZone writes all six zone keys in one save, so x
				// stands for the whole set.
				if(FreezeZone.getConfig().contains("zone.zone.x")) {
					if(player.hasPermission("quickfreeze.gozone") || player.hasPermission("quickfreeze.*")) {
					
					//Getting locations for approach
					double x = FreezeZone.getConfig().getDouble("zone.zone.x");
					double y = FreezeZone.getConfig().getDouble("zone.zone.y");
					double z = FreezeZone.getConfig().getDouble("zone.zone.z");
					// getInt drops the fraction of the saved float yaw and pitch. For example, a
					// stored yaw of 45.7 arrives as 45.0 and -12.9 as -12.0, so the view can
					// differ slightly from where the zone was set.
					float yaw = FreezeZone.getConfig().getInt("zone.zone.yaw");
					float pitch = FreezeZone.getConfig().getInt("zone.zone.pitch");
					
					//Approaching to world
					World world = Bukkit.getServer().getWorld(FreezeZone.getConfig().getString("zone.zone.world"));
					
					//Approaching to Location object
					Location zone = new Location(world, x, y, z, yaw, pitch);
					
					//Teleporting player to Location
					player.teleport(zone);
					
					//sending message
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', 
							Config.getConfig().getString("prefix") + 
							Messages.getConfig().getString("freeze_messages_freeze_states_sender.teleport_freeze_zone")));
					
					//sending title
					if(Messages.getConfig().getBoolean("titles.titles_commands.titles_teleporting_freeze_zone.enabled")) {
						
						// A fresh TitleAPI is built per call, with text and timings read from the
						// Messages file. Timings are sent before the subtitle and title.
						TitleAPI title = new TitleAPI();
						
						title.setTitle(Messages.getConfig().getString("titles.titles_commands.titles_teleporting_freeze_zone.title"));
						title.setSubTitle(Messages.getConfig().getString("titles.titles_commands.titles_teleporting_freeze_zone.subtitle"));
						title.setFadeIn(Messages.getConfig().getInt("titles.titles_commands.titles_teleporting_freeze_zone.config_times.fade_in"));
						title.setFadeOut(Messages.getConfig().getInt("titles.titles_commands.titles_teleporting_freeze_zone.config_times.fade_out"));
						title.setStay(Messages.getConfig().getInt("titles.titles_commands.titles_teleporting_freeze_zone.config_times.stay"));
								
						title.sendTimes(player);
						title.sendSubTitle(player);
						title.sendTitle(player);
						
					}
					
					//sending sound
					player.playSound(player.getLocation(), Sound.valueOf(Messages.getConfig().getString("sound_teleporting_freeze_zone")), 1.0f, 1.0f);
					
				}else player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("no_permission_message")));
			}else player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_messages_freeze_states.no_freeze_zone_detected")));
			} else player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("function_disabled")));
			
		}
		
		return true;
	}
}
