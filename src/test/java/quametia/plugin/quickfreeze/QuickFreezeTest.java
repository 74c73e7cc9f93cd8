/*
 * Tests QuickFreeze end to end by loading it into a StandInServer that prints into an in-memory
 * buffer, then feeding it lines as the console or a player would, and checking the printed text
 * and the files the plugin writes. Each test starts with a new temporary plugins folder, an
 * emptied Freeze.FreezeList and two online players: Staff with quickfreeze.* and Bob with no
 * permission. Helpers must be used in order: run clears the buffer before its batch, so each
 * assertion sees only that batch's output. edit rewrites a plugin file and then runs the reload
 * command, so the change counts only from then on.
 */
package quametia.plugin.quickfreeze;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import quametia.plugin.quickfreeze.commandspackage.Freeze;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInServer;

// Starts QuickFreeze as the stand-in server does, from plugin.yml in a fresh plugins folder, and drives it with the server's input lines
class QuickFreezeTest {

	/**
	 * JUnit makes a fresh directory for each test, and load gives the plugin its data folder
	 * inside it; file() assumes that plugin.yml names the plugin QuickFreeze.
	 */
	@TempDir
	File plugins;
	/**
	 * Collects everything the server prints, both console output and what players are shown; it
	 * grows across calls until something resets it.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private StandInServer server;

	@BeforeEach
	void start() throws Exception {
		// FreezeList is reached statically, so it outlives a test; without this, a player frozen
		// in one test would begin the next one frozen.
		Freeze.FreezeList.clear();
		// Autoflush makes each printed line reach the buffer at once, and the UTF-8 here matches
		// the decoding in run and in startsWithItsFilesAndStops.
		server = new StandInServer(new PrintStream(output, true, "UTF-8"));
		// The test's own class loader supplies plugin.yml and the plugin classes, so no jar is
		// built; load registers the commands and calls onEnable, whose output stays in the buffer
		// for startsWithItsFilesAndStops.
		server.load(getClass().getClassLoader(), plugins);
		// Staff is the sender with every plugin permission; Bob, joined with none, serves as both
		// target and unprivileged sender.
		server.run("join Staff quickfreeze.*");
		server.run("join Bob");
	}

	// What the lines printed, colour codes left out; no message may be missing from the files
	private String run(String... lines) throws Exception {
		output.reset();
		for (String line : lines) {
			server.run(line);
		}
		// Removes the section sign together with the one character after it, which is what
		// translateAlternateColorCodes leaves for each &-code; "§e§lQuick" becomes "Quick".
		String printed = output.toString("UTF-8").replaceAll("\u00a7.", "");
		// The whole output becomes the failure message, and as a side effect no expected text may
		// contain the word null.
		assertFalse(printed.contains("null"), printed);
		return printed;
	}

	private static void assertPrinted(String printed, String... lines) {
		for (String line : lines) {
			// Only a contains check, so expected lines may come in any order, may appear among
			// extra lines, and may match part of a longer line.
			assertTrue(printed.contains(line), "missing: " + line + "\nin:\n" + printed);
		}
	}

	private Path file(String name) {
		return new File(plugins, "QuickFreeze/" + name).toPath();
	}

	private String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name)), UTF_8);
	}

	// Edits a file of the plugin's, then reloads the files at the console
	private String edit(String name, String from, String to) throws Exception {
		// Every occurrence of from is replaced; when none is found, the file is written back as it
		// was.
		Files.write(file(name), read(name).replace(from, to).getBytes(UTF_8));
		return run("quickfreeze reload");
	}

	@Test
	void startsWithItsFilesAndStops() throws Exception {
		// Reads the output of setup, since nothing has reset the buffer yet.
		assertPrinted(output.toString("UTF-8"), "The plugin was correctly enabled!");
		assertTrue(Files.exists(file("config.yml")) && Files.exists(file("messages.yml")) && Files.exists(file("freezezone.yml")));
		output.reset();
		// stop calls onDisable on each loaded plugin.
		server.stop();
		assertPrinted(output.toString("UTF-8"), "The plugin was correctly disabled!");
	}

	@Test
	void showsVersionAndCommandsToAdmins() throws Exception {
		assertPrinted(run("Staff /quickfreeze"), "[Staff] QuickFreeze > Currently version 1.6");
		assertPrinted(run("Staff /quickfreeze help"), "[Staff] QuickFreeze > /freeze <player> or /ss <player> for freeze a player");
	}

	@Test
	void reloadReadsTheEditedFiles() throws Exception {
		// The default prefix "&e&lQuick&d&lFreeze &7> " strips to "QuickFreeze > "; after the
		// reload, Bob's refusal must carry "[Ice] ", which shows that messages take their prefix
		// from the reloaded config.
		assertPrinted(edit("config.yml", "&e&lQuick&d&lFreeze &7> ", "[Ice] "), "The plugin files was correctly reloaded!");
		assertPrinted(run("Bob /quickfreeze"), "[Bob] [Ice] You don't have permission to do that!");
	}

	@Test
	void freezeHoldsThePlayerInTheZoneAndAlertsStaff() throws Exception {
		// Mod holds only the alert permission; Staff stores the zone at 10 64 10 and then steps
		// away, so that Bob's teleport to the zone shows up in the output.
		run("join Mod quickfreeze.freezealert", "Staff move 10 64 10", "Staff /setfreezezone", "Staff move 0 64 0");
		String printed = run("Staff /freeze Bob");
		assertPrinted(printed, "[Bob] QuickFreeze > You have been frozen by Staff!", "[Bob] title times 0/1000000000/0",
				"[Bob] title FROZEN times 0/1000000000/0", "[Bob] title subtitle Don't log out times 0/1000000000/0",
				"[Staff] QuickFreeze > You froze Bob", "[Staff] QuickFreeze > Staff froze Bob", "[Mod] QuickFreeze > Staff froze Bob",
				"[Bob] teleported to world 10.0 64.0 10.0", "[Bob] helmet ICE", "[Bob] effect added BLINDNESS", "[Bob] effect added SLOW");
		// The alert must not reach Bob, the frozen player himself.
		assertFalse(printed.contains("[Bob] QuickFreeze > Staff froze Bob"));
	}

	@Test
	void freezeAgainUnfreezesToTheSpawn() throws Exception {
		// Bob wears a diamond helmet before the freeze, so the unfreeze can be seen to give it
		// back in place of the ice.
		run("Staff move 5 64 5", "Staff /setfreezespawn", "Bob wear DIAMOND_HELMET", "Staff /freeze Bob");
		// /ss is resolved through the plugin.yml aliases that load registered, and it toggles the
		// same freeze as /freeze.
		assertPrinted(run("Staff /ss Bob"), "[Bob] QuickFreeze > You have been unfrozen by Staff!", "[Bob] title UNFROZEN times 10/40/10",
				"[Staff] QuickFreeze > You unfroze Bob", "[Staff] QuickFreeze > Staff unfroze Bob", "[Bob] teleported to world 5.0 64.0 5.0",
				"[Bob] helmet DIAMOND_HELMET", "[Bob] effect removed BLINDNESS", "[Bob] effect removed SLOW");
		// Placing blocks is allowed again, which proves Bob left the frozen set.
		assertPrinted(run("Bob place"), "BlockPlaceEvent not cancelled");
	}

	@Test
	void setFreezeZoneStoresTheLocation() throws Exception {
		assertPrinted(run("Staff move 10 70 -3", "Staff /setfreezezone"), "[Staff] title Freeze zone times 20/30/20");
		// The expected layout nests the coordinates in a zone section inside a zone section, with
		// the world name stored beside them.
		assertPrinted(read("freezezone.yml"), "zone:\n  zone:\n    x: 10.0\n    y: 70.0\n    z: -3.0", "world: world");
	}

	@Test
	void setFreezeSpawnStoresTheLocation() throws Exception {
		assertPrinted(run("Staff move 1 64 2", "Staff /setfreezespawn"), "[Staff] title Freeze spawn times 20/30/20");
		assertPrinted(read("freezezone.yml"), "spawn:\n  spawn:\n    x: 1.0\n    y: 64.0\n    z: 2.0", "world: world");
	}

	@Test
	void goZoneTeleportsToTheZone() throws Exception {
		run("Staff move 10 64 10", "Staff /setfreezezone", "Staff move 0 64 0");
		assertPrinted(run("Staff /gozone"), "[Staff] teleported to world 10.0 64.0 10.0", "[Staff] QuickFreeze > You were teleported to the freeze zone",
				"[Staff] title Freeze zone times 10/40/10", "[Staff] sound ENDERMAN_TELEPORT");
	}

	@Test
	void endFightCancelsTheFightAndTellsEveryone() throws Exception {
		// In strikepractice mode, ending a fight goes through StrikePractice.cancelFight, which
		// prints the "StrikePractice:" line checked below.
		edit("config.yml", "use_strikepractice_mode: false", "use_strikepractice_mode: true");
		assertPrinted(run("Staff /ssendfight Bob"), "[Bob] QuickFreeze > Your fight was ended by Staff!", "StrikePractice: the fight of Bob was cancelled",
				"[Bob] QuickFreeze > The fight of Bob was ended by Staff!", "[Staff] QuickFreeze > The fight of Bob was ended by Staff!",
				"[Staff] QuickFreeze > You ended the fight of Bob!", "[Staff] title Fight ended times 10/40/10");
	}

	@Test
	void frozenPlayerIsHeld() throws Exception {
		run("Staff /freeze Bob");
		// The host puts a player whose move is cancelled back at the from location, so Bob stays
		// at 0 64 0.
		assertPrinted(run("Bob move 5 64 5"), "Bob is at world 0.0 64.0 0.0");
		// A pearl arrives as a PlayerTeleportEvent, which handlers of PlayerMoveEvent do not get,
		// so it tests a separate handler.
		assertPrinted(run("Bob pearl 5 64 5"), "[Bob] QuickFreeze > You can't throw ender pearls while frozen!", "PlayerTeleportEvent cancelled", "Bob is at world 0.0 64.0 0.0");
		assertPrinted(run("Bob place"), "[Bob] QuickFreeze > You can't place blocks while frozen!", "BlockPlaceEvent cancelled");
		assertPrinted(run("Bob break"), "[Bob] QuickFreeze > You can't break blocks while frozen!", "BlockBreakEvent cancelled");
		assertPrinted(run("Bob open"), "[Bob] QuickFreeze > You can't open inventories while frozen!", "InventoryOpenEvent cancelled");
		// Clicks are only expected to be cancelled; no message is required.
		assertPrinted(run("Bob click"), "InventoryClickEvent cancelled");
		assertPrinted(run("Bob /home set"), "[Bob] QuickFreeze > You can't use this command while frozen!", "PlayerCommandPreprocessEvent cancelled");
		assertPrinted(run("Staff hit Bob"), "[Staff] QuickFreeze > You can't hit a frozen player!", "EntityDamageByEntityEvent cancelled");
	}

	@Test
	void hitsOnAFrozenPlayerAreCancelledSilentlyByThePvpSwitchAlone() throws Exception {
		// With the player-damage switch off, the hit must still be cancelled but must show no
		// refusal message.
		edit("config.yml", "prevent_damage_by_player: true", "prevent_damage_by_player: false");
		run("Staff /freeze Bob");
		String printed = run("Staff hit Bob");
		assertPrinted(printed, "EntityDamageByEntityEvent cancelled");
		assertFalse(printed.contains("can't hit"));
	}

	@Test
	void frozenPlayerWhoQuitsOrRejoinsIsNoLongerFrozen() throws Exception {
		run("Bob wear DIAMOND_HELMET", "Staff /freeze Bob");
		// Quitting while frozen alerts staff and puts the diamond helmet back; after the rejoin
		// Bob can place blocks, so he is not frozen.
		assertPrinted(run("quit Bob", "join Bob", "Bob place"), "[Staff] QuickFreeze > Bob left the server while frozen!", "[Bob] helmet DIAMOND_HELMET",
				"BlockPlaceEvent not cancelled");
		run("Staff /freeze Bob");
		// A join line with no quit builds a fresh Bob; since he wore nothing when frozen this
		// time, the empty helmet is expected back.
		assertPrinted(run("join Bob", "Bob place"), "[Bob] helmet AIR", "BlockPlaceEvent not cancelled");
	}

	@Test
	void freezeRefusals() throws Exception {
		// Owner holds only quickfreeze.use, and the test expects that permission to exempt him
		// from being frozen.
		run("join Owner quickfreeze.use");
		assertPrinted(run("Bob /freeze Staff"), "[Bob] QuickFreeze > You don't have permission to do that!");
		assertPrinted(run("Staff /freeze"), "[Staff] QuickFreeze > Use /freeze <player> to freeze or unfreeze a player");
		// The name lookup lower-cases, so "staff" still finds the sender himself.
		assertPrinted(run("Staff /freeze staff"), "[Staff] QuickFreeze > You can't freeze yourself!");
		assertPrinted(run("Staff /freeze Nobody"), "[Staff] QuickFreeze > The player Nobody is not online!");
		assertPrinted(run("Staff /freeze Owner"), "[Staff] QuickFreeze > The player Owner can't be frozen!");
		// "freeze" names no online player, so the host sends the line to the console sender.
		assertPrinted(run("freeze Bob"), "QuickFreeze > This command can't be executed in console!");
		// None of the refused attempts may have frozen Bob.
		assertPrinted(run("Bob place"), "BlockPlaceEvent not cancelled");
	}

	@Test
	void switchedOffOrUnsetFunctionsRefuse() throws Exception {
		assertPrinted(run("Staff /gozone"), "[Staff] QuickFreeze > No freeze zone is set, use /setfreezezone");
		// The expected text carries no QuickFreeze prefix, unlike the other refusals.
		assertPrinted(run("Staff /ssendfight Bob"), "[Staff] This function is disabled in the config!");
		edit("config.yml", "function_freeze_zone: true", "function_freeze_zone: false");
		assertPrinted(run("Staff /setfreezezone"), "[Staff] QuickFreeze > This function is disabled in the config!");
		// With the function off, the command must not write the zone section.
		assertFalse(read("freezezone.yml").contains("zone"));
	}

	@Test
	void onlyListedCommandsAndFrozenPlayersAreStopped() throws Exception {
		run("Staff /freeze Bob");
		// The command filter lets /quickfreeze through, and the command itself then refuses Bob.
		assertPrinted(run("Bob /quickfreeze"), "PlayerCommandPreprocessEvent not cancelled", "[Bob] QuickFreeze > You don't have permission to do that!");
		// Staff is not frozen and acts freely; a hit by frozen Bob is not cancelled, because only
		// hits on frozen players are stopped.
		assertPrinted(run("Staff move 3 64 3", "Staff pearl 4 64 4", "Staff /spawn", "Staff break", "Staff open", "Staff click", "Bob hit Staff"),
				"Staff is at world 3.0 64.0 3.0", "Staff is at world 4.0 64.0 4.0", "PlayerCommandPreprocessEvent not cancelled",
				"BlockBreakEvent not cancelled", "InventoryOpenEvent not cancelled", "InventoryClickEvent not cancelled", "EntityDamageByEntityEvent not cancelled");
	}
}
