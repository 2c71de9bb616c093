/*
 * Tests how a golem moves in each control mode and how it moves in water and lava. Wandering sets
 * a move target 14 to 32 away, autopilot heads 32 ahead in a fixed direction, and hold stops all
 * horizontal motion. Manual control follows a rider's input and goes back to hold once the rider
 * leaves. Further tests cover steering, reversing and jumping, the spot where a rider gets off,
 * buoyancy, a nether golem's lava immunity, and how two golems close together push apart on their
 * staggered check tick.
 */
package com.lorvenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvenix.entity.LorveNixEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Jobs 15, 16, 19 and 20: control modes, riding, water and lava, golems keeping apart. */
class ControlTest {
    private final ServerLevel level = new ServerLevel();
    private final LorveNixEntity golem = Host.spawnGolem(level, 0.5D, 64.0D, 0.5D, MobSpawnType.COMMAND);
    private final Player player = Host.player(level, 0.5D, 71.0D, 0.5D);
    private final MoveControl move = golem.m_21566_();

    /**
     * Checks the entity's x, y and z, each to within 1e-5.
     */
    private static void assertAt(double x, double y, double z, Entity entity) {
        assertEquals(x, entity.m_20185_(), 1.0E-5D);
        assertEquals(y, entity.m_20186_(), 1.0E-5D);
        assertEquals(z, entity.m_20189_(), 1.0E-5D);
    }

    /** Still riders keep both golems in place; each ticks once, on its staggered check tick. */
    private LorveNixEntity tickOnCheck(double otherX) {
        LorveNixEntity other = Host.spawnGolem(level, otherX, 64.0D, 0.5D, MobSpawnType.COMMAND);
        for (LorveNixEntity each : new LorveNixEntity[] {golem, other}) {
            // Each golem gets its own rider who gives no input, so the only motion left after the
            // tick is the push between the golems.
            each.beginManualControl(Host.player(level, 0.0D, 0.0D, 0.0D), each.m_20183_(), Direction.NORTH);
            // Sets the tick count so that it plus the entity id plus one is a multiple of 20; for
            // example, id 5 gives floorMod(-6, 20) = 14, so the single tick below falls on the
            // check.
            each.f_19797_ = Math.floorMod(-each.m_19879_() - 1, 20);
        }
        Host.tick(golem, 1);
        Host.tick(other, 1);
        return other;
    }

    @Test
    void wanderAutopilotHoldAndManualSteerTheGolem() {
        Host.tick(golem, 1);
        // The wander target's distance from the spawn point must lie between 14 and 32, and
        // wandering moves at speed 0.58.
        double away = Math.hypot(move.wantedX - 0.5D, move.wantedZ - 0.5D);
        assertTrue(away >= 14.0D && away <= 32.0D);
        assertEquals(0.58D, move.speedModifier);
        Host.tick(golem, 5);
        assertTrue(Math.hypot(move.wantedX - golem.m_20185_(), move.wantedZ - golem.m_20189_()) < away - 0.8D);

        golem.setAutopilotControl(Direction.EAST);
        // The UP direction is ignored, so the heading stays east.
        golem.setAutopilotControl(Direction.UP);
        Host.tick(golem, 1);
        // The target stays 32 east of where the golem started the tick, and the golem then moves
        // 0.78 * 0.26, so 32 - 0.2028 is left.
        assertEquals(32.0D - 0.78F * 0.26F, move.wantedX - golem.m_20185_(), 1.0E-5D);
        assertEquals(golem.m_20189_(), move.wantedZ, 1.0E-9D);
        assertEquals(0.78D, move.speedModifier);

        golem.setHoldControl();
        golem.m_20334_(0.4D, 0.1D, 0.4D);
        Host.tick(golem, 1);
        // Hold clears both horizontal parts of the motion but keeps the vertical 0.1.
        assertEquals(new Vec3(0.0D, 0.1D, 0.0D).toString(), golem.m_20184_().toString());

        golem.beginManualControl(player, golem.m_20183_(), Direction.NORTH);
        // Once the rider gets off, the next tick puts the golem into hold.
        player.m_8127_();
        Host.tick(golem, 1);
        assertTrue(golem.isHoldingPosition());
    }

    @Test
    void aRiderSteersAndSitsOnTheNeck() {
        golem.bindHelm();
        golem.m_6071_(player, InteractionHand.MAIN_HAND);
        // Both input fields are set to 1. After one tick the golem has turned to yaw -2.4 and
        // moves 0.3 along that facing.
        player.f_20900_ = 1.0F;
        player.f_20902_ = 1.0F;
        Host.tick(golem, 1);
        assertEquals(-2.4F, golem.m_146908_(), 1.0E-5F);
        double sin = Math.sin(Math.toRadians(-2.4D)), cos = Math.cos(Math.toRadians(-2.4D));
        assertEquals(-sin * 0.3D, golem.m_20184_().f_82479_, 1.0E-6D);
        assertEquals(cos * 0.3D, golem.m_20184_().f_82481_, 1.0E-6D);
        // The rider sits 6.2 forward along the golem's facing and 7.05 above its feet.
        assertAt(golem.m_20185_() - sin * 6.2D, golem.m_20186_() + 7.05D, golem.m_20189_() + cos * 6.2D, player);
    }

