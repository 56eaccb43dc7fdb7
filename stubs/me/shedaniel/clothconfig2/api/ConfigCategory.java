// Stand-in for Cloth Config's ConfigCategory: one tab and its entries.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * A class here, whereas Cloth Config's ConfigCategory is an interface.
 */
public class ConfigCategory {
    private final Component name;
    private final List<ConfigEntryBuilder.Entry<?>> entries = new ArrayList<>();

    ConfigCategory(Component name) {
        this.name = name;
    }

    public ConfigCategory addEntry(ConfigEntryBuilder.Entry<?> entry) {
        entries.add(entry);
        return this;
    }

    public Component getCategoryKey() {
        return name;
    }

    public List<ConfigEntryBuilder.Entry<?>> getEntries() {
        return entries;
    }
}
