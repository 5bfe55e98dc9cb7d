package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

// Stand-in for Minecraft's OptionsList: keeps its rows of widgets in order.
public class OptionsList extends AbstractWidget {
    private final List<List<AbstractWidget>> rows = new ArrayList<>();

    public OptionsList() {
        super(310, 0, Component.empty());
    }

    public void addHeader(Component header) {
        rows.add(List.of(new StringWidget(310, 20, header, null)));
    }

    public void addSmall(AbstractWidget left, AbstractWidget right) {
        rows.add(right == null ? List.of(left) : List.of(left, right));
    }

    public void addSmall(List<AbstractWidget> widgets) {
        for (int i = 0; i < widgets.size(); i += 2) {
            addSmall(widgets.get(i), i + 1 < widgets.size() ? widgets.get(i + 1) : null);
        }
    }

    public List<List<AbstractWidget>> rows() {
        return rows;
    }

    public List<AbstractWidget> children() {
        return rows.stream().flatMap(List::stream).toList();
    }
}
