// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.level.material;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;

public record FluidState(@Nullable TagKey<Fluid> fluid) {
    public boolean m_205070_(TagKey<Fluid> tag) {
        return tag == fluid;
    }
}
