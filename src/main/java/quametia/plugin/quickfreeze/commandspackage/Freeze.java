/*
 * Toggles a frozen state on a named online player and shares that state through two public static
 * collections: FreezeList holds the names currently frozen and HelmetList the helmet each one
 * wore. A call checks FreezeList and either adds the target and applies the freeze or removes it
 * and undoes it, so one command both freezes and unfreezes. Freezing alerts the target, the sender
 * and permitted staff, and may teleport the target to a saved zone. It also swaps in an ice
 * helmet, may add blindness and slowness and TAB suffixes, and may move the sender to the target.
 * Unfreezing reverses these, teleporting to a saved spawn instead. Names are the keys and are
 * compared case-sensitively.
 */
package quametia.plugin.quickfreeze.commandspackage;

import quametia.plugin.quickfreeze.Main;
import quametia.plugin.quickfreeze.apipackage.TitleAPI.TitleAPI;
import quametia.plugin.quickfreeze.filespackage.Config;
import quametia.plugin.quickfreeze.filespackage.FreezeZone;
import quametia.plugin.quickfreeze.filespackage.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.neznamy.tab.api.TABAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * The warnings silenced here include the numeric-id ItemStack constructors used for the helmet
 * swap.
 */
@SuppressWarnings("deprecation")
public class Freeze implements CommandExecutor {

    /**
     * Main is accepted but not kept; all state that must outlive a call sits in the static fields
     * below.
     */
    public Freeze(Main main) {
    }

    // Create an arraylist to check who are freezed
    public static ArrayList<String> FreezeList = new ArrayList<String>();

    // Keep the helmet each freezed player wore, to give it back when unfreezed
    public static HashMap<String, ItemStack> HelmetList = new HashMap<String, ItemStack>();

