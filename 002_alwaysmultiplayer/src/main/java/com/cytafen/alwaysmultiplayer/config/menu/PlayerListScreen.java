/*
 * Shows every entry of a stored user list with edit and delete buttons, plus a button to add a new
 * entry. Add and edit open PlayerEntryScreen, which changes the list itself; its callback calls
 * refresh, which shows a newly built copy of this screen so the rows match the list. Delete asks
 * through a ConfirmScreen, removes the entry only on confirm and refreshes either way. onSave gets
 * the list when this screen closes, unless the screen closed because of a refresh.
 */
package com.cytafen.alwaysmultiplayer.config.menu;

import java.util.Collection;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.StoredUserEntry;
import net.minecraft.server.players.StoredUserList;

public class PlayerListScreen<K, V extends StoredUserEntry<K>, T extends StoredUserList<K, V>>
    extends OptionsSubScreen {

  private String heading;
  private T items;
  private Consumer<T> onSave;

  public PlayerListScreen(
      Screen previous, String title, String heading, T items, Consumer<T> onSave) {
    super(previous, Minecraft.getInstance().options, Component.literal(title));
    this.heading = heading;
    this.items = items;
    this.onSave = onSave;
  }

  @Override
  protected void addOptions() {
    if (this.list != null) {
      // A null item tells the entry screen to create a new entry instead of editing one.
      Button addButton =
          Button.builder(
              Component.literal("✚ New " + this.heading + "..."),
              (btn) ->
                  Minecraft.getInstance()
                      .setScreenAndShow(
                          new PlayerEntryScreen<K, V, T>(
                              this,
                              this.heading,
                              this.items,
                              null,
                              (output) -> {
                                refresh();
                              })))
              .build();
      addButton.setWidth(310);
      this.list.addSmall(addButton, null);

      // Rows are built once from the current entries; later changes to the list only show after
      // refresh.
      Collection<V> itemsList = this.items.getEntries();
      for (V item : itemsList) {
        // The row label is the player's name or the IP address; any other key type gives an empty
        // header.
        String name = "";
        K user = item.getUser();
        if (user instanceof NameAndId entry) {
          name = entry.name();
        } else if (user instanceof String entryString) {
          name = entryString;
        }
        list.addHeader(Component.literal(name).withStyle(ChatFormatting.BOLD));

        Button editButton =
            Button.builder(
                    Component.literal("✎ Edit Entry..."),
                    (btn) ->
                        Minecraft.getInstance()
                            .setScreenAndShow(
                                new PlayerEntryScreen<K, V, T>(
                                    this,
                                    this.heading,
                                    this.items,
                                    item,
                                    (output) -> {
                                      refresh();
                                    })))
                .build();

        // An effectively final copy is needed for use inside the delete lambda.
        String entryName = name;
        Button deleteButton =
            Button.builder(
                    Component.literal("✖ Delete Entry"),
                    (btn) ->
                        Minecraft.getInstance()
                            .setScreenAndShow(
                                (new ConfirmScreen(
                                    (confirmed) -> {
                                      if (confirmed) {
                                        items.remove(item);
                                      }
                                      refresh();
                                    },
                                    Component.literal(
                                        "Remove '"
                                            + entryName
                                            + "' from "
                                            + this.title.getString()
                                            + "?"),
                                    Component.literal(
                                        "This will permanently delete the entry. This cannot be undone."),
                                    Component.literal("Delete"),
                                    Component.literal("Cancel")))))
                .build();
        this.list.addSmall(editButton, deleteButton);
      }
    }
  }

  /**
   * Set by refresh so that this copy's onClose skips onSave.
   */
  boolean isRefreshing = false;

  // Replaces this screen with a rebuilt copy; the replaced one must not report a save on close.
  private void refresh() {
    // The flag is set before the replacement is shown.
    isRefreshing = true;
    Minecraft.getInstance()
        .setScreenAndShow(new PlayerListScreen(lastScreen, title.getString(), heading, items, onSave));
  }

  @Override
  public void onClose() {
    // Returns to the previous screen first, then reports the list only if this was a real close.
    super.onClose();
    if (!isRefreshing && onSave != null) {
      onSave.accept(items);
    }
  }
}
