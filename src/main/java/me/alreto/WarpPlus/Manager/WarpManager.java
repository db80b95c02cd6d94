/*
 * Keeps the warps in a map keyed by lower-cased name, while each Warp keeps its name as given.
 * Every change is mirrored to MySQL through the plugin's MySQL manager, or to the plugin's main
 * config, chosen on each call by getUseMySQL. loadWarp fills the map without writing anything;
 * add, remove and the edits update the map first and storage second. In the file backend each warp
 * is a top-level section under its lower-cased name, and every change saves and then reloads the
 * config.
 */
package me.alreto.WarpPlus.Manager;

import java.util.HashMap;

import me.alreto.WarpPlus.Utils.Warp;
import me.alreto.WarpPlus.WarpPlus;

import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;

public class WarpManager
{
    private WarpPlus plugin;

    /**
     * The key is the lower-cased name, so "Spawn" is stored under "spawn" and getWarp("SPAWN")
     * finds it.
     */
    private HashMap<String, Warp> warps;

    public WarpManager(WarpPlus plugin)
    {
        this.warps = new HashMap<>();
        this.plugin = plugin;
    }

    public void loadWarp(String name, Location location, String message)
    {
        // Writes only to memory, for warps read back from storage.
        warps.put(name.toLowerCase(), new Warp(name, location, message));
    }

    public void addWarp(String name, Location location, String message)
    {
        // An existing warp with the same lower-cased name is replaced.
        warps.put(name.toLowerCase(), new Warp(name, location, message));
        if (plugin.getUseMySQL())
        {
            plugin.getMySQLManager().addWarp(name.toLowerCase(), location, message);
        }
        else
        {
            // createSection replaces any existing section of that name, so an earlier message key
            // is dropped and the new message is written with the location.
            ConfigurationSection cs = plugin.getConfig().createSection(name.toLowerCase());
            cs.set("world", location.getWorld().getName());
            cs.set("x", location.getX());
            cs.set("y", location.getY());
            cs.set("z", location.getZ());
            cs.set("yaw", location.getYaw());
            cs.set("pitch", location.getPitch());
            cs.set("message", message);
            plugin.saveConfig();
            // The reload re-reads the saved file, so later getConfig calls see what was written.
            plugin.reloadConfig();
        }
    }

    public void removeWarp(String name)
    {
        name = name.toLowerCase();

        warps.remove(name);
        if (plugin.getUseMySQL())
        {
            plugin.getMySQLManager().deleteWarp(name);
        }
        else
        {
            // Setting the section to null deletes every key of that warp.
            plugin.getConfig().set(name, null);
            plugin.saveConfig();
            plugin.reloadConfig();
        }
    }

    /**
     * Returns null for an unknown name, so callers check containsWarp first.
     */
    public Warp getWarp(String name)
    {
        name = name.toLowerCase();

        if (warps.containsKey(name))
        {
            return warps.get(name);
        }
        return null;
    }

    public boolean containsWarp(String name)
    {
        name = name.toLowerCase();

        return warps.containsKey(name);
    }

    public void editWarpMessage(String name, String message)
    {
        name = name.toLowerCase();

        // The warp must already exist: for an unknown name, warps.get returns null and this line
        // throws before storage is touched.
        warps.get(name).setMessage(message);

        if (plugin.getUseMySQL())
        {
            plugin.getMySQLManager().editWarp(name, message);
        }
        else
        {
            // Only the message key changes; the location keys stay as they are.
            plugin.getConfig().set(name + ".message", message);
            plugin.saveConfig();
            plugin.reloadConfig();
        }
    }

    public void editWarpLocation(String name, Location location)
    {
        name = name.toLowerCase();

        // Throws for an unknown name, as in editWarpMessage.
        warps.get(name).setLocation(location);

        if (plugin.getUseMySQL())
        {
            plugin.getMySQLManager().editWarp(name, location);
        }
        else
        {
            plugin.getConfig().set(name + ".world", location.getWorld().getName());
            plugin.getConfig().set(name + ".x", location.getX());
            plugin.getConfig().set(name + ".y", location.getY());
            plugin.getConfig().set(name + ".z", location.getZ());
            plugin.getConfig().set(name + ".yaw", location.getYaw());
            plugin.getConfig().set(name + ".pitch", location.getPitch());
            plugin.saveConfig();
            plugin.reloadConfig();
        }
    }

    public boolean isEmptyWarps()
    {
        return warps.isEmpty();
    }

    /**
     * Returns the live map, so callers' changes affect the manager directly without reaching
     * storage.
     */
    public HashMap<String, Warp> getAllwarps()
    {
        return warps;
    }
}
