// Stand-in for Bukkit's ConfigurationSection interface.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	boolean contains(String path);

	boolean isConfigurationSection(String path);

	ConfigurationSection getConfigurationSection(String path);

	ConfigurationSection createSection(String path);

	String getString(String path);

	double getDouble(String path);

	void set(String path, Object value);
}
