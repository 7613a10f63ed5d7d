// Stand-in for the Floodgate API (not served): only what HappyHUD calls.
package org.geysermc.floodgate.api;

import java.util.UUID;

public interface FloodgateApi {
    static FloodgateApi getInstance() {
        return uuid -> uuid.getMostSignificantBits() == 0;
    }

    boolean isFloodgatePlayer(UUID uuid);
}
