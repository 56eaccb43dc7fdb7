/*
 * Changes how many ticks a living entity's arm swing lasts by rewriting the value
 * getCurrentSwingDuration returns, dividing it by the configured speed multiplier. Higher
 * percentages give shorter, faster swings.
 */
package com.example.swinganimator.mixin;

import com.example.swinganimator.SwingAnimatorConfig;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
public abstract class LivingEntitySwingMixin {

    /**
     * Wraps the return of getCurrentSwingDuration() to divide the swing
     * duration by the configured speed multiplier (never below 1 tick).
     */
    @Inject(method = "getCurrentSwingDuration", at = @At("RETURN"), cancellable = true)
    private void swinganimator$modifySwingDuration(CallbackInfoReturnable<Integer> cir) {
        SwingAnimatorConfig config = SwingAnimatorConfig.get();
        if (!config.enabled) return;

        float multiplier = config.getMultiplier();
        // At 100% the original value is returned unchanged.
        if (multiplier == 1.0F) return;

        int vanillaDuration = cir.getReturnValue();
        // A duration of 6 at 150% gives round(4.0) = 4, at 25% gives 24, and at 400% gives
        // round(1.5) = 2. A duration of 1 at 400% rounds to 0 and is raised to 1 below.
        int adjusted = Math.round(vanillaDuration / multiplier);
        if (adjusted < 1) adjusted = 1;
        cir.setReturnValue(adjusted);
    }
}
