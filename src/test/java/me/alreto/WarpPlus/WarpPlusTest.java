/*
 * Drives /warp through StandInServer with console lines and compares the exact chat and teleport
 * output. Each test covers one subcommand or rule: permissions, case-insensitive names, the
 * chat-driven message editor, cancelled WarpEvents, messages.yml upgrades and closing the pool on
 * disable. run strips colour codes, so the expected texts are plain.
 */
package me.alreto.WarpPlus;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import me.alreto.WarpPlus.api.events.WarpEvent;

import org.junit.jupiter.api.Test;

class WarpPlusTest extends ServerTest {
	/**
	 * The line StandInServer prints when A lands on Home; z keeps its -3.2, unlike the block
	 * coordinates that info shows.
	 */
	private static final String HOME = "* A teleported to world_nether 10.5 70.0 -3.2";

	/** A joins with every permission, sets "Home" at world_nether 10.5 70 -3.2 and walks back. */
	private String startWithHome(String... lines) throws Exception {
		// Moving A back to world 0 64 0 means a later /warp home must really teleport.
		start("join A *", "move A world_nether 10.5 70 -3.2", "A: /warp set Home", "move A world 0 64 0");
		return run(lines);
	}

	/**
	 * A config.yml written before start is loaded as a warp; the reply names it spawn, the file
	 * key, and messages.yml and mysql.yml are created with defaults.
	 */
	@Test
	void enableWritesDefaultsAndLoadsConfigWarps() throws Exception {
		file("config.yml").getParentFile().mkdirs();
		Files.write(file("config.yml").toPath(), "spawn: {world: world, x: 1.5, y: 65.0, z: 2.0, yaw: 0.0, pitch: 0.0}\n".getBytes(StandardCharsets.UTF_8));
		String out = start("join A *", "A: /warp Spawn");
		assertTrue(read("messages.yml").contains("CANT_DO: '&4You can''t do that!'"));
		assertTrue(read("mysql.yml").contains("Use_MySQL: false"));
		assertNotNull(WarpPlus.getApi());
		// No message key in config.yml: the TELEPORT text.
		assertEquals("* A teleported to world 1.5 65.0 2.0\n[A] You have been teleported to spawn.\n", out);
	}

	@Test
	void helpForNoOrTooManyArguments() throws Exception {
		String out = start("join A", "A: /warp", "A: /warp a b c d");
		// split with limit -1 keeps trailing empty parts, so parts minus one is the count: two
		// help headers give three parts, hence 2, one for no arguments and one for four.
		assertEquals(2, out.split("WarpPlus the simple Warp Plugin.", -1).length - 1);
		assertTrue(out.contains("[A] /warp edit [name] location|message"));
	}

	@Test
	void everySubcommandNeedsItsPermission() throws Exception {
		startWithHome("join B");
		// B has no permission, so each form must answer with CANT_DO, including "A home", which
		// sends player A to home.
		String[] commands = {"list", "home", "info home", "set newwarp", "delete home", "del home", "all home", "A home", "edit home loc", "edit home message"};
		for (String command : commands) {
			assertEquals("[B] You can't do that!\n", run("B: /warp " + command), command);
		}
		assertFalse(read("config.yml").contains("newwarp"));
		// A refused edit message must not leave B waiting to type a message.
		assertTrue(plugin().getEditMessage().isEmpty());
	}

	@Test
	void listNamesEveryWarp() throws Exception {
		assertTrue(start("join A warpplus.list", "A: /warp list").contains("[A] There are no Warps."));
		// Names keep their set case, and each is followed by ", ", the last one too.
		assertEquals("[A] List of Warps:\n[A] Home, \n", startWithHome("A: /warp list"));
	}

	@Test
	void warpTeleportsWithTheWarpsOwnMessageOrTeleport() throws Exception {
		// hOME finds the warp, and the default text uses the stored name Home.
		assertEquals(HOME + "\n[A] You have been teleported to Home.\n", startWithHome("A: /warp hOME"));
		run("A: /warp edit home message", "A: Welcome &ahome");
		assertEquals(HOME + "\n[A] Welcome home\n", run("A: /warp home"));
		assertEquals("[A] There is no Warp with that name.\n", run("A: /warp nowhere"));
		// Each subcommand given no name prints its own usage; del and delete share one.
		String usage = run("A: /warp set", "A: /warp del", "A: /warp delete", "A: /warp edit", "A: /warp info");
		assertEquals("[A] /warp set [name]\n[A] /warp delete [name]\n[A] /warp delete [name]\n"
				+ "[A] /warp edit [warp] location|message\n[A] /warp info [name]\n", usage);
	}

	@Test
	void infoShowsNameBlockAndMessage() throws Exception {
		// Info prints block coordinates, which floor: 10.5 gives 10 and -3.2 gives -4, not -3.
		assertEquals("[A] Warp info:\n[A] Name: Home\n[A] X: 10\n[A] Y: 70\n[A] Z: -4\n", startWithHome("A: /warp info home"));
		run("A: /warp edit home message", "A: Hi");
		assertTrue(run("A: /warp info home").endsWith("[A] Z: -4\n[A] Message: Hi\n"));
		assertEquals("[A] There is no Warp with that name.\n", run("A: /warp info nowhere"));
	}

	@Test
	void setSavesTheWarpOnceAnyCase() throws Exception {
		start("join A warpplus.create", "move A world_nether 10.5 70 -3.2 90 0");
		assertEquals("[A] Home is set at your location.\n", run("A: /warp set Home"));
		String config = read("config.yml");
		// Saved under the lowercase key home with the exact position and the yaw of 90.
		assertTrue(config.contains("home:\n  world: world_nether\n  x: 10.5\n  y: 70.0\n  z: -3.2\n  yaw: 90.0\n"), config);
		// HOME clashes with home, so set compares names without case.
		assertEquals("[A] There is already a Warp with that name.\n", run("A: /warp set HOME"));
	}

