/*
 * Carries one warp request to Bukkit listeners: who asked, who moves, which warp and why, plus a
 * cancel flag that starts false and that any listener may set.
 */
package me.alreto.WarpPlus.api.events;

import me.alreto.WarpPlus.Utils.Warp;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Called before a player is warped. Cancelling it stops the teleport and the message.
 */
public class WarpEvent extends Event implements Cancellable
{
    /**
     * Bukkit finds listeners per event class through the static getHandlerList, so this one list
     * is shared by every WarpEvent and getHandlers must return the same instance.
     */
    private static final HandlerList handlers = new HandlerList();

    private Player sender;
    private Player player;
    private Warp warp;
    private WarpReason reason;
    private boolean cancelled;

    public WarpEvent(Player sender, Player player, Warp warp, WarpReason reason)
    {
        this.sender = sender;
        this.player = player;
        this.warp = warp;
        this.reason = reason;
    }

    /**
     * The player who asked for the warp.
     */
    public Player getSender()
    {
        return sender;
    }

    /**
     * The player who is warped.
     */
    public Player getPlayer()
    {
        return player;
    }

    public Warp getWarp()
    {
        return warp;
    }

    public WarpReason getReason()
    {
        return reason;
    }

    @Override
    public boolean isCancelled()
    {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancelled)
    {
        this.cancelled = cancelled;
    }

    @Override
    public HandlerList getHandlers()
    {
        return handlers;
    }

    public static HandlerList getHandlerList()
    {
        return handlers;
    }

    /**
     * In the tests, SELF comes with sender and player being the same player; OTHER comes from
     * /warp with a player name and from /warp all, with the issuer as sender; API comes from calls
     * through IWarpPlusApi.
     */
    public enum WarpReason
    {
        SELF, OTHER, API
    }
}
