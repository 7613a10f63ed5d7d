/*
 * Caches the most recent SizedComponent from a supplier; the constructor calls the supplier once,
 * so get() has a value right away.
 */
package com.raltelix.happyhud.api.hud.active.layer;

import com.raltelix.happyhud.api.resourcepack.component.SizedComponent;

import java.util.function.Supplier;

public class FunctionalActiveLayer implements ActiveLayer {

    private final Supplier<SizedComponent> supplier;
    private SizedComponent component;

    public FunctionalActiveLayer(Supplier<SizedComponent> supplier) {
        this.supplier = supplier;
        this.component = supplier.get();
    }

    @Override
    public SizedComponent get() {
        return component;
    }

    public boolean update() {
        SizedComponent update = supplier.get();
        // The comparison is by reference, not equals: a new but equal instance counts as a change
        // and triggers a rebuild.
        if (component != update) {
            component = update;
            return true;
        }
        return false;
    }
}
