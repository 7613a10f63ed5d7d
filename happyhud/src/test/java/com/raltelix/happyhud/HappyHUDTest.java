/*
 * Integration tests that boot HappyHUD once for the whole class on an in-process server. They
 * drive it through console commands, joins, health changes and ticks, and inspect the boss bar
 * packets each player received. start seeds the data folder before enabling, so the plugin's first
 * load sees the altered files. All tests share that one plugin, log and server, so each uses its
 * own player name and reads only the newest title packet.
 */
package com.raltelix.happyhud;

import com.comphenix.protocol.events.PacketContainer;
import com.raltelix.happyhud.api.HudHolder;
import com.raltelix.happyhud.api.hud.Alignment;
import com.raltelix.happyhud.api.hud.layer.HudLayer;
import com.raltelix.happyhud.api.hud.layer.texture.FunctionalTextureLayer;
import com.raltelix.happyhud.api.hud.layout.HudLayout;
import com.raltelix.happyhud.api.resourcepack.asset.font.PackFont;
import com.raltelix.happyhud.api.resourcepack.component.RelativeWidth;
import com.raltelix.happyhud.api.resourcepack.component.SizedComponent;
import com.raltelix.happyhud.api.resourcepack.component.locater.LocaterKey;
import com.raltelix.happyhud.api.resourcepack.texture.SizedTexture;
import com.raltelix.happyhud.api.resourcepack.texture.TextureFile;
import com.raltelix.libraries.kyori.adventure.text.Component;
import com.raltelix.libraries.kyori.adventure.text.format.TextDecoration;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.standin.StandinPlayer;
import org.bukkit.standin.StandinServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Runs the plug-in on the stand-in server, as the README's start does. The data folder is seeded
 * with an outdated config.yml, a broken font provider and asset layer, and eight text layers.
 */
class HappyHUDTest {

    /**
     * Because the field is static, JUnit makes one temporary folder for the whole class and shares
     * it across every test.
     */
    @TempDir
    static Path root;
    static File data;
    static StandinServer server;
    static HappyHUD plugin;
    /**
     * The server's log output lands here, so tests can search what the plugin logged during start.
     */
    static final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws IOException {
        data = root.resolve("plugins/HappyHUD").toFile();
        data.mkdirs();
        // Removing the config-version line should make the plugin log its outdated config warning,
        // which the first test checks.
        Files.writeString(data.toPath().resolve("config.yml"), resource("config.yml").replace("config-version: 1", ""));
        // Puts a provider of an unknown type in front of 'space' in the default font, so loading
        // has to log it and keep the other providers.
        Files.writeString(data.toPath().resolve("fonts.yml"), resource("default/fonts.yml").replace("    space:", "    broken:\n      type: NOSUCH\n    space:"));
        // Adds a layer whose texture path does not exist to the health asset, and eight text
        // layers to status; for 'a' the regex writes "    a:\n      type: TEXT\n      text: a\n".
        Files.writeString(data.toPath().resolve("assets.yml"), resource("default/assets.yml").replace("    bar:", "    missing:\n      texture:\n        path: nosuch\n    bar:")
                .replace("status:\n  layers:\n", "status:\n  layers:\n" + "abcdefgh".replaceAll("(.)", "    $1:\n      type: TEXT\n      text: $1\n")));
        // The files are written first and the plugin is enabled after, so its first load already
        // reads them.
        server = new StandinServer(root.toFile(), new PrintStream(log, true, StandardCharsets.UTF_8));
        plugin = (HappyHUD) server.enable(HappyHUD.class.getClassLoader());
    }

