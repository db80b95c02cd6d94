/*
 * Holds one warp in memory: the name is fixed at construction, while the location and message can
 * be replaced through the setters.
 */
package me.alreto.WarpPlus.Utils;

import org.bukkit.Location;

public class Warp
{
    private String name;
    private Location location;
    private String message;

    public Warp(String name, Location location, String message)
    {
        this.name = name;
        this.location = location;
        this.message = message;
    }

    public String getName()
    {
        return name;
    }

    public Location getLocation()
    {
        return location;
    }

    public void setLocation(Location location)
    {
        this.location = location;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * "" (a new warp) and "NULL" (a removed message, or none stored) both mean no message.
     */
    public boolean hasMessage()
    {
        // message must not be null, since it is dereferenced here; a Warp built with a null
        // message throws on this call.
        return !message.isEmpty() && !message.equals("NULL");
    }
}
