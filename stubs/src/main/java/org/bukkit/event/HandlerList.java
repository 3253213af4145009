// Stand-in for Bukkit's HandlerList: the plugin manager finds the handlers itself, so it holds nothing.
package org.bukkit.event;

public class HandlerList {
}
