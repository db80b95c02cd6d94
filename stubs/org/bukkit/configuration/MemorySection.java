// Stand-in for Bukkit's MemorySection: a section of nested maps, addressed by paths with '.'.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MemorySection implements ConfigurationSection {
	private final Map<String, Object> map = new LinkedHashMap<>();

	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			keys.add(e.getKey());
			if (deep && e.getValue() instanceof MemorySection) {
				for (String key : ((MemorySection) e.getValue()).getKeys(true)) keys.add(e.getKey() + "." + key);
			}
		}
		return keys;
	}

	/**
	 * An empty path looks up a key named "" here; Bukkit's get returns the section itself.
	 */
	private Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) return map.get(path);
		Object child = map.get(path.substring(0, dot));
		return child instanceof MemorySection ? ((MemorySection) child).get(path.substring(dot + 1)) : null;
	}

	public boolean contains(String path) { return get(path) != null; }

	public boolean isConfigurationSection(String path) { return get(path) instanceof MemorySection; }

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof MemorySection ? (MemorySection) value : null;
	}

	public ConfigurationSection createSection(String path) {
		MemorySection section = new MemorySection();
		set(path, section);
		return section;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	/**
	 * A Map value becomes a nested section here; Bukkit's set stores a Map as a plain value.
	 */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			Object child = map.get(path.substring(0, dot));
			if (!(child instanceof MemorySection)) {
				if (value == null) return;
				child = createSection(path.substring(0, dot));
			}
			((MemorySection) child).set(path.substring(dot + 1), value);
		} else if (value == null) {
			map.remove(path);
		} else if (value instanceof Map) {
			ConfigurationSection section = createSection(path);
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) section.set(String.valueOf(e.getKey()), e.getValue());
		} else {
			map.put(path, value);
		}
	}

	/** The section as nested maps, as YAML writes it. */
	protected Map<String, Object> toMap() {
		Map<String, Object> copy = new LinkedHashMap<>();
		for (Map.Entry<String, Object> e : map.entrySet()) {
			copy.put(e.getKey(), e.getValue() instanceof MemorySection ? ((MemorySection) e.getValue()).toMap() : e.getValue());
		}
		return copy;
	}
}
