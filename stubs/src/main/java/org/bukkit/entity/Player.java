// Stand-in for Bukkit's Player: a connected player and the address he connects from.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    String getName();

    InetSocketAddress getAddress();
}
