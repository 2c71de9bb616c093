/*
 * Tests that loading the mod as a client registers its parts and hooks up its event listeners. It
 * checks the registry counts under the mod's namespace, the renderer and model layer, and that a
 * Forge-bus listener claims a player's block on a deck. It also checks the attribute values a
 * newly created golem gets, its spawn placement rule with a predicate that needs solid ground, and
 * which items go into which creative tabs. Every test calls Host.load, which loads the mod once
 * per JVM, so the tests share one loaded mod whatever order they run in.
 */
package com.lorvenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvenix.entity.LorveNixEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

/** Jobs 1 to 4: the mod loads, and its loading events register the golem's attributes, placement and tab entries. */
class LoadingTest {
    /**
     * Counts only the keys in the mod's own namespace, so entries from other mods or the base game
     * do not change the numbers.
     */
    private static long ownKeys(IForgeRegistry<?> registry) {
        return registry.getKeys().stream().filter(key -> key.getNamespace().equals(LorveNixMod.MOD_ID)).count();
    }

    @Test
    void modLoadsItsRegistriesListenersAndClientParts() {
        FMLModContainer mod = Host.load();
        // The mod registers 14 blocks, 8 items and 1 entity type, and that entity type is the one
        // at lorvenix:turtle_golem.
        assertEquals(14, ownKeys(ForgeRegistries.BLOCKS));
        assertEquals(8, ownKeys(ForgeRegistries.ITEMS));
        assertEquals(1, ownKeys(ForgeRegistries.ENTITY_TYPES));
        assertSame(LorveNixMod.TURTLE_GOLEM.get(), ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation("lorvenix:turtle_golem")));
        assertNotNull(mod.renderers.get(LorveNixMod.TURTLE_GOLEM.get()));
        assertTrue(mod.layerDefinitions.containsKey(com.lorvenix.entity.LorveNixModel.LAYER));

        // The Forge-bus listeners are live: a player's block on a golem's deck is claimed.
        ServerLevel level = new ServerLevel();
        LorveNixEntity golem = Host.spawnGolem(level, 0.5D, 64.0D, 0.5D, MobSpawnType.COMMAND);
        BlockPos onDeck = new BlockPos(2, 71, 2);
        level.m_7731_(onDeck, Blocks.STONE.m_49966_(), 3);
        // Posting the place event straight to the Forge bus shows that the listener was registered
        // during loading, not just defined.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, onDeck, new Player(level)));
        assertTrue(golem.ownsWorldBlock(onDeck));
    }

    @Test
    void attributeCreationLetsTheGolemBeCreatedWithItsValues() {
        Host.load();
        // A golem built by the type's factory, without any spawn call, already has 250 health, so
        // the attributes were registered while the mod loaded.
        LorveNixEntity golem = LorveNixMod.TURTLE_GOLEM.get().m_20615_(new ServerLevel());
        assertEquals(250.0F, golem.m_21223_());
        // The expected values pair with the attributes below in the same order, and each failure
        // message names the attribute that failed.
        double[] expected = {250.0D, 0.26D, 10000.0D, 3.0D, 1.0D, 28.0D, 20.0D};
        Attribute[] attributes = {Attributes.f_22276_, Attributes.f_22279_, Attributes.f_22281_, Attributes.f_22282_,
                Attributes.f_22278_, Attributes.f_22277_, Attributes.f_22284_};
        for (int i = 0; i < attributes.length; i++) {
            assertEquals(expected[i], golem.m_21051_(attributes[i]).m_22115_(), attributes[i].name());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    void spawnPlacementIsOnGroundAndReplaces() {
        Host.load();
        SpawnPlacements.Data data = SpawnPlacements.DATA.get(LorveNixMod.TURTLE_GOLEM.get());
        assertEquals(SpawnPlacements.Type.ON_GROUND, data.placement());
        assertEquals(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, data.heightmap());
        // REPLACE means this rule takes the place of any earlier placement rule for the type
        // instead of being combined with it.
        assertEquals(SpawnPlacementRegisterEvent.Operation.REPLACE, data.operation());
        var predicate = (SpawnPlacements.SpawnPredicate<LorveNixEntity>) data.predicate();
        ServerLevel level = new ServerLevel();
        level.m_7731_(new BlockPos(0, 63, 0), Blocks.STONE.m_49966_(), 3);
        EntityType<LorveNixEntity> type = LorveNixMod.TURTLE_GOLEM.get();
        // The predicate passes at (0,64,0), above the stone at y 63, and fails at (5,64,5), where
        // nothing was placed below.
        assertTrue(predicate.test(type, level, MobSpawnType.NATURAL, new BlockPos(0, 64, 0), new RandomSource(1L)));
        assertFalse(predicate.test(type, level, MobSpawnType.NATURAL, new BlockPos(5, 64, 5), new RandomSource(1L)));
    }

    @Test
    void creativeTabsHoldTheEggsAndTheControlBlocksOnly() {
        FMLModContainer mod = Host.load();
        List<Item> eggs = List.of(LorveNixMod.TURTLE_GOLEM_SPAWN_EGG.get(), LorveNixMod.SNOW_TURTLE_GOLEM_SPAWN_EGG.get(),
                LorveNixMod.DESERT_TURTLE_GOLEM_SPAWN_EGG.get(), LorveNixMod.MUSHROOM_TURTLE_GOLEM_SPAWN_EGG.get(),
                LorveNixMod.PLAINS_TURTLE_GOLEM_SPAWN_EGG.get(), LorveNixMod.NETHER_TURTLE_GOLEM_SPAWN_EGG.get());
        // Every tab is checked: the six eggs go in one tab, the helm and the switch in another,
        // and every other tab stays empty.
        mod.tabContents.forEach((tab, items) -> assertEquals(
                tab == CreativeModeTabs.f_256731_ ? eggs
                        : tab == CreativeModeTabs.f_256791_ ? List.of(LorveNixMod.TURTLE_HELM_ITEM.get(), LorveNixMod.TURTLE_BEHAVIOR_SWITCH_ITEM.get())
                        : List.of(), items, tab.toString()));
    }
}
