package com.raltelix.happyhud.comp.geyser;

import java.util.UUID;

/**
 * Tells Bedrock players apart through the API of T.
 */
public abstract class GeyserHandler<T> {

    protected final T api;

    protected GeyserHandler(T api) {
        this.api = api;
    }

    public abstract boolean isBedrockPlayer(UUID uuid);
}
