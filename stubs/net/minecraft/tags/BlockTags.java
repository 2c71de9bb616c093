// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> f_13106_ = new TagKey<>("logs");
    public static final TagKey<Block> f_13035_ = new TagKey<>("leaves");
    public static final TagKey<Block> f_13090_ = new TagKey<>("planks");
    public static final TagKey<Block> f_13098_ = new TagKey<>("wooden_fences");
}
