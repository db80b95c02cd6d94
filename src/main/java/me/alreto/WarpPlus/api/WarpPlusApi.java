/*
 * Implements the API by delegating storage to WarpManager and the default teleport text to
 * MsgManager. Overloads that take a Warp pass its name lower-cased. warpPlayer fires a WarpEvent
 * with reason API. Only if no listener cancels it is the player teleported and sent either the
 * warp's own message or TELEPORT with the warp name.
 */
package me.alreto.WarpPlus.api;

import java.util.HashMap;

import me.alreto.WarpPlus.Manager.MsgManager;
import me.alreto.WarpPlus.Manager.WarpManager;
import me.alreto.WarpPlus.Utils.Warp;
import me.alreto.WarpPlus.api.events.WarpEvent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;

public class WarpPlusApi implements IWarpPlusApi
{
    private WarpManager warpManager;
    private MsgManager msgManager;

    public WarpPlusApi(WarpManager warpManager, MsgManager msgManager)
    {
        this.warpManager = warpManager;
        this.msgManager = msgManager;
    }

    @Override
    public Warp getWarp(String name)
    {
        return warpManager.getWarp(name);
    }

    @Override
    public void addWarp(String name, Location location)
    {
        // Without a message argument, the warp is stored with an empty string as its message.
        warpManager.addWarp(name, location, "");
    }

    @Override
    public void addWarp(String name, Location location, String message)
    {
        warpManager.addWarp(name, location, message);
    }

    @Override
    public void deleteWarp(String name)
    {
        warpManager.removeWarp(name);
    }

    @Override
    public void deleteWarp(Warp warp)
    {
        warpManager.removeWarp(warp.getName().toLowerCase());
    }

    @Override
    public void editWarpMessage(Warp warp, String message)
    {
        warpManager.editWarpMessage(warp.getName().toLowerCase(), message);
    }

    @Override
    public void editWarpMessage(String name, String message)
    {
        warpManager.editWarpMessage(name, message);
    }

    @Override
    public void editWarpLocation(Warp warp, Location location)
    {
        warpManager.editWarpLocation(warp.getName().toLowerCase(), location);
    }

    @Override
    public void editWarpLocation(String name, Location location)
    {
        warpManager.editWarpLocation(name, location);
    }

    @Override
    public Location getLocation(Warp warp)
    {
        return warp.getLocation();
    }

    @Override
    public Location getLocation(String name)
    {
        // An unknown name makes getWarp return null, and this line throws.
        return warpManager.getWarp(name).getLocation();
    }

    @Override
    public String getName(Warp warp)
    {
        return warp.getName();
    }

    @Override
    public void warpPlayer(Player player, Warp warp)
    {
        // The same player fills both player arguments of the event.
        WarpEvent event = new WarpEvent(player, player, warp, WarpEvent.WarpReason.API);
        Bukkit.getPluginManager().callEvent(event);

        // A cancelled event stops both the teleport and the message.
        if (event.isCancelled())
        {
            return;
        }

        player.teleport(warp.getLocation());
        if (warp.hasMessage())
        {
            player.sendMessage(warp.getMessage());
        }
        else
        {
            msgManager.send("TELEPORT", player, warp.getName());
        }
    }

    @Override
    public void warpPlayer(Player player, String name)
    {
        // An unknown name does nothing: no event fires and no message is sent.
        if (warpManager.containsWarp(name))
        {
            WarpEvent event = new WarpEvent(player, player, warpManager.getWarp(name), WarpEvent.WarpReason.API);
            Bukkit.getPluginManager().callEvent(event);

            if (event.isCancelled())
            {
                return;
            }

            player.teleport(warpManager.getWarp(name).getLocation());
            if (warpManager.getWarp(name).hasMessage())
            {
                player.sendMessage(warpManager.getWarp(name).getMessage());
            }
            else
            {
                msgManager.send("TELEPORT", player, warpManager.getWarp(name).getName());
            }
        }
    }

    @Override
    public HashMap<String, Warp> getWarps()
    {
        // Returns WarpManager's live map, keyed by lower-cased name, so edits to it skip storage.
        return warpManager.getAllwarps();
    }
}
