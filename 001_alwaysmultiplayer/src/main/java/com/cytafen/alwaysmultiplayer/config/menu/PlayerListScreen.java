/*
 * Lists the entries of one stored user list with buttons to add, edit or delete each, and hands
 * the list to onSave when the user leaves. Add and edit open PlayerEntryScreen on the same list
 * object, which changes it in place. Delete removes the entry after a ConfirmScreen. After each of
 * these, refresh builds a new PlayerListScreen with the same parent, list and callback, so the
 * rows show the changes and backing out still returns to the original parent.
 */
package com.cytafen.alwaysmultiplayer.config.menu;

import java.util.Collection;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.ConfirmScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.players.NameAndId;
import net.minecraft.server.players.StoredUserEntry;
import net.minecraft.server.players.StoredUserList;

public class PlayerListScreen<K,V extends StoredUserEntry<K>,T extends StoredUserList<K,V>> extends OptionsSubScreen {

    private String heading;
    private T items;

    /**
     * Called with the whole list on close, after every edit has already been applied to it.
     */
    private Consumer<T> onSave;

    public PlayerListScreen(Screen previous, String title, String heading, T items, Consumer<T> onSave) {
        super(previous, Minecraft.getInstance().options, Component.literal(title));
        this.heading = heading;
        this.items = items;
        this.onSave = onSave;
    }

    @Override
    protected void addOptions() {
        if (this.list != null) {

            // The entry screen gets a null item, so it starts empty and adds an entry only when
            // its fields are valid.
            Button addButton = Button.builder(Component.literal("+ New " + this.heading + "..."),
                            btn -> Minecraft.getInstance().setScreenAndShow(new PlayerEntryScreen<>(
                                    this,
                                    heading,
                                    items,
                                    null,
                                    output -> {
                                        // The returned entry is unused; rebuilding is enough
                                        // because the entry screen has already changed items.
                                        refresh();
                                    })))
                    .tooltip(Tooltip.create(Component.empty()
                            .append(Component.literal("New " + this.heading).withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                            .append(Component.literal("\nAdd a new entry to the " + this.title.getString() + " list.")))).build();
            addButton.setWidth(310);

            list.addSmall(addButton, null);

            Collection<V> itemsList = this.items.getEntries();

            for(var item: itemsList) {

                // An entry whose user is neither a NameAndId nor a string gets an empty heading.
                String name = "";
                K user = item.getUser();
                if (user instanceof NameAndId entry) {
                    name = entry.name();
                } else if (user instanceof String entryString) {
                    name = entryString;
                }
                // Copied into a final local so the button lambdas and tooltips can capture it.
                final String entryName = name;

                list.addHeader(Component.literal(entryName).withStyle(ChatFormatting.BOLD));

                Button editButton = Button.builder(Component.literal("✎ Edit Entry..."),
                                btn -> Minecraft.getInstance().setScreenAndShow(new PlayerEntryScreen<>(
                                        this,
                                        heading,
                                        items,
                                        item,
                                        output -> {
                                            refresh();
                                        })))
                        .tooltip(Tooltip.create(Component.empty()
                                .append(Component.literal("Edit Entry \n").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                                .append(Component.literal("Modify the " + this.heading + " details for " + entryName + ".")))).build();

                Button deleteButton = Button.builder(Component.literal("× Delete Entry"),
                                btn -> Minecraft.getInstance().setScreenAndShow(new ConfirmScreen(
                                        result -> {
                                            // Cancel leaves the list alone but still refreshes,
                                            // which also replaces the confirm screen with the
                                            // list.
                                            if (result) {
                                                // The removal hits the list at once; onSave is not
                                                // called until the list screen itself closes.
                                                this.items.remove(item);
                                            }
                                            refresh();
                                        },
                                        Component.literal("Remove '" + entryName + "' from " + this.title.getString() + "?"),
                                        Component.literal("This will permanently delete the entry. This cannot be undone."),
                                        Component.literal("Delete"),
                                        Component.literal("Cancel"))))
                        .tooltip(Tooltip.create(Component.empty()
                                .append(Component.literal("Delete Entry \n").withColor(TextColor.YELLOW).withStyle(ChatFormatting.BOLD))
                                .append(Component.literal("Permanently remove " + entryName + " from the list of " + this.title.getString() + ".")))).build();

                list.addSmall(editButton, deleteButton);

            }

        }
    }

    /**
     * Set by refresh on the instance being replaced, so that instance's onClose skips onSave; the
     * replacement starts with it false.
     */
    boolean isRefreshing = false;

    private void refresh() {
        isRefreshing = true;
        // Passing lastScreen instead of this keeps the chain one screen deep, so closing the new
        // instance returns to the original parent.
        Minecraft.getInstance().setScreenAndShow(new PlayerListScreen<>(this.lastScreen, this.title.getString(), this.heading, this.items, this.onSave));
    }

    @Override
    public void onClose() {
        super.onClose();

        // The callback runs after the previous screen has been restored.
        if (!isRefreshing && this.onSave != null) {
            this.onSave.accept(this.items);
        }
    }

    @Override
    public void removed() {
    }
}
