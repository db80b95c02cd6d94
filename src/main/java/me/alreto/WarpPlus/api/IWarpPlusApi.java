/*
 * Declares the warp operations offered to other plugins: lookup, create, delete, edit message or
 * location, read location and name, teleport a player, and list all warps. Most operations have
 * one overload taking a Warp object and one taking a name.
 */
package me.alreto.WarpPlus.api;

import java.util.HashMap;

import me.alreto.WarpPlus.Utils.Warp;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public interface IWarpPlusApi
{
    Warp getWarp(String name);

    void addWarp(String name, Location location);

    void addWarp(String name, Location location, String message);

    void deleteWarp(String name);

    void deleteWarp(Warp warp);

    void editWarpMessage(Warp warp, String message);

    void editWarpMessage(String name, String message);

    void editWarpLocation(Warp warp, Location location);

    void editWarpLocation(String name, Location location);

    Location getLocation(Warp warp);

    Location getLocation(String name);

    String getName(Warp warp);

    void warpPlayer(Player player, Warp warp);

    void warpPlayer(Player player, String name);

    HashMap<String, Warp> getWarps();
}
