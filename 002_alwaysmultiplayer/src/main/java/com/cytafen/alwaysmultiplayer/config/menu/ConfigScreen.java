/*
 * This is an options screen that writes each change straight into the shared config from widget
 * callbacks. It also loads the whitelist, ban, operator and IP ban files and opens
 * PlayerListScreen to edit each one. The multiplayer toggle enables or disables the fields that
 * depend on it through setDisabledFields. When the screen is removed, it saves the config and, if
 * an integrated server is running, reloads that server's four user lists. The widgets live in
 * static fields, so the callbacks read whichever widgets were built last.
 */
package com.cytafen.alwaysmultiplayer.config.menu;

import com.cytafen.alwaysmultiplayer.Common;
import com.cytafen.alwaysmultiplayer.config.ClientConfig;
import com.cytafen.alwaysmultiplayer.config.Config;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.IpBanList;
import net.minecraft.server.players.ServerOpList;
import net.minecraft.server.players.StoredUserList;
import net.minecraft.server.players.UserBanList;
import net.minecraft.server.players.UserWhiteList;
import net.minecraft.world.level.GameType;

public class ConfigScreen extends OptionsSubScreen {

    /**
     * These are ARGB text colours for the port box: the first for a value that is accepted, the
     * second for a value that is rejected.
     */
    private static final int ACTIVE_TEXT = 0xFFE0E0E0;
    private static final int INACTIVE_TEXT = 0xFFDF5050;

    /**
     * A single instance is shared by all four user lists that this screen creates.
     */
    private static final MockNotificationService NOTIFICATIONS = new MockNotificationService();

    public ConfigScreen(Screen previous) {
        super(previous, Minecraft.getInstance().options, Component.literal("Always Multiplayer Config"));
    }

    /**
     * Being static, these fields are shared by every ConfigScreen instance and are overwritten on
     * each addOptions. The lambdas read them when they run, not when they are created.
     */
    private static EditBox portInput;
    private static CycleButton<GameTypeCustom> gamemodeButton;
    private static CycleButton<BooleanCustom> commandsButton;
    private static Button whitelistButton;
    private static Button bansButton;
    private static Button ipBansButton;
    private static Button opsButton;

