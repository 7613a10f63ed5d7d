/*
 * Admin commands under /happyhud or /hud, gated by the happyhud.admin permission, that change
 * holders' layouts, send popups and turn the HUD on or off. Each subcommand loops over the holders
 * it is given and reports back to the sender through language keys, filling the layout, popup and
 * player placeholders. Layout changes are followed by holder.send(), so the player sees the new
 * state at once.
 */
package com.raltelix.happyhud.api.command;

import com.raltelix.happyhud.HappyHUD;
import com.raltelix.happyhud.api.HudHolder;
import com.raltelix.happyhud.api.element.popup.HudPopup;
import com.raltelix.happyhud.api.hud.layout.HudLayout;
import com.raltelix.happyhud.manager.LanguageManager;
import com.raltelix.libraries.acf.BaseCommand;
import com.raltelix.libraries.acf.annotation.CommandAlias;
import com.raltelix.libraries.acf.annotation.CommandCompletion;
import com.raltelix.libraries.acf.annotation.CommandPermission;
import com.raltelix.libraries.acf.annotation.Default;
import com.raltelix.libraries.acf.annotation.Subcommand;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Aliases and permission apply to every subcommand below, as they sit on the class.
 */
@CommandAlias("happyhud|hud")
@CommandPermission("happyhud.admin")
public class HappyHUDCommand extends BaseCommand {

    private final HappyHUD plugin;
    private final LanguageManager languageManager;

    public HappyHUDCommand(HappyHUD plugin, LanguageManager languageManager) {
        this.plugin = plugin;
        this.languageManager = languageManager;
    }

    @Subcommand("reload")
    public void onReload(CommandSender sender) {
        // Reload comes first, then every holder is resent, so each player gets output from the new
        // config before the sender is told.
        plugin.reload();
        HudHolder.holders().forEach(HudHolder::send);
        languageManager.send(sender, "reloaded");
    }

    @Subcommand("layout add")
    @CommandCompletion("@layouts @holders")
    public void onLayoutAdd(CommandSender sender, HudLayout layout, HudHolder[] holders) {
        for (HudHolder holder : holders) {
            // True only when the layout was not active already.
            boolean added = holder.addLayout(layout);
            holder.send();
            // The holder is resent even when nothing changed; the message then uses
            // "layout-active" instead of "layout-added".
            languageManager.send(sender, added ? "layout-added" : "layout-active", "layout", layout.getKey(), "player", holder.player().getName());
        }
    }

    @Subcommand("layout remove")
    @CommandCompletion("@layouts @holders")
    public void onLayoutRemove(CommandSender sender, HudLayout layout, HudHolder[] holders) {
        for (HudHolder holder : holders) {
            // False when the layout was not active, which picks the "layout-inactive" message
            // below.
            boolean removed = holder.removeLayout(layout);
            holder.send();
            languageManager.send(sender, removed ? "layout-removed" : "layout-inactive", "layout", layout.getKey(), "player", holder.player().getName());
        }
    }

    @Subcommand("layout reset")
    @CommandCompletion("@layouts @holders")
    public void onLayoutReset(CommandSender sender, HudLayout layout, HudHolder[] holders) {
        for (HudHolder holder : holders) {
            // The layout's default applies again once its stored flag is gone.
            holder.resetLayout(layout);
            // The reset alone is followed by reloadLayouts, so the holder's active layouts reflect
            // the cleared setting before send runs.
            holder.reloadLayouts();
            holder.send();
            languageManager.send(sender, "layout-reset", "layout", layout.getKey(), "player", holder.player().getName());
        }
    }

    @Subcommand("popup")
    @CommandCompletion("@popups @holders")
    public void onPopup(CommandSender sender, HudPopup popup, HudHolder[] holders, @Default("0") int priority, String[] viewers) {
        for (HudHolder holder : holders) {
            holder.sendPopup(popup, priority, viewers);
            languageManager.send(sender, "popup-sent", "popup", popup.getKey(), "player", holder.player().getName());
        }
    }

    @Subcommand("enable")
    public void onEnable(CommandSender sender, Player player) {
        // Takes a Player rather than a HudHolder, unlike disable, and creates the holder for it.
        HudHolder.create(player, true);
        languageManager.send(sender, "enabled", "player", player.getName());
    }

    @Subcommand("disable")
    @CommandCompletion("@holders")
    public void onDisable(CommandSender sender, HudHolder holder) {
        // The holder is given by the sender as resolved from the "@holders" completion.
        holder.disable();
        languageManager.send(sender, "disabled", "player", holder.player().getName());
    }
}
