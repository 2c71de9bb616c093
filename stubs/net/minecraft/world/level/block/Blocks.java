// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraftforge.registries.ForgeRegistries;

// The vanilla blocks that the mod names, and the few more that the host part and tests build with.
public final class Blocks {
    public static final Block f_50016_ = register("air", new Block(Properties.m_284310_().air()));
    public static final Block f_50033_ = register("cobweb", new Block(Properties.m_284310_().noCollission().m_60978_(4.0F)));
    public static final Block f_50125_ = register("snow", new SnowLayerBlock(Properties.m_284310_().replaceable().m_60978_(0.1F)));
    public static final Block f_50126_ = register("ice", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50127_ = register("snow_block", new Block(Properties.m_284310_().m_60978_(0.2F)));
    public static final Block f_50128_ = register("cactus", new Block(Properties.m_284310_().m_60978_(0.4F)));
    public static final Block f_50133_ = register("pumpkin", new Block(Properties.m_284310_().m_60978_(1.0F)));
    public static final Block f_50180_ = register("brown_mushroom_block", new Block(Properties.m_284310_().m_60978_(0.2F)));
    public static final Block f_50181_ = register("red_mushroom_block", new Block(Properties.m_284310_().m_60978_(0.2F)));
    public static final Block f_50182_ = register("mushroom_stem", new Block(Properties.m_284310_().m_60978_(0.2F)));
    public static final Block f_50186_ = register("melon", new Block(Properties.m_284310_().m_60978_(1.0F)));
    public static final Block f_50191_ = register("vine", new Block(Properties.m_284310_().replaceable().m_60978_(0.2F)));
    public static final Block f_50335_ = register("hay_block", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50354_ = register("packed_ice", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50449_ = register("frosted_ice", new Block(Properties.m_284310_().m_60978_(0.5F)));
    public static final Block f_50568_ = register("blue_ice", new Block(Properties.m_284310_().m_60978_(2.8F)));
    public static final Block f_50570_ = register("bamboo_sapling", new Block(Properties.m_284310_().noCollission().m_60978_(1.0F)));
    public static final Block f_50571_ = register("bamboo", new Block(Properties.m_284310_().m_60978_(1.0F)));

    public static final Block STONE = register("stone", new Block(Properties.m_284310_().m_60978_(1.5F)));
    /**
     * Water and lava are plain blocks in this stub, while the game makes them liquid blocks with
     * fluid states.
     */
    public static final Block WATER = register("water", new Block(Properties.m_284310_().replaceable().m_60978_(100.0F)));
    public static final Block LAVA = register("lava", new Block(Properties.m_284310_().replaceable().m_60978_(100.0F)));
    public static final Block GRASS = register("grass", new BushBlock(Properties.m_284310_().replaceable()));
    /**
     * Tag members are added in code in this stub, one block per tag, while the game loads tags
     * from data and they hold many blocks.
     */
    public static final Block OAK_LOG = register("oak_log", tagged(BlockTags.f_13106_, new Block(Properties.m_284310_().m_60978_(2.0F))));
    public static final Block OAK_LEAVES = register("oak_leaves", tagged(BlockTags.f_13035_, new Block(Properties.m_284310_().m_60978_(0.2F))));
    public static final Block OAK_PLANKS = register("oak_planks", tagged(BlockTags.f_13090_, new Block(Properties.m_284310_().m_60978_(2.0F))));
    public static final Block OAK_FENCE = register("oak_fence", tagged(BlockTags.f_13098_, new FenceBlock(Properties.m_284310_().m_60978_(2.0F))));
    /**
     * The door is a single block in this stub, while the game's door takes two blocks, an upper
     * and a lower half.
     */
    public static final Block OAK_DOOR = register("oak_door", new DoorBlock(Properties.m_284310_().m_60978_(3.0F)));
    public static final Block GLASS = register("glass", new GlassBlock(Properties.m_284310_().m_60978_(0.3F)));
    public static final Block CHEST = register("chest", new ChestBlock(Properties.m_284310_().m_60978_(2.5F)));
    public static final Block RED_BED = register("red_bed", new BedBlock(Properties.m_284310_().m_60978_(0.2F)));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation("minecraft", name), block);
        return block;
    }

    private static Block tagged(TagKey<Block> tag, Block block) {
        tag.members.add(block);
        return block;
    }
}
