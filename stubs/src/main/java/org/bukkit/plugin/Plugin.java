// Stand-in for Bukkit's Plugin: what listeners are registered for.
package org.bukkit.plugin;

public interface Plugin {
}
