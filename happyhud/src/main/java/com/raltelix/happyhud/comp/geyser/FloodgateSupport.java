/*
 * Answers whether a UUID is a Bedrock player, through the Floodgate API instance fetched once at
 * construction.
 */
package com.raltelix.happyhud.comp.geyser;

import java.util.UUID;

import org.geysermc.floodgate.api.FloodgateApi;

public class FloodgateSupport extends GeyserHandler<FloodgateApi> {

    public FloodgateSupport() {
        super(FloodgateApi.getInstance());
    }

    @Override
    public boolean isBedrockPlayer(UUID uuid) {
        return api.isFloodgatePlayer(uuid);
    }
}
