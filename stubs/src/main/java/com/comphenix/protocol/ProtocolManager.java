// Stand-in for ProtocolLib's ProtocolManager: runs the listeners registered for a packet's id on the packets the server sends.
package com.comphenix.protocol;

import java.util.*;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.events.*;

public class ProtocolManager {
    private final List<PacketAdapter> listeners = new ArrayList<>();

    public void addPacketListener(PacketAdapter listener) {
        listeners.add(listener);
    }

    public void removePacketListeners(Plugin plugin) {
        for (Iterator<PacketAdapter> it = listeners.iterator(); it.hasNext();) {
            if (it.next().plugin == plugin) {
                it.remove();
            }
        }
    }

    /**
     * Only runs the matching listeners; ProtocolLib would also send the packet to the player.
     */
    public void sendServerPacket(Player receiver, PacketContainer packet) {
        PacketEvent event = new PacketEvent(receiver, packet);
        for (PacketAdapter listener : listeners) {
            if (listener.packets.contains(packet.getID())) {
                listener.onPacketSending(event);
            }
        }
    }
}
