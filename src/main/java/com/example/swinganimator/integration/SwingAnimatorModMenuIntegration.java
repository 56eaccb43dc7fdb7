/*
 * Gives Mod Menu a factory that builds a Cloth Config screen each time the settings are opened,
 * with a General tab for swing speed and a Hand Position tab for offsets. Every entry edits the
 * shared config object: on save each entry's consumer writes its value into a field, and the
 * saving runnable then writes the whole object to disk. The mixins read those same fields, so
 * changes apply without a restart.
 */
package com.example.swinganimator.integration;

import com.example.swinganimator.SwingAnimatorConfig;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.network.chat.Component;

public class SwingAnimatorModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parentScreen -> {
            // Fetched on every open, so each widget starts from the current field values,
            // including anything get() loaded from the file.
            SwingAnimatorConfig config = SwingAnimatorConfig.get();

            // save() clamps and writes the same instance the save consumers below have just
            // updated.
            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parentScreen)
                    .setTitle(Component.literal("Swing Animator"))
                    .setSavingRunnable(config::save);

            // ---------- General tab ----------

            ConfigCategory general = builder.getOrCreateCategory(Component.literal("General"));
            // One entry builder serves both categories.
            ConfigEntryBuilder entryBuilder = builder.entryBuilder();

            // The swing mixin checks this flag before changing any swing duration.
            general.addEntry(entryBuilder.startBooleanToggle(
                    Component.literal("Enable Custom Swing Speed"),
                    config.enabled)
                    .setDefaultValue(true)
                    .setTooltip(Component.literal(
                            "Turns the custom swing animation speed on or off. When off, vanilla timing is used."))
                    .setSaveConsumer(value -> config.enabled = value)
                    .build());

            // Bounds 25 and 400 match the clamp in sanitize(), so a value saved here is never
            // altered by it. The text getter shows the raw percent, so 150 reads as "150%".
            general.addEntry(entryBuilder.startIntSlider(
                        Component.literal("Swing Speed"),
                        config.swingSpeedPercent,
                        25,
                        400
                    )
                    .setDefaultValue(100)
                    .setTextGetter(value -> Component.literal(value + "%"))
                    .setTooltip(Component.literal(
                            "Speed of the arm swing animation. 100% is vanilla. "
                          + "This is purely visual - it does not change how fast you mine blocks or attack."
                    ))
                    .setSaveConsumer(value -> config.swingSpeedPercent = value)
                    .build());

            // ---------- Hand Position tab ----------

            ConfigCategory position = builder.getOrCreateCategory(Component.literal("Hand Position"));

            // The hand mixin checks this flag every time hands are drawn.
            position.addEntry(entryBuilder.startBooleanToggle(
                    Component.literal("Enable Custom Hand Position"),
                    config.positionEnabled)
                    .setDefaultValue(false)
                    .setTooltip(Component.literal(
                            "Turns the hand/held-item position offset on or off. When off, vanilla positioning is used."))
                    .setSaveConsumer(value -> config.positionEnabled = value)
                    .build());

            // The slider works in hundredths to stay integral; the text getter divides by 100, so
            // -35 displays as "-0.35". Bounds match clampOffset.
            position.addEntry(entryBuilder.startIntSlider(
                    Component.literal("X Offset (left / right)"),
                    config.offsetXHundredths,
                    -100, 100)
                    .setDefaultValue(0)
                    .setTextGetter(value -> Component.literal(String.format("%.2f", value / 100.0F)))
                    .setTooltip(Component.literal(
                            "Shifts both hands left (negative) or right (positive). Purely visual."))
                    .setSaveConsumer(value -> config.offsetXHundredths = value)
                    .build());

            // Same hundredths scale as X; positive values raise the hands.
            position.addEntry(entryBuilder.startIntSlider(
                    Component.literal("Y Offset (down / up)"),
                    config.offsetYHundredths,
                    -100, 100)
                    .setDefaultValue(0)
                    .setTextGetter(value -> Component.literal(String.format("%.2f", value / 100.0F)))
                    .setTooltip(Component.literal(
                            "Shifts both hands down (negative) or up (positive). Purely visual."))
                    .setSaveConsumer(value -> config.offsetYHundredths = value)
                    .build());

            // Same hundredths scale; negative values bring the hands toward the camera.
            position.addEntry(entryBuilder.startIntSlider(
                    Component.literal("Z Offset (near / far)"),
                    config.offsetZHundredths,
                    -100, 100)
                    .setDefaultValue(0)
                    .setTextGetter(value -> Component.literal(String.format("%.2f", value / 100.0F)))
                    .setTooltip(Component.literal(
                            "Shifts both hands toward (negative) or away from (positive) the camera. Purely visual."))
                    .setSaveConsumer(value -> config.offsetZHundredths = value)
                    .build());

            // The screen returns to parentScreen when closed.
            return builder.build();
        };
    }
}