    /**
     * This builds the rows in display order and only does so when the options list exists.
     * setDisabledFields is called last because it touches the port box and both cycle buttons,
     * which must already be assigned by then.
     */
    protected void addOptions() {
        if (this.list != null) {

            // The button's current value is read from the config, and only LAN and OFF are offered
            // in the cycle.
            CycleButton<MinecraftServer.MultiplayerScope> multiplayerButton = CycleButton.builder(scope -> scope.getDisplayName(), () -> Config.get().multiplayer)
                    .withTooltip(OptionInstance.cachedConstantTooltip(Component.empty()
                            .append(Component.literal("Always Multiplayer").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                            .append(Component.literal("\nSet to LAN to open all singleplayer worlds via LAN by default. Turn OFF to stay in singleplayer by default."))
                    ))
                    .withValues(MinecraftServer.MultiplayerScope.LAN, MinecraftServer.MultiplayerScope.OFF).
                    create(Component.literal("Always Multiplayer"),
                            (button, value) -> {
                        Config.get().multiplayer = value;
                        // Changing the scope immediately greys out or re-enables the port,
                        // gamemode and commands fields. The callback runs only after construction,
                        // so the later-assigned buttons exist by then.
                        setDisabledFields(value);
                    });

            // The label is the raw enum constant name, and all three Access values are offered.
            CycleButton<ClientConfig.Access> accessButton = CycleButton.builder(access -> Component.literal(access.name()),() -> Config.get().access)
                    .withTooltip(OptionInstance.cachedConstantTooltip(Component.empty()
                            .append(Component.literal("Access").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                            .append(Component.literal("\nWho can join your worlds.\n\n"))
                            .append(Component.literal("FRIENDS").withColor(TextColor.BLUE).withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(" - allow Minecraft friends (and whitelisted players).\n"))
                            .append(Component.literal("WHITELIST").withColor(TextColor.BLUE).withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(" - only allow whitelisted players.\n"))
                            .append(Component.literal("OPEN").withColor(TextColor.BLUE).withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(" - allow all connections.")))
                    )
                    .withValues(ClientConfig.Access.values()).
                    create(Component.literal("Access"),
                            (button, value) -> {
                                Config.get().access = value;
                            });

            this.list.addSmall(multiplayerButton, accessButton);

            this.list.addHeader(Component.literal("Other Players").withStyle(ChatFormatting.UNDERLINE, ChatFormatting.BOLD));

            // GameTypeCustom mirrors GameType's constant names plus AUTO, so name() and valueOf
            // convert between the two. AUTO stands for a null config value.
            gamemodeButton = CycleButton.builder(gameType -> {
                        if (gameType == GameTypeCustom.AUTO) {
                            return (Component.literal("Auto"));
                        } else {
                            return gameType.getName();
                        }
                    }, () -> {
                        if (Config.get().gamemode == null) {
                            return GameTypeCustom.AUTO;
                        } else {
                            // This requires every GameType name to exist in GameTypeCustom; a
                            // missing name would make valueOf throw IllegalArgumentException. For
                            // example, config CREATIVE shows as GameTypeCustom.CREATIVE.
                            return GameTypeCustom.valueOf(Config.get().gamemode.name());
                        }
                    })
                    .withTooltip(OptionInstance.cachedConstantTooltip(Component.empty()
                            .append(Component.literal("Game Mode").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                            .append(Component.literal("\nSet to Auto to use each worlds default. Or select a specific game mode to force the setting for other players."))
                    ))
                    .withValues(GameTypeCustom.AUTO, GameTypeCustom.SURVIVAL, GameTypeCustom.CREATIVE, GameTypeCustom.ADVENTURE, GameTypeCustom.SPECTATOR).
                    create(Component.literal("Game Mode"),
                            (button, value) -> {
                                // AUTO is stored as null so the publish code falls back to the
                                // world's gamemode. Any other choice, such as SPECTATOR, maps to
                                // the GameType of the same name.
                                if (value == GameTypeCustom.AUTO) {
                                    Config.get().gamemode = null;
                                } else {
                                    Config.get().gamemode = GameType.valueOf(value.name());
                                }
                            });

            // This maps the nullable Boolean onto three states: null is AUTO, true is ON and false
            // is OFF.
            commandsButton = CycleButton.builder(commands -> {
                        if (commands == BooleanCustom.AUTO) {
                            return (Component.literal("Auto"));
                        } else {
                            return commands == BooleanCustom.ON ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF;
                        }
                    }, () -> {
                        if (Config.get().commands == null) {
                            return BooleanCustom.AUTO;
                        } else {
                            return Config.get().commands ? BooleanCustom.ON : BooleanCustom.OFF;
                        }
                    })
                    .withTooltip(OptionInstance.cachedConstantTooltip(Component.empty()
                            .append(Component.literal("Allow Commands").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                            .append(Component.literal("\nSet to Auto to use each worlds default. Set to ON or OFF to force the setting for other players."))
                    ))
                    .withValues(BooleanCustom.AUTO, BooleanCustom.ON, BooleanCustom.OFF).
                    create(Component.literal("Allow Commands"),
                            (button, value) -> {
                                if (value == BooleanCustom.AUTO) {
                                    Config.get().commands = null;
                                } else {
                                    // Only ON stores true; OFF stores false, which forces commands
                                    // off rather than leaving the choice to the world.
                                    Config.get().commands = value == BooleanCustom.ON;
                                }
                            });

            this.list.addSmall(gamemodeButton, commandsButton);

            this.list.addHeader(Component.literal("LAN Settings").withStyle(ChatFormatting.UNDERLINE, ChatFormatting.BOLD));

            String portLabelText = "Port Number";
            StringWidget portLabel = new StringWidget(150, 20, Component.literal(portLabelText), this.font);
            this.portInput = new EditBox(this.font, 150, 20, Component.literal(portLabelText));
            // A null port shows an empty box, so the "Auto" hint is displayed.
            this.portInput.setValue(Config.get().port == null ? "" : Config.get().port.toString());
            // An empty box sets the port back to null (auto). Text that does not parse, including
            // numbers too large for an int, or a value outside 1024 to 65535, turns the text red
            // and leaves the stored port as it was. For example, "80" is rejected while "25565" is
            // stored and shown in the normal colour.
            this.portInput.setResponder((value) -> {
                if (!value.isEmpty()) {
                    try {
                        int port = Integer.parseInt(value);
                        if (port < 1024 || port > 65535) {
                            this.portInput.setTextColor(INACTIVE_TEXT);
                            return;
                        }
                        Config.get().port = port;
                    } catch (NumberFormatException ignored) {
                        this.portInput.setTextColor(INACTIVE_TEXT);
                        return;
                    }
                } else {
                    Config.get().port = null;
                }
                this.portInput.setTextColor(ACTIVE_TEXT);
            });
            this.portInput.setHint(Component.literal("Auto"));
            this.portInput.setTooltip(Tooltip.create(Component.empty()
                    .append(Component.literal(portLabelText).withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                    .append(Component.literal("\nLeave the Port Number empty to assign a free port each time, or enter a number between 1024 and 65535. Only applies for LAN worlds."))
            ));

            this.list.addSmall(portLabel, portInput);

            // The files are relative paths, so they resolve against the process's working
            // directory.
            var whitelist = new UserWhiteList(new File("whitelist.json"), NOTIFICATIONS);
            var banlist = new UserBanList(new File("banned-players.json"), NOTIFICATIONS);
            var opslist = new ServerOpList(new File("ops.json"), NOTIFICATIONS);
            var ipBansList = new IpBanList(new File("banned-ips.json"), NOTIFICATIONS);

            // Each list is loaded separately, so one failing file is logged and the loop moves on
            // to the next list.
            for (StoredUserList<?, ?> userList : List.of(whitelist, banlist, opslist, ipBansList)) {
                try {
                    userList.load();
                } catch (IOException ex) {
                    Common.LOG.warn("Failed to load user lists: ", ex);
                }
            }

            this.list.addHeader(Component.literal("Player Lists").withStyle(ChatFormatting.UNDERLINE, ChatFormatting.BOLD));
            var whitelistText = "White-list Players";
            // Clicking opens PlayerListScreen with this screen as its parent. Its callback
            // rebuilds this button's label from the list it is given, so the count shown follows
            // the edits.
            whitelistButton = Button.builder(buildButtonLabel(whitelistText, whitelist),
                    (button) -> Minecraft.getInstance().setScreenAndShow(new PlayerListScreen<>(this, whitelistText, "White-list Player", whitelist,
                            (output) -> {
                                whitelistButton.setMessage(buildButtonLabel(whitelistText, output));
                            }))
            ).tooltip(Tooltip.create(Component.empty()
                    .append(Component.literal(whitelistText).withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                    .append(Component.literal("\nConfigure the list of players allowed to connect to your worlds (not including yourself)."))
            )).build();

            var bansText = "Banned Players";
            bansButton = Button.builder(buildButtonLabel(bansText, banlist),
                    (button) -> Minecraft.getInstance().setScreenAndShow(new PlayerListScreen<>(this, bansText, "Banned Player", banlist,
                            (output) -> {
                                bansButton.setMessage(buildButtonLabel(bansText, output));
                            }))
            ).tooltip(Tooltip.create(Component.empty()
                    .append(Component.literal(bansText).withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                    .append(Component.literal("\nConfigure the list of players banned from connecting to your worlds."))
            )).build();

            var opsText = "Operators";
            opsButton = Button.builder(buildButtonLabel(opsText, opslist),
                    (button) -> Minecraft.getInstance().setScreenAndShow(new PlayerListScreen<>(this, opsText, "Operator", opslist,
                            (output) -> {
                                opsButton.setMessage(buildButtonLabel(opsText, output));
                            }))
            ).tooltip(Tooltip.create(Component.empty()
                    .append(Component.literal(opsText).withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                    .append(Component.literal("\nConfigure the list of players with operator permissions to use commands."))
            )).build();

            var ipBansText = "Banned IP Addresses";
            ipBansButton = Button.builder(buildButtonLabel(ipBansText, ipBansList),
                    (button) -> Minecraft.getInstance().setScreenAndShow(new PlayerListScreen<>(this, ipBansText, "Banned IP Address", ipBansList,
                            (output) -> {
                                ipBansButton.setMessage(buildButtonLabel(ipBansText, output));
                            }))
            ).tooltip(Tooltip.create(Component.empty()
                    .append(Component.literal(ipBansText).withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                    .append(Component.literal("\nConfigure the list of IP addresses banned from connecting to your worlds."))
            )).build();

            this.list.addSmall(whitelistButton, bansButton);
            this.list.addSmall(opsButton, ipBansButton);

            setDisabledFields(Config.get().multiplayer);
        }
    }

    /**
     * An empty list gives "Banned Players...", and a list of 3 gives "Banned Players (3)...".
     */
    private Component buildButtonLabel(String label, StoredUserList<?, ?> userList) {
        var userArray = userList.getUserList();
        return Component.literal(label + ((userArray.length == 0) ? "" : " (" + userArray.length + ")") + "...");
    }

    /**
     * LAN enables the three dependent widgets and OFF disables them. Any other scope value matches
     * neither case and leaves them as they are.
     */
    private void setDisabledFields(MinecraftServer.MultiplayerScope newValue) {
        switch (newValue) {
            case LAN:
                this.portInput.setEditable(true);
                gamemodeButton.active = true;
                commandsButton.active = true;
                break;
            case OFF:
                this.portInput.setEditable(false);
                gamemodeButton.active = false;
                commandsButton.active = false;
                break;
        }
    }

    /**
     * Minecraft calls this whenever the screen is replaced, including when a player list screen is
     * opened from it, so the config is saved at each of those points too.
     */
    @Override
    public void removed() {
        Config.save();
        var server = Minecraft.getInstance().getSingleplayerServer();
        // With a world running, its whitelist, bans, ops and IP bans are reloaded so list edits
        // apply without restarting. A failed reload is logged and the loop moves on to the next
        // list.
        if (server != null) {
            for (StoredUserList<?, ?> userList : List.of(server.getPlayerList().getWhiteList(), server.getPlayerList().getBans(),
                    server.getPlayerList().getOps(), server.getPlayerList().getIpBans())) {
                try {
                    userList.load();
                } catch (IOException ex) {
                    Common.LOG.warn("Failed to reload user lists: ", ex);
                }
            }
        }
    }

    /**
     * This is the three-state form of the nullable commands setting, where AUTO stands for null.
     */
    public enum BooleanCustom {
        AUTO, ON, OFF
    }

    public enum GameTypeCustom {
        AUTO("auto"),
        SURVIVAL("survival"),
        CREATIVE("creative"),
        ADVENTURE("adventure"),
        SPECTATOR("spectator");
        private final Component name;

        /**
         * This builds a translation key such as "selectWorld.gameMode.creative" from the given
         * lowercase name.
         */
        private GameTypeCustom(final String name) {
            this.name = Component.translatable("selectWorld.gameMode." + name);
        }

        public Component getName() {
            return this.name;
        }
    }
}