    @Test
    void reverseJumpAndDismount() {
        golem.beginManualControl(player, golem.m_20183_(), Direction.NORTH);
        player.f_20902_ = -1.0F;
        Host.tick(golem, 1);
        // Reverse input moves the golem backward at 0.12, less than half the forward 0.3.
        assertEquals(-0.12D, golem.m_20184_().f_82481_, 1.0E-6D);

        // Facing +z, the first spot is 4.6 ahead; a block there sends the rider to the second.
        level.m_7731_(new BlockPos(0, 72, 5), Blocks.STONE.m_49966_(), 3);
        player.m_8127_();
        // Blocked at the first spot, the rider lands at x -2.3 (2.8 to the side), 3.2 forward and
        // at y 71.01.
        assertAt(0.5D - 2.8D, 71.01D, golem.m_20189_() + 3.2D, player);

        Block plate = level.m_8055_(new BlockPos(0, 70, 0)).m_60734_();
        golem.onGround = true;
        // With the golem on the ground, m_7888_(150) gives an upward speed of 1.6 and lifts the
        // deck plate from y 70 to 72.
        golem.m_7888_(150);
        assertSame(plate, level.m_8055_(new BlockPos(0, 72, 0)).m_60734_());
        assertEquals(1.6D, golem.m_20184_().f_82480_, 1.0E-9D);
        golem.m_20334_(0.0D, 0.0D, 0.0D);
        Host.tick(golem, 9);
        golem.onGround = true;
        // Nine ticks later, a call with 50 gives no lift at all; one tick after that, a call with
        // -5 gives 1.28.
        golem.m_7888_(50);
        assertEquals(0.0D, golem.m_20184_().f_82480_);
        Host.tick(golem, 1);
        golem.m_7888_(-5);
        assertEquals(1.28D, golem.m_20184_().f_82480_, 1.0E-9D);
    }

    @Test
    void buoyancyAndSwimSpeedInWater() {
        golem.setAutopilotControl(Direction.EAST);
        golem.inWater = true;
        golem.eyeFluid = FluidTags.f_13131_;
        // With the water at eye level, the upward speed goes 0.028, 0.04816, 0.055 over three
        // ticks while the horizontal speed stays at 0.2028.
        double[] rise = {0.028D, 0.04816D, 0.055D};
        for (double expected : rise) {
            Host.tick(golem, 1);
            assertEquals(expected, golem.m_20184_().f_82480_, 1.0E-9D);
            assertEquals(0.78F * 0.26F, golem.m_20184_().m_165924_(), 1.0E-6D);
        }
        golem.eyeFluid = null;
        Host.tick(golem, 1);
        // Once the eye is out of the fluid, the rise becomes 0.055 * 0.75 - 0.012 = 0.02925.
        assertEquals(0.055D * 0.75D - 0.012D, golem.m_20184_().f_82480_, 1.0E-9D);
        golem.m_20334_(0.0D, -0.1D, 0.0D);
        Host.tick(golem, 1);
        // A sinking speed of -0.1 is cut to -0.04 in one tick.
        assertEquals(-0.04D, golem.m_20184_().f_82480_, 1.0E-9D);
    }

    @Test
    void onlyTheNetherGolemSwimsInLavaAndShrugsOffFire() {
        level.biome.tags.add(BiomeTags.f_207612_);
        LorveNixEntity nether = Host.spawnGolem(level, 40.5D, 64.0D, 0.5D, MobSpawnType.COMMAND);
        for (LorveNixEntity each : new LorveNixEntity[] {golem, nether}) {
            each.inLava = true;
            each.eyeFluid = FluidTags.f_13132_;
            each.fireTicks = 100;
            Host.tick(each, 1);
        }
        // In lava, the normal golem gets no lift and its 100 fire ticks stay, while the nether
        // golem rises 0.028 and its fire is put out.
        assertEquals(0.0D, golem.m_20184_().f_82480_);
        assertEquals(100, golem.fireTicks);
        assertEquals(0.028D, nether.m_20184_().f_82480_, 1.0E-9D);
        assertEquals(0, nether.fireTicks);
        BlockPathTypes[] types = {BlockPathTypes.LAVA, BlockPathTypes.DANGER_FIRE, BlockPathTypes.DAMAGE_FIRE};
        float[] malus = {-1.0F, 8.0F, 16.0F};
        for (int i = 0; i < 3; i++) {
            // For the normal golem, lava is closed to paths (-1) and the two fire types cost 8 and
            // 16; for the nether golem, all three cost 0.
            assertEquals(malus[i], golem.m_21439_(types[i]));
            assertEquals(0.0F, nether.m_21439_(types[i]));
        }
    }

    @Test
    void golemsFiveApartPushEachOtherAway() {
        LorveNixEntity east = tickOnCheck(5.5D);
        // Two golems 5 apart are each pushed 0.081 away from the other, in opposite directions.
        assertEquals(-0.081D, golem.m_20184_().f_82479_, 1.0E-9D);
        assertEquals(0.081D, east.m_20184_().f_82479_, 1.0E-9D);
    }

    @Test
    void golemsOnOneSpotSplitByIdAtTheCap() {
        LorveNixEntity second = tickOnCheck(0.5D);
        // Two golems on the same spot are pushed apart at the full 0.12, the first golem toward -x
        // and the second toward +x.
        assertEquals(-0.12D, golem.m_20184_().f_82479_, 1.0E-9D);
        assertEquals(0.12D, second.m_20184_().f_82479_, 1.0E-9D);
    }
}
