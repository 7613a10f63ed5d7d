// Bukkit API stand-in.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
    PersistentDataType<Byte, Byte> BYTE = new PrimitivePersistentDataType<>(Byte.class);
    PersistentDataType<PersistentDataContainer, PersistentDataContainer> TAG_CONTAINER = new PrimitivePersistentDataType<>(PersistentDataContainer.class);

    Class<T> getPrimitiveType();
    Class<Z> getComplexType();
    T toPrimitive(Z complex, PersistentDataAdapterContext context);
    Z fromPrimitive(T primitive, PersistentDataAdapterContext context);

    record PrimitivePersistentDataType<P>(Class<P> getPrimitiveType) implements PersistentDataType<P, P> {
        public Class<P> getComplexType() { return getPrimitiveType; }
        public P toPrimitive(P c, PersistentDataAdapterContext x) { return c; }
        public P fromPrimitive(P p, PersistentDataAdapterContext x) { return p; }
    }
}
