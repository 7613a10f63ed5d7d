/*
 * Answers whether a UUID is a Bedrock player, through the Geyser API instance looked up once at
 * construction.
 */
package com.raltelix.happyhud.comp.geyser;

import java.util.UUID;

import org.geysermc.geyser.api.GeyserApi;

public class GeyserSpigotSupport extends GeyserHandler<GeyserApi> {

    public GeyserSpigotSupport() {
        super(GeyserApi.api());
    }

    @Override
    public boolean isBedrockPlayer(UUID uuid) {
        return api.isBedrockPlayer(uuid);
    }
}
