// Stand-in for Bukkit's FileConfiguration: a configuration that is saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.MemorySection;

public abstract class FileConfiguration extends MemorySection {
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	/**
	 * A null file throws NullPointerException here, where Bukkit's save throws
	 * IllegalArgumentException.
	 */
	public void save(File file) throws IOException {
		if (file.getParentFile() != null) Files.createDirectories(file.getParentFile().toPath());
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	protected abstract String saveToString();

	public FileConfigurationOptions options() { return options; }
}
