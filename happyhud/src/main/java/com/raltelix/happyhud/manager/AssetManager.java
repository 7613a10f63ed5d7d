/*
 * Loads one HudAsset per top-level section of assets.yml.
 */
package com.raltelix.happyhud.manager;

import com.raltelix.happyhud.api.hud.HudAsset;

public class AssetManager extends ConfigManager<HudAsset> {

    public AssetManager() {
        super("assets.yml", HudAsset::new);
    }
}
