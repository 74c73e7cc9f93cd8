/*
 * Enables the plugin, loads three file holders, binds six commands to their executors and
 * registers itself as the listener that enforces a freeze. The freeze state is shared through
 * Freeze.FreezeList, a collection of player names that every restriction handler here checks, and
 * Freeze.HelmetList, which maps a frozen player's name to a saved helmet. Each restriction is
 * guarded by its own boolean in Config, read on every event, so a changed key in the loaded config
 * is seen by the next event. Player-facing text is the config prefix joined to a Messages entry,
 * with '&' colour codes translated.
 */
package quametia.plugin.quickfreeze;

import quametia.plugin.quickfreeze.commandspackage.EndFightFreeze;
import quametia.plugin.quickfreeze.commandspackage.Freeze;
import quametia.plugin.quickfreeze.commandspackage.QuickFreeze;
import quametia.plugin.quickfreeze.commandspackage.freezezone.commands.GoZone;
import quametia.plugin.quickfreeze.commandspackage.freezezone.commands.SetFreezeSpawn;
import quametia.plugin.quickfreeze.commandspackage.freezezone.commands.SetFreezeZone;
import quametia.plugin.quickfreeze.filespackage.Config;
import quametia.plugin.quickfreeze.filespackage.FreezeZone;
import quametia.plugin.quickfreeze.filespackage.Messages;

import java.util.List;

import me.neznamy.tab.api.TABAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;

/**
 * Acts both as the plugin entry point and as its own event listener; onEnable passes this object
 * twice to registerEvents, once as listener and once as owning plugin.
 */
public class Main extends JavaPlugin implements Listener{
	

	/**
	 * Static handle to the running plugin; it stays null until onEnable runs, so getInstance must
	 * not be relied on before enabling.
	 */
	public static Main instance;
	
	public static Main getInstance() {
		return instance;
	}
	
