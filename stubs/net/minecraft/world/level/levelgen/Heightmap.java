// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES
    }
}
