/*
 * Drives the mod's config, its two mixin handlers and its Mod Menu entrypoint without the game,
 * and checks what each produces. Each test starts with load, which clears the static INSTANCE and
 * rewrites the settings file, so no config state carries over between tests. Handlers are found by
 * reflection on an empty anonymous subclass and called with hand-built callback objects. The
 * screen test follows fabric.mod.json to the entrypoint, and the last test reads the mixin classes
 * with ASM to check their annotation.
 */
package com.example.swinganimator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.example.swinganimator.mixin.ItemInHandRendererMixin;
import com.example.swinganimator.mixin.LivingEntitySwingMixin;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.shedaniel.clothconfig2.api.ConfigBuilder.ConfigScreen;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder.Entry;

import org.junit.jupiter.api.Test;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** One test a job, then the rules under them. Surefire runs in target/, so config/ lands there. */
class SwingAnimatorTest {
    /**
     * A relative path, like the FabricLoader stub's config folder, so it resolves against the
     * working directory.
     */
    private static final Path FILE = Path.of("config", "swinganimator.json");

    /** Drops the process-wide instance, writes the file (deletes it for null) and loads it. */
    private static SwingAnimatorConfig load(String text) throws Exception {
        Field instance = SwingAnimatorConfig.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        // The field is static, so a null target is used; clearing it makes get() read the file
        // again instead of returning an earlier test's instance.
        instance.set(null, null);
        // Deleting first means a null text leaves no file at all.
        Files.deleteIfExists(FILE);
        if (text != null) Files.writeString(FILE, text);
        return SwingAnimatorConfig.get();
    }

    private static List<Object> fields(SwingAnimatorConfig config) {
        // The order matches the screen's entries, so a list of values set on the screen can be
        // compared with this list directly.
        return List.of(config.enabled, config.swingSpeedPercent, config.positionEnabled, config.offsetXHundredths,
                config.offsetYHundredths, config.offsetZHundredths);
    }

    private static JsonObject resource(String name) {
        return JsonParser.parseReader(new InputStreamReader(SwingAnimatorTest.class.getResourceAsStream("/" + name)))
                .getAsJsonObject();
    }

    /** Runs the handler of a mixin, on an empty subclass, as the woven game would call it. */
    private static void handle(Object mixin, Object... args) throws Exception {
        // Relies on each mixin class declaring only one method, since getDeclaredMethods returns
        // them in no set order.
        Method handler = mixin.getClass().getSuperclass().getDeclaredMethods()[0];
        handler.setAccessible(true);
        // An exception thrown by the handler arrives wrapped in InvocationTargetException and
        // fails the test.
        handler.invoke(mixin, args);
    }

    private static CallbackInfoReturnable<Integer> swing(int vanillaDuration) throws Exception {
        // Cancellable, with the vanilla duration as the starting return value; Mixin's
        // setReturnValue also cancels, so isCancelled shows whether the handler replaced the
        // value.
        CallbackInfoReturnable<Integer> cir = new CallbackInfoReturnable<>("swing", true, vanillaDuration);
        handle(new LivingEntitySwingMixin() { }, cir);
        return cir;
    }

    private static PoseStack renderHands(PoseStack poseStack) throws Exception {
        // The callback is not cancellable, so these checks rest only on the translations the
        // handler applies.
        handle(new ItemInHandRendererMixin() { }, 1.0F, poseStack, null, null, 0, new CallbackInfo("hands", false));
        return poseStack;
    }

    @Test
    void swingSpeedDividesTheSwingDurationWhileEnabled() throws Exception {
        SwingAnimatorConfig config = load(null);
        config.swingSpeedPercent = 150;
        // 6 ticks at 150% gives 6 * 100 / 150 = 4.
        assertEquals(4, swing(6).getReturnValue());
        config.swingSpeedPercent = 400;
        // 1 * 100 / 400 is 0.25, yet 1 is expected, so the result must not drop below one tick.
        assertEquals(1, swing(1).getReturnValue());
        // At 100%, or disabled, the vanilla value is left as it was.
        config.swingSpeedPercent = 100;
        assertFalse(swing(6).isCancelled());
        config.swingSpeedPercent = 200;
        config.enabled = false;
        // Disabled wins over a speed that would otherwise change the value.
        assertFalse(swing(6).isCancelled());
    }