	@Override
	public void onEnable() {

		// Assigned first, so anything called later during enabling that uses getInstance gets this
		// plugin.
		instance = this;
		
		new Config();
		new Messages();
		new FreezeZone();
		
		// The static getConfig accessors are used only after each holder has been constructed
		// above, and saveDefault is called on all three before any handler can read a key.
		Config.getConfig().saveDefault();
		Messages.getConfig().saveDefault();
		FreezeZone.getConfig().saveDefault();
	
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
			
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>               &fLoading plugin files..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &e[config] &fLoading file..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &e[messages] &fLoading file..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &e[freezezone] &fLoading file..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fAll files of the plugin was successfully loaded!"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fLoading &aTAB &fdependency..."));
		// Only reports the flag in the console; in this class TABAPI is called only from the quit
		// handler, and only when the same flag is true.
		if(Config.getConfig().getBoolean("use_tab_dependency")) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fThe &aTAB &fdependency was correctly enabled!"));
		
		}else{
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fThe &aTAB &fdependency can't be loaded because in the config it equals to 'false'!"));
		}
		
		if(Config.getConfig().getBoolean("use_strikepractice_mode")) {
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &eStrike&6Pracitce &fmode was enabled!"));
			
		}else{
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &eStrike&6Practice &fmode was disabled because in the config it equals to 'false'!"));

		}
		
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fThe plugin was correctly enabled!"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fBy: &6ExampleDev"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		
		// Runs last, after the files are loaded and the listener is registered, so executors are
		// bound only once configuration exists.
		CommandRegister();
	}

	@Override
	public void onDisable() {

		
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>               &fSaving plugin files..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &e[config] &fSaving file..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &e[messages] &fSaving file..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &e[freezezone] &fSaving file..."));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fAll files of the plugin was successfully saved!"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fThe plugin was correctly disabled!"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &fBy: &6ExampleDev"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7> &8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-&7=&8-"));
		Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', "&eQuick&dFreeze &7>"));
	}
	
	/**
	 * Each name must be declared in the plugin descriptor, because getCommand returns null for an
	 * undeclared command and setExecutor would then throw. The executors all receive this plugin
	 * instance.
	 */
	public void CommandRegister() {
		getCommand("quickfreeze").setExecutor(new QuickFreeze(this));
		getCommand("setfreezezone").setExecutor(new SetFreezeZone(this));
		getCommand("setfreezespawn").setExecutor(new SetFreezeSpawn(this));
		getCommand("freeze").setExecutor(new Freeze(this));
		getCommand("gozone").setExecutor(new GoZone(this));
		getCommand("ssendfight").setExecutor(new EndFightFreeze(this));
	}

	@EventHandler
	//INVENTORY CLICK EVENT
	public void onClickInventoryEvent(InventoryClickEvent event) {

		// Cancelling the click keeps a frozen player from moving items; unlike most handlers here,
		// it sends no message.
		HumanEntity player = event.getWhoClicked();
		if(Config.getConfig().getBoolean("prevent_inventory_click_event")) {
			if(Freeze.FreezeList.contains(player.getName())) {
				event.setCancelled(true);
			}
		}
	}
	
	@EventHandler
	
	//PLAYER MOVE EVENT
	public void onMovePlayer(PlayerMoveEvent event) {
		Player player = event.getPlayer();
		if(Config.getConfig().getBoolean("prevent_player_move")) {
			if(Freeze.FreezeList.contains(player.getName())) {
				// Resetting the destination to the origin undoes the whole step, including a
				// change of yaw or pitch, so a frozen player cannot even turn their head while
				// prevent_player_move is true.
				event.setTo(event.getFrom());
			}
	}
	}
	
	@EventHandler

	//PLAYER DAMAGE EVENT
	public void onDamagePlayer(EntityDamageByEntityEvent event) {
		if(Config.getConfig().getBoolean("prevent_damage_by_player")) {
			// Only a player being hit is checked; the attacker can be any entity, and it is the
			// one told that the target is frozen.
			if(event.getEntity() instanceof Player) {
				Player damaged = (Player) event.getEntity();
				if(Freeze.FreezeList.contains(damaged.getName())) {
					event.setCancelled(true);
					event.getDamager().sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_events_messages.player_damage_by_player_prevent")));
				}
			}
	}
}
	
	@EventHandler
	
	//BLOCK EVENTS FOR FREEZED PLAYERS
	public void onPlaceBlockFreezed(BlockPlaceEvent event) {
		// Placement is checked by the placing player's name, so the cancel and the chat notice
		// both go to the frozen player.
		Player player = event.getPlayer();
		if(Config.getConfig().getBoolean("prevent_block_place")) {
			if(Freeze.FreezeList.contains(player.getName())) {
				event.setCancelled(true);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_events_messages.block_place_block_event")));
			}
		}
}
	
	@EventHandler
	
	//COMMAND BLOCK DURING FREEZE
	public void onExecutedCommandsDuringFreeze(PlayerCommandPreprocessEvent event) {
				
				Player player = event.getPlayer();
				if(Config.getConfig().getBoolean("prevent_command_execute")) {
				// The raw message is split on spaces and each word is lowercased, then matched
				// against command_blocked, so a list entry must equal the typed word exactly.
				// Because the message begins with the slash, the first word is compared with its
				// slash, for example "/spawn" and not "spawn". Any later word in the list also
				// blocks the command.
				for(String word : event.getMessage().split(" ")) {
					if(Freeze.FreezeList.contains(player.getName())) {
							List<String> blockedcommands = Config.getConfig().getStringList("command_blocked");
							if(blockedcommands.contains(word.toLowerCase())) {
								event.setCancelled(true);
								player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_events_messages.block_commands_event")));
								// Returning after the first match sends the notice only once, even
								// when several words are in the blocked list.
								return;
							}
					}
				}
			}
			
		}
	
	@EventHandler
	public void onBreakBlockFreezed(BlockBreakEvent event) {
		// Mirrors the place handler: it cancels by the breaking player's name and tells that
		// player.
		Player player = event.getPlayer();
		if(Config.getConfig().getBoolean("prevent_block_break")) {
			if(Freeze.FreezeList.contains(player.getName())) {
				event.setCancelled(true);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_events_messages.block_break_event")));
			}
		
	}
	}
	
	@EventHandler
	//PVP BLOCK DURING FREEZE
	public void PvPFreeze(final EntityDamageEvent event) {
		
		if(Config.getConfig().getBoolean("prevent_pvp_event")) {
		// This covers every kind of damage, not only hits from players, and matches by entity
		// name, so any damaged entity whose name is in the list is protected while
		// prevent_pvp_event is true.
		if (Freeze.FreezeList.contains(event.getEntity().getName())) {
			event.setCancelled(true);
			}
	}
		}
	
	@EventHandler
	//PLAYER FREEZED OPEN INVENTORYS
	public void InventoryOpenFreezed(InventoryOpenEvent event) {
		HumanEntity player = event.getPlayer();
		if(Config.getConfig().getBoolean("prevent_inventory_open")) {
			if(Freeze.FreezeList.contains(player.getName())) {
				// The cancel stops any inventory screen from opening; the message goes to the
				// player who tried to open it.
				event.setCancelled(true);
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_events_messages.player_block_open_guimenus")));
			}
		}
	}
	
	@EventHandler
	//FREEZED PLAYER LEAVE MESSAGE
	public void LeaveWarnFreeze(PlayerQuitEvent event) {
		Player player = event.getPlayer();
		// Runs whatever the prevent_ flags say: leaving while frozen always ends the freeze and
		// alerts others.
		if(Freeze.FreezeList.contains(player.getName())) {
			Freeze.FreezeList.remove(player.getName());
			// Despite the variable name, every online player gets the message and the sound, not
			// only staff.
			for(Player staff : Bukkit.getServer().getOnlinePlayers()) {
				String leavemessage = ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_events_messages.leaved_freezed_player_message"));
				leavemessage = leavemessage.replace("%player%", player.getName());
				staff.sendMessage(leavemessage);
				// Sound.valueOf throws IllegalArgumentException when sound_leave_freezed_player is
				// not the exact name of a Sound constant, which would stop the loop at the first
				// recipient.
				staff.playSound(staff.getLocation(), Sound.valueOf(Messages.getConfig().getString("sound_leave_freezed_player")), 1, 1);
			}
			
			//PREVENT BUGS WHEN PLAYER JOIN WITHOUT FREEZE
			ItemStack helmet = Freeze.HelmetList.remove(player.getName());
			// HelmetList.remove both returns the saved helmet and drops the entry; when no helmet
			// was stored it yields null, and the slot is then cleared with AIR. This runs before
			// the player finishes leaving, so the restored helmet is the one kept.
			player.getInventory().setHelmet(helmet != null ? helmet : new ItemStack(Material.AIR));
			//PREVENT BUGS TAB
			if(Config.getConfig().getBoolean("use_tab_dependency")) {
				// Both suffixes are reset to empty only when the TAB flag is on, so TABAPI is
				// never touched if the flag is false.
				TABAPI.setTagSuffixPermanently(player.getUniqueId(), "");
				TABAPI.setTabSuffixPermanently(player.getUniqueId(), "");
			}
			//PREVENT BUGS ENCHANMENTS
			if(Config.getConfig().getBoolean("enchanments_BLINDNESS")) {
			// Each effect is removed only when its config flag is on; with the flag off, an effect
			// given during the freeze stays on the player.
			player.removePotionEffect(PotionEffectType.BLINDNESS);
			}
			if(Config.getConfig().getBoolean("enchanments_SLOW")) {
				player.removePotionEffect(PotionEffectType.SLOW);
				}
		}
	}
	
	@EventHandler
	
	//PREVENT JOIN BUGS WITHOUT PLUGIN
	public void PreventJoinBugs(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// A joining player whose name is still listed is unfrozen and has the helmet slot cleared;
		// nothing from HelmetList is given back here.
		if(Freeze.FreezeList.contains(player.getName())) {
			//PREVENT BUGS
			Freeze.FreezeList.remove(player.getName());
			player.getInventory().setHelmet(new ItemStack(Material.AIR));
		}
		//PREVENT BUGS ENCHANMENTS
		if(Config.getConfig().getBoolean("enchanments_BLINDNESS")) {
			// Unlike the block above, these removals apply to every joining player, frozen or not,
			// whenever the matching flag is on.
			player.removePotionEffect(PotionEffectType.BLINDNESS);
			}
		if(Config.getConfig().getBoolean("enchanments_SLOW")) {
			player.removePotionEffect(PotionEffectType.SLOW);
			}
	}
	
	@EventHandler
	
	//PREVENT ENDERPEARL THROW
	public void EnderpearlsBlock(PlayerTeleportEvent event) {
		Player player = event.getPlayer();
		if(Config.getConfig().getBoolean("prevent_throw_enderpearls")) {
			if(Freeze.FreezeList.contains(player.getName())) {
				
				// Only ender pearl teleports are stopped, so teleports from commands or other
				// causes still move a frozen player.
				if(event.getCause() == PlayerTeleportEvent.TeleportCause.ENDER_PEARL) {
					// Setting the destination back to the origin as well as cancelling keeps the
					// player in place whether or not the cancel is later undone by another
					// handler.
					event.setCancelled(true);
					event.setTo(event.getFrom());
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', Config.getConfig().getString("prefix") + Messages.getConfig().getString("freeze_events_messages.prevent_enderpearl_throw_message")));
				}
			}
		}
	}

}
