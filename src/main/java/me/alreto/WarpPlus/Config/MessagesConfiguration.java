/*
 * Loads messages.yml from the plugin's data folder into a YAML configuration. If the Messages
 * section is missing it writes the default texts, and if Messages.INFO is missing it adds the
 * later keys; each branch saves to disk straight away. The constructor does all the loading.
 * getMessageConfiguration returns the same live object that saveMessageConfiguration writes, so a
 * caller's edits reach the file only after a save.
 */
package me.alreto.WarpPlus.Config;

import java.io.File;
import java.io.IOException;

import me.alreto.WarpPlus.WarpPlus;

import org.bukkit.configuration.file.YamlConfiguration;

public class MessagesConfiguration
{
    private final File MESSAGE_FILE;
    private final YamlConfiguration MESSAGE_CONFIG;
    private WarpPlus plugin;

    public MessagesConfiguration(WarpPlus plugin)
    {
        this.plugin = plugin;

        MESSAGE_FILE = new File(plugin.getDataFolder(), "messages.yml");
        // Bukkit returns an empty configuration when the file does not exist yet, so a first run
        // falls into the defaults branch below.
        MESSAGE_CONFIG = YamlConfiguration.loadConfiguration(MESSAGE_FILE);

        // Defaults are written only when there is no Messages section at all, so an existing file
        // keeps its own texts.
        if (!MESSAGE_CONFIG.isConfigurationSection("Messages"))
        {
            // Messages
            this.MESSAGE_CONFIG.set("Messages.CANT_DO", "&4You can't do that!");
            this.MESSAGE_CONFIG.set("Messages.NO_WARP", "&4There are no Warps.");
            this.MESSAGE_CONFIG.set("Messages.NO_WARP_NAME", "&4There is no Warp with that name.");
            this.MESSAGE_CONFIG.set("Messages.TELEPORT", "&eYou have been teleported to &b{warp}&e.");
            this.MESSAGE_CONFIG.set("Messages.TELEPORT_ALL", "&eAll players have been teleported to &b{warp}&e.");
            this.MESSAGE_CONFIG.set("Messages.TELEPORT_OTHER", "&b{player} &ehas been teleported to &b{warp}&e.");
            this.MESSAGE_CONFIG.set("Messages.WARP_SET", "&b{warp} &eis set at your location.");
            this.MESSAGE_CONFIG.set("Messages.WARP_DELETE", "&b{warp} &eno longer exists.");
            this.MESSAGE_CONFIG.set("Messages.WARP_EXISTS", "&4There is already a Warp with that name.");
            this.MESSAGE_CONFIG.set("Messages.LIST", "&eList of Warps:");
            this.MESSAGE_CONFIG.set("Messages.NO_PLAYER", "&4There is no Player with that name.");
            this.MESSAGE_CONFIG.set("Messages.INFO", "&eWarp info:");
            this.MESSAGE_CONFIG.set("Messages.NEW_LOCATION", "&eNew location has been set for &b{warp}&e.");
            this.MESSAGE_CONFIG.set("Messages.ENTER_MESSAGE", "&eEnter the Message now.");
            this.MESSAGE_CONFIG.set("Messages.MESSAGE_SET", "&eIndividual Message set for &b{warp}&e.");
            this.MESSAGE_CONFIG.set("Messages.MESSAGE_REMOVE", "&eIndividual Message for &b{warp}&e removed.");

            saveMessageConfiguration();
        }
        // On a fresh file INFO was just set above, so this branch runs only for a file that has
        // Messages but lacks INFO. It overwrites those five keys with defaults.
        if (!MESSAGE_CONFIG.contains("Messages.INFO"))
        {
            this.MESSAGE_CONFIG.set("Messages.INFO", "&eWarp info:");
            this.MESSAGE_CONFIG.set("Messages.NEW_LOCATION", "&eNew location has been set for &b{warp}&e.");
            this.MESSAGE_CONFIG.set("Messages.ENTER_MESSAGE", "&eEnter the Message now.");
            this.MESSAGE_CONFIG.set("Messages.MESSAGE_SET", "&eIndividual Message set for &b{warp}&e.");
            this.MESSAGE_CONFIG.set("Messages.MESSAGE_REMOVE", "&eIndividual Message for &b{warp}&e removed.");
            // Setting a path to null removes the key from the file.
            this.MESSAGE_CONFIG.set("Messages.HELP_MESSAGE", null);
            saveMessageConfiguration();
        }

    }

    /**
     * Errors are printed, not rethrown, so callers cannot tell that a save failed.
     */
    public void saveMessageConfiguration()
    {
        try
        {
            MESSAGE_CONFIG.save(MESSAGE_FILE);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public YamlConfiguration getMessageConfiguration()
    {
        return MESSAGE_CONFIG;
    }
}
