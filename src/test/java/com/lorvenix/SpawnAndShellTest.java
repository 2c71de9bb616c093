package com.lorvenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvenix.block.LivingShellBlock;
import com.lorvenix.entity.LorveNixEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

/** Jobs 5, 6 and 22: golems spawned from eggs and without, their shell, and its collision. */
class SpawnAndShellTest {
    private static final List<RegistryObject<Block>> SHELLS = List.of(LorveNixMod.SHELL_PLATFORM, LorveNixMod.SHELL_RIM,
            LorveNixMod.SNOW_SHELL_PLATFORM, LorveNixMod.SNOW_SHELL_RIM, LorveNixMod.DESERT_SHELL_PLATFORM,
            LorveNixMod.DESERT_SHELL_RIM, LorveNixMod.MUSHROOM_SHELL_PLATFORM, LorveNixMod.MUSHROOM_SHELL_RIM,
            LorveNixMod.PLAINS_SHELL_PLATFORM, LorveNixMod.PLAINS_SHELL_RIM, LorveNixMod.NETHER_SHELL_PLATFORM,
            LorveNixMod.NETHER_SHELL_RIM);

    static Holder<Biome> biome(ResourceKey<Biome> key, float temperature, boolean nether) {
        Holder<Biome> biome = new Holder<>(key, new Biome(temperature));
        if (nether) {
            biome.tags.add(BiomeTags.f_207612_);
        }
        return biome;
    }

    static List<LorveNixEntity> golems(Level level) {
        return level.m_45976_(LorveNixEntity.class, new AABB(-64, 0, -64, 64, 256, 64));
    }

    /** The variant's 282 plates around the centre and no others: rim blocks on the rings at 6 (top) and 5 (lower). */
    static void assertShell(Level level, BlockPos center, int variant) {
        int plates = 0;
        for (int y = -2; y <= 1; y++) {
            for (int x = -7; x <= 7; x++) {
                for (int z = -7; z <= 7; z++) {
                    Block block = level.m_8055_(center.m_7918_(x, y, z)).m_60734_();
                    if (block instanceof LivingShellBlock) {
                        int ring = 6 + y;
                        int far = Math.max(Math.abs(x), Math.abs(z));
                        assertTrue((y == 0 || y == -1) && far <= ring && Math.min(Math.abs(x), Math.abs(z)) < ring, x + "," + y + "," + z);
                        assertSame(SHELLS.get(2 * variant + (far == ring ? 1 : 0)).get(), block, x + "," + y + "," + z);
                        plates++;
                    }
                }
            }
        }
        assertEquals(165 + 117, plates);
    }

    @Test
    void variantEggSpawnsItsVariantOnABlockWhateverTheBiome() {
        Host.load();
        ServerLevel level = new ServerLevel();
        level.biome = biome(ResourceKey.create("nether_wastes"), 2.0F, true);
        Item egg = LorveNixMod.PLAINS_TURTLE_GOLEM_SPAWN_EGG.get();
        ItemStack stack = egg.m_7968_();
        CompoundTag entityTag = stack.m_41783_().m_128469_("EntityTag");
        assertEquals(LorveNixEntity.VARIANT_PLAINS, entityTag.m_128451_("Variant"));
        assertTrue(entityTag.m_128471_("VariantLocked"));

        Player player = Host.player(level, 0.5D, 64.0D, 4.5D);
        player.m_21008_(InteractionHand.MAIN_HAND, stack);
        egg.m_6225_(new UseOnContext(player, InteractionHand.MAIN_HAND, new BlockHitResult(new BlockPos(0, 63, 0), Direction.UP)));
        assertEquals(LorveNixEntity.VARIANT_PLAINS, golems(level).get(0).getVariant());
        assertShell(level, new BlockPos(0, 70, 0), LorveNixEntity.VARIANT_PLAINS);
    }

    @Test
    void everyEggSpawnsItsVariantInTheAirEvenFromAStrippedStack() {
        Host.load();
        List<RegistryObject<Item>> eggs = List.of(LorveNixMod.TURTLE_GOLEM_SPAWN_EGG, LorveNixMod.SNOW_TURTLE_GOLEM_SPAWN_EGG,
                LorveNixMod.DESERT_TURTLE_GOLEM_SPAWN_EGG, LorveNixMod.MUSHROOM_TURTLE_GOLEM_SPAWN_EGG,
                LorveNixMod.PLAINS_TURTLE_GOLEM_SPAWN_EGG, LorveNixMod.NETHER_TURTLE_GOLEM_SPAWN_EGG);
        for (int variant = 0; variant < eggs.size(); variant++) {
            ServerLevel level = new ServerLevel();
            if (variant != LorveNixEntity.VARIANT_NETHER) {
                level.biome = biome(ResourceKey.create("nether_wastes"), 2.0F, true);
            }
            Item egg = eggs.get(variant).get();
            ItemStack stack = egg.m_7968_();
            assertEquals(variant, stack.m_41783_().m_128469_("EntityTag").m_128451_("Variant"));
            stack.m_41751_(null);
            Player player = Host.player(level, 0.5D, 64.0D, 0.5D);
            player.m_21008_(InteractionHand.MAIN_HAND, stack);
            egg.m_7203_(level, player, InteractionHand.MAIN_HAND);
            assertEquals(variant, golems(level).get(0).getVariant());
            assertShell(level, new BlockPos(0, 70, 0), variant);
        }
    }

