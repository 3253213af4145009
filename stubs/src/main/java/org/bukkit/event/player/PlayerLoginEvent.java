// Stand-in for Bukkit's PlayerLoginEvent: a player logging in from an address.
package org.bukkit.event.player;

import java.net.InetAddress;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Unlike Bukkit's, holds no result, so a login cannot be disallowed.
 */
public class PlayerLoginEvent extends Event {
    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final InetAddress address;

    public PlayerLoginEvent(Player player, InetAddress address) {
        this.player = player;
        this.address = address;
    }

    public Player getPlayer() {
        return player;
    }

    public InetAddress getAddress() {
        return address;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
