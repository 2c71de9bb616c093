// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * A plain width and height pair here, with no fixed flag, unlike the game's class.
 */
public record EntityDimensions(float width, float height) {
    public AABB m_20393_(Vec3 pos) {
        double half = width / 2.0D;
        return new AABB(pos.f_82479_ - half, pos.f_82480_, pos.f_82481_ - half,
                pos.f_82479_ + half, pos.f_82480_ + height, pos.f_82481_ + half);
    }
}
