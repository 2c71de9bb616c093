// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;

public final class Biomes {
    public static final ResourceKey<Biome> f_48215_ = ResourceKey.create("mushroom_fields");
    public static final ResourceKey<Biome> f_48202_ = ResourceKey.create("plains");
    public static final ResourceKey<Biome> f_48176_ = ResourceKey.create("sunflower_plains");
}
