/*
 * Shifts the first-person hands and held items by the configured offsets. The hook runs at the
 * start of submitHandsWithItems and translates the pose stack it receives, so everything that
 * method draws afterwards is moved together.
 */
package com.example.swinganimator.mixin;

import com.example.swinganimator.SwingAnimatorConfig;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {

    @Inject(method = "submitHandsWithItems", at = @At("HEAD"))
    private void swinganimator$offsetHands(float partialTick, PoseStack poseStack, SubmitNodeCollector collector,
            LocalPlayer player, int combinedLight, CallbackInfo ci) {

        SwingAnimatorConfig config = SwingAnimatorConfig.get();
        // Disabled positioning leaves the pose stack untouched.
        if (!config.positionEnabled) return;

        float x = config.getOffsetX();
        float y = config.getOffsetY();
        float z = config.getOffsetZ();

        // An all-zero offset would translate by nothing, so the call is skipped.
        if (x == 0.0F && y == 0.0F && z == 0.0F) return;

        // Units are the pose stack's own, up to one unit each way, since offsets are clamped to
        // -1.00..1.00.
        poseStack.translate(x, y, z);
    }
}
