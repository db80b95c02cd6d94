/*
 * Reads every direct key under Messages once at construction, colour-translates it and caches it.
 * send fills the {warp} and {player} placeholders before messaging a player. Texts changed in the
 * file later are not seen until a new MsgManager is built.
 */
package me.alreto.WarpPlus.Manager;

import java.util.HashMap;

import me.alreto.WarpPlus.Utils.Utils;
import me.alreto.WarpPlus.WarpPlus;

import org.bukkit.entity.Player;

public class MsgManager
{
    private HashMap<String, String> messages;
    private WarpPlus plugin;

    public MsgManager(WarpPlus plugin)
    {
        this.messages = new HashMap<>();
        this.plugin = plugin;

        this.messages.clear();
        loadMessages();
    }

    private void loadMessages()
    {
        // The Messages section must exist. MessagesConfiguration seeds it whenever it is absent.
        for (String name : plugin.getMessagesConfig().getConfigurationSection("Messages").getKeys(false))
        {
            this.messages.put(name, Utils.color(plugin.getMessagesConfig().getConfigurationSection("Messages").getString(name)));
        }
    }

    public void send(String msgName, Player p)
    {
        p.sendMessage(this.messages.get(msgName));
    }

    public void send(String msgName, Player p, String warpname)
    {
        // A msgName with no cached text gives null, and the contains call then throws.
        String msg = this.messages.get(msgName);
        if (msg.contains("{warp}"))
        {
            p.sendMessage(msg.replace("{warp}", warpname));
            return;
        }
        p.sendMessage(msg);
    }

    public void send(String msgName, Player p, String warpname, String playername)
    {
        String msg = this.messages.get(msgName);
        // Each placeholder is replaced wherever it occurs. For TELEPORT_OTHER with warp "Spawn"
        // and player "Alex", both are filled in; a text with only one placeholder takes the
        // matching branch below.
        if (msg.contains("{warp}") && msg.contains("{player}"))
        {
            p.sendMessage(msg.replace("{warp}", warpname).replace("{player}", playername));
            return;
        }
        if (msg.contains("{warp}"))
        {
            p.sendMessage(msg.replace("{warp}", warpname));
            return;
        }
        if (msg.contains("{player}"))
        {
            p.sendMessage(msg.replace("{player}", playername));
            return;
        }

        p.sendMessage(msg);
    }
}
