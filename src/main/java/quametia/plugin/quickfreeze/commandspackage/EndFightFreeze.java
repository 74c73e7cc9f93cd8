/*
 * Handles a player-only command that asks the StrikePractice API to cancel the fight of a named
 * online player, but only when the "use_strikepractice_mode" flag in Config is on. Every reply is
 * built from the Config prefix plus a key from Messages, with '&' codes turned into colours.
 * Checks run in this order: argument count, then whether the sender named themself, then whether
 * the target is online, then the mode flag, then permission. On success the target gets the cancel
 * reason, every online player gets an announcement, and the sender gets a confirmation and
 * optionally a title.
 */
package quametia.plugin.quickfreeze.commandspackage;

import ga.strikepractice.StrikePractice;

import quametia.plugin.quickfreeze.Main;
import quametia.plugin.quickfreeze.apipackage.TitleAPI.TitleAPI;
import quametia.plugin.quickfreeze.filespackage.Config;
import quametia.plugin.quickfreeze.filespackage.Messages;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

@SuppressWarnings("deprecation")
public class EndFightFreeze implements CommandExecutor {

    /**
     * The Main instance is accepted but not stored, so the executor keeps no state and reads
     * Config and Messages afresh on every call.
     */
    public EndFightFreeze(Main main) {
    }

    @Override
    public boolean onCommand(CommandSender Sender, Command cmd, String label, String[] args) {
        // Non-player senders are turned away because every later step needs a Player for
        // permissions, messages and titles.
        if (!(Sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> This command can't be executed in console!"));
            return true;
        }else {
            Player player = (Player) Sender;

            if (args.length == 0) {

                // With no argument, the help text is shown only when the mode is on and the sender
                // has the permission. The "function_disabled" reply carries no prefix, unlike the
                // other replies.
                if (Config.getConfig().getBoolean("use_strikepractice_mode")) {
                    if (player.hasPermission("quickfreeze.endstrikefight") || player.hasPermission("quickfreeze.*")) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("end_strike_fight_help")));
                    }else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("no_permission_message")));
                    }
                }else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("function_disabled")));
                }
            }else if (args.length == 1) {
                // The lookup runs before the self check but is used only in the else branch. A
                // null result means no online player matched the argument.
                Player target = Bukkit.getPlayer(args[0]);

                // Compares the typed argument to the sender's own name, ignoring case, so "steve"
                // typed by Steve counts as a self target and never reaches cancelFight.
                if (args[0].equalsIgnoreCase(player.getName())) {
                    if (Config.getConfig().getBoolean("use_strikepractice_mode")) {
                        if (player.hasPermission("quickfreeze.endstrikefight") || player.hasPermission("quickfreeze.*")) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("self_end_fight")));
                        }else {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("no_permission_message")));
                        }
                    }else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("function_disabled")));
                    }
                    
                }else {
                    if (target != null) {
                        if (Config.getConfig().getBoolean("use_strikepractice_mode")) {
                            if (player.hasPermission("quickfreeze.endstrikefight") || player.hasPermission("quickfreeze.*")) {
                                // %staff_name% is filled in before the text goes to cancelFight,
                                // which receives it as the reason given for ending the target's
                                // fight.
                                String messageendplayer = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("end_strike_fight_message"));
                                messageendplayer = messageendplayer.replace("%staff_name%", player.getName());
                                StrikePractice.getAPI().cancelFight(target, ChatColor.translateAlternateColorCodes('&',messageendplayer));
                                
                                // Sent to every online player, the target and the sender included.
                                // The text is rebuilt on each pass even though it does not depend
                                // on the loop variable.
                                for (Player players : Bukkit.getServer().getOnlinePlayers()) {
                                    String messageend = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("end_strike_fight_message_others"));
                                    messageend = messageend.replace("%player%", target.getName());
                                    messageend = messageend.replace("%staff_name%", player.getName());
                                    players.sendMessage(messageend);
                                }
                                
                                // Only %player% is replaced here, so a %staff_name% written into
                                // this message stays as literal text.
                                String messageendsender = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("end_strike_fight_message_sender"));
                                messageendsender = messageendsender.replace("%player%", target.getName());
                                player.sendMessage(messageendsender);

                                // The title goes to the command sender, not to the target. Its
                                // fade-in, fade-out and stay values come from the config_times
                                // section under titles_end_fight.
                                if (Messages.getConfig().getBoolean("titles.titles_commands.titles_end_fight.enabled")) {
                                    TitleAPI title = new TitleAPI();
                                    title.setTitle(Messages.getConfig().getString("titles.titles_commands.titles_end_fight.title"));
                                    title.setSubTitle(Messages.getConfig().getString("titles.titles_commands.titles_end_fight.subtitle"));
                                    title.setFadeIn(Messages.getConfig().getInt("titles.titles_commands.titles_end_fight.config_times.fade_in"));
                                    title.setFadeOut(Messages.getConfig().getInt("titles.titles_commands.titles_end_fight.config_times.fade_out"));
                                    title.setStay(Messages.getConfig().getInt("titles.titles_commands.titles_end_fight.config_times.stay"));
                                    title.sendTimes(player);
                                    title.sendTitle(player);
                                    title.sendSubTitle(player);
                                }
                            }else {
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("no_permission_message")));
                            }
                        }else {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Messages.getConfig().getString("function_disabled")));
                        }
                        
                    }else {
                        // %player% is filled with the raw typed argument rather than a resolved
                        // name, so the reply echoes exactly what was typed.
                        String notfound = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("not_found_player"));
                        notfound = notfound.replace("%player%", args[0]);
                        player.sendMessage(notfound);
                    }
                }
            }
        }
        
    return true;
    }

}
