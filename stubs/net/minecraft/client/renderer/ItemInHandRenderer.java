// Stand-in for the game's ItemInHandRenderer: the mixin's target.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
