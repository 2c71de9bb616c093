// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface ServerLevelAccessor extends BlockGetter {
    Holder<Biome> m_204166_(BlockPos pos);
}
