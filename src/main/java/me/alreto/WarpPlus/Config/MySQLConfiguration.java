/*
 * Reads the MySQL settings once, in the constructor, from mysql.yml in the plugin data folder. On
 * a first run it fills in defaults with MySQL turned off and saves them at once. Callers read the
 * values through getSettingsConfig and pass them, with a Hikari pool, to setupMySQL, which only
 * sets the pool's URL and credentials.
 */
package me.alreto.WarpPlus.Config;

import com.zaxxer.hikari.HikariDataSource;

import java.io.File;
import java.io.IOException;

import me.alreto.WarpPlus.WarpPlus;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Loads mysql.yml from the plugin data folder and writes the default settings when they are
 * missing.
 */
public class MySQLConfiguration
{
    private final File SETTINGS_FILE;
    private final YamlConfiguration SETTINGS_CONFIG;
    private WarpPlus plugin;

    public MySQLConfiguration(WarpPlus plugin)
    {
        this.plugin = plugin;

        SETTINGS_FILE = new File(plugin.getDataFolder(), "mysql.yml");
        SETTINGS_CONFIG = YamlConfiguration.loadConfiguration(SETTINGS_FILE);

        // Defaults go in only when the whole Settings section is absent; a file that has Settings
        // but lacks some keys is left as it is, and those keys read back as null.
        if (!SETTINGS_CONFIG.isConfigurationSection("Settings"))
        {
            this.SETTINGS_CONFIG.set("Settings.Use_MySQL", false);
            this.SETTINGS_CONFIG.set("Settings.Host", "localhost");
            this.SETTINGS_CONFIG.set("Settings.Port", 3306);
            this.SETTINGS_CONFIG.set("Settings.Database", "warpplus");
            this.SETTINGS_CONFIG.set("Settings.Username", "root");
            this.SETTINGS_CONFIG.set("Settings.Password", "");

            saveSettingsConfig();
        }
    }

    public void saveSettingsConfig()
    {
        try
        {
            SETTINGS_CONFIG.save(SETTINGS_FILE);
        }
        catch (IOException e)
        {
            // A failed save is only printed; the defaults stay in memory, so this run still uses
            // them.
            e.printStackTrace();
        }
    }

    public YamlConfiguration getSettingsConfig()
    {
        return SETTINGS_CONFIG;
    }

    /**
     * Points the pool at the configured database. It connects on its first getConnection.
     */
    public void setupMySQL(HikariDataSource hikari, YamlConfiguration config)
    {
        hikari.setJdbcUrl("jdbc:mysql://" + config.getString("Settings.Host") + ":" + config.getString("Settings.Port") + "/" + config.getString("Settings.Database"));
        hikari.setUsername(config.getString("Settings.Username"));
        hikari.setPassword(config.getString("Settings.Password"));
    }
}
