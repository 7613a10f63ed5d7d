// Stand-in for the Geyser API (not served): only what HappyHUD calls.
package org.geysermc.geyser.api;

import java.util.UUID;

public interface GeyserApi {
    static GeyserApi api() {
        return uuid -> uuid.getMostSignificantBits() == 0;
    }

    boolean isBedrockPlayer(UUID uuid);
}
