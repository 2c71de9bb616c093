// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.util;

public final class Mth {
    /**
     * Exact here; the game's sin and cos read a lookup table.
     */
    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }

    public static float m_14089_(float value) {
        return (float) Math.cos(value);
    }

    public static int m_14107_(double value) {
        return (int) Math.floor(value);
    }

    public static int m_14045_(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }
}
