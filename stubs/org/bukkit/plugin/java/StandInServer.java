// Stand-in for the Minecraft server that hosts the plug-in: it loads the plug-in named by
// plugin.yml as a server does, keeps players and worlds, calls event handlers, and reads a console
// from standard input (join, move, "NAME: /warp ...", "NAME: chat text", "/warp ...", stop).
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {
	private final PrintStream out;
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final JavaPlugin plugin;
	private final Sender console;

	/** Loads the plug-in of plugin.yml, with its data folder in pluginsFolder, and enables it. */
	@SuppressWarnings("unchecked")
	public StandInServer(File pluginsFolder, PrintStream out) throws Exception {
		this.out = out;
		console = new Sender("CONSOLE");
		for (String name : new String[] {"world", "world_nether", "world_the_end"}) worlds.put(name, () -> name);
		Bukkit.setServer(this);
		Map<String, Object> description;
		try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.dataFolder = new File(pluginsFolder, (String) description.get("name"));
		plugin.commands = new HashMap<>();
		for (Object command : ((Map<String, Object>) description.get("commands")).keySet()) {
			plugin.commands.put(command.toString().toLowerCase(), new PluginCommand(command.toString()));
		}
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) server.handle(line);
		server.disable();
	}

	public JavaPlugin getPlugin() { return plugin; }

	public void disable() { plugin.onDisable(); }

	/** Runs one console line. */
	public void handle(String line) {
		String[] words = line.trim().split("\\s+");
		int colon = line.indexOf(':');
		Player player = colon > 0 ? getPlayer(line.substring(0, colon)) : null;
		if (words[0].equals("join") && words.length > 1) {
			Location spawn = new Location(worlds.get("world"), 0, 64, 0, 0, 0);
			Set<String> permissions = new HashSet<>(Arrays.asList(words).subList(2, words.length));
			// Rejoining replaces the player silently and no join event fires, unlike a real
			// server.
			players.put(words[1].toLowerCase(), new StandInPlayer(words[1], permissions, spawn));
		} else if (words[0].equals("move") && words.length >= 6) {
			StandInPlayer moved = (StandInPlayer) getPlayer(words[1]);
			World world = worlds.get(words[2]);
			if (moved == null || world == null) {
				out.println("No such player or world");
				return;
			}
			float yaw = words.length >= 8 ? Float.parseFloat(words[6]) : 0;
			float pitch = words.length >= 8 ? Float.parseFloat(words[7]) : 0;
			moved.location = new Location(world, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]), yaw, pitch);
		} else if (words[0].startsWith("/")) {
			dispatch(console, words);
		} else if (player != null) {
			String text = line.substring(colon + 1).trim();
			if (text.startsWith("/")) {
				dispatch(player, text.split("\\s+"));
				return;
			}
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, text);
			callEvent(event);
			if (!event.isCancelled()) out.println("<" + player.getName() + "> " + text);
		} else {
			out.println("Unknown command or player: " + line);
		}
	}

	private void dispatch(CommandSender sender, String[] words) {
		String label = words[0].substring(1);
		PluginCommand command = plugin.commands.get(label.toLowerCase());
		if (command == null || command.getExecutor() == null) {
			out.println("Unknown command: " + label);
			return;
		}
		// The executor's result is ignored and no command permission is checked; Bukkit checks
		// both and sends the usage message on false.
		command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length));
	}

	public PluginManager getPluginManager() { return this; }

	public Collection<? extends Player> getOnlinePlayers() { return players.values(); }

	/**
	 * Only exact names match, ignoring case; Bukkit's getPlayer also falls back to a name prefix.
	 */
	public Player getPlayer(String name) { return players.get(name.toLowerCase()); }

	public World getWorld(String name) { return worlds.get(name); }

	/**
	 * The plugin is ignored; Bukkit files handlers under it and refuses a disabled plugin.
	 */
	public void registerEvents(Listener listener, Plugin plugin) { listeners.add(listener); }

	public void callEvent(Event event) {
		for (Listener listener : listeners) {
			// Only public methods are scanned, and handler priority and ignoreCancelled are not
			// honoured, unlike Bukkit, which also finds non-public handlers.
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.setAccessible(true);
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private class Sender implements CommandSender {
		private final String name;

		Sender(String name) { this.name = name; }

		public void sendMessage(String message) { out.println("[" + name + "] " + message); }

		public String getName() { return name; }
	}

	private class StandInPlayer extends Sender implements Player {
		private final Set<String> permissions;
		private Location location;

		StandInPlayer(String name, Set<String> permissions, Location location) {
			super(name);
			this.permissions = permissions;
			this.location = location;
		}

		/**
		 * A "*" entry grants every permission here; Bukkit has no built-in wildcard.
		 */
		public boolean hasPermission(String name) { return permissions.contains("*") || permissions.contains(name); }

		public Location getLocation() { return location; }

		/**
		 * No teleport event fires, so this never fails, unlike Bukkit.
		 */
		public boolean teleport(Location location) {
			this.location = location;
			out.println("* " + getName() + " teleported to " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " " + location.getZ());
			return true;
		}
	}
}
