/*
 * Handles the /warp command for players. It branches first on the number of arguments and then on
 * the first argument, and checks one warpplus.* permission per subcommand. The work goes to the
 * warp manager and message manager, both reached through the WarpPlus instance. Every teleport
 * fires a WarpEvent first, so listeners can cancel it. The message edit subcommand only records
 * the player in the plugin's shared editMessage map and takes no message text itself.
 */
package me.alreto.WarpPlus.Command;

import me.alreto.WarpPlus.Utils.Utils;
import me.alreto.WarpPlus.WarpPlus;
import me.alreto.WarpPlus.api.events.WarpEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WarpCommand implements CommandExecutor {

	private WarpPlus wp;
	
	public WarpCommand(WarpPlus wp) {
		this.wp = wp;
	}
	
	/**
	 * Always returns true, so Bukkit never prints the plugin.yml usage text and all feedback is
	 * sent from here. A sender that is not a player only gets a refusal line.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String name, String[] args) {
		if(sender instanceof Player) {
			Player p = (Player) sender;
			if(cmd.getName().equalsIgnoreCase("warp")) {
				// Zero arguments, or four or more, show the help list. Counts 1 to 3 are
				// dispatched below, and with three arguments only edit does anything.
				if(args.length == 0 || args.length >= 4) {
					p.sendMessage(ChatColor.YELLOW + "WarpPlus the simple Warp Plugin.");
					p.sendMessage(ChatColor.AQUA + "/warp list");
					p.sendMessage(ChatColor.AQUA + "/warp [name]");
					p.sendMessage(ChatColor.AQUA + "/warp all [name]");
					p.sendMessage(ChatColor.AQUA + "/warp info [name]");
					p.sendMessage(ChatColor.AQUA + "/warp [player] [name]");
					p.sendMessage(ChatColor.AQUA + "/warp set [name]");
					p.sendMessage(ChatColor.AQUA + "/warp delete [name]");
					p.sendMessage(ChatColor.AQUA + "/warp edit [name] location|message");
				} else {
					if(args.length == 1) {
						if(args[0].equalsIgnoreCase("list")) {
							if(!p.hasPermission("warpplus.list")) {
								wp.getMsgManager().send("CANT_DO", p);
							} else {
								if(wp.getWarpManager().isEmptyWarps()) {
									wp.getMsgManager().send("NO_WARP", p);
								} else {
									StringBuilder sb = new StringBuilder();
									// Appends every warp's stored name followed by a comma and a
									// space, and shows the result as one line after the LIST
									// header.
									for(String key : wp.getWarpManager().getAllwarps().keySet()) {
										String s = wp.getWarpManager().getAllwarps().get(key).getName();
										sb.append(s + ", ");
									}
									wp.getMsgManager().send("LIST", p);
									p.sendMessage(ChatColor.AQUA + sb.toString());
								}
							}
						} else {
							// Any single argument other than list is taken as a warp name.
							if(!p.hasPermission("warpplus.warp")) {
								wp.getMsgManager().send("CANT_DO", p);
							} else {
								String warpname = args[0];
								if(wp.getWarpManager().containsWarp(warpname)) {
									// The player is both sender and target, with reason SELF. A
									// cancelled event ends the command before the teleport and
									// before any message.
									WarpEvent event = new WarpEvent(p, p, wp.getWarpManager().getWarp(warpname), WarpEvent.WarpReason.SELF);
									Bukkit.getPluginManager().callEvent(event);
									if(event.isCancelled()) return true;
									p.teleport(wp.getWarpManager().getWarp(warpname).getLocation());
									// A custom warp message replaces the standard TELEPORT
									// message.
									if(wp.getWarpManager().getWarp(warpname).hasMessage()) {
										p.sendMessage(wp.getWarpManager().getWarp(warpname).getMessage());
									} else {
										wp.getMsgManager().send("TELEPORT", p, wp.getWarpManager().getWarp(warpname).getName());
									}
								} else {
									// Subcommand names typed without their argument land here when
									// no warp has that name, and get their usage line instead of
									// the not-found message.
									if(warpname.equalsIgnoreCase("set")) {
										p.sendMessage(ChatColor.AQUA + "/warp set [name]");
									} else if(warpname.equalsIgnoreCase("del") || warpname.equalsIgnoreCase("delete")) {
										p.sendMessage(ChatColor.AQUA + "/warp delete [name]");
									} else if(warpname.equalsIgnoreCase("edit")) {
										p.sendMessage(ChatColor.AQUA + "/warp edit [warp] location|message");
									} else if(warpname.equalsIgnoreCase("info")) {
										p.sendMessage(ChatColor.AQUA + "/warp info [name]");
									} else {
										wp.getMsgManager().send("NO_WARP_NAME", p);
									}
								}
							}
						}
					} else if(args.length == 2) {
						if(args[0].equalsIgnoreCase("info")) {
							if(!p.hasPermission("warpplus.info")) {
								wp.getMsgManager().send("CANT_DO", p);
							} else {
								String warpname = args[1];
								if(wp.getWarpManager().containsWarp(warpname)) {
									wp.getMsgManager().send("INFO", p);
									p.sendMessage(Utils.color("&bName: &e" + wp.getWarpManager().getWarp(warpname).getName()));
									// These are block coordinates, so a warp at x = 10.7 shows X:
									// 10 and one at x = -0.5 shows X: -1.
									p.sendMessage(Utils.color("&bX: &e" + wp.getWarpManager().getWarp(warpname).getLocation().getBlockX()));
									p.sendMessage(Utils.color("&bY: &e" + wp.getWarpManager().getWarp(warpname).getLocation().getBlockY()));
									p.sendMessage(Utils.color("&bZ: &e" + wp.getWarpManager().getWarp(warpname).getLocation().getBlockZ()));
									if(wp.getWarpManager().getWarp(warpname).hasMessage()) {
										p.sendMessage(Utils.color("&bMessage: &e" + wp.getWarpManager().getWarp(warpname).getMessage()));
									}
								} else {
									wp.getMsgManager().send("NO_WARP_NAME", p);
								}
							}
						} else if(args[0].equalsIgnoreCase("set")) {
							if(!p.hasPermission("warpplus.create")) {
								wp.getMsgManager().send("CANT_DO", p);
							} else {
								// The new warp is placed at the player's current position with an
								// empty message.
								Location loc = p.getLocation();
								String warpname = args[1];
								if(wp.getWarpManager().containsWarp(warpname)) {
									wp.getMsgManager().send("WARP_EXISTS", p);
								} else {
									wp.getWarpManager().addWarp(warpname, loc, "");
									wp.getMsgManager().send("WARP_SET", p, wp.getWarpManager().getWarp(warpname).getName());
								}
							}
						} else if(args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("del")) {
							if(!p.hasPermission("warpplus.delete")) {
								wp.getMsgManager().send("CANT_DO", p);
							} else {
								String warpname = args[1];
								if(wp.getWarpManager().containsWarp(warpname)) {
									// The confirmation is sent before removal because it reads the
									// name from the stored warp, which is gone afterwards.
									wp.getMsgManager().send("WARP_DELETE", p, wp.getWarpManager().getWarp(warpname).getName());
									wp.getWarpManager().removeWarp(warpname);
								} else {
									wp.getMsgManager().send("NO_WARP_NAME", p);
								}
							}
						} else if(args[0].equalsIgnoreCase("all")) {
							if(!p.hasPermission("warpplus.warpall")) {
								wp.getMsgManager().send("CANT_DO", p);
							} else {
								String warpname = args[1];
								if(wp.getWarpManager().containsWarp(warpname)) {
									// Each online player, the sender included, gets its own OTHER
									// event. A cancelled event skips only that player, and
									// TELEPORT_ALL is sent however many were moved.
									for (Player t : Bukkit.getOnlinePlayers()) {
										WarpEvent event = new WarpEvent(p, t, wp.getWarpManager().getWarp(warpname), WarpEvent.WarpReason.OTHER);
										Bukkit.getPluginManager().callEvent(event);
										if(event.isCancelled()) continue;
										t.teleport(wp.getWarpManager().getWarp(warpname).getLocation());
									}
									wp.getMsgManager().send("TELEPORT_ALL", p, wp.getWarpManager().getWarp(warpname).getName());
								} else {
									wp.getMsgManager().send("NO_WARP_NAME", p);
								}
							}
						} else {
							// Any other two-argument form is read as /warp [player] [name], so
							// args[0] is looked up as a player.
							if(!p.hasPermission("warpplus.warpother")) {
								wp.getMsgManager().send("CANT_DO", p);
							} else {
								Player t = Bukkit.getPlayer(args[0]);
								if(t == null) {
									// "/warp edit x" reaches this branch. It shows the edit usage
									// only when the lookup for a player named edit finds no one.
									if(args[0].equalsIgnoreCase("edit")) {
										p.sendMessage(ChatColor.AQUA + "/warp edit [warp] location|message");
									} else {
										wp.getMsgManager().send("NO_PLAYER", p);
									}
								} else {
									String warpname = args[1];
									if(wp.getWarpManager().containsWarp(warpname)) {
										WarpEvent event = new WarpEvent(p, t, wp.getWarpManager().getWarp(warpname), WarpEvent.WarpReason.OTHER);
										Bukkit.getPluginManager().callEvent(event);
										// Cancelling ends the command with no teleport and no
										// TELEPORT_OTHER message.
										if(event.isCancelled()) return true;
										t.teleport(wp.getWarpManager().getWarp(warpname).getLocation());
										wp.getMsgManager().send("TELEPORT_OTHER", p, wp.getWarpManager().getWarp(warpname).getName(), t.getName());
									} else {
										wp.getMsgManager().send("NO_WARP_NAME", p);
									}
								}
							}
						}
					} else if(args.length == 3) {
						if(args[0].equalsIgnoreCase("edit")) {
							if(!p.hasPermission("warpplus.edit")) {
								wp.getMsgManager().send("CANT_DO", p);
							} else {
								String warpname = args[1];
								String operation = args[2];
								if(wp.getWarpManager().containsWarp(warpname)) {
									// "loc" is accepted as a short form. The warp moves to the
									// player's current position.
									if(operation.equalsIgnoreCase("location") || operation.equalsIgnoreCase("loc")) {
										Location loc = p.getLocation();
										wp.getWarpManager().editWarpLocation(warpname, loc);
										wp.getMsgManager().send("NEW_LOCATION", p, warpname);
									} else if(operation.equalsIgnoreCase("message")) {
										// An existing pending entry is kept, so a request to edit
										// a second warp leaves the first warp's lowercased name
										// recorded. ENTER_MESSAGE is still sent with the newly
										// typed name.
										if(!wp.getEditMessage().containsKey(p)) {
											wp.getEditMessage().put(p, warpname.toLowerCase());
										}
										wp.getMsgManager().send("ENTER_MESSAGE", p, warpname);
									} else {
										p.sendMessage(Utils.color("&4/warp edit [name] location|message."));
									}
								} else {
									wp.getMsgManager().send("NO_WARP_NAME", p);
								}
							}
						}
					}
				}
			}
		} else {
			sender.sendMessage("You cant perform this Command");
		}
		return true;
	}

}
