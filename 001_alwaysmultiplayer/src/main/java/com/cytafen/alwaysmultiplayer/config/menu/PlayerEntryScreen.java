/*
 * Edits or creates one entry of a stored user list (whitelist, user ban, operator or IP ban) and
 * writes the result back into that list when the screen closes. addOptions first copies the
 * existing entry's user, and for operators its permission set, into the editable fields. It then
 * adds only the widgets that suit the list's runtime type. Widget responders and the lookup
 * callback keep those fields current. onClose removes the old entry, builds a fresh one through
 * getReturnType and getNullableNameAndId, adds it when it has a user, and passes it to onSave.
 * Name lookups run off the client thread and apply their results back on it.
 */
package com.cytafen.alwaysmultiplayer.config.menu;

import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.services.MinecraftServicesDiscoveryService;

import java.net.Proxy;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.permissions.LevelBasedPermissionSet;
import net.minecraft.server.players.IpBanList;
import net.minecraft.server.players.IpBanListEntry;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.ServerOpList;
import net.minecraft.server.players.ServerOpListEntry;
import net.minecraft.server.players.StoredUserEntry;
import net.minecraft.server.players.StoredUserList;
import net.minecraft.server.players.UserBanList;
import net.minecraft.server.players.UserBanListEntry;
import net.minecraft.server.players.UserWhiteList;
import net.minecraft.server.players.UserWhiteListEntry;

/**
 * K is the entry's user key, a NameAndId or an IP string in the branches handled below; V is the
 * entry type and T the list that holds it.
 */
public class PlayerEntryScreen<K,V extends StoredUserEntry<K>,T extends StoredUserList<K,V>> extends OptionsSubScreen {

    /**
     * The list itself, which onClose changes directly.
     */
    private T items;
    /**
     * The entry being edited, or null when creating one; it seeds the fields in addOptions and
     * later supplies ban metadata and the operator bypass flag.
     */
    private V item;

    /**
     * Receives the rebuilt entry on close; this is null for an empty IP, and has a null user when
     * the name or UUID is missing.
     */
    private Consumer<V> onSave;

    /**
     * Working copies of the entry's parts: widgets write them, getReturnType reads them, and any
     * left null either falls back to a default or makes the result invalid.
     */
    private String playerName;
    private UUID playerId;
    private LevelBasedPermissionSet permissions;
    private String ipAddress;

    private Button lookupButton;

    /**
     * Normal text color, restored once a value is valid again.
     */
    private final static int ACTIVE_TEXT = 0xFFE0E0E0;
    /**
     * Red, used for an unparseable UUID or a failed lookup.
     */
    private final static int INACTIVE_TEXT = 0xFFDF5050;
    /**
     * Built once when the class loads, with no proxy, and shared by every lookup.
     */
    private final static GameProfileRepository PROFILE_REPO = MinecraftServicesDiscoveryService.create(Proxy.NO_PROXY).createProfileRepository();

    public PlayerEntryScreen(Screen previous, String title, T items, V item, Consumer<V> onSave) {
        super(previous, Minecraft.getInstance().options, Component.literal(title));

        this.items = items;
        this.item = item;
        this.onSave = onSave;
    }


