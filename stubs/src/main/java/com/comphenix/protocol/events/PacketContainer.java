// Stand-in for ProtocolLib's PacketContainer: a packet's id and its fields.
package com.comphenix.protocol.events;

import com.comphenix.protocol.reflect.StructureModifier;

public class PacketContainer {
    private final int id;
    private final Object[] fields;

    /**
     * Takes field values directly; ProtocolLib's wraps a real packet.
     */
    public PacketContainer(int id, Object... fields) {
        this.id = id;
        this.fields = fields;
    }

    public int getID() {
        return id;
    }

    public <T> StructureModifier<T> getSpecificModifier(Class<T> type) {
        return new StructureModifier<>(fields, type);
    }
}
