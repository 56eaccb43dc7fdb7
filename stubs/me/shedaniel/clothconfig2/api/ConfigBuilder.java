// Stand-in for Cloth Config's ConfigBuilder: it gathers the title, parent, saving runnable and tabs,
// and builds a screen on which the entries are edited and saved.
package me.shedaniel.clothconfig2.api;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {
    private Screen parentScreen;
    private Component title;
    private Runnable savingRunnable = () -> { };
    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();

    public static ConfigBuilder create() {
        return new ConfigBuilder();
    }

    public ConfigBuilder setParentScreen(Screen parentScreen) {
        this.parentScreen = parentScreen;
        return this;
    }

    public ConfigBuilder setTitle(Component title) {
        this.title = title;
        return this;
    }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
        this.savingRunnable = savingRunnable;
        return this;
    }

    /** The same title gives the same tab. */
    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory(name));
    }

    public ConfigEntryBuilder entryBuilder() {
        return new ConfigEntryBuilder();
    }

    public Screen build() {
        return new ConfigScreen();
    }

    /** The built screen: the tabs in the order they were made, and the Save button. */
    public class ConfigScreen extends Screen {

        ConfigScreen() {
            super(title);
        }

        public Collection<ConfigCategory> getCategories() {
            return categories.values();
        }

        /** Every entry hands its value to its save consumer, then the saving runnable runs. */
        public void save() {
            for (ConfigCategory category : categories.values()) {
                for (ConfigEntryBuilder.Entry<?> entry : category.getEntries()) {
                    entry.save();
                }
            }
            savingRunnable.run();
        }
    }
}
