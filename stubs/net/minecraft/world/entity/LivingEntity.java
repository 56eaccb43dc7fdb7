// Stand-in for the game's LivingEntity: the mixin's target.
package net.minecraft.world.entity;

public abstract class LivingEntity {
}
