/*
 * Builds the options screen that edits the shared Config.get() object in place: each button or
 * text change writes straight into it, and onClose saves it. Below the main switches, the screen
 * loads four player-list JSON files (whitelist, bans, ops, IP bans) from the working directory.
 * Each list gets a button that opens a PlayerListScreen, whose callback refreshes that button's
 * entry count. The widgets that depend on the LAN/OFF choice are kept in static fields so
 * setDisabledFields can toggle them. That means addOptions must create them before calling it.
 */
package com.cytafen.alwaysmultiplayer.config.menu;

import com.cytafen.alwaysmultiplayer.Common;
import com.cytafen.alwaysmultiplayer.config.ClientConfig;
import com.cytafen.alwaysmultiplayer.config.Config;

import java.io.File;
import java.io.IOException;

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
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.IpBanList;
import net.minecraft.server.players.IpBanListEntry;
import net.minecraft.server.players.ServerOpList;
import net.minecraft.server.players.ServerOpListEntry;
import net.minecraft.server.players.StoredUserList;
import net.minecraft.server.players.UserBanList;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraft.server.players.UserWhiteList;
import net.minecraft.server.players.UserWhiteListEntry;
import net.minecraft.world.level.GameType;

public class ConfigScreen extends OptionsSubScreen {
    /**
     * ARGB colours for the port box: light grey while the text is a usable port, red when it is
     * rejected.
     */
    private static final int ACTIVE_TEXT = 0xFFE0E0E0;
    private static final int INACTIVE_TEXT = 0xFFDF5050;

    /**
     * One shared instance is passed as the notification argument to all four player-list
     * constructors below.
     */
    private static final MockNotificationService NOTIFICATIONS = new MockNotificationService();
    /**
     * setDisabledFields reads these widgets without a null check, so addOptions must assign them
     * before it runs.
     */
    private static EditBox portInput;
    private static CycleButton<GameTypeCustom> gamemodeButton;
    private static CycleButton<BooleanCustom> commandsButton;
    private static CycleButton<BooleanCustom> forceGamemodeButton;

    private static Button whitelistButton, bansButton, ipBansButton, opsButton;

    public ConfigScreen(Screen lastScreen) {
        super(lastScreen, Minecraft.getInstance().options, Component.literal("Always Multiplayer Config"));
    }

