package me.alreto.WarpPlus.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;

public class Utils
{
    /**
     * Turns '&' colour codes into Bukkit's.
     */
    public static String color(String text)
    {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    /**
     * A location in the loaded world of that name.
     */
    public static Location createLocation(String world, double x, double y, double z, float yaw, float pitch)
    {
        return new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
    }
}
