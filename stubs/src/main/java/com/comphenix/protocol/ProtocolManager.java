// Stand-in for ProtocolLib's ProtocolManager: runs the listeners registered for a packet's id on the packets the server sends.
package com.comphenix.protocol;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketContainer;
import com.comphenix.protocol.events.PacketEvent;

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

    public void sendServerPacket(Player receiver, PacketContainer packet) {
        PacketEvent event = new PacketEvent(receiver, packet);
        for (PacketAdapter listener : listeners) {
            if (listener.packets.contains(packet.getID())) {
                listener.onPacketSending(event);
            }
        }
    }
}