    @Override
    public boolean onCommand(CommandSender Sender, Command cmd, String label, String[] args) {
        if (!(Sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> This command can't be executed in console!"));
            return true;
        }else {
            Player player = (Player) Sender;

            if (args.length == 0) {
                // With no argument, only senders with quickfreeze.use or the wildcard permission
                // see the help text.
                if (player.hasPermission("quickfreeze.use") || player.hasPermission("quickfreeze.*")) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_help")));
                }else {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("no_permission_message")));
                }
            }else if (args.length == 1) {
                // Null when no online player matches. The equals check below is then false, so the
                // null case reaches the not-found reply further down.
                Player target = Bukkit.getPlayer(args[0]);

                // The sender cannot freeze themself. This compares the resolved Player objects,
                // not the typed text.
                if (player.equals(target)) {
                    if (player.hasPermission("quickfreeze.use") || player.hasPermission("quickfreeze.*")) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_self")));
                    }else {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("no_permission_message")));
                    }
                }else {
                    if (target != null) {

                        // Check the players that won't get freezed

                        List<String> nofreeze = Config.getConfig().getStringList("unfreeze_players");
                        // The exempt list from unfreeze_players is checked before permission, so
                        // even a sender without quickfreeze.use is told the target is exempt. The
                        // match is exact and case-sensitive on the current name.
                        if (nofreeze.contains(target.getName())) {
                            String messagenofreeze = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("no_freeze_player"));
                            messagenofreeze = messagenofreeze.replace("%player%", target.getName());
                            player.sendMessage(messagenofreeze);
                        }else {

                            if (player.hasPermission("quickfreeze.use") || player.hasPermission("quickfreeze.*")) {
                                // Membership picks the direction: a name already present means
                                // this call unfreezes, an absent one means it freezes. The name is
                                // removed first, so the target no longer counts as frozen from
                                // here on.
                                if (FreezeList.contains(target.getName())) {
                                    FreezeList.remove(target.getName());

                                    String messageremove = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_messages_freeze_states.unfreeze"));
                                    messageremove = messageremove.replace("%sender_name%", player.getName());
                                    target.sendMessage(messageremove);

                                    // Sound.valueOf needs the config value to be the exact name of
                                    // a Sound constant. Any other string throws
                                    // IllegalArgumentException, and the unfreeze steps after this
                                    // line then do not run, although the name has already left
                                    // FreezeList.
                                    target.playSound(target.getLocation(), Sound.valueOf(Messages.getConfig().getString("sound_unfreeze")), 1, 1);

                                    // Unlike the freeze title, the unfreeze title reads its
                                    // fade-in, fade-out and stay from titles_unfreeze.config_time.
                                    if (Messages.getConfig().getBoolean("titles.titles_commands.titles_freeze.enabled")) {
                                        TitleAPI title = new TitleAPI();
                                        title.setTitle(Messages.getConfig().getString("titles.titles_commands.titles_freeze.titles_unfreeze.title"));
                                        title.setSubTitle(Messages.getConfig().getString("titles.titles_commands.titles_freeze.titles_unfreeze.subtitle"));
                                        title.setFadeIn(Messages.getConfig().getInt("titles.titles_commands.titles_freeze.titles_unfreeze.config_time.fade_in"));
                                        title.setFadeOut(Messages.getConfig().getInt("titles.titles_commands.titles_freeze.titles_unfreeze.config_time.fade_out"));
                                        title.setStay(Messages.getConfig().getInt("titles.titles_commands.titles_freeze.titles_unfreeze.config_time.stay"));
                                        title.sendTimes(target);
                                        title.sendTitle(target);
                                        title.sendSubTitle(target);
                                    }

                                    // The sender's confirmation only fills %player%.
                                    String messageremovesender = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_messages_freeze_states_sender.unfreeze"));
                                    messageremovesender = messageremovesender.replace("%player%", target.getName());
                                    player.sendMessage(messageremovesender);

                                    // Goes to every online player holding quickfreeze.freezealert
                                    // or the wildcard, the sender included if they qualify, and
                                    // each of them also hears the configured alert sound.
                                    for (Player staffs : Bukkit.getServer().getOnlinePlayers()) {
                                        if (staffs.hasPermission("quickfreeze.freezealert") || staffs.hasPermission("quickfreeze.*")) {
                                            String messagealert = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_messages_freeze_states.unfreeze_alert_staff"));
                                            messagealert = messagealert.replace("%staff_name%", player.getName());
                                            messagealert = messagealert.replace("%player%", target.getName());
                                            staffs.sendMessage(messagealert);

                                            staffs.playSound(staffs.getLocation(), Sound.valueOf(Messages.getConfig().getString("sound_unfreeze_staff_alert")), 1, 1);
                                        }
                                    }

                                    // The target is moved on unfreeze only when
                                    // function_freeze_spawn is on and a spawn has been saved.
                                    // Whether one exists is judged by the x key alone.
                                    if (Config.getConfig().getBoolean("function_freeze_spawn")) {

                                        if (FreezeZone.getConfig().contains("spawn.spawn.x")) {
                                            double x = FreezeZone.getConfig().getDouble("spawn.spawn.x");
                                            double y = FreezeZone.getConfig().getDouble("spawn.spawn.y");
                                            double z = FreezeZone.getConfig().getDouble("spawn.spawn.z");
                                            // Yaw and pitch are read with getInt and widened to
                                            // float.
                                            float yaw = FreezeZone.getConfig().getInt("spawn.spawn.yaw");
                                            float pitch = FreezeZone.getConfig().getInt("spawn.spawn.pitch");
                                            // The world is resolved from the saved name on each
                                            // unfreeze, not cached.
                                            World world = Bukkit.getServer().getWorld(FreezeZone.getConfig().getString("spawn.spawn.world"));

                                            Location spawn = new Location(world, x, y, z, yaw, pitch);

                                            target.teleport(spawn);
                                        }else {
                                            // With no saved spawn, the sender is warned and the
                                            // unfreeze goes on with the target left where they
                                            // stand.
                                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_messages_freeze_states.no_freeze_spawn_detected")));
                                        }

                                    }

                                    // give back the helmet worn before the freeze, else legacy item id 0 (air) clears the helmet slot
                                    ItemStack helmet = HelmetList.remove(target.getName());
                                    // remove both returns the saved helmet and deletes the entry,
                                    // so HelmetList only keeps names that are still frozen. A
                                    // stored null helmet takes the same air path as a missing
                                    // entry.
                                    target.getInventory().setHelmet(helmet != null ? helmet : new ItemStack(0));

                                    // Each effect is removed only if its flag is on at unfreeze
                                    // time. removePotionEffect clears every effect of that type,
                                    // whatever its source.
                                    if (Config.getConfig().getBoolean("enchanments_BLINDNESS")) {
                                        target.removePotionEffect(PotionEffectType.BLINDNESS);
                                    }

                                    if (Config.getConfig().getBoolean("enchanments_SLOW")) {
                                        target.removePotionEffect(PotionEffectType.SLOW);
                                    }

                                    // Empty strings replace the tag and tab suffixes set during
                                    // the freeze.
                                    if (Config.getConfig().getBoolean("use_tab_dependency")) {
                                        TABAPI.setTagSuffixPermanently(target.getUniqueId(), "");
                                        TABAPI.setTabSuffixPermanently(target.getUniqueId(), "");
                                    }
                                    
                                }else {
                                    // The name is added before any message or teleport, so the
                                    // target counts as frozen from here on.
                                    FreezeList.add(target.getName());

                                    String messageadd = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_messages_freeze_states.freeze"));
                                    messageadd = messageadd.replace("%sender_name%", player.getName());
                                    target.sendMessage(messageadd);

                                    target.playSound(target.getLocation(), Sound.valueOf(Messages.getConfig().getString("sound_freeze")), 1, 1);

                                    if (Messages.getConfig().getBoolean("titles.titles_commands.titles_freeze.enabled")) {
                                        TitleAPI titlefreeze = new TitleAPI();
                                        titlefreeze.setTitle(Messages.getConfig().getString("titles.titles_commands.titles_freeze.title"));
                                        titlefreeze.setSubTitle(Messages.getConfig().getString("titles.titles_commands.titles_freeze.subtitle"));
                                        // Unlike the unfreeze title, these times are fixed in
                                        // code: no fade and a stay of 1,000,000,000 instead of a
                                        // configured value.
                                        titlefreeze.setFadeIn(0);
                                        titlefreeze.setFadeOut(0);
                                        titlefreeze.setStay(1000000000);
                                        titlefreeze.sendTimes(target);
                                        titlefreeze.sendTitle(target);
                                        titlefreeze.sendSubTitle(target);
                                    }

                                    String messageaddsender = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_messages_freeze_states_sender.freeze"));
                                    messageaddsender = messageaddsender.replace("%player%", target.getName());
                                    player.sendMessage(messageaddsender);

                                    // The same staff alert loop as on unfreeze, using the freeze
                                    // message and freeze sound keys.
                                    for (Player staffs : Bukkit.getServer().getOnlinePlayers()) {
                                        if (staffs.hasPermission("quickfreeze.freezealert") || staffs.hasPermission("quickfreeze.*")) {
                                            String messagealert = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_messages_freeze_states.freeze_alert_staff"));
                                            messagealert = messagealert.replace("%staff_name%", player.getName());
                                            messagealert = messagealert.replace("%player%", target.getName());
                                            staffs.sendMessage(messagealert);

                                            staffs.playSound(staffs.getLocation(), Sound.valueOf(Messages.getConfig().getString("sound_freeze_staff_alert")), 1, 1);
                                        }
                                    }

                                    // The mirror of the spawn step: the target goes to the saved
                                    // zone when function_freeze_zone is on and zone.zone.x exists.
                                    // Otherwise the sender is warned and the freeze still
                                    // completes.
                                    if (Config.getConfig().getBoolean("function_freeze_zone")) {

                                        if (FreezeZone.getConfig().contains("zone.zone.x")) {
                                            double x = FreezeZone.getConfig().getDouble("zone.zone.x");
                                            double y = FreezeZone.getConfig().getDouble("zone.zone.y");
                                            double z = FreezeZone.getConfig().getDouble("zone.zone.z");
                                            float yaw = FreezeZone.getConfig().getInt("zone.zone.yaw");
                                            float pitch = FreezeZone.getConfig().getInt("zone.zone.pitch");
                                            World world = Bukkit.getServer().getWorld(FreezeZone.getConfig().getString("zone.zone.world"));

                                            Location zone = new Location(world, x, y, z, yaw, pitch);

                                            target.teleport(zone);
                                        }else {
                                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_messages_freeze_states.no_freeze_zone_detected")));           
                                        }                              
                                    }

                                    // This must run before the ice helmet is set; otherwise the
                                    // saved item would be the ice block and unfreezing would hand
                                    // that back. The branch only runs for names absent from
                                    // FreezeList, so one name never stores a second helmet while
                                    // frozen.
                                    HelmetList.put(target.getName(), target.getInventory().getHelmet());
                                    // legacy item id 79 (ice block) as helmet
                                    target.getInventory().setHelmet(new ItemStack(79));

                                    if (Config.getConfig().getBoolean("enchanments_BLINDNESS")) {
                                        // Durations are in ticks: 10,000,000 ticks at 20 per
                                        // second is 500,000 seconds, about 139 hours. Amplifier 5
                                        // means level VI. Unfreezing removes the effect early.
                                        target.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 10000000, 5));
                                    }

                                    if (Config.getConfig().getBoolean("enchanments_SLOW")) {
                                        target.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 10000000, 5));
                                    }

                                    if (Config.getConfig().getBoolean("use_tab_dependency")) {
                                        // The tag_suffix and tab_suffix strings from Config go to
                                        // TAB as they are, with no '&' translation here.
                                        TABAPI.setTagSuffixPermanently(target.getUniqueId(), Config.getConfig().getString("tag_suffix"));
                                        TABAPI.setTabSuffixPermanently(target.getUniqueId(), Config.getConfig().getString("tab_suffix"));
                                    }

                                    // Optional lines from Messages are each colour-translated on
                                    // their own and sent in list order, after the single freeze
                                    // message above.
                                    if (Messages.getConfig().getBoolean("freeze_messages_freeze_states.freeze_stringlist_message.use_stringlist_message") == true) {
                                        List<String> MessageStringList = Messages.getConfig().getStringList("freeze_messages_freeze_states.freeze_stringlist_message.message");
                                        for (String line : MessageStringList) {
                                        target.sendMessage(ChatColor.translateAlternateColorCodes('&', line));
                                        }
                                    }

                                    // The target's location is read after any zone teleport, so
                                    // when the zone is used the sender lands at the zone.
                                    if (Config.getConfig().getBoolean("teleport_staff_to_freezed_player_location")) {
                                        if (player.hasPermission("quickfreeze.use") || player.hasPermission("quickfreeze.*")) {
                                            player.teleport(target.getLocation());
                                        }
                                    }
                                }

                            }else {
                                // Reached for a valid, non-exempt target when the sender lacks
                                // both quickfreeze.use and the wildcard.
                                player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("no_permission_message")));
                            }
                        }
                        
                    }else {
                        // %player% is filled with the typed argument, since no player was
                        // resolved.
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
