/*
 * Acts as the plugin entry point. It builds the configuration and message objects, then loads
 * warps from MySQL or from config.yml depending on Settings.Use_MySQL. After that it registers the
 * /warp command and the chat listener and publishes a static API. The warp and MySQL managers are
 * created during field initialisation with this instance, before onEnable runs. The editMessage
 * map holds per-player pending edits that WarpCommand fills.
 */
package me.alreto.WarpPlus;

import com.zaxxer.hikari.HikariDataSource;

import java.io.IOException;
import java.util.HashMap;

import me.alreto.WarpPlus.Command.WarpCommand;
import me.alreto.WarpPlus.Config.MessagesConfiguration;
import me.alreto.WarpPlus.Config.MySQLConfiguration;
import me.alreto.WarpPlus.Listener.ChatListener;
import me.alreto.WarpPlus.Manager.MsgManager;
import me.alreto.WarpPlus.Manager.MySQLManager;
import me.alreto.WarpPlus.Manager.WarpManager;
import me.alreto.WarpPlus.Metrics.Metrics;
import me.alreto.WarpPlus.Utils.Utils;
import me.alreto.WarpPlus.api.IWarpPlusApi;
import me.alreto.WarpPlus.api.WarpPlusApi;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class WarpPlus extends JavaPlugin {
	
	/**
	 * The field is static, so it outlives an enable cycle. onEnable assigns it only while it is
	 * still null, which keeps the first WarpPlusApi that was built.
	 */
	private static IWarpPlusApi api;
	
	private MySQLConfiguration mySQLConfiguration;
	private MessagesConfiguration messagesConfiguration;
	
	private MySQLManager mySQLManager = new MySQLManager(this);
	private MsgManager msgManager;
	private boolean useMySQL;
	/**
	 * The data source is created eagerly, so onDisable closes it even when MySQL is not used.
	 */
	private HikariDataSource hikari = new HikariDataSource();
	private WarpManager warpManager = new WarpManager(this);
	
	/**
	 * Maps a player to the lowercased name of the warp whose message they are editing.
	 */
	private HashMap<Player, String> editMessage = new HashMap<Player, String>();
	
	public static IWarpPlusApi getApi() {
		return api;
	}
	
	public void onEnable() {
		try {
			// A Metrics I/O failure is printed and startup continues.
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch(IOException e) {
			e.printStackTrace();
		}
		this.mySQLConfiguration = new MySQLConfiguration(this);
		this.messagesConfiguration = new MessagesConfiguration(this);
		this.msgManager = new MsgManager(this);
		// The string true in any letter case enables MySQL. Any other value falls back to
		// config.yml.
		if(mySQLConfiguration.getSettingsConfig().getString("Settings.Use_MySQL").equalsIgnoreCase("true")) {
			useMySQL = true;
		} else {
			useMySQL = false;
		}
		
		if(useMySQL) {
		    // The pool is configured before loadWarps so that the load has a data source to use.
		    mySQLConfiguration.setupMySQL(hikari, mySQLConfiguration.getSettingsConfig());
		    mySQLManager.loadWarps();
		} else {
			setupConfig();
		}
		
		registerCommands();
		registerListener();
		
		if(api == null) {
			api = new WarpPlusApi(warpManager, msgManager);
		}
	}
	
	public void onDisable() {
		if(hikari != null) {
			hikari.close();
		}
	}
	
	private void registerCommands() {
		getCommand("warp").setExecutor(new WarpCommand(this));
	}
	
	private void registerListener() {
		Bukkit.getServer().getPluginManager().registerEvents(new ChatListener(this), this);
	}
	
	/**
	 * Writes the default config to disk, reloads it, then treats each top-level key as a warp
	 * name. Each key's section holds world, x, y, z, yaw and pitch. A warp without a message key
	 * is loaded with the literal string NULL as its message.
	 */
	public void setupConfig() {
	    getConfig().options().copyDefaults(true);
	    saveConfig();
	    reloadConfig();
	    for(String name : getConfig().getKeys(false)) {
	    	ConfigurationSection cs = getConfig().getConfigurationSection(name);

	    	String world = cs.getString("world");
	    	double x = cs.getDouble("x");
        	double y = cs.getDouble("y");
        	double z = cs.getDouble("z");
        	// Yaw and pitch are read as doubles and narrowed to float for the Location.
        	float yaw = (float) cs.getDouble("yaw");
        	float pitch = (float) cs.getDouble("pitch");
        	if(cs.contains("message")) {
        		String message = cs.getString("message");
    	    	warpManager.loadWarp(name, Utils.createLocation(world, x, y, z, yaw, pitch), message);
        	} else {
        		warpManager.loadWarp(name, Utils.createLocation(world, x, y, z, yaw, pitch), "NULL");
        	}
	    }
	}
	
	public boolean getUseMySQL() {
		return this.useMySQL;
	}
	
	public WarpManager getWarpManager() {
		return this.warpManager;
	}
	
	public MySQLManager getMySQLManager() {
		return this.mySQLManager;
	}
	
	public YamlConfiguration getMessagesConfig() {
		return messagesConfiguration.getMessageConfiguration();
	}
	
	public MsgManager getMsgManager() {
		return this.msgManager;
	}
	
	public HikariDataSource getHikari() {
		return this.hikari;
	}
	
	public HashMap<Player, String> getEditMessage() {
		return this.editMessage;
	}
}
