// Stand-in for Cloth Config's ConfigEntryBuilder: it starts toggles and sliders, each an Entry that
// is its own builder.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {

    public Entry<Boolean> startBooleanToggle(Component label, boolean value) {
        return new Entry<>(label, value);
    }

    /**
     * min and max are ignored in this stub, so setValue accepts any integer, unlike Cloth Config's
     * slider, which keeps its value within that range.
     */
    public Entry<Integer> startIntSlider(Component label, int value, int min, int max) {
        return new Entry<>(label, value);
    }

    /** An entry edits its own value; nothing reaches the save consumer before save(). */
    public static class Entry<T> {
        private final Component label;
        private T value;
        private T defaultValue;
        private Component[] tooltip;
        private Function<T, Component> textGetter;
        private Consumer<T> saveConsumer;

        Entry(Component label, T value) {
            this.label = label;
            this.value = value;
        }

        public Entry<T> setDefaultValue(T defaultValue) {
            this.defaultValue = defaultValue;
            return this;
        }

        public Entry<T> setTooltip(Component... tooltip) {
            this.tooltip = tooltip;
            return this;
        }

        public Entry<T> setTextGetter(Function<T, Component> textGetter) {
            this.textGetter = textGetter;
            return this;
        }

        public Entry<T> setSaveConsumer(Consumer<T> saveConsumer) {
            this.saveConsumer = saveConsumer;
            return this;
        }

        public Entry<T> build() {
            return this;
        }

        public Component getLabel() {
            return label;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }

        public void resetToDefault() {
            value = defaultValue;
        }

        /** The text the entry shows: its text getter's, else the value. */
        public String getText() {
            return textGetter != null ? textGetter.apply(value).getString() : String.valueOf(value);
        }

        void save() {
            if (saveConsumer != null) saveConsumer.accept(value);
        }
    }
}
