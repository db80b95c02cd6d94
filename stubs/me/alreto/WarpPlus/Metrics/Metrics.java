// Stand-in for the statistics client that the plug-in starts. The outside statistics service it
// reports to can't be had here, so this one sends nothing.
package me.alreto.WarpPlus.Metrics;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
	public Metrics(Plugin plugin) throws IOException {
	}

	public void start() {
	}
}