    @Test
    void handPositionTranslatesBothHandsWhileEnabled() throws Exception {
        SwingAnimatorConfig config = load(null);
        // Fails the test on any translate call, proving the handler left the pose alone.
        PoseStack untouched = new PoseStack() {
            @Override
            public void translate(float x, float y, float z) {
                fail("translated");
            }
        };
        config.offsetXHundredths = -25;
        config.offsetZHundredths = 40;
        // positionEnabled starts false, so nonzero offsets alone must not move the hands.
        renderHands(untouched);
        config.positionEnabled = true;
        // Hundredths become blocks: -25 gives -0.25, 40 gives 0.4, and Y stays at its default 0.
        assertArrayEquals(new float[] {-0.25F, 0, 0.4F}, renderHands(new PoseStack()).getTranslation());
        config.offsetXHundredths = 0;
        config.offsetZHundredths = 0;
        // Enabled but with all offsets zero, no translate call is expected either.
        renderHands(untouched);
    }

    @Test
    void settingsFileIsCreatedClampedAndRefilled() throws Exception {
        // A missing, empty or malformed file is written with the defaults, as pretty JSON.
        for (String text : new String[] {null, "", "{\"enabled\": false,"}) {
            assertEquals(100, load(text).swingSpeedPercent);
            // Two-space indentation and a trailing comma show the file was rewritten with all
            // fields.
            assertTrue(Files.readString(FILE).contains("\n  \"swingSpeedPercent\": 100,\n"));
        }
        // Values out of range are clamped when loaded and when saved; absent keys keep defaults.
        SwingAnimatorConfig config = load("{swingSpeedPercent: 1000, offsetXHundredths: -300, offsetZHundredths: 300}");
        // 1000 clamps to 400, -300 to -100 and 300 to 100; enabled, positionEnabled and the Y
        // offset keep their defaults.
        assertEquals(List.of(true, 400, false, -100, 0, 100), fields(config));
        config.swingSpeedPercent = 10;
        config.save();
        // A speed of 10 is written as the lower bound 25.
        assertTrue(Files.readString(FILE).contains("\"swingSpeedPercent\": 25,"));
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void settingsScreenSavesItsEntriesIntoTheConfigAndFile() throws Exception {
        // Keeps the decimal separator a dot, so the "-0.25" text holds in any default locale.
        Locale.setDefault(Locale.ROOT);
        SwingAnimatorConfig config = load(null);
        String entrypoint = resource("fabric.mod.json").getAsJsonObject("entrypoints").getAsJsonArray("modmenu")
                .get(0).getAsString();
        ModMenuApi api = (ModMenuApi) Class.forName(entrypoint).getConstructor().newInstance();
        ConfigScreen screen = (ConfigScreen) api.getModConfigScreenFactory().create(null);

        String tabs = "";
        List<Entry<Object>> entries = new ArrayList<>();
        for (ConfigCategory category : screen.getCategories()) {
            tabs += category.getCategoryKey().getString() + "; ";
            entries.addAll((List) category.getEntries());
        }
        assertEquals("General; Hand Position; ", tabs);
        List<Object> values = List.of(false, 150, true, -25, 30, 40);
        for (int i = 0; i < values.size(); i++) {
            // The raw cast lets one loop set Boolean and Integer entries alike.
            entries.get(i).setValue(values.get(i));
        }
        // These texts come from the entries' text getters, not from String.valueOf.
        assertEquals("150%", entries.get(1).getText());
        assertEquals("-0.25", entries.get(3).getText());
        assertTrue(config.enabled, "nothing reaches the config before Save");

        screen.save();
        assertEquals(values, fields(config));
        assertTrue(Files.readString(FILE).contains("\"offsetZHundredths\": 40"));
        // Each entry's default is the config's.
        entries.forEach(Entry::resetToDefault);
        screen.save();
        // Resetting every entry and saving again must give the same fields as a new config.
        assertEquals(fields(new SwingAnimatorConfig()), fields(config));
    }

    @Test
    void eachListedMixinIsAMixinClassInTheConfigsPackage() throws Exception {
        // fabric.mod.json names the mixin config file, which is then read from the classpath.
        JsonObject mixins = resource(resource("fabric.mod.json").getAsJsonArray("mixins").get(0).getAsString());
        assertEquals("[\"ItemInHandRendererMixin\",\"LivingEntitySwingMixin\"]", mixins.get("client").toString());
        for (var name : mixins.getAsJsonArray("client")) {
            ClassNode node = new ClassNode();
            // Reads the class file bytes by name without loading or initializing the class.
            new ClassReader(mixins.get("package").getAsString() + "." + name.getAsString()).accept(node, 0);
            // @Mixin has CLASS retention, so it appears among the invisible annotations; it must
            // be the first one.
            assertEquals(Type.getDescriptor(Mixin.class), node.invisibleAnnotations.get(0).desc);
        }
    }
}
