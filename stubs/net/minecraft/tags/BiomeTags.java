// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.tags;

import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207612_ = new TagKey<>("is_nether");
}