    @Override
    protected void addOptions() {
        // The widgets are only built when the superclass has set up its options list; otherwise
        // the screen adds nothing.
        if (this.list != null) {
            // Only LAN and OFF are offered. Picking one stores it in the config and at once
            // enables or disables the "Other Players" and port widgets to match.
            CycleButton<MinecraftServer.MultiplayerScope> multiplayerButton = CycleButton
                    .builder(scope -> scope.getDisplayName(), () -> Config.get().multiplayer)
                    .withTooltip(OptionInstance.cachedConstantTooltip(Component.empty()
                            .append(Component.literal("Always Multiplayer").withColor(TextColor.YELLOW)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(
                                    "\nSet to LAN to open all singleplayer worlds via LAN by default. Turn OFF to stay in singleplayer by default."))))
                    .withValues(MinecraftServer.MultiplayerScope.LAN, MinecraftServer.MultiplayerScope.OFF)
                    .create(Component.literal("Always Multiplayer"), (button, value) -> {
                        Config.get().multiplayer = value;
                        setDisabledFields(value);
                    });

            // Cycles through every Access constant in declaration order. The label is the bare
            // constant name, for example "FRIENDS".
            final CycleButton<ClientConfig.Access> accessButton = CycleButton
                    .builder(access -> Component.literal(access.name()), () -> Config.get().access)
                    .withTooltip(OptionInstance.cachedConstantTooltip(Component.empty()
                            .append(Component.literal("Access").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                            .append("\nWho can join your worlds.\n\n")
                            .append(Component.literal("FRIENDS").withColor(TextColor.BLUE).withStyle(ChatFormatting.BOLD))
                            .append(" - allow Minecraft friends (and whitelisted players).\n")
                            .append(Component.literal("WHITELIST").withColor(TextColor.BLUE).withStyle(ChatFormatting.BOLD))
                            .append(" - only allow whitelisted players.\n")
                            .append(Component.literal("OPEN").withColor(TextColor.BLUE).withStyle(ChatFormatting.BOLD))
                            .append(" - allow all connections.")))
                    .withValues(ClientConfig.Access.values())
                    .create(Component.literal("Access"), (button, value) -> {
                        Config.get().access = value;
                    });

            this.list.addSmall(multiplayerButton, accessButton);

            this.list.addHeader(Component.literal("Other Players")
                    .withStyle(ChatFormatting.UNDERLINE, ChatFormatting.BOLD));
            // A null gamemode in the config is shown as AUTO, and choosing AUTO writes null back.
            // Other values cross between GameType and GameTypeCustom by constant name, so both
            // enums must use the same names. For example, CREATIVE becomes
            // GameType.valueOf("CREATIVE").
            gamemodeButton = CycleButton
                    .builder(gameType -> {
                        if (gameType == GameTypeCustom.AUTO)
                            return Component.literal("Auto");
                        return gameType.getName();
                    }, () -> {
                        if (Config.get().gamemode == null)
                            return GameTypeCustom.AUTO;
                        return GameTypeCustom.valueOf(Config.get().gamemode.name());
                    }).withTooltip(OptionInstance.cachedConstantTooltip(Component.empty()
                            .append(Component.literal("Game Mode").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(
                                    "\nSet to Auto to use each worlds default. Or select a specific game mode to force the setting for other players."))))
                    .withValues(GameTypeCustom.AUTO, GameTypeCustom.SURVIVAL, GameTypeCustom.CREATIVE,
                            GameTypeCustom.ADVENTURE, GameTypeCustom.SPECTATOR)
                    .create(Component.literal("Game Mode"), (button, value) -> {
                        if (value == GameTypeCustom.AUTO)
                            Config.get().gamemode = null;
                        else
                            Config.get().gamemode = GameType.valueOf(value.name());
                    });

            // A tri-state view of the nullable Boolean: null shows as AUTO, true as ON and false
            // as OFF. The setter maps the choice back the same way, so AUTO stores null.
            commandsButton = CycleButton
                    .builder(commands -> {
                        if (commands == BooleanCustom.AUTO)
                            return Component.literal("Auto");
                        return commands == BooleanCustom.ON ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF;
                    }, () -> {
                        if (Config.get().commands == null)
                            return BooleanCustom.AUTO;
                        return Config.get().commands ? BooleanCustom.ON : BooleanCustom.OFF;
                    }).withTooltip(OptionInstance.cachedConstantTooltip(Component.empty()
                            .append(Component.literal("Allow Commands").withColor(TextColor.YELLOW)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(
                                    "\nSet to Auto to use each worlds default. Set to ON or OFF to force the setting for other players."))))
                    .withValues(BooleanCustom.AUTO, BooleanCustom.ON, BooleanCustom.OFF)
                    .create(Component.literal("Allow Commands"), (button, value) -> {
                        if (value == BooleanCustom.AUTO)
                            Config.get().commands = null;
                        else
                            Config.get().commands = value == BooleanCustom.ON;
                    });

            this.list.addSmall(gamemodeButton, commandsButton);

            // Uses the same tri-state mapping as commandsButton, applied to the nullable
            // forceGamemode setting.
            forceGamemodeButton = CycleButton
                    .builder(forceGamemode -> {
                        if (forceGamemode == BooleanCustom.AUTO)
                            return Component.literal("Auto");
                        return forceGamemode == BooleanCustom.ON ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF;
                    }, () -> {
                        if (Config.get().forceGamemode == null)
                            return BooleanCustom.AUTO;
                        return Config.get().forceGamemode ? BooleanCustom.ON : BooleanCustom.OFF;
                    }).withTooltip(OptionInstance.cachedConstantTooltip(Component.empty()
                            .append(Component.literal("Force Game Mode").withColor(TextColor.YELLOW)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(
                                    "\nSet to ON to force all other players to follow the world game mode, or OFF to allow players to have different game modes."))))
                    .withValues(BooleanCustom.AUTO, BooleanCustom.ON, BooleanCustom.OFF)
                    .create(Component.literal("Force Game Mode"), (button, value) -> {
                        if (value == BooleanCustom.AUTO)
                            Config.get().forceGamemode = null;
                        else
                            Config.get().forceGamemode = value == BooleanCustom.ON;
                    });

            // Added with no partner widget, since the other options on this part of the screen
            // come in pairs.
            this.list.addSmall(forceGamemodeButton, null);

            this.list.addHeader(Component.literal("LAN Settings")
                    .withStyle(ChatFormatting.UNDERLINE, ChatFormatting.BOLD));
            final String portText = "Port Number";
            StringWidget portLabel = new StringWidget(150, 20, Component.literal(portText), this.font);

            portInput = new EditBox(this.font, 150, 20, Component.literal(portText));
            // The initial text is filled in before the responder is attached, so loading a stored
            // port does not trigger the responder.
            portInput.setValue(Config.get().port == null ? "" : Config.get().port.toString());
            // An empty box stores null, meaning a free port is picked automatically. Text that
            // isn't a number, or lies outside 1024–65535, only turns the text red and returns
            // early. In that case Config.port keeps its last good value. For example, typing "80"
            // leaves the stored port unchanged, while "25565" is stored.
            portInput.setResponder((v) -> {
                if (!v.isEmpty()) {
                    try {
                        int port = Integer.parseInt(v);
                        if (port < 1024 || port > 65535) {
                            portInput.setTextColor(INACTIVE_TEXT);
                            return;
                        }
                        Config.get().port = port;
                    } catch (NumberFormatException e) {
                        portInput.setTextColor(INACTIVE_TEXT);
                        return;
                    }
                } else {
                    Config.get().port = null;
                }

                // Valid field
                portInput.setTextColor(ACTIVE_TEXT);
            });

            // The hint shows "Auto" while the box is empty, which matches the null port.
            portInput.setHint(Component.literal("Auto"));

            portInput.setTooltip(Tooltip.create(Component.empty()
                    .append(Component.literal(portText).withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                    .append(Component.literal(
                            "\nLeave the Port Number empty to assign a free port each time, or enter a number between 1024 and 65535. Only applies for LAN worlds."))));

            this.list.addSmall(portLabel, portInput);

            // These relative paths resolve against the JVM working directory, not against any
            // world folder.
            File whitelistFile = new File("whitelist.json");
            UserWhiteList whitelist = new UserWhiteList(whitelistFile,
                    NOTIFICATIONS);

            File bansFile = new File("banned-players.json");
            UserBanList banlist = new UserBanList(bansFile,
                    NOTIFICATIONS);

            File opsFile = new File("ops.json");
            ServerOpList opslist = new ServerOpList(opsFile,
                    NOTIFICATIONS);

            File ipBansFile = new File("banned-ips.json");
            IpBanList ipBansList = new IpBanList(ipBansFile,
                    NOTIFICATIONS);

            // The files are loaded before the buttons are built, so each label's count reflects
            // what is on disk.
            loadPlayerLists(whitelist, banlist, opslist, ipBansList);

            this.list.addHeader(Component.literal("Player Lists")
                    .withStyle(ChatFormatting.UNDERLINE, ChatFormatting.BOLD));

            final String whitelistLabel = "White-list Players";
            // Clicking opens the list editor with this screen as its parent. The callback gets the
            // list back and rewrites the label with its new entry count. The other three list
            // buttons follow the same pattern.
            this.whitelistButton = Button.builder(buildButtonLabel(whitelistLabel, whitelist),
                    button -> Minecraft.getInstance().setScreenAndShow(
                            new PlayerListScreen<>(this,
                                    whitelistLabel, "White-list Player", whitelist,
                                    (output) -> {
                                        whitelistButton.setMessage(buildButtonLabel(whitelistLabel, output));
                                    })))
                    .tooltip(Tooltip.create(Component.empty()
                            .append(Component.literal(whitelistLabel).withColor(TextColor.YELLOW)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(
                                    "\nConfigure the list of players allowed to connect to your worlds (not including yourself)."))))
                    .build();

            final String bansLabel = "Banned Players";
            this.bansButton = Button.builder(buildButtonLabel(bansLabel, banlist),
                    button -> Minecraft.getInstance().setScreenAndShow(
                            new PlayerListScreen<>(this,
                                    bansLabel, "Banned Player", banlist,
                                    (output) -> {
                                        bansButton.setMessage(buildButtonLabel(bansLabel, output));
                                    })))
                    .tooltip(Tooltip.create(Component.empty()
                            .append(Component.literal(bansLabel).withColor(TextColor.YELLOW)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(
                                    "\nConfigure the list of players banned from connecting to your worlds."))))
                    .build();

            final String opsLabel = "Operators";
            this.opsButton = Button.builder(buildButtonLabel(opsLabel, opslist),
                    button -> Minecraft.getInstance().setScreenAndShow(
                            new PlayerListScreen<>(this,
                                    opsLabel, "Operator", opslist,
                                    (output) -> {
                                        opsButton.setMessage(buildButtonLabel(opsLabel, output));
                                    })))
                    .tooltip(Tooltip.create(Component.empty()
                            .append(Component.literal(opsLabel).withColor(TextColor.YELLOW)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(
                                    "\nConfigure the list of players with operator permissions to use commands."))))
                    .build();

            final String ipBansLabel = "Banned IP Addresses";
            this.ipBansButton = Button.builder(buildButtonLabel(ipBansLabel, ipBansList),
                    button -> Minecraft.getInstance().setScreenAndShow(
                            new PlayerListScreen<>(this,
                                    ipBansLabel, "Banned IP Address", ipBansList,
                                    (output) -> {
                                        ipBansButton.setMessage(buildButtonLabel(ipBansLabel, output));
                                    })))
                    .tooltip(Tooltip.create(Component.empty()
                            .append(Component.literal(ipBansLabel).withColor(TextColor.YELLOW)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(
                                    "\nConfigure the list of IP addresses banned from connecting to your worlds."))))
                    .build();

            this.list.addSmall(this.whitelistButton, this.bansButton);
            this.list.addSmall(this.opsButton, this.ipBansButton);
            // Runs once every widget exists, so the dependent fields match the stored scope as
            // soon as the screen opens.
            setDisabledFields(Config.get().multiplayer);
        }
    }

    /**
     * Appends the entry count in brackets only when the list is non-empty. For example, three
     * operators give "Operators (3)..." and an empty list gives "Operators...".
     */
    private Component buildButtonLabel(String label, StoredUserList<?, ?> userList) {
        String[] userArray = userList.getUserList();
        return Component.literal(label + (userArray.length == 0 ? "" : " ("+userArray.length+")") + "...");
    }

    /**
     * LAN makes the port box editable and activates the three "Other Players" buttons, and OFF
     * deactivates them all. Any other scope leaves them as they are. The access button and the
     * player-list buttons are never toggled here.
     */
    private void setDisabledFields(MinecraftServer.MultiplayerScope value) {
        switch (value) {
            case LAN:
                portInput.setEditable(true);
                gamemodeButton.active =true;
                commandsButton.active = true;
                forceGamemodeButton.active = true;
                break;

            case OFF:
                portInput.setEditable(false);
                gamemodeButton.active = false;
                commandsButton.active = false;
                forceGamemodeButton.active = false;
                break;

            default:
                break;
        }
    }

    /**
     * Each file is loaded in its own try block, so one unreadable file does not stop the rest from
     * loading. A failure is only logged as a warning, and that list keeps whatever it already
     * held.
     */
    private void loadPlayerLists(UserWhiteList whitelist, UserBanList banlist, ServerOpList opslist, IpBanList ipBansList) {
        try {
            whitelist.load();
        } catch (IOException e) {
            Common.LOG.warn("Failed to load whitelist.json: ", e);
        }
        try {
            banlist.load();
        } catch (IOException e) {
            Common.LOG.warn("Failed to load banned-players.json: ", e);
        }
        try {
            opslist.load();
        } catch (IOException e) {
            Common.LOG.warn("Failed to load ops.json: ", e);
        }
        try {
            ipBansList.load();
        } catch (IOException e) {
            Common.LOG.warn("Failed to load banned-ips.json: ", e);
        }
    }

	/**
	 * Saves the config after the superclass has closed the screen.
	 */
	@Override
	public void onClose() {
		super.onClose();
        Config.save();

        // Reload the active player lists for an integrated server
        IntegratedServer server = Minecraft.getInstance().getSingleplayerServer();
        // With no integrated server running there is nothing to refresh. Otherwise the server's
        // live lists are re-read, so it picks up any changes to the files.
        if (server != null) {
            loadPlayerLists(server.getPlayerList().getWhiteList(), server.getPlayerList().getBans(), server.getPlayerList().getOps(), server.getPlayerList().getIpBans());
        }
	}

    /**
     * Overridden with an empty body so the superclass's removal handling does not run. Config
     * saving happens in onClose instead.
     */
    @Override
    public void removed() {}

    public enum BooleanCustom {
        AUTO, ON, OFF
    }

    /**
     * Constant names other than AUTO must match GameType's, because the screen converts between
     * the two with valueOf. The gamemode button draws its own "Auto" label instead of using AUTO's
     * translated name.
     */
    public enum GameTypeCustom {
        AUTO("auto"),
        SURVIVAL("survival"),
        CREATIVE("creative"),
        ADVENTURE("adventure"),
        SPECTATOR("spectator");

        private final Component name;

        GameTypeCustom(final String name) {
            // Builds the translation key by appending the lowercase mode name, for example
            // "selectWorld.gameMode.survival".
            this.name = Component.translatable("selectWorld.gameMode." + name);
        }

        public Component getName() {
            return this.name;
        }
    }
}
