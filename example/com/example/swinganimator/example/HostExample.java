// Plays the host's part, since the game can't run here: the loader, Mod Menu, the user and Mixin,
// in that order. It stays out of the mod's jar; the README gives its command.
package com.example.swinganimator.example;

import com.example.swinganimator.mixin.ItemInHandRendererMixin;
import com.example.swinganimator.mixin.LivingEntitySwingMixin;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder.Entry;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class HostExample {

    /** Each argument 'Label=value' sets the entry whose label starts with Label. */
    @SuppressWarnings("unchecked")
    public static void main(String[] args) throws Exception {
        // As the loader: create the modmenu entrypoint that fabric.mod.json names.
        String entrypoint = JsonParser.parseReader(new InputStreamReader(
                HostExample.class.getResourceAsStream("/fabric.mod.json"))).getAsJsonObject()
                .getAsJsonObject("entrypoints").getAsJsonArray("modmenu").get(0).getAsString();
        ModMenuApi api = (ModMenuApi) Class.forName(entrypoint).getConstructor().newInstance();

        // As Mod Menu: open the settings screen and show it. As the user: set the entries, and Save.
        ConfigBuilder.ConfigScreen screen = (ConfigBuilder.ConfigScreen) api.getModConfigScreenFactory().create(null);
        System.out.println(screen.getTitle().getString());
        for (ConfigCategory category : screen.getCategories()) {
            System.out.println("[" + category.getCategoryKey().getString() + "]");
            for (Entry<?> entry : category.getEntries()) {
                System.out.println("  " + entry.getLabel().getString() + ": " + entry.getText());
                for (String arg : args) {
                    String[] pair = arg.split("=", 2);
                    if (!entry.getLabel().getString().startsWith(pair[0])) continue;
                    ((Entry<Object>) entry).setValue(entry.getValue() instanceof Boolean
                            ? (Object) Boolean.parseBoolean(pair[1]) : (Object) Integer.parseInt(pair[1]));
                }
            }
        }
        screen.save();
        System.out.println(Files.readString(Path.of("config", "swinganimator.json")));

        // As Mixin in the game: run each handler where its injection calls it. The mixins are
        // abstract, so each handler runs on an empty subclass.
        CallbackInfoReturnable<Integer> swing = new CallbackInfoReturnable<>("getCurrentSwingDuration", true, 6);
        handle(new LivingEntitySwingMixin() { }, swing);
        System.out.println("A vanilla swing of 6 ticks lasts " + swing.getReturnValue() + " ticks");
        PoseStack poseStack = new PoseStack();
        handle(new ItemInHandRendererMixin() { }, 1.0F, poseStack, null, null, 0,
                new CallbackInfo("submitHandsWithItems", false));
        float[] t = poseStack.getTranslation();
        System.out.println("The hands are translated by (" + t[0] + ", " + t[1] + ", " + t[2] + ")");
    }

    /** Each mixin class declares one method, its handler. */
    private static void handle(Object mixin, Object... args) throws Exception {
        Method handler = mixin.getClass().getSuperclass().getDeclaredMethods()[0];
        handler.setAccessible(true);
        handler.invoke(mixin, args);
    }
}