	@Test
	void deleteAndDelRemoveTheWarp() throws Exception {
		// The reply keeps the stored case Home although HOME was typed.
		assertEquals("[A] Home no longer exists.\n", startWithHome("A: /warp delete HOME"));
		assertFalse(read("config.yml").contains("home"));
		run("A: /warp set Two");
		assertEquals("[A] Two no longer exists.\n", run("A: /warp del two"));
		assertEquals("[A] There is no Warp with that name.\n", run("A: /warp del two"));
		assertTrue(plugin().getWarpManager().isEmptyWarps());
	}

	@Test
	void allTeleportsEveryoneButCancelled() throws Exception {
		startWithHome("join B", "join C");
		List<WarpEvent> events = cancelFor("C");
		String out = run("A: /warp all home");
		assertEquals(HOME + "\n* B teleported to world_nether 10.5 70.0 -3.2\n[A] All players have been teleported to Home.\n", out);
		// Three events, one per online player including A; C's is cancelled, so only A and B move
		// and C is not in the output.
		assertEquals(3, events.size());
		for (WarpEvent event : events) {
			assertEquals(WarpEvent.WarpReason.OTHER, event.getReason());
			assertEquals("A", event.getSender().getName());
		}
	}

	@Test
	void warpOtherPlayer() throws Exception {
		// The player name b matches B regardless of case.
		String out = startWithHome("join B", "A: /warp b home");
		assertEquals("* B teleported to world_nether 10.5 70.0 -3.2\n[A] B has been teleported to Home.\n", out);
		assertEquals("[A] There is no Player with that name.\n", run("A: /warp nobody home"));
		// With two arguments, edit is taken as the subcommand rather than a player name, so its
		// usage is shown.
		assertEquals("[A] /warp edit [warp] location|message\n", run("A: /warp edit home"));
		assertEquals("[A] There is no Warp with that name.\n", run("A: /warp b nowhere"));
	}

	@Test
	void cancelledWarpEventStopsSilently() throws Exception {
		startWithHome("join B warpplus.warp");
		List<WarpEvent> events = cancelFor("B");
		// Both the self warp and the warp sent by A are cancelled, and neither prints anything.
		assertEquals("", run("B: /warp home", "A: /warp B home"));
		assertEquals(WarpEvent.WarpReason.SELF, events.get(0).getReason());
		assertSame(events.get(0).getSender(), events.get(0).getPlayer());
		assertEquals(WarpEvent.WarpReason.OTHER, events.get(1).getReason());
		assertEquals("A", events.get(1).getSender().getName());
		assertEquals("Home", events.get(1).getWarp().getName());
	}

	@Test
	void editLocationMovesAndSaves() throws Exception {
		// The new location is A's position at the time of the edit.
		String out = startWithHome("move A world 5 60 7", "A: /warp edit home location");
		assertEquals("[A] New location has been set for home.\n", out);
		assertTrue(read("config.yml").contains("home:\n  world: world\n  x: 5.0\n  y: 60.0\n  z: 7.0\n"));
		assertEquals("* A teleported to world 5.0 60.0 7.0\n[A] You have been teleported to Home.\n", run("A: /warp home"));
		// An unknown edit mode gives a usage line that differs from the one for a missing mode: it
		// says [name] and ends with a period.
		assertEquals("[A] /warp edit [name] location|message.\n", run("A: /warp edit home size"));
	}

	@Test
	void editMessageTakesTheNextChatLine() throws Exception {
		assertEquals("[A] Enter the Message now.\n", startWithHome("A: /warp edit home message"));
		// The next chat line after the prompt becomes the message, with &a translated, and it is
		// not echoed as chat.
		assertEquals("[A] Individual Message set for Home.\n", run("A: &aWelcome"));
		assertTrue(read("config.yml").contains("message: \u00a7aWelcome"));
		assertEquals("<A> hello\n", run("A: hello"));

		run("A: /warp edit home message");
		// abort ends the edit silently and keeps the old message.
		assertEquals("", run("A: abort"));
		assertTrue(run("A: /warp home").endsWith("[A] Welcome\n"));

		run("A: /warp edit home message");
		// REMOVE is accepted in upper case and stores the text NULL, which Warp.hasMessage treats
		// as no message.
		assertEquals("[A] Individual Message for Home removed.\n", run("A: REMOVE"));
		assertTrue(read("config.yml").contains("message: 'NULL'"));
		assertTrue(run("A: /warp home").endsWith("[A] You have been teleported to Home.\n"));
	}

	@Test
	void consoleCannotWarp() throws Exception {
		// The console is refused even for list.
		assertEquals("[CONSOLE] You cant perform this Command\n", start("/warp list"));
	}

	@Test
	void editedMessagesAreKeptAndNewerKeysAdded() throws Exception {
		file("messages.yml").getParentFile().mkdirs();
		Files.write(file("messages.yml").toPath(), "Messages:\n  CANT_DO: '&4Not you!'\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("[A] Not you!\n", start("join A", "A: /warp list"));
		String messages = read("messages.yml");
		// Keys missing from the old file are added on load, but NO_WARP is not among them.
		for (String key : new String[] {"INFO", "NEW_LOCATION", "ENTER_MESSAGE", "MESSAGE_SET", "MESSAGE_REMOVE"}) {
			assertTrue(messages.contains(key + ":"), key);
		}
		assertFalse(messages.contains("NO_WARP:"));
	}

	@Test
	void disableClosesThePool() throws Exception {
		start();
		server.disable();
		// Disable closes the Hikari pool even with MySQL off.
		assertTrue(plugin().getHikari().isClosed());
	}
}
