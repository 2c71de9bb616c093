// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;

import net.minecraft.world.phys.AABB;

/**
 * Holds at most one box, unlike the game's VoxelShape.
 */
public final class VoxelShape {
    @Nullable
    public final AABB bounds;

    VoxelShape(@Nullable AABB bounds) {
        this.bounds = bounds;
    }

    public boolean m_83281_() {
        return bounds == null;
    }
}
