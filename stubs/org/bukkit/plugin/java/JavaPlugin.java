// Stand-in for Bukkit's JavaPlugin: keeps config.yml in the data folder that the host gives it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
	File dataFolder;
	Map<String, PluginCommand> commands;
	private FileConfiguration config;

	public void onEnable() {}

	public void onDisable() {}

	public File getDataFolder() { return dataFolder; }

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(new File(dataFolder, "config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike Bukkit, no defaults are taken from a config.yml packed inside the plug-in jar.
	 */
	public void reloadConfig() { config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml")); }

	public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }
}
