// Stand-in for the game's SubmitNodeCollector.
package net.minecraft.client.renderer;

public interface SubmitNodeCollector {
}
