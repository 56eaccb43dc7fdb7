// Stand-in for the game's PoseStack: it keeps the sum of its translations so a caller can read it.
package com.mojang.blaze3d.vertex;

public class PoseStack {
    private float x, y, z;

    public void translate(float x, float y, float z) {
        this.x += x;
        this.y += y;
        this.z += z;
    }

    public float[] getTranslation() {
        return new float[] {x, y, z};
    }
}
