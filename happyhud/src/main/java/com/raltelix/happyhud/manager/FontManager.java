/*
 * Loads one PackFont per top-level section of fonts.yml, through ConfigManager.
 */
package com.raltelix.happyhud.manager;

import com.raltelix.happyhud.api.resourcepack.asset.font.PackFont;

public class FontManager extends ConfigManager<PackFont> {

    public FontManager() {
        super("fonts.yml", PackFont::new);
    }
}
