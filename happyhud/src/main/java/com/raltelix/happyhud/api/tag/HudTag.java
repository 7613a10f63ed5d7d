/*
 * Provides a PersistentDataType that stores Boolean values as a single byte in Bukkit persistent
 * data containers.
 */
package com.raltelix.happyhud.api.tag;

import org.bukkit.persistence.PersistentDataAdapterContext;
import org.bukkit.persistence.PersistentDataType;
import org.jetbrains.annotations.NotNull;

public class HudTag {

    /**
     * One shared anonymous instance, reporting boxed Byte and Boolean as its primitive and complex
     * types.
     */
    public static final PersistentDataType<Byte, Boolean> BOOLEAN = new PersistentDataType<>() {
        @Override
        public @NotNull Class<Byte> getPrimitiveType() {
            return Byte.class;
        }

        @Override
        public @NotNull Class<Boolean> getComplexType() {
            return Boolean.class;
        }

        @Override
        public @NotNull Byte toPrimitive(@NotNull Boolean complex, @NotNull PersistentDataAdapterContext context) {
            // true is stored as 1 and false as 0.
            return (byte) (complex ? 1 : 0);
        }

        @Override
        public @NotNull Boolean fromPrimitive(@NotNull Byte primitive, @NotNull PersistentDataAdapterContext context) {
            // Any nonzero byte reads as true, so values written as 1 come back as true.
            return primitive != 0;
        }
    };
}