    @Override
    protected void addOptions() {
        // The option list exists only after the screen is initialised; without it there is nothing
        // to add widgets to.
        if (this.list != null) {

            // A new entry leaves the fields null, so every input starts empty.
            if (this.item != null) {

                K user = this.item.getUser();
                // Player lists key on NameAndId, the IP ban list on a plain string.
                if (user instanceof NameAndId player) {
                    this.playerName = player.name();
                    this.playerId = player.id();
                } else if (user instanceof String entryString) {
                    this.ipAddress = entryString;
                }

                if (this.item instanceof ServerOpListEntry opEntry) {
                    this.permissions = opEntry.permissions();
                }
            }

            // The three player-keyed lists share the name, UUID and lookup widgets.
            if (this.items instanceof UserWhiteList || this.items instanceof UserBanList || this.items instanceof ServerOpList) {

                Component playerNameLabel = Component.literal("Player Name");

                final EditBox playerNameInput = new EditBox(this.font, 150, 20, playerNameLabel);
                playerNameInput.setTooltip(Tooltip.create(Component.empty()
                        .append(Component.literal("Player Name \n").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                        .append(Component.literal("The Minecraft players username. Can be used to look up the player automatically using the button to the right."))));
                playerNameInput.setValue(this.playerName != null ? this.playerName : "");
                // Any edit to the name clears the red marking left by a failed lookup.
                playerNameInput.setResponder(value -> {
                    this.playerName = value;
                    playerNameInput.setTextColor(ACTIVE_TEXT);
                });

                Component playerIdLabel = Component.literal("Player UUID");

                final EditBox playerIdInput = new EditBox(this.font, 310, 20, playerIdLabel);
                playerIdInput.setTooltip(Tooltip.create(Component.empty()
                        .append(Component.literal("Player UUID \n").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                        .append(Component.literal("The unique ID of the player profile. Can be looked up automatically using the button above."))));
                playerIdInput.setValue(this.playerId != null ? this.playerId.toString() : "");
                // The UUID is kept only if it parses: typing a partial value such as "abc" sets
                // playerId to null and turns the text red, so getNullableNameAndId yields null
                // until a full UUID is entered.
                playerIdInput.setResponder(value -> {

                    try {
                        this.playerId = UUID.fromString(value);
                        playerIdInput.setTextColor(ACTIVE_TEXT);
                    } catch (IllegalArgumentException ex) {
                        this.playerId = null;
                        playerIdInput.setTextColor(INACTIVE_TEXT);
                    }


                });

                Component lookupLabel = Component.literal("🔍 Lookup Player");

                this.lookupButton = Button.builder(lookupLabel, btn -> {
                    // An empty name does nothing; the button stays active and no request is sent.
                    if (playerName != null && !playerName.isEmpty()) {

                        // Disabling the button while a request is running prevents overlapping
                        // lookups.
                        lookupButton.setMessage(Component.literal("🔄 Searching..."));
                        lookupButton.active = false;

                        // Copying the name pins the query to what was typed at click time, even if
                        // the field changes during the request.
                        String lookupName = playerName;
                        // The blocking request runs on the common pool, and its result goes
                        // through Minecraft.execute, so widgets are only touched on the client
                        // thread.
                        CompletableFuture.supplyAsync(() -> PROFILE_REPO.findProfileByName(lookupName))
                                .whenComplete((profile, throwable) -> Minecraft.getInstance().execute(() -> {

                                    lookupButton.setMessage(lookupLabel);
                                    lookupButton.active = true;

                                    // When the request threw, profile is null, so the throwable
                                    // check must come first to avoid calling isEmpty on null.
                                    if (throwable != null || profile.isEmpty()) {
                                        playerNameInput.setTextColor(INACTIVE_TEXT);
                                        return;
                                    }

                                    profile.ifPresent(nameAndId -> {

                                        // Both fields take the service's values, so the stored
                                        // name follows the profile's spelling rather than what was
                                        // typed.
                                        playerId = nameAndId.id();
                                        playerName = nameAndId.name();
                                        playerIdInput.setValue(playerId.toString());
                                        playerNameInput.setValue(playerName);
                                        playerNameInput.setTextColor(ACTIVE_TEXT);

                                    });

                                }));
                    }
                }).tooltip(Tooltip.create(Component.empty()
                                .append(Component.literal("Lookup Player \n").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                                .append(Component.literal("Check if the player exists and find their UUID.")))).build();

                // The lookup button shares the name box's row; the UUID row has no second widget.
                this.list.addHeader(playerNameLabel);
                this.list.addSmall(playerNameInput, this.lookupButton);

                this.list.addHeader(playerIdLabel);
                this.list.addSmall(playerIdInput, null);

            }

            if (items instanceof ServerOpList) {

                Component permissionsLabel = Component.literal("Permissions Level (1-4)");
                this.list.addHeader(permissionsLabel);

                // Each value is labelled by its level id and lowercased level name. With no
                // existing permission, the button starts on GAMEMASTER, the same default
                // getReturnType applies.
                CycleButton<LevelBasedPermissionSet> permissionsButton = CycleButton.builder(value -> Component.literal(value.level().id() + " (" + value.level().name().toLowerCase() + ")"),
                        () -> (this.permissions != null ? this.permissions : LevelBasedPermissionSet.GAMEMASTER))
                        .withTooltip(OptionInstance.cachedConstantTooltip(Component.empty()
                                .append(Component.literal("Permissions Level \n").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                                .append(Component.literal("The level of commands the player can execute.\n\n"))
                                .append(Component.literal("1 (moderator)").withColor(TextColor.BLUE).withStyle(ChatFormatting.BOLD)).append(Component.literal(" - Can bypass spawn protection.\n"))
                                .append(Component.literal("2 (gamemaster)").withColor(TextColor.BLUE).withStyle(ChatFormatting.BOLD)).append(Component.literal(" - Can use game commands, including /give and /gamemode.\n"))
                                .append(Component.literal("3 (admin)").withColor(TextColor.BLUE).withStyle(ChatFormatting.BOLD)).append(Component.literal(" - Can use multiplayer commands, including /ban and /whitelist.\n"))
                                .append(Component.literal("4 (owner)").withColor(TextColor.BLUE).withStyle(ChatFormatting.BOLD)).append(Component.literal(" - Can use server commands, including /stop."))))
                        .withValues(LevelBasedPermissionSet.MODERATOR, LevelBasedPermissionSet.GAMEMASTER, LevelBasedPermissionSet.ADMIN, LevelBasedPermissionSet.OWNER)
                        .create(Component.literal("Permissions Level"), (button, value) -> this.permissions = value);
                permissionsButton.setWidth(310);

                this.list.addSmall(permissionsButton, null);

            }

            // The IP ban list shows only an address field, since its entries are keyed by the
            // string itself.
            if (items instanceof IpBanList) {

                Component ipAddressLabel = Component.literal("IP Address");
                this.list.addHeader(ipAddressLabel);

                EditBox ipAddressInput = new EditBox(this.font, 310, 20, ipAddressLabel);
                ipAddressInput.setTooltip(Tooltip.create(Component.empty()
                        .append(Component.literal("IP Address \n").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                        .append(Component.literal("The IP address to ban from connecting to your worlds."))));
                ipAddressInput.setValue(this.ipAddress != null ? this.ipAddress : "");
                // The address is stored as typed; getReturnType rejects only an empty value.
                ipAddressInput.setResponder(value -> this.ipAddress = value);

                this.list.addSmall(ipAddressInput, null);
            }

        }
    }


    @Override
    public void onClose() {

        // The old entry is removed before the new one is built, so an edit that leaves the fields
        // invalid drops the entry instead of keeping the original.
        if (this.item != null) {
            this.items.remove(this.item);
        }

        V returnItem = this.getReturnType();

        // A whitelist, ban or operator entry built from a null NameAndId has a null user and stays
        // out of the list, though onSave still receives it.
        if (returnItem != null && returnItem.getUser() != null) {
            this.items.add(returnItem);
        }

        // super.onClose returns to the previous screen before the callback runs, so a callback
        // that opens another screen replaces the previous one.
        super.onClose();

        if (this.onSave != null) {
            this.onSave.accept(returnItem);
        }
    }

    @Override
    public void removed() { }

    /**
     * Builds a new entry of the type the list holds, from the current fields. It returns null for
     * an unmatched list type or an empty IP. The final cast is unchecked and depends on each
     * branch creating its own list's entry type.
     */
    public V getReturnType() {

        Object o = null;
        if (this.items instanceof UserWhiteList) {
            o = new UserWhiteListEntry(this.getNullableNameAndId());
        } else if (this.items instanceof UserBanList) {
            // Editing an existing ban keeps its created, source, expiry and reason values; only a
            // new ban uses the one-argument constructor.
            o = this.item instanceof UserBanListEntry ban
                    ? new UserBanListEntry(this.getNullableNameAndId(), ban.getCreated(), ban.getSource(), ban.getExpires(), ban.getReason())
                    : new UserBanListEntry(this.getNullableNameAndId());
        } else if (this.items instanceof ServerOpList) {
            // An operator with no chosen level gets GAMEMASTER. The bypass flag is copied from an
            // existing operator entry and is false for a new one.
            if (this.permissions == null) {
                this.permissions = LevelBasedPermissionSet.GAMEMASTER;
            }
            o = new ServerOpListEntry(this.getNullableNameAndId(), this.permissions, this.item instanceof ServerOpListEntry opEntry && opEntry.getBypassesPlayerLimit());
        } else if (this.items instanceof IpBanList) {
            if (this.ipAddress != null && !this.ipAddress.isEmpty()) {
                o = this.item instanceof IpBanListEntry ban
                        ? new IpBanListEntry(this.ipAddress, ban.getCreated(), ban.getSource(), ban.getExpires(), ban.getReason())
                        : new IpBanListEntry(this.ipAddress);
            }
        }
        return (V)o;
    }

    /**
     * Returns null unless there is both a non-empty name and a parsed UUID; a name typed without a
     * lookup or UUID is not enough.
     */
    public NameAndId getNullableNameAndId() {
        if (this.playerName != null && !this.playerName.isEmpty() && this.playerId != null) {
            return new NameAndId(this.playerId, this.playerName);
        } else {
            return null;
        }
    }
}