    @Test
    void spawnWithoutAnEggBuildsTheShellAboveAndSnapsTheGolemUnderIt() {
        ServerLevel level = new ServerLevel();
        LorveNixEntity golem = Host.spawnGolem(level, 3.2D, 64.0D, -2.7D, MobSpawnType.COMMAND);
        assertEquals(LorveNixEntity.VARIANT_JUNGLE, golem.getVariant());
        assertEquals(3.5D, golem.m_20185_());
        assertEquals(63.5D, golem.m_20186_());
        assertEquals(-2.5D, golem.m_20189_());
        assertShell(level, new BlockPos(3, 70, -3), LorveNixEntity.VARIANT_JUNGLE);
    }

    @Test
    void biomeRuleChoosesTheVariantInOrder() {
        Object[][] cases = {
                {biome(ResourceKey.create("soul_sand_valley"), 0.0F, true), LorveNixEntity.VARIANT_NETHER},
                {biome(Biomes.f_48215_, 0.9F, false), LorveNixEntity.VARIANT_MUSHROOM},
                {biome(Biomes.f_48202_, 0.8F, false), LorveNixEntity.VARIANT_PLAINS},
                {biome(Biomes.f_48176_, 0.8F, false), LorveNixEntity.VARIANT_PLAINS},
                {biome(ResourceKey.create("snowy_taiga"), 0.14F, false), LorveNixEntity.VARIANT_SNOW},
                {biome(ResourceKey.create("taiga"), 0.15F, false), LorveNixEntity.VARIANT_JUNGLE},
                {biome(ResourceKey.create("desert"), 1.36F, false), LorveNixEntity.VARIANT_DESERT},
                {biome(ResourceKey.create("savanna"), 1.35F, false), LorveNixEntity.VARIANT_JUNGLE},
        };
        for (Object[] biomeCase : cases) {
            ServerLevel level = new ServerLevel();
            @SuppressWarnings("unchecked")
            Holder<Biome> biome = (Holder<Biome>) biomeCase[0];
            level.biome = biome;
            assertEquals(biomeCase[1], Host.spawnGolem(level, 0.5D, 64.0D, 0.5D, MobSpawnType.NATURAL).getVariant(), biomeCase[0].toString());
        }
    }

    @Test
    void obstructedSpawnPlacesNothingAndRetriesEveryFiveTicks() {
        ServerLevel level = new ServerLevel();
        BlockPos obstacle = new BlockPos(5, 69, 0);
        level.m_7731_(obstacle, Blocks.STONE.m_49966_(), 3);
        LorveNixEntity golem = Host.spawnGolem(level, 0.5D, 64.0D, 0.5D, MobSpawnType.NATURAL);
        golem.setHoldControl();
        assertTrue(level.m_8055_(new BlockPos(0, 70, 0)).m_60795_());
        Host.tick(golem, 1);
        assertTrue(level.m_8055_(new BlockPos(0, 70, 0)).m_60795_());

        level.m_7471_(obstacle, false);
        Host.tick(golem, 4);
        assertTrue(level.m_8055_(new BlockPos(0, 70, 0)).m_60795_());
        Host.tick(golem, 1);
        assertShell(level, new BlockPos(0, 70, 0), LorveNixEntity.VARIANT_JUNGLE);
        assertEquals(63.5D, golem.m_20186_());
    }

    @Test
    void shellPlateCollidesWithEverythingButTheGolem() {
        ServerLevel level = new ServerLevel();
        LorveNixEntity golem = Host.spawnGolem(level, 0.5D, 64.0D, 0.5D, MobSpawnType.COMMAND);
        BlockPos plate = new BlockPos(2, 70, 2);
        BlockState state = level.m_8055_(plate);
        assertTrue(state.m_60734_().m_5939_(state, level, plate, CollisionContext.m_82750_(golem)).m_83281_());
        assertSame(Shapes.m_83144_(), state.m_60734_().m_5939_(state, level, plate, CollisionContext.m_82750_(new Player(level))));
        assertSame(Shapes.m_83144_(), state.m_60734_().m_5939_(state, level, plate, CollisionContext.m_82749_()));
    }
}
