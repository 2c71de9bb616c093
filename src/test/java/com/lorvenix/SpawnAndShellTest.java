/*
 * Exercises the golem's shell from outside: spawning by egg, by command and by biome rule, the
 * timing of upkeep, ownership carried through save and load, and the plates' collision. Helpers
 * build biomes, spawn golems, place or claim blocks and read the saved OwnedBlockTypes list.
 * assertShell counts shell blocks around the deck at (0, 70, 0) to prove a variant's exact
 * 282-plate layout. Positions in saved tags are relative to that deck, so world (-3, 71, 1) is
 * saved as (-3, 1, 1).
 */
package com.lorvenix;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvenix.block.LivingShellBlock;
import com.lorvenix.entity.LorveNixEntity;

import java.util.Arrays;
import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Jobs 5, 6, 9, 21, 22: spawning, the shell's upkeep and collision, save and load. */
class SpawnAndShellTest {
    private static final Block AIR = Blocks.f_50016_;
    /**
     * Indexed by variant number; the prefix picks both the spawn egg id and the shell block ids,
     * with variant 0 using none, as in lorvenix:shell_rim.
     */
    private static final String[] KINDS = {"", "snow_", "desert_", "mushroom_", "plains_", "nether_"};

    /**
     * A biome holder with the given key and temperature; nether biomes also get the tag
     * BiomeTags.f_207612_, which the biome rule ranks ahead of temperature.
     */
    private static Holder<Biome> biome(String key, float temperature, boolean nether) {
        var biome = new Holder<>(ResourceKey.<Biome>create(key), new Biome(temperature));
        if (nether) {
            biome.tags.add(BiomeTags.f_207612_);
        }
        return biome;
    }

    private static BlockPos pos(int x, int y, int z) {
        return new BlockPos(x, y, z);
    }

    private static Block at(ServerLevel level, int x, int y, int z) {
        return level.m_8055_(pos(x, y, z)).m_60734_();
    }

    /**
     * Checks that the egg's default stack carries the variant in EntityTag, then calls m_41751_
     * with null on it, which the test name calls stripping, before using the egg in the air; the
     * first golem in the box round the origin is returned, and get(0) throws if none spawned.
     */
    private static LorveNixEntity eggGolem(ServerLevel level, Player player, int variant) {
        var egg = ForgeRegistries.ITEMS.getValue(new ResourceLocation("lorvenix:" + KINDS[variant] + "turtle_golem_spawn_egg"));
        var stack = egg.m_7968_();
        assertEquals(variant, stack.m_41783_().m_128469_("EntityTag").m_128451_("Variant"));
        stack.m_41751_(null);
        player.m_21008_(MAIN_HAND, stack);
        egg.m_7203_(level, player, MAIN_HAND);
        return level.m_45976_(LorveNixEntity.class, new AABB(-9, 0, -9, 9, 99, 9)).get(0);
    }

    /**
     * A command spawn at (0.5, 64, 0.5) puts the deck at (0, 70, 0); hold control is set before
     * any tick.
     */
    private static LorveNixEntity heldGolem(ServerLevel level) {
        var golem = Host.spawnGolem(level, 0.5, 64, 0.5, MobSpawnType.COMMAND);
        golem.setHoldControl();
        return golem;
    }

    private static void set(ServerLevel level, int x, int y, int z, Block block) {
        level.m_7731_(pos(x, y, z), block.m_49966_(), 3);
    }

