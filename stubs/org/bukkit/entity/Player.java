// Stand-in for Bukkit's Player interface.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	boolean hasPermission(String name);

	Location getLocation();

	boolean teleport(Location location);
}
