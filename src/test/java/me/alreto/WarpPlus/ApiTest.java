/*
 * Checks the public API end to end. Warps added, edited and deleted through IWarpPlusApi show up
 * in config.yml, warpPlayer fires a WarpEvent with reason API, and a warp with a message survives
 * a restart of the server.
 */
package me.alreto.WarpPlus;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import me.alreto.WarpPlus.api.IWarpPlusApi;
import me.alreto.WarpPlus.api.events.WarpEvent;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

/**
 * Runs in a JVM of its own (surefire reuseForks false): WarpPlus keeps the first API it makes.
 */
class ApiTest extends ServerTest {
	@Test
	void otherPluginsUseTheApi() throws Exception {
		start("join A", "join B");
		IWarpPlusApi api = WarpPlus.getApi();
		Player a = server.getPlayer("A");
		api.addWarp("Home", new Location(server.getWorld("world_nether"), 1, 2, 3, 0, 0));
		// Lookups ignore case while getName keeps the case the warp was added with; the file key
		// is lowercased, as the next line checks.
		assertEquals("Home", api.getName(api.getWarp("HOME")));
		assertTrue(read("config.yml").contains("home:"));

		api.editWarpMessage("home", "Hi");
		api.editWarpLocation(api.getWarp("home"), new Location(server.getWorld("world"), 4, 5, 6, 0, 0));
		assertEquals(4, api.getLocation("home").getX());
		// The first line is StandInServer's teleport report, the second the warp's own message
		// sent to A.
		assertEquals("* A teleported to world 4.0 5.0 6.0\n[A] Hi\n", run(() -> api.warpPlayer(a, "home")));
		assertTrue(read("config.yml").contains("message: Hi"));

		List<WarpEvent> events = cancelFor("B");
		// The listener cancels B's event, so nothing is printed: no teleport line and no message.
		assertEquals("", run(() -> api.warpPlayer(server.getPlayer("B"), api.getWarp("home"))));
		assertEquals(WarpEvent.WarpReason.API, events.get(0).getReason());

		api.deleteWarp("HOME");
		assertTrue(api.getWarps().isEmpty());
		// Deleting by "HOME" removes the lowercase key from the file too.
		assertFalse(read("config.yml").contains("home"));

		api.addWarp("Sign", new Location(server.getWorld("world"), 1, 2, 3, 0, 0), "Hello");
		// Disabling and starting a new server makes the plugin read config.yml again, so Sign and
		// its message must come back from the file.
		server.disable();
		assertEquals("* A teleported to world 1.0 2.0 3.0\n[A] Hello\n", start("join A *", "A: /warp sign"));
	}
}
