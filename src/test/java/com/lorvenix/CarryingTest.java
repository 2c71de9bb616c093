/*
 * Tests that a moving golem carries its deck, the blocks on it, a chest's contents and a standing
 * player along with it. They also check that a wall in its way stops the move and warns only
 * nearby players, and that obstacles ahead break or stay depending on the control mode. Last, they
 * check how player-placed blocks are claimed by the nearest golem and released when broken. Each
 * test gets a fresh level, one golem at (0.5, 64, 0.5) spawned by command and a player standing on
 * its deck, so no state carries over between tests.
 */
package com.lorvenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvenix.entity.LorveNixEntity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

/** Jobs 7, 8 and 10: the shell and its cargo follow the golem, obstacles ahead give way, deck building is claimed. */
class CarryingTest {
    /**
     * A new level per test instance keeps blocks and entities from one test out of the next, since
     * JUnit builds a fresh instance for each test method.
     */
    private final ServerLevel level = new ServerLevel();
    private final LorveNixEntity golem = Host.spawnGolem(level, 0.5D, 64.0D, 0.5D, MobSpawnType.COMMAND);
    private final Player player = Host.player(level, 2.5D, 71.0D, 2.5D);

    /**
     * Posts EntityPlaceEvent after the level call, so the golem's listener sees the block already
     * there and can decide whether to claim it; a null placer makes the block count as world
     * terrain rather than player building.
     */
    private BlockPos place(int x, int y, int z, Block block, Entity placer) {
        BlockPos pos = new BlockPos(x, y, z);
        level.m_7731_(pos, block.m_49966_(), 3);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, placer));
        return pos;
    }

    private Block at(int x, int y, int z) {
        return level.m_8055_(new BlockPos(x, y, z)).m_60734_();
    }

    @Test
    void shellCargoAndPlayerMoveWithTheGolem() {
        // The chest and the two stacked blocks are placed by the player, so they are claimed as
        // cargo and must travel with the deck.
        BlockPos chest = place(1, 71, 1, Blocks.CHEST, player);
        place(-2, 71, 3, Blocks.STONE, player);
        place(-2, 72, 3, Blocks.OAK_PLANKS, player);
        level.m_7702_(chest).contents.m_128405_("Gold", 7);
        // The plate and rim block types are sampled before the move, so the assertions compare
        // block types rather than fixed ids.
        Block plate = at(0, 70, 0), rim = at(-6, 70, 0);
        golem.setAutopilotControl(Direction.EAST);
        // Per tick the golem moves 0.78 * 0.26 = 0.2028, and 13 ticks give 2.6364.
        Host.tick(golem, 13);
        // 13 ticks at 0.78 * 0.26 take the golem from x 0.5 to 3.14; the deck follows 3 whole blocks.
        assertSame(plate, at(3, 70, 0));
        // Shifted 3 east, the span that began at x -6 now begins at -3, so x -4 is left as air and
        // the rim type shows up at x 9.
        assertSame(rim, at(9, 70, 0));
        assertSame(Blocks.f_50016_, at(-4, 70, 0));
        assertSame(Blocks.STONE, at(1, 71, 3));
        assertSame(Blocks.OAK_PLANKS, at(1, 72, 3));
        assertSame(Blocks.f_50016_, at(1, 71, 1));
        // The chest moved from x 1 to 4 and still holds 7 in its Gold tag, so block entity data is
        // carried along with the block.
        assertEquals(7, level.m_7702_(new BlockPos(4, 71, 1)).contents.m_128451_("Gold"));
        // The player started at x 2.5 and ends at 5.5, the same 3-block shift as the deck.
        assertEquals(5.5D, player.m_20185_(), 1.0E-9D);
    }

    @Test
    void aWallStopsTheMoveAndNoShellSitsTheGolem() {
        // The near player at x 20 and the far one at x 40 test the warning's reach: only the near
        // one gets the action-bar message.
        Player far = Host.player(level, 40.0D, 64.0D, 0.5D);
        Player near = Host.player(level, 20.0D, 64.0D, 0.5D);
        for (int z = -6; z <= 6; z++) {
            // The wall stands one block past the deck's east rim at x 6 and covers every z from -6
            // to 6, so no row of the deck can slip past it.
            level.m_7731_(new BlockPos(7, 70, z), Blocks.STONE.m_49966_(), 3);
        }
        Block plate = at(6, 70, 0);
        golem.setAutopilotControl(Direction.EAST);
        // Blocked every third tick (x reaches 1.1), so the 40-tick warning falls on tick 120.
        Host.tick(golem, 120);
        // After 120 blocked ticks the deck, the wall and the player are all where they started.
        assertSame(plate, at(6, 70, 0));
        assertSame(Blocks.STONE, at(7, 70, 0));
        assertEquals(2.5D, player.m_20185_(), 1.0E-9D);
        assertEquals("message.lorvenix.path_blocked", near.actionBarMessage.getKey());
        assertNull(far.actionBarMessage);
        // Each blocked try puts the golem back at x 0.5, which is why it never builds up the 0.6
        // needed for a deck shift.
        assertEquals(0.5D, golem.m_20185_(), 1.0E-9D);
        // Facing east is yaw -90; the escape turn adds 100 to 260 degrees.
        float yaw = golem.m_146908_();
        // If the turn came out in the other direction, -90 - 100 would fall outside this range, so
        // the check also fixes which way the turn goes.
        assertTrue(yaw >= 10.0F && yaw <= 170.0F);

        // Clearing both deck layers across the whole footprint removes the shell, and three ticks
        // later the golem sits.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-6, 69, -6), new BlockPos(6, 70, 6))) {
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
        Host.tick(golem, 3);
        assertTrue(golem.isSitting());
    }

    @Test
    void obstaclesInTheBandAheadBreakByKind() {
        // Hold mode with yaw -90 and the collision flag set makes the golem face east while
        // staying still, so the only thing being tested is the clearing of the band ahead.
        golem.setHoldControl();
        golem.m_146922_(-90.0F);
        golem.f_19862_ = true;
        Block[] natural = {Blocks.OAK_LEAVES, Blocks.OAK_LOG, Blocks.GRASS};
        Block[] ridden = {Blocks.OAK_FENCE, Blocks.OAK_DOOR, Blocks.GLASS};
        for (int i = 0; i < 3; i++) {
            // Natural blocks go at (6,62,-7), (7,63,-6), (8,64,-5) and ridden blocks at (9,66,7),
            // (8,67,6), (7,68,5). A null placer means none of them is claimed.
            place(6 + i, 62 + i, i - 7, natural[i], null);
            place(9 - i, 66 + i, 7 - i, ridden[i], null);
        }
        // Two blocks of the same type stacked at x 7: after the ticks the lower one at y 64 stays
        // and only the upper one at y 65 is cleared.
        place(7, 64, 2, Blocks.f_50125_, null);
        place(7, 65, 2, Blocks.f_50125_, null);
        // A log placed by the player is claimed cargo, so unlike the natural logs it is never
        // broken, in either control mode.
        place(7, 71, 0, Blocks.OAK_LOG, player);
        Host.tick(golem, 5);
        for (int i = 0; i < 3; i++) {
            assertSame(Blocks.f_50016_, at(6 + i, 62 + i, i - 7));
            // In hold mode the ridden kinds survive; only the natural kinds were cleared.
            assertSame(ridden[i], at(9 - i, 66 + i, 7 - i));
        }
        assertSame(Blocks.f_50125_, at(7, 64, 2));
        assertSame(Blocks.f_50016_, at(7, 65, 2));
        assertSame(Blocks.OAK_LOG, at(7, 71, 0));

        // Once in manual control, the same band also clears the ridden kinds.
        golem.beginManualControl(player, golem.m_20183_(), Direction.EAST);
        Host.tick(golem, 5);
        for (int i = 0; i < 3; i++) {
            assertSame(Blocks.f_50016_, at(9 - i, 66 + i, 7 - i));
        }
        assertSame(Blocks.OAK_LOG, at(7, 71, 0));
    }

    @Test
    void playerBlocksInTheBuildVolumeGoToTheNearestGolemUntilBroken() {
        // A second golem at x 13.5 splits the ground between the two: x 6 is nearer the golem at
        // 0.5 and x 7 nearer the one at 13.5, so each block is claimed by exactly one of them.
        LorveNixEntity east = Host.spawnGolem(level, 13.5D, 64.0D, 0.5D, MobSpawnType.COMMAND);
        BlockPos six = place(6, 71, 0, Blocks.STONE, player);
        BlockPos seven = place(7, 71, 0, Blocks.STONE, player);
        assertTrue(golem.ownsWorldBlock(six) && !east.ownsWorldBlock(six));
        assertTrue(east.ownsWorldBlock(seven) && !golem.ownsWorldBlock(seven));
        // x -8 lies outside the build volume sideways. y 119 is just above its top and y 118 the
        // highest height still inside it.
        assertFalse(golem.ownsWorldBlock(place(-8, 71, 0, Blocks.STONE, player)));
        assertFalse(golem.ownsWorldBlock(place(0, 119, 0, Blocks.STONE, player)));
        assertTrue(golem.ownsWorldBlock(place(0, 118, 0, Blocks.STONE, player)));
        // A block whose placer is the other golem, not a player, is not claimed.
        assertFalse(golem.ownsWorldBlock(place(1, 71, 0, Blocks.STONE, east)));

        BlockPos a = new BlockPos(-1, 72, 0), b = new BlockPos(-1, 73, 0);
        // A multi-place event claims every snapshot position it lists, here both halves at y 72
        // and 73.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityMultiPlaceEvent(level,
                List.of(new BlockSnapshot(a), new BlockSnapshot(b)), player));
        assertTrue(golem.ownsWorldBlock(a) && golem.ownsWorldBlock(b));

        BlockPos deck = new BlockPos(2, 70, 2);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, six, player));
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, deck, player));
        assertFalse(golem.ownsWorldBlock(six));
        // Breaking the claimed block at x 6 releases it, but the deck block at (2,70,2) stays
        // owned after a break event, since it belongs to the shell rather than to the claims.
        assertTrue(golem.ownsWorldBlock(deck));
    }
}
