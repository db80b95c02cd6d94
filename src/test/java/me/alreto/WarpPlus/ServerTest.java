package me.alreto.WarpPlus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.alreto.WarpPlus.api.events.WarpEvent;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in through the stand-in server and drives it with console lines.
 */
abstract class ServerTest {
	@TempDir
	File plugins;
	StandInServer server;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	String start(String... lines) throws Exception {
		server = new StandInServer(plugins, new PrintStream(out, true, "UTF-8"));
		return run(lines);
	}

	/** Runs the lines and gives what they printed, colour codes left out. */
	String run(String... lines) throws Exception {
		return run(() -> {
			for (String line : lines) server.handle(line);
		});
	}

	String run(Runnable action) throws Exception {
		out.reset();
		action.run();
		return out.toString("UTF-8").replaceAll("\u00a7.", "");
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	File file(String name) {
		return new File(plugins, "WarpPlus/" + name);
	}

	WarpPlus plugin() {
		return (WarpPlus) server.getPlugin();
	}

	/** Registers a listener that keeps every WarpEvent and cancels those for the named player. */
	List<WarpEvent> cancelFor(String name) {
		List<WarpEvent> events = new ArrayList<>();
		Bukkit.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onWarp(WarpEvent event) {
				events.add(event);
				event.setCancelled(event.getPlayer().getName().equals(name));
			}
		}, server.getPlugin());
		return events;
	}
}
