// Stand-in for Bukkit's HandlerList. The stand-in's plugin manager finds handlers itself.
package org.bukkit.event;

public class HandlerList {
}
