// Stand-in for Bukkit's YamlConfiguration: YAML read and written with snakeyaml.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	@Override
	protected String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(toMap());
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				// Malformed YAML makes snakeyaml throw an unchecked exception out of this stub;
				// Bukkit's loadConfiguration logs it and returns the config.
				Object root = new Yaml().load(reader);
				if (root instanceof Map) {
					for (Map.Entry<?, ?> e : ((Map<?, ?>) root).entrySet()) config.set(String.valueOf(e.getKey()), e.getValue());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}
}
