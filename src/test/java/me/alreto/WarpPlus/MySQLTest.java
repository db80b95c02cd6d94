/*
 * Drives the plugin with Use_MySQL set to true and checks the warps table directly. Warps that are
 * set, moved, given a message, deleted or added through the API must appear as rows, and
 * config.yml must stay unwritten. After a restart, warps and a removed message must read back from
 * the database.
 */
package me.alreto.WarpPlus;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.bukkit.Location;
import org.junit.jupiter.api.Test;

/**
 * Runs against the MariaDB that scripts/mariadb.sh starts.
 */
class MySQLTest extends ServerTest {
	private static final String URL = "jdbc:mysql://localhost:3306/warpplus_test";

	/**
	 * Gives one line per row, "name world x y z message", sorted by name; a SQL NULL message
	 * prints as null.
	 */
	private String rows() throws Exception {
		StringBuilder sb = new StringBuilder();
		try (Connection con = DriverManager.getConnection(URL, "warpplus", "warpplus");
				ResultSet rs = con.createStatement().executeQuery("SELECT name, world, x, y, z, message FROM warps ORDER BY name")) {
			while (rs.next()) {
				sb.append(rs.getString(1) + " " + rs.getString(2) + " " + rs.getDouble(3) + " " + rs.getDouble(4) + " " + rs.getDouble(5) + " " + rs.getString(6) + "\n");
			}
		}
		return sb.toString();
	}

	@Test
	void warpsAreKeptInTheDatabase() throws Exception {
		try (Connection con = DriverManager.getConnection(URL, "warpplus", "warpplus")) {
			// Drops the table so each run starts empty and the plugin's CREATE TABLE IF NOT EXISTS
			// really creates it.
			con.createStatement().executeUpdate("DROP TABLE IF EXISTS warps");
		}
		file("mysql.yml").getParentFile().mkdirs();
		Files.write(file("mysql.yml").toPath(), ("Settings:\n  Use_MySQL: true\n  Host: localhost\n  Port: 3306\n"
				+ "  Database: warpplus_test\n  Username: warpplus\n  Password: warpplus\n").getBytes(StandardCharsets.UTF_8));
		// home is first set at A's join point, then moved to world_nether 1 2 3 by edit loc; its
		// message comes from the chat line &aHi, and Gone is deleted again.
		start("join A *", "A: /warp set Home", "A: /warp set Gone", "move A world_nether 1 2 3", "A: /warp edit home loc",
				"A: /warp edit home message", "A: &aHi", "A: /warp del gone");
		plugin().getWarpManager().addWarp("Sign", new Location(server.getWorld("world"), 4, 5, 6, 0, 0), "Hello");
		// &aHi is stored with the colour code already translated, names are stored lowercase, and
		// the deleted gone has no row.
		assertEquals("home world_nether 1.0 2.0 3.0 \u00a7aHi\nsign world 4.0 5.0 6.0 Hello\n", rows());
		assertFalse(file("config.yml").exists());
		server.disable();

		// After a restart A warps from the rows that loadWarps read, so Two is then set at home's
		// position.
		assertEquals("* A teleported to world_nether 1.0 2.0 3.0\n[A] Hi\n", start("join A *", "A: /warp home"));
		run("A: /warp set Two", "A: /warp edit two message", "A: remove");
		server.disable();
		// No Message line: the message removed with "remove" reads back from the database as no
		// message.
		assertEquals("[A] Warp info:\n[A] Name: two\n[A] X: 1\n[A] Y: 2\n[A] Z: 3\n", start("join A *", "A: /warp info two"));
	}
}
