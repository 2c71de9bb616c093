// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.phys.shapes;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    static CollisionContext m_82750_(@Nullable Entity entity) {
        return new EntityCollisionContext(entity);
    }
}