    /**
     * Sets the block and posts a place event for the player; the tests then expect the golem to
     * keep and save such blocks as claims.
     */
    private static void claim(ServerLevel level, Player player, int x, int y, int z, Block block) {
        set(level, x, y, z, block);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos(x, y, z), player));
    }

    private static LorveNixEntity loaded(ServerLevel level, CompoundTag tag) {
        var golem = LorveNixMod.TURTLE_GOLEM.get().m_20615_(level);
        golem.m_20258_(tag);
        return golem;
    }

    /**
     * Reads OwnedBlockTypes, a list of compound tags (NBT type 10), into packed deck-relative
     * position and block id.
     */
    private static HashMap<Long, String> types(CompoundTag tag) {
        var types = new HashMap<Long, String>();
        tag.m_128437_("OwnedBlockTypes", 10).forEach(entry ->
                types.put(((CompoundTag) entry).m_128454_("Pos"), ((CompoundTag) entry).m_128461_("Block")));
        return types;
    }

    /** Exactly the variant's 282 plates at deck (0, 70, 0), rims on the rings (6 top, 5 lower). */
    private static void assertShell(ServerLevel level, int variant) {
        int plates = 0;
        // Scans 15 × 15 over four layers, y 68 to 71, so a plate above or below the two shell
        // layers also fails; blocks other than LivingShellBlock are not checked.
        for (int y = -2; y <= 1; y++) {
            for (int x = -7; x <= 7; x++) {
                for (int z = -7; z <= 7; z++) {
                    Block block = at(level, x, 70 + y, z);
                    // Half-width of the layer's square: 6 at deck level y 70 and 5 one below; rims
                    // sit where the larger of |x| and |z| equals it.
                    int ring = 6 + y;
                    int far = Math.max(Math.abs(x), Math.abs(z));
                    if (block instanceof LivingShellBlock) {
                        // Plates may only be on y 69 or 70, inside the square and off its corners,
                        // the only cells where both |x| and |z| equal the ring.
                        assertTrue(y > -2 && y < 1 && far <= ring && Math.min(Math.abs(x), Math.abs(z)) < ring);
                        assertSame(ForgeRegistries.BLOCKS.getValue(new ResourceLocation("lorvenix:" + KINDS[variant]
                                + (far == ring ? "shell_rim" : "shell_platform"))), block);
                        plates++;
                    }
                }
            }
        }
        // Top layer: 13 × 13 = 169 less 4 corners gives 165; lower: 11 × 11 = 121 less 4 gives
        // 117.
        assertEquals(165 + 117, plates);
    }

    @Test
    void variantEggSpawnsItsVariantOnABlockWhateverTheBiome() {
        Host.load();
        var level = new ServerLevel();
        // The biome rule gives variant 5 in a nether biome, so variant 4 here can only come from
        // the plains egg.
        level.biome = biome("nether_wastes", 2, true);
        var egg = LorveNixMod.PLAINS_TURTLE_GOLEM_SPAWN_EGG.get();
        var stack = egg.m_7968_();
        var tag = stack.m_41783_().m_128469_("EntityTag");
        // The plains egg's default stack is variant 4 and locked.
        assertTrue(tag.m_128451_("Variant") == 4 && tag.m_128471_("VariantLocked"));
        var player = Host.player(level, 0.5, 64, 4.5);
        player.m_21008_(MAIN_HAND, stack);
        // Used on the top face of the block at (0, 63, 0).
        egg.m_6225_(new UseOnContext(player, MAIN_HAND, new BlockHitResult(pos(0, 63, 0), Direction.UP)));
        assertShell(level, 4);
    }

    @Test
    void everyEggSpawnsItsVariantInTheAirEvenFromAStrippedStack() {
        Host.load();
        for (int variant = 0; variant < 6; variant++) {
            var level = new ServerLevel();
            // Variants 0 to 4 are tried in a nether-tagged biome, which the biome rule maps to 5;
            // variant 5 keeps the level's own biome.
            level.biome = variant == 5 ? level.biome : biome("nether_wastes", 2, true);
            assertEquals(variant, eggGolem(level, Host.player(level, 0.5, 64, 0.5), variant).getVariant());
            assertShell(level, variant);
        }
    }

    @Test
    void spawnWithoutAnEggBuildsTheShellAboveAndSnapsTheGolemUnderIt() {
        var level = new ServerLevel();
        var golem = Host.spawnGolem(level, 0.2, 64, 0.7, MobSpawnType.COMMAND);
        // The spawn at x 0.2, z 0.7 ends centred at 0.5, 0.5 and at y 63.5, with the shell already
        // built at deck 70 before any tick.
        assertEquals("0.5 63.5 0.5", golem.m_20185_() + " " + golem.m_20186_() + " " + golem.m_20189_());
        assertShell(level, 0);
    }

    @Test
    void biomeRuleChoosesTheVariantInOrder() {
        // Rule order as the cases show: a nether tag gives 5 even at temperature 0;
        // mushroom_fields gives 3; plains and sunflower_plains give 4; otherwise below 0.15 gives
        // 1 and above 1.35 gives 2, each bound itself giving 0.
        Object[][] cases = {{"taiga", 0.0F, true, 5}, {"mushroom_fields", 0.9F, false, 3}, {"plains", 0.8F, false, 4},
                {"sunflower_plains", 0.8F, false, 4}, {"taiga", 0.14F, false, 1}, {"taiga", 0.15F, false, 0},
                {"taiga", 1.36F, false, 2}, {"taiga", 1.35F, false, 0}};
        for (Object[] row : cases) {
            var level = new ServerLevel();
            level.biome = biome((String) row[0], (Float) row[1], (Boolean) row[2]);
            assertEquals(row[3], Host.spawnGolem(level, 0.5, 64, 0.5, MobSpawnType.NATURAL).getVariant(), Arrays.toString(row));
        }
    }

    @Test
    void obstructedSpawnPlacesNothingAndRetriesEveryFiveTicks() {
        var level = new ServerLevel();
        set(level, 5, 69, 0, Blocks.STONE);
        // The stone just set at (5, 69, 0) fills a rim spot of the lower ring, and the deck must
        // stay air while it is there.
        var golem = heldGolem(level);
        Host.tick(golem, 1);
        assertSame(AIR, at(level, 0, 70, 0));
        set(level, 5, 69, 0, AIR);
        // Though cleared after the first tick, the spot stays bare four more ticks; the sixth
        // tick, five after the first try, builds the whole shell.
        Host.tick(golem, 4);
        assertSame(AIR, at(level, 0, 70, 0));
        Host.tick(golem, 1);
        assertShell(level, 0);
    }

    @Test
    void upkeepClearsDeckSnowAndRefillsAPlateAtTheCheckAfterLoad() {
        var level = new ServerLevel();
        var golem = heldGolem(level);
        set(level, 2, 71, 2, Blocks.f_50125_);
        set(level, 3, 70, 0, AIR);
        // A block set on the deck at (2, 71, 2) is cleared within 20 ticks, while the platform
        // plate removed at (3, 70, 0), inside the top ring, is not yet refilled.
        Host.tick(golem, 20);
        assertSame(AIR, at(level, 2, 71, 2));
        // After saving and loading into the same golem, the plate stays empty for 80 ticks and
        // comes back as a platform on the 81st.
        golem.m_20258_(golem.m_20240_(new CompoundTag()));
        Host.tick(golem, 80);
        assertSame(AIR, at(level, 3, 70, 0));
        Host.tick(golem, 1);
        assertSame(LorveNixMod.SHELL_PLATFORM.get(), at(level, 3, 70, 0));
    }

    @Test
    void upkeepKeepsClaimedSnowAndForeignBlocksAndRepeatsTheCheck() {
        var level = new ServerLevel();
        var golem = heldGolem(level);
        // Snow claimed by a player at (1, 71, 1) must survive upkeep while unclaimed snow at (4,
        // 71, 4) is cleared; stone on the rim spot (6, 70, 0) is left in place.
        claim(level, Host.player(level, 0.5, 71, 0.5), 1, 71, 1, Blocks.f_50127_);
        set(level, 4, 71, 4, Blocks.f_50127_);
        set(level, 6, 70, 0, Blocks.STONE);
        Host.tick(golem, 20);
        assertTrue(at(level, 1, 71, 1) == Blocks.f_50127_ && at(level, 4, 71, 4) == AIR);
        golem.m_20258_(golem.m_20240_(new CompoundTag()));
        Host.tick(golem, 81);
        assertSame(Blocks.STONE, at(level, 6, 70, 0));
        set(level, 6, 70, 0, AIR);
        // Once the stone is gone, a later check within 100 ticks puts back a rim, since |x| = 6
        // lies on the top ring.
        Host.tick(golem, 100);
        assertSame(LorveNixMod.SHELL_RIM.get(), at(level, 6, 70, 0));
    }

    @Test
    void loadTrimsLegacyLowerPlatesAndAVariantChangeSwitchesEveryPlate() {
        var level = new ServerLevel();
        var golem = heldGolem(level);
        set(level, 6, 69, 0, LorveNixMod.SHELL_PLATFORM.get());
        set(level, 0, 69, -6, Blocks.STONE);
        // The plate and stone just set at y 69 with |x| or |z| = 6 lie just outside the lower
        // ring's square of 5.
        var tag = golem.m_20240_(new CompoundTag());
        // Arrays.copyOf pads the 282 saved positions to 284 with zeros, then both slots take the
        // two blocks' deck-relative positions, y -1 for world y 69.
        long[] owned = Arrays.copyOf(tag.m_128467_("OwnedBlocks"), 284);
        owned[282] = pos(6, -1, 0).m_121878_();
        owned[283] = pos(0, -1, -6).m_121878_();
        tag.m_128388_("OwnedBlocks", owned);
        // Switching to variant 1 must turn every plate into its snow_ block by the next tick.
        tag.m_128405_("Variant", 1);
        golem.m_20258_(tag);
        Host.tick(golem, 1);
        assertShell(level, 1);
        // The stone stays owned while the out-of-ring plate is dropped; assertShell also proves no
        // shell block is left at (6, 69, 0).
        assertTrue(golem.ownsWorldBlock(pos(0, 69, -6)) && !golem.ownsWorldBlock(pos(6, 69, 0)));
    }

    @Test
    void saveAndLoadCarryTheGolemIntoAFreshEntity() {
        var level = new ServerLevel();
        var player = Host.player(level, 0.5, 64, 0.5);
        // Egg variant 4, three claims, east autopilot, the interaction and the bound helm must all
        // carry over to a new entity.
        var golem = eggGolem(level, player, 4);
        claim(level, player, 2, 71, 2, Blocks.STONE);
        claim(level, player, -3, 71, 1, Blocks.OAK_PLANKS);
        claim(level, player, 0, 72, -4, Blocks.CHEST);
        golem.setAutopilotControl(Direction.EAST);
        golem.m_6071_(player, MAIN_HAND);
        golem.bindHelm();
        var saved = golem.m_20240_(new CompoundTag());

        var loaded = loaded(level, saved);
        assertTrue(loaded.isSitting() && loaded.hasBoundHelm() && loaded.isAutopilotActive() && loaded.getVariant() == 4);
        assertTrue(loaded.ownsWorldBlock(pos(0, 72, -4)));
        var again = loaded.m_20240_(new CompoundTag());
        assertTrue(again.m_128461_("AutopilotHeading").equals("east") && again.m_128471_("VariantLocked"));
        // 282 shell plates plus the 3 claims.
        assertEquals(282 + 3, types(again).size());
        // The planks at world (-3, 71, 1) are stored at deck-relative (-3, 1, 1).
        assertEquals("minecraft:oak_planks", types(again).get(pos(-3, 1, 1).m_121878_()));
        // The second save must hold the same types as the first.
        assertEquals(types(saved), types(again));
    }

    @Test
    void loadRetypesClaimsTheFoundationAndFallsBackToWander() {
        var level = new ServerLevel();
        var golem = heldGolem(level);
        claim(level, Host.player(level, 0.5, 71, 0.5), 2, 71, 2, Blocks.CHEST);
        var saved = golem.m_20240_(new CompoundTag());
        var types = types(saved);
        saved.m_128473_("OwnedBlockTypes");
        // With the types list gone and ControlMode set to 7, the reloaded golem must save the same
        // types as before and ControlMode 0.
        saved.m_128405_("ControlMode", 7);
        var again = loaded(level, saved).m_20240_(new CompoundTag());
        assertEquals(types, types(again));
        assertEquals(0, again.m_128451_("ControlMode"));

        // Without OwnedBlocks too, ownership comes from what stands in the world: 281 plates, as
        // (1, 70, 1) is removed, the lower-ring plate at (5, 69, 0) included, and neither the
        // chest claim nor the missing plate.
        saved.m_128473_("OwnedBlocks");
        set(level, 1, 70, 1, AIR);
        LorveNixEntity asBuilt = loaded(level, saved);
        assertEquals(282 - 1, asBuilt.m_20240_(new CompoundTag()).m_128467_("OwnedBlocks").length);
        assertTrue(asBuilt.ownsWorldBlock(pos(5, 69, 0)));
        assertFalse(asBuilt.ownsWorldBlock(pos(2, 71, 2)) || asBuilt.ownsWorldBlock(pos(1, 70, 1)));
    }

    @Test
    void shellPlateCollidesWithEverythingButTheGolem() {
        var level = new ServerLevel();
        var golem = heldGolem(level);
        var plate = new AABB(pos(2, 70, 2));
        // Against the platform plate at (2, 70, 2), m_45756_ must be true for the golem and false
        // for a player or a null entity.
        assertTrue(level.m_45756_(golem, plate));
        assertFalse(level.m_45756_(new Player(level), plate) || level.m_45756_(null, plate));
    }
}
