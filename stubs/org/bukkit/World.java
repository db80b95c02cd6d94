// Stand-in for Bukkit's World interface.
package org.bukkit;

public interface World {
	String getName();
}
