// Stand-in server program: the host's part for a plugin and no more. It loads each jar in ./plugins (plugin.yml: name,
// main, commands with their aliases), gives each plugin the data folder plugins/NAME/ and enables it, turns each line of
// standard input into a player action or a console command until "stop" or the end of input, then disables the plugins.
// One world, "world"; a player who joins stands at world 0 64 0.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

	private final Server server;
	private final List<JavaPlugin> plugins = new ArrayList<>();

	public StandInServer(PrintStream out) {
		server = new Server(out);
		Bukkit.setServer(server);
	}

	public static void main(String[] args) throws Exception {
		StandInServer host = new StandInServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File folder = new File("plugins");
		File[] jars = folder.listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			host.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, StandInServer.class.getClassLoader()), folder);
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				host.run(line);
			} catch (RuntimeException e) {
				host.server.print("Error on '" + line + "': " + e);
			}
		}
		host.stop();
	}

	@SuppressWarnings("unchecked")
	public void load(ClassLoader loader, File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			PluginCommand command = new PluginCommand();
			server.commands.put(entry.getKey().toLowerCase(), command);
			for (String alias : (List<String>) entry.getValue().getOrDefault("aliases", new ArrayList<String>())) {
				server.commands.put(alias.toLowerCase(), command);
			}
		}
		// Unlike Bukkit, the main class is made with its no-argument constructor, given its data
		// folder through init and enabled right away.
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		plugins.add(plugin);
		plugin.onEnable();
	}

	public void stop() {
		for (JavaPlugin plugin : plugins) {
			plugin.onDisable();
		}
	}

	/**
	 * Unlike a real server, whose console only takes commands, a line whose first word names an
	 * online player becomes that player's action, while join and quit lines add or drop players.
	 */
	public void run(String line) {
		String[] word = line.trim().split("\\s+");
		Player player = server.getPlayer(word[0]);
		String action = player == null || word.length < 2 ? "" : word[1];
		if (word[0].equals("join")) {
			// A real server makes players from connecting clients; here a join line builds one and
			// stores it under its lower-cased name, replacing any player already stored there.
			player = new Player(word[1], Arrays.asList(word).subList(2, word.length), new Location(server.getWorld("world"), 0, 64, 0, 0, 0));
			server.players.put(word[1].toLowerCase(), player);
			server.getPluginManager().callEvent(new PlayerJoinEvent(player));
		} else if (word[0].equals("quit")) {
			server.getPluginManager().callEvent(new PlayerQuitEvent(server.getPlayer(word[1])));
			server.players.remove(word[1].toLowerCase());
		} else if (action.startsWith("/")) {
			PlayerCommandPreprocessEvent event = report(new PlayerCommandPreprocessEvent(player, line.substring(line.indexOf('/')).trim()));
			if (!event.isCancelled()) {
				dispatch(player, event.getMessage().substring(1));
			}
		} else if (action.equals("move")) {
			PlayerMoveEvent event = report(new PlayerMoveEvent(player, player.getLocation(), at(word)));
			moved(player, event.isCancelled() ? event.getFrom() : event.getTo());
		} else if (action.equals("pearl")) {
			PlayerTeleportEvent event = report(new PlayerTeleportEvent(player, player.getLocation(), at(word), PlayerTeleportEvent.TeleportCause.ENDER_PEARL));
			moved(player, event.isCancelled() ? event.getFrom() : event.getTo());
		} else if (action.equals("wear")) {
			player.getInventory().setHelmet(new ItemStack(Material.valueOf(word[2])));
		} else if (action.equals("hit")) {
			report(new EntityDamageByEntityEvent(player, server.getPlayer(word[2])));
		} else if (action.equals("place")) {
			report(new BlockPlaceEvent(player));
		} else if (action.equals("break")) {
			report(new BlockBreakEvent(player));
		} else if (action.equals("open")) {
			report(new InventoryOpenEvent(player));
		} else if (action.equals("click")) {
			report(new InventoryClickEvent(player));
		} else if (!word[0].isEmpty()) {
			dispatch(server.getConsoleSender(), line.trim());
		}
	}

	private <T extends Event> T report(T event) {
		server.getPluginManager().callEvent(event);
		// A real server prints nothing for each event; this line gives the event's simple class
		// name and whether a handler cancelled it.
		server.print(event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
		return event;
	}

	private Location at(String[] word) {
		return new Location(server.getWorld("world"), Double.parseDouble(word[2]), Double.parseDouble(word[3]), Double.parseDouble(word[4]), 0, 0);
	}

	private void moved(Player player, Location to) {
		player.location = to;
		server.print(player.getName() + " is at " + to);
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] word = commandLine.split(" ");
		PluginCommand command = server.commands.get(word[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + word[0]);
		} else {
			command.execute(sender, word[0], Arrays.copyOfRange(word, 1, word.length));
		}
	}
}
