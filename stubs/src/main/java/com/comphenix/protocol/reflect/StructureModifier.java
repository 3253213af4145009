// Stand-in for ProtocolLib's StructureModifier: reads and writes a packet's fields of one type, counted among those alone.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

public class StructureModifier<T> {
    private final Object[] fields;
    private final Class<T> type;
    private final List<Integer> indexes = new ArrayList<>();

    public StructureModifier(Object[] fields, Class<T> type) {
        this.fields = fields;
        this.type = type;
        for (int i = 0; i < fields.length; i++) {
            if (type.isInstance(fields[i])) {
                indexes.add(i);
            }
        }
    }

    public T read(int index) {
        return type.cast(fields[indexes.get(index)]);
    }

    public void write(int index, T value) {
        fields[indexes.get(index)] = value;
    }
}
