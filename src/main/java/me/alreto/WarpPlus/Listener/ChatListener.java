/*
 * Finishes a pending warp-message edit with the player's next chat line, for players listed in the
 * plugin's edit map, whose value is the warp name. The line "remove" stores "NULL" as the message,
 * "abort" drops the edit, and any other text is colour-translated and stored. Each branch cancels
 * the chat, so the text is not broadcast.
 */
package me.alreto.WarpPlus.Listener;

import me.alreto.WarpPlus.Utils.Utils;
import me.alreto.WarpPlus.WarpPlus;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener
{
    private WarpPlus plugin;

    public ChatListener(WarpPlus plugin)
    {
        this.plugin = plugin;
    }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e)
    {
        // Players without a pending edit chat normally.
        if (plugin.getEditMessage().containsKey(e.getPlayer()))
        {
            String msg = e.getMessage();

            if (msg.equalsIgnoreCase("remove"))
            {
                // The literal string "NULL" is written as the message, not a Java null.
                plugin.getWarpManager().editWarpMessage(plugin.getEditMessage().get(e.getPlayer()), "NULL");
                plugin.getMsgManager().send("MESSAGE_REMOVE", e.getPlayer(), plugin.getWarpManager().getWarp(plugin.getEditMessage().get(e.getPlayer())).getName());
                // The entry is removed only after the send, because the send looks up the warp
                // name through this same entry.
                plugin.getEditMessage().remove(e.getPlayer());
                e.setCancelled(true);
                return;
            }

            // The check ignores case, so a message whose whole text is "remove" or "abort" can
            // never be stored.
            if (msg.equalsIgnoreCase("abort"))
            {
                plugin.getEditMessage().remove(e.getPlayer());
                e.setCancelled(true);
                return;
            }

            plugin.getWarpManager().editWarpMessage(plugin.getEditMessage().get(e.getPlayer()), Utils.color(msg));
            plugin.getMsgManager().send("MESSAGE_SET", e.getPlayer(), plugin.getWarpManager().getWarp(plugin.getEditMessage().get(e.getPlayer())).getName());
            plugin.getEditMessage().remove(e.getPlayer());
            e.setCancelled(true);
        }
    }
}
