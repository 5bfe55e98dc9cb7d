package com.cytafen.alwaysmultiplayer.config.menu;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;

/**
 * The sub-screen for managing lists of user names.
 *
 */
public class ListScreen extends OptionsSubScreen {
    private String heading;
    /**
     * This is the caller's list, used by reference and mutated in place. Blanks are added, edits
     * are written back, and it is cleaned on removal before onSave runs.
     */
    private ArrayList<String> items;
    private Runnable onSave;

    public ListScreen(Screen previous, String title, String heading, ArrayList<String> items, Runnable onSave) {
        super(previous, Minecraft.getInstance().options, Component.literal(title));
        this.heading = heading;
        this.items = items;
        this.onSave = onSave;
    }

    @Override
    protected void addOptions() {
        // Only add options once the option list exists
        if (list != null) {
            // addOptions can be called before the option list exists, hence the null check.
            int emptyItems;
            // The total always comes out even so the two-column rows fill completely. For example,
            // 3 names plus 5 blanks gives 8, and 4 names plus 6 blanks gives 10.
            if (items.size() % 2 == 0) {
                // Add 6 buttons when there is an even number of buttons (accounting for the add button)
                // so that on odd pairs of button all actual buttons are shown
                emptyItems = 6;
            } else {
                emptyItems = 5;
            }
            // Add empty buttons to start editing
            for (int i=0; i<emptyItems; i++) {
                // These placeholder blanks are stripped again in removed().
                items.add("");
            }
            
            Button addButton = Button.builder(Component.literal("Add more entries..."), (btn) -> {
                // Two entries are added at once to keep the pairing of the two-column layout.
                list.addSmall(
                    addEmptyItem(),
                    addEmptyItem()
                );
            }).build();
            list.addSmall(addButton, null);

            list.addHeader(Component.literal(this.heading).withStyle(ChatFormatting.UNDERLINE, ChatFormatting.BOLD));

            ArrayList<AbstractWidget> widgets = new ArrayList<>();
            for (int i=0; i<items.size(); i++) {
                // Keep track of the index of this item
                int index = i;
                // Get the username from the items field
                String item = items.get(index);
                EditBox itemInput = new EditBox(this.font, 150, 20, Component.literal(item));
                // Set the content of the input
                itemInput.setValue(item);
                // Ensure that when a value is added the real value in the items field is updated
                itemInput.setResponder((value) -> items.set(index, value));
                widgets.add(itemInput);
            }
            list.addSmall(widgets);
        }
    }

    @Override
    public void removed() {
        Set<String> seen = new HashSet<>();
        // Remove empty items and dupes before saving
        items.removeIf(s -> s == null || s.isBlank() || !seen.add(s));
        // Save updated items
        if (onSave != null) {
            onSave.run();
        }
    }

    private EditBox addEmptyItem() {
        String emptyItem = "";
        this.items.add(emptyItem);
        // The index stays valid because items only shrinks in removed(), after editing ends.
        int index = this.items.size() - 1;
        EditBox itemInput = new EditBox(this.font, 150, 20, Component.literal(emptyItem));
        itemInput.setValue(emptyItem);
        itemInput.setResponder((value) -> this.items.set(index, value));
        return itemInput;
    }
}
