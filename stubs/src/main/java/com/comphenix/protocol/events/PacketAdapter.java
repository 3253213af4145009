// Stand-in for ProtocolLib's PacketAdapter: one plug-in's listener for the packets the server sends with some ids.
package com.comphenix.protocol.events;

import java.util.Arrays;
import java.util.List;

import org.bukkit.plugin.Plugin;

public abstract class PacketAdapter {
    public final Plugin plugin;
    public final List<Integer> packets;

    /**
     * The side argument is ignored here.
     */
    public PacketAdapter(Plugin plugin, ConnectionSide side, Integer... packets) {
        this.plugin = plugin;
        this.packets = Arrays.asList(packets);
    }

    public void onPacketSending(PacketEvent event) {
    }
}
