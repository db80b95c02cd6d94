/*
 * Mirrors the warp manager's warps in MySQL. loadWarps makes sure the table exists and passes
 * every stored row to the warp manager's loadWarp. The add, delete and two edit methods each turn
 * one change into a single statement through update. update borrows a pooled connection from
 * plugin.getHikari() for that one statement, so the pool must be set up before any of these run.
 * SQL errors are printed and swallowed, and callers get no sign that a write failed.
 */
package me.alreto.WarpPlus.Manager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import me.alreto.WarpPlus.Utils.Utils;
import me.alreto.WarpPlus.WarpPlus;

import org.bukkit.Location;

/**
 * Keeps the warps in the MySQL table "warps", one row per lowercased name.
 */
public class MySQLManager
{
    private WarpPlus plugin;

    public MySQLManager(WarpPlus plugin)
    {
        this.plugin = plugin;
    }

    public void loadWarps()
    {
        // Runs before the SELECT so that a fresh database gives zero rows instead of an error;
        // name is the primary key, which REPLACE in addWarp relies on.
        update("CREATE TABLE IF NOT EXISTS warps (name VARCHAR(64) PRIMARY KEY, world VARCHAR(64), x DOUBLE, y DOUBLE, z DOUBLE, yaw FLOAT, pitch FLOAT, message TEXT)");
        // Try-with-resources closes the result set, the statement and then the connection, which
        // hands it back to the pool.
        try (Connection con = plugin.getHikari().getConnection(); PreparedStatement ps = con.prepareStatement("SELECT * FROM warps"); ResultSet rs = ps.executeQuery())
        {
            // Utils.createLocation looks the world up by name, so a row whose world is not loaded
            // gives a Location with a null world.
            while (rs.next())
            {
                String message = rs.getString("message");
                // A row without a message is given "NULL", as setupConfig does for config.yml.
                plugin.getWarpManager().loadWarp(rs.getString("name"), Utils.createLocation(rs.getString("world"), rs.getDouble("x"), rs.getDouble("y"), rs.getDouble("z"), rs.getFloat("yaw"), rs.getFloat("pitch")), message == null ? "NULL" : message);
            }
        }
        catch (SQLException e)
        {
            // Rows read before the failure stay loaded.
            e.printStackTrace();
        }
    }

    /**
     * Replaces any row of that name and its message, as in the plugin config.
     */
    public void addWarp(String name, Location location, String message)
    {
        // REPLACE removes an existing row with the same name before inserting, so adding "home"
        // twice leaves one row with the newer location and message.
        update("REPLACE INTO warps (name, world, x, y, z, yaw, pitch, message) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", name, location.getWorld().getName(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch(), message);
    }

    public void deleteWarp(String name)
    {
        update("DELETE FROM warps WHERE name = ?", name);
    }

    public void editWarp(String name, String message)
    {
        // A name with no row matches nothing and raises no error.
        update("UPDATE warps SET message = ? WHERE name = ?", message, name);
    }

    public void editWarp(String name, Location location)
    {
        update("UPDATE warps SET world = ?, x = ?, y = ?, z = ?, yaw = ?, pitch = ? WHERE name = ?", location.getWorld().getName(), location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch(), name);
    }

    private void update(String sql, Object... values)
    {
        try (Connection con = plugin.getHikari().getConnection(); PreparedStatement ps = con.prepareStatement(sql))
        {
            // JDBC parameters are 1-based, so values[0] binds the first ?; the number of values
            // must match the placeholders in sql.
            for (int i = 0; i < values.length; i++)
            {
                ps.setObject(i + 1, values[i]);
            }
            ps.executeUpdate();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }
}
