/*
 * Edits one entry of a stored user list (whitelist, user ban list, op list or IP ban list) on an
 * options sub-screen, or creates a new one when no entry is given. addOptions copies the existing
 * entry into the screen's fields, then builds input rows chosen by the list's runtime type, and
 * each widget's responder writes back into those same fields. The lookup button queries the
 * profile repository off the client thread and hands the result back to it through
 * Minecraft.execute. On close the old entry is removed, getReturnType builds a replacement from
 * the fields, and the replacement is added only if it has a user before onSave receives it, which
 * may be null.
 */
package com.cytafen.alwaysmultiplayer.config.menu;

import com.mojang.authlib.GameProfileRepository;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;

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
 * K is the entry's user key (NameAndId for player lists, String for IP bans), V the entry type and
 * T the list type; getReturnType casts its result to V, so V must match the kind of list T is.
 */
public class PlayerEntryScreen<K, V extends StoredUserEntry<K>, T extends StoredUserList<K, V>>
    extends OptionsSubScreen {

  /**
   * The list is changed in place by onClose; item is the entry being edited, or null for a new
   * one.
   */
  private T items;
  private V item;
  private Consumer<V> onSave;
  /**
   * Working values that the widgets read and write; null means not set, and getReturnType builds
   * the result from them.
   */
  private String playerName;
  private UUID playerId;
  private LevelBasedPermissionSet permissions;
  private String ipAddress;
  private Button lookupButton;
  /**
   * Text colour for a valid or accepted value; INACTIVE_TEXT marks an unparsable UUID or a failed
   * lookup.
   */
  private static final int ACTIVE_TEXT = 0xFFE0E0E0;
  private static final int INACTIVE_TEXT = 0xFFDF5050;

  /**
   * One repository without a proxy, shared by every instance of this screen.
   */
  private static final GameProfileRepository PROFILE_REPO =
      new YggdrasilAuthenticationService(Proxy.NO_PROXY).createProfileRepository();

  public PlayerEntryScreen(
      Screen previous, String title, T items, V item, Consumer<V> onSave) {
    super(previous, Minecraft.getInstance().options, Component.literal(title));
    this.items = items;
    this.item = item;
    this.onSave = onSave;
  }

  @Override
  protected void addOptions() {
    // Nothing is built until the options list exists.
    if (this.list != null) {
      if (item != null) {
        K user = item.getUser();
        // The record pattern splits a player key into id and name; a String key is an IP ban
        // address.
        if (user instanceof NameAndId(UUID id, String name)) {
          playerName = name;
          playerId = id;
        } else if (user instanceof String entryString) {
          ipAddress = entryString;
        }
        // Only op entries carry a permission level, so permissions stays null for the other lists.
        if (item instanceof ServerOpListEntry opEntry) {
          permissions = opEntry.permissions();
        }
      }

      // The three player lists share the name and UUID rows; the IP ban list gets only the address
      // row further down.
      if ((items instanceof UserWhiteList)
          || (items instanceof UserBanList)
          || (items instanceof ServerOpList)) {
        Component playerNameLabel = Component.literal("Player Name");
        EditBox playerNameInput = new EditBox(this.font, 150, 20, playerNameLabel);
        playerNameInput.setValue(playerName != null ? playerName : "");
        // Any edit restores the normal colour, clearing the red left by a failed lookup. playerId
        // is not touched, so a renamed entry keeps its old UUID until the UUID is edited or looked
        // up.
        playerNameInput.setResponder(
            value -> {
              playerName = value;
              playerNameInput.setTextColor(ACTIVE_TEXT);
            });

        Component playerIdLabel = Component.literal("Player UUID");
        EditBox playerIdInput = new EditBox(this.font, 310, 20, playerIdLabel);
        playerIdInput.setTooltip(
            Tooltip.create(
                Component.empty()
                    .append(
                        Component.literal("Player UUID \n")
                            .withColor(TextColor.YELLOW)
                            .withStyle(ChatFormatting.BOLD))
                    .append(
                        Component.literal(
                            "The unique ID of the player profile. Can be looked up automatically using the button above."))));

        // The value is filled in before the responder is attached, so filling it does not run the
        // parse.
        playerIdInput.setValue(playerId != null ? playerId.toString() : "");
        playerIdInput.setResponder(
            value -> {
              // Every edit is reparsed. Text that is not a UUID, such as "abc", sets playerId to
              // null and turns red, and getNullableNameAndId then returns null for the whole
              // player.
              try {
                playerId = UUID.fromString(value);
                playerIdInput.setTextColor(ACTIVE_TEXT);
              } catch (IllegalArgumentException e) {
                playerId = null;
                playerIdInput.setTextColor(INACTIVE_TEXT);
              }
            });

        Component lookupLabel = Component.literal("🔍 Lookup Player");
        this.lookupButton =
            Button.builder(
                    lookupLabel,
                    (btn) -> {
                      // With no name there is nothing to search for, so the click does nothing.
                      if (playerName == null || playerName.isEmpty()) return;

                      // The button is disabled until the result arrives, so only one lookup runs
                      // at a time.
                      this.lookupButton.setMessage(Component.literal("🔄 Searching..."));
                      this.lookupButton.active = false;

                      // The name is captured now, so edits typed during the search do not change
                      // the query.
                      String lookupName = playerName;
                      // The blocking repository call runs on the common pool. whenComplete gets
                      // either the Optional profile or the thrown exception.
                      CompletableFuture.supplyAsync(() -> PROFILE_REPO.findProfileByName(lookupName))
                          .whenComplete(
                              (profile, throwable) -> {
                                // Widgets are only touched on the client thread, so the result is
                                // posted back to it.
                                Minecraft.getInstance()
                                    .execute(
                                        () -> {
                                          this.lookupButton.setMessage(lookupLabel);
                                          this.lookupButton.active = true;

                                          // When throwable is set, profile is null, so the
                                          // throwable test must come first. On failure only the
                                          // name turns red and the UUID field is left unchanged.
                                          if (throwable != null || profile.isEmpty()) {
                                            playerNameInput.setTextColor(INACTIVE_TEXT);
                                            return;
                                          }

                                          profile.ifPresent(
                                              nameAndId -> {
                                                playerId = nameAndId.id();
                                                playerName = nameAndId.name();
                                                // setValue fires both responders, which parse the
                                                // UUID again and reassign playerName to the same
                                                // values.
                                                playerIdInput.setValue(playerId.toString());
                                                playerNameInput.setValue(playerName);
                                                playerNameInput.setTextColor(ACTIVE_TEXT);
                                              });
                                        });
                              });
                    })
                .tooltip(
                    Tooltip.create(
                        Component.empty()
                            .append(
                                Component.literal("Lookup Player \n")
                                    .withColor(TextColor.YELLOW)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(
                                Component.literal(
                                    "Check if the player exists and find their UUID."))))
                .build();

        // The name field shares a row with the lookup button; the UUID field sits alone on a wider
        // row.
        this.list.addHeader(playerNameLabel);
        this.list.addSmall(playerNameInput, this.lookupButton);

        this.list.addHeader(playerIdLabel);
        this.list.addSmall(playerIdInput, null);
      }

      if (items instanceof ServerOpList) {
        Component permissionsLabel = Component.literal("Permissions Level (1-4)");
        this.list.addHeader(permissionsLabel);
        // The label joins the level's id and its lowercased name. The start value is the entry's
        // level, or GAMEMASTER for a new entry.
        CycleButton<LevelBasedPermissionSet> permissionsButton =
            CycleButton.builder(
                    (value) ->
                        Component.literal(
                            String.valueOf(value.level().id())
                                + " ("
                                + value.level().name().toLowerCase()
                                + ")"),
                    () -> permissions != null ? permissions : LevelBasedPermissionSet.GAMEMASTER)
                .withTooltip(
                    OptionInstance.cachedConstantTooltip(
                        Component.empty()
                            .append(
                                Component.literal("Permissions Level \n")
                                    .withColor(TextColor.YELLOW)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(Component.literal("\nThe level of commands the player can execute.\n\n"))
                            .append(
                                Component.literal("1 (moderator)")
                                    .withColor(TextColor.BLUE)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(" - Can bypass spawn protection.\n"))
                            .append(
                                Component.literal("2 (gamemaster)")
                                    .withColor(TextColor.BLUE)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(
                                Component.literal(
                                    " - Can use game commands, including /give and /gamemode.\n"))
                            .append(
                                Component.literal("3 (admin)")
                                    .withColor(TextColor.BLUE)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(
                                Component.literal(
                                    " - Can use multiplayer commands, including /ban and /whitelist.\n"))
                            .append(
                                Component.literal("4 (owner)")
                                    .withColor(TextColor.BLUE)
                                    .withStyle(ChatFormatting.BOLD))
                            .append(Component.literal(" - Can use server commands, including /stop."))))
                .withValues(
                    LevelBasedPermissionSet.MODERATOR,
                    LevelBasedPermissionSet.GAMEMASTER,
                    LevelBasedPermissionSet.ADMIN,
                    LevelBasedPermissionSet.OWNER)
                .create(
                    Component.literal("Permissions Level"),
                    (button, value) -> {
                      // Only stored in the field; the entry itself is rebuilt in getReturnType.
                      permissions = value;
                    });
        permissionsButton.setWidth(310);
        this.list.addSmall(permissionsButton, null);
      }

      // The address is kept as raw text. An empty address counts as unset in getReturnType.
      if (items instanceof IpBanList) {
        Component ipAddressLabel = Component.literal("IP Address");
        this.list.addHeader(ipAddressLabel);
        EditBox ipAddressInput = new EditBox(this.font, 310, 20, ipAddressLabel);
        ipAddressInput.setValue(ipAddress != null ? ipAddress : "");
        ipAddressInput.setResponder(value -> ipAddress = value);
        this.list.addSmall(ipAddressInput, null);
      }
    }
  }

  /**
   * The old entry is removed first so an edit replaces it instead of adding a second one. If no
   * replacement can be built, the original is simply dropped. super.onClose returns to the
   * previous screen before onSave runs, so a callback that opens a screen, as the list screen's
   * refresh does, is not overridden.
   */
  @Override
  public void onClose() {
    if (item != null) {
      items.remove(item);
    }

    V returnItem = getReturnType();
    // getUser is null when getNullableNameAndId found the name or UUID incomplete.
    if (returnItem != null && returnItem.getUser() != null) {
      items.add(returnItem);
    }

    super.onClose();

    if (onSave != null) {
      onSave.accept(returnItem);
    }
  }

  /**
   * Builds a new entry of the list's kind from the fields. Edited bans keep their created, source,
   * expiry and reason values, and edited ops keep their player-limit bypass flag. It returns null
   * for an IP ban with an empty address, or for a list of any other type.
   */
  public V getReturnType() {
    Object o = null;

    if (items instanceof UserWhiteList) {
      o = new UserWhiteListEntry(getNullableNameAndId());
    } else if (items instanceof UserBanList) {
      o =
          item instanceof UserBanListEntry ban
              ? new UserBanListEntry(
                  getNullableNameAndId(), ban.getCreated(), ban.getSource(), ban.getExpires(), ban.getReason())
              : new UserBanListEntry(getNullableNameAndId());
    } else if (items instanceof ServerOpList) {
      // A missing level falls back to GAMEMASTER, which is also written back into the field.
      if (permissions == null) {
        permissions = LevelBasedPermissionSet.GAMEMASTER;
      }
      o =
          new ServerOpListEntry(
              getNullableNameAndId(),
              permissions,
              item instanceof ServerOpListEntry opEntry && opEntry.getBypassesPlayerLimit());
    } else if (items instanceof IpBanList) {
      if ((ipAddress != null) && (!ipAddress.isEmpty())) {
        o =
            item instanceof IpBanListEntry ban
                ? new IpBanListEntry(
                    ipAddress, ban.getCreated(), ban.getSource(), ban.getExpires(), ban.getReason())
                : new IpBanListEntry(ipAddress);
      }
    }

    return (V) o;
  }

  /**
   * Returns a pair only when both parts are set. A name with a blank or invalid UUID gives null,
   * and onClose then adds nothing.
   */
  public NameAndId getNullableNameAndId() {
    if ((playerName != null) && (!playerName.isEmpty()) && (playerId != null)) {
      return new NameAndId(playerId, playerName);
    }
    return null;
  }
}