    static String resource(String name) throws IOException {
        // A missing resource makes in null, and readAllBytes then throws NullPointerException.
        try (InputStream in = HappyHUD.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static StandinPlayer join(String line) {
        // The first word of the line is the player name, and any further words go along with the
        // join command.
        server.command("join " + line);
        return server.getPlayer(line.split(" ")[0]);
    }

    static String title(StandinPlayer player) {
        List<Object> packets = player.packets();
        // read(0) gives null when the newest packet carries no title, and getJson then throws.
        return ((PacketContainer) packets.get(packets.size() - 1)).getChatComponents().read(0).getJson();
    }

    static List<String> console() {
        // Strips each '§' colour code, the sign plus the next character, so messages compare as
        // plain text.
        return server.getConsoleSender().messages().stream().map(message -> message.replaceAll("§.", "")).toList();
    }

    @Test
    void startCopiesDefaultsAndLogsBrokenEntries() throws IOException {
        assertTrue(plugin.isEnabled());
        // Default resources are copied on first start.
        assertTrue(new File(data, "textures/health/bar.png").isFile());
        // The glyph size table must arrive whole, all 65536 bytes.
        assertEquals(65536, new File(data, "language/glyph_sizes.bin").length());
        // fonts.yml was written before start, so the copy leaves it alone, broken provider
        // included.
        assertTrue(Files.readString(data.toPath().resolve("fonts.yml")).contains("NOSUCH"), "an existing file is kept");

        String logged = log.toString(StandardCharsets.UTF_8);
        // Each seeded fault is logged, and loading goes on past it.
        assertTrue(logged.contains("You may be using an outdated config.yml!"));
        assertTrue(logged.contains("Could not load provider 'broken' from font 'default'"));
        assertTrue(logged.contains("Could not load layer 'missing' from asset 'health'"));
        // Health keeps its two valid layers in file order, and 'missing' is dropped.
        assertEquals(List.of("background", "bar"), plugin.assets().get("health").getLayers().stream().map(HudLayer::getKey).toList());
    }

    @Test
    void fontWidthsThroughEachProvider() {
        PackFont font = plugin.fonts().get("default");
        assertEquals(7, font.getWidth(Component.text("  ")), "space advances, no shadow");
        // Legacy unicode: size byte 0x0B gives 6 pixels, plus the shadow pixel.
        assertEquals(13, plugin.fonts().get("unicode").getWidth(Component.text("ab")));

        YamlConfiguration config = new YamlConfiguration();
        // The section is built in memory, so this font is not in fonts.yml; the one row "ab" cuts
        // the health/bar image into two glyphs.
        config.set("bar.providers.atlas.texture", "health/bar");
        config.set("bar.providers.atlas.chars", List.of("ab"));
        PackFont bitmap = new PackFont(config.getConfigurationSection("bar"));
        assertEquals(81, bitmap.getWidth(Component.text("ab")));
        // Bold adds one pixel per glyph: 81 + 2 = 83.
        assertEquals(83, bitmap.getWidth(Component.text("ab").decorate(TextDecoration.BOLD)));
    }

    @Test
    void bedrockPlayerGetsNoHud() {
        StandinPlayer bedrock = join("Bedrock bedrock");
        // A Bedrock player gets no holder and not a single packet.
        assertFalse(HudHolder.has(bedrock));
        assertTrue(bedrock.packets().isEmpty());
    }

    @Test
    void joinShowsLayoutAndHealthChangesIt() {
        StandinPlayer steve = join("Steve");
        // The first packet a joining player gets is ADD, which creates the bar.
        assertEquals("ADD", ((PacketContainer) steve.packets().get(0)).getStrings().read(0));
        String full = title(steve);
        assertTrue(full.contains("Steve 20/20") && full.contains("happyhud:default/custom/health/bar"), full);
        // (?s) lets .* cross line breaks, so the pattern only checks that the letters appear in
        // order a to h.
        assertTrue(full.matches("(?s).*\"a\".*\"b\".*\"c\".*\"d\".*\"e\".*\"f\".*\"g\".*\"h\".*"), "layers in the asset's order");

        server.health("Steve", 10);
        // One tick lets the plugin pick up the new health before the title is read.
        server.tick(1);
        String half = title(steve);
        assertTrue(half.contains("Steve 10/20"), half);
        // Swapping only the numbers in the old title must not give the new one, so another part
        // changed as well.
        assertNotEquals(full.replace("20/20", "10/20"), half, "the bar changed too");

        FunctionalTextureLayer bar = (FunctionalTextureLayer) plugin.assets().get("health").getLayers().get(1);
        // At 10 health the bar's increment is 10, the same value used for the bar key in
        // packHoldsEveryFontFileAndCharacter.
        assertEquals(10, bar.getHolderIncrement(HudHolder.get(steve)));
    }

    @Test
    void storedLayoutFlagsOutlastQuit() {
        StandinPlayer alex = join("Alex");
        server.command("hud layout remove default Alex");
        assertTrue(console().contains("Removed layout default from Alex."));
        // With the layout removed, the title no longer holds the player's text.
        assertFalse(title(alex).contains("Alex"));

        server.quit("Alex");
        alex = join("Alex");
        // The removal outlasts quit and rejoin, so it is stored beyond the holder object.
        assertFalse(title(alex).contains("Alex"));

        server.command("hud layout add default Alex");
        assertTrue(title(alex).contains("Alex 20/20"));
        server.command("hud layout add default Alex");
        // A second add is refused with a message rather than applied again.
        assertTrue(console().contains("Layout default is already active for Alex."));
        // '*' reaches every online holder, and Alex is one of them.
        server.command("hud layout reset default *");
        assertTrue(console().contains("Reset layout default for Alex."));
        server.command("hud layout remove default Alex");
        server.command("hud layout remove default Alex");
        // Only the second of the two removes reports that the layout is not active.
        assertTrue(console().contains("Layout default is not active for Alex."));
    }

    @Test
    void invalidArgumentsAndCompletions() {
        join("Sam");
        server.command("hud layout add nosuch Sam");
        assertTrue(console().contains("Invalid layout specified."));
        server.command("hud disable Nobody");
        assertTrue(console().contains("Invalid hud holder specified."));
        // Completion offers layout keys, then player names plus '*', then popup keys.
        assertEquals(List.of("default"), server.complete("hud layout add "));
        assertTrue(server.complete("hud layout add default ").containsAll(List.of("Sam", "*")));
        assertEquals(List.of("greeting"), server.complete("hud popup "));
    }

    @Test
    void disableAndEnable() {
        StandinPlayer dan = join("Dan");
        server.command("hud disable Dan");
        // Disabling sends REMOVE as the newest packet.
        assertEquals("REMOVE", ((PacketContainer) dan.packets().get(dan.packets().size() - 1)).getStrings().read(0));
        dan = join("Dan");
        assertTrue(dan.packets().isEmpty(), "a disabled player stays disabled");
        // Enabling brings the title back for the rejoined player.
        server.command("hud enable Dan");
        assertTrue(console().contains("Enabled the HUD of Dan."));
        assertTrue(title(dan).contains("Dan 20/20"));
    }

    @Test
    void popupsShowByPriorityAndExpire() {
        StandinPlayer pat = join("Pat");
        // Each popup lasts 60 ticks. First shows at once and is not displaced by later ones; when
        // it ends, High (priority 5) goes ahead of the older Low (1); after 180 ticks none remain.
        server.command("hud popup greeting Pat 0 First");
        server.command("hud popup greeting Pat 1 Low");
        server.command("hud popup greeting Pat 5 High");
        assertTrue(console().contains("Sent popup greeting to Pat."));
        assertTrue(title(pat).contains("Hello First!"));
        server.tick(60);
        assertTrue(title(pat).contains("Hello High!"));
        server.tick(60);
        assertTrue(title(pat).contains("Hello Low!"));
        server.tick(60);
        assertFalse(title(pat).contains("Hello"));
    }

    @Test
    void alignmentReturnsTheCursor() {
        YamlConfiguration config = new YamlConfiguration();
        config.set("x", 10);
        config.set("align", "CENTER");
        Alignment alignment = new Alignment(config);
        Component glyph = Component.text("a");
        // Extent 80 centred on x=10 starts at -30; the glyph sits 30 pixels into it, 50 wide.
        Component aligned = alignment.align(new SizedComponent(glyph, 50, new RelativeWidth(30, 80)));
        assertEquals(Component.text().append(plugin.spaces().get(0), glyph, plugin.spaces().get(-51)).build(), aligned);
        // With no width given, only x counts: +10 before the glyph and -10 after it.
        assertEquals(Component.text().append(plugin.spaces().get(10), glyph, plugin.spaces().get(-10)).build(), alignment.relativeAlign(glyph, null));
    }

    @Test
    void texturesTrimSplitAndTile() throws IOException {
        // Four horizontal splits of the bar, trimmed, give growing widths of 20, 40, 60 and 80
        // pixels.
        SizedTexture[] splits = TextureFile.split("health/bar", 4, true, FunctionalTextureLayer.Orientation.HORIZONTAL).getSplits();
        assertArrayEquals(new int[]{20, 40, 60, 80}, Arrays.stream(splits).mapToInt(SizedTexture::getWidth).toArray());
        assertEquals(8, TextureFile.tiled("ascii", 6, 16).getTileWidth());
        SizedTexture glyph = TextureFile.tiled("ascii", 6, 16).getTiles()[2][1];
        assertTrue(glyph.getX() > 0 && glyph.getWidth() < 8, "a glyph is trimmed within its tile");
    }

    @Test
    void packHoldsEveryFontFileAndCharacter() throws IOException {
        Path pack = data.toPath().resolve("pack");
        assertTrue(Files.isRegularFile(pack.resolve("pack.mcmeta")));
        try (Stream<Path> fonts = Files.walk(pack.resolve("assets/happyhud/font"))) {
            for (Path font : fonts.filter(Files::isRegularFile).toList()) {
                for (JsonElement provider : JsonParser.parseString(Files.readString(font)).getAsJsonObject().getAsJsonArray("providers")) {
                    JsonObject json = provider.getAsJsonObject();
                    if (json.has("file")) {
                        // substring(9) drops the "happyhud:" namespace (9 characters), leaving a
                        // path under textures.
                        assertTrue(Files.isRegularFile(pack.resolve("assets/happyhud/textures/" + json.get("file").getAsString().substring(9))), json.toString());
                    }
                }
            }
        }

        HudLayout layout = plugin.layouts().get("default");
        FunctionalTextureLayer bar = (FunctionalTextureLayer) plugin.assets().get("health").getLayers().get(1);
        // Key for the bar at value 10, which should resolve to the path asserted below.
        LocaterKey key = LocaterKey.key(layout, layout.getElements().get(0), bar, bar.getTexture(), 10);
        assertEquals("default/health/bar/texture-1/10.png", key.asPath(1));
        assertTrue(Files.isRegularFile(pack.resolve("assets/happyhud/textures/" + key.asPath(1))));
        SizedComponent half = plugin.components().get(key);
        // An equal key built again returns the same instance.
        assertSame(half, plugin.components().get(LocaterKey.key(layout, layout.getElements().get(0), bar, bar.getTexture(), 10)));
        // At 10 the bar glyph is 40 wide, half of the 80-pixel extent it keeps for alignment.
        assertEquals(40, half.getWidth());
        assertEquals(80, half.getRelativeWidth().getWidth(), "a half bar keeps the full extent");

        String json = Files.readString(pack.resolve("assets/happyhud/font/default/custom/health/bar.json"));
        // The glyph's character must appear in the bar's font file, which ties the component to
        // the built pack.
        assertTrue(json.contains(((com.raltelix.libraries.kyori.adventure.text.TextComponent) half.getComponent()).content()));
    }

    @Test
    void reloadRebuildsPackAndResends() {
        StandinPlayer kim = join("Kim");
        int sent = kim.packets().size();
        server.command("hud reload");
        assertTrue(console().contains("HappyHUD has been reloaded."));
        // Reload must send fresh packets to players already online and restore their title.
        assertTrue(kim.packets().size() > sent);
        assertTrue(title(kim).contains("Kim 20/20"));
    }
}
