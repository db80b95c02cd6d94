// Stand-in for Bukkit's FileConfigurationOptions. The stand-in has no default values, so there is
// nothing for copyDefaults to copy.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
	public FileConfigurationOptions copyDefaults(boolean value) {
		return this;
	}
}
