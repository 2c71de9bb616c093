// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.entity;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.world.level.Level;

public class TamableAnimal extends PathfinderMob implements OwnableEntity {
    @Nullable
    public UUID owner;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /**
     * Tamed whenever an owner is set here, while the game keeps a separate tame flag.
     */
    public boolean m_21824_() {
        return owner != null;
    }

    @Override
    @Nullable
    public UUID m_21805_() {
        return owner;
    }
}
