// Stand-in for ProtocolLib's StructureModifier: a list of values written by index.
package com.comphenix.protocol.reflect;

import java.util.ArrayList;
import java.util.List;

public class StructureModifier<T> {
    private final List<T> values = new ArrayList<>();

    public StructureModifier<T> write(int index, T value) {
        while (values.size() <= index) values.add(null);
        values.set(index, value);
        return this;
    }

    public T read(int index) {
        // Reading past the end gives null here; ProtocolLib throws instead.
        return index < values.size() ? values.get(index) : null;
    }

    public List<T> getValues() {
        return values;
    }
}
