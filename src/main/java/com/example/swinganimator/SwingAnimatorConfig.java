/*
 * Lazily loads one shared settings object from a JSON file in the Fabric config directory, clamps
 * its values and hands it out through get(). save() clamps again and writes the object back as
 * pretty-printed JSON. Values are kept as integers so the file and the sliders stay exact, and the
 * getters turn them into floats for the render and swing code.
 */
package com.example.swinganimator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class SwingAnimatorConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("swinganimator.json");

    /**
     * Null until the first get(); after that every caller reads and mutates this one object.
     */
    private static SwingAnimatorConfig INSTANCE;

    public boolean enabled = true;

    // Stored as an integer percentage so "110" means 110% speed (1.1x). 100 = vanilla.
    public int swingSpeedPercent = 100;

    public boolean positionEnabled = false;

    // Offsets are stored as hundredths (-100..100 = -1.00..+1.00)
    public int offsetXHundredths = 0;
    public int offsetYHundredths = 0;
    public int offsetZHundredths = 0;

    public static SwingAnimatorConfig get() {
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }

    private static SwingAnimatorConfig load() {
        if (Files.exists(CONFIG_PATH)) {
            try (Reader reader = Files.newBufferedReader(CONFIG_PATH, StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file, and fields absent from the JSON keep their
                // initializer defaults because the class has a no-argument constructor.
                SwingAnimatorConfig loaded = GSON.fromJson(reader, SwingAnimatorConfig.class);
                if (loaded != null) {
                    // Hand-edited values are clamped here, so a stored 1000 becomes 400 before
                    // anything reads it.
                    loaded.sanitize();
                    return loaded;
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        // Reached when the file is missing, empty, unreadable or malformed. Writing the defaults
        // replaces whatever file was there.
        SwingAnimatorConfig fresh = new SwingAnimatorConfig();
        fresh.save();
        return fresh;
    }

    /**
     * Speed is held to 25..400 and offsets to -100..100, the same bounds as the config screen
     * sliders.
     */
    public void sanitize() {
        if (swingSpeedPercent < 25) {
            swingSpeedPercent = 25;
        }
        if (swingSpeedPercent > 400) {
            swingSpeedPercent = 400;
        }
        offsetXHundredths = clampOffset(offsetXHundredths);
        offsetYHundredths = clampOffset(offsetYHundredths);
        offsetZHundredths = clampOffset(offsetZHundredths);
    }

    private static int clampOffset(int value) {
        if (value < -100) return -100;
        if (value > 100) return 100;
        return value;
    }

    public void save() {
        // Clamping before writing means the file never holds out-of-range values, whatever the
        // screen or code set.
        sanitize();
        try {
            // Does nothing when the directory already exists.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer writer = Files.newBufferedWriter(CONFIG_PATH, StandardCharsets.UTF_8)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the user-specified speed multiplier (1x, 2x, 4x etc.).
     */
    public float getMultiplier() {
        // For example, 250 gives 2.5 and 25 gives 0.25.
        return swingSpeedPercent / 100.0F;
    }

    /**
     * For example, -35 hundredths gives -0.35.
     */
    public float getOffsetX() {
        return offsetXHundredths / 100.0F;
    }

    public float getOffsetY() {
        return offsetYHundredths / 100.0F;
    }

    public float getOffsetZ() {
        return offsetZHundredths / 100.0F;
    }
}
