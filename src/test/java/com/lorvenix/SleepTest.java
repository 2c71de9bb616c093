/*
 * Checks that a player can sleep in a bed with a monster close by when a golem is in the level,
 * and cannot in a level without one. The helper places a red bed, posts the place event as the
 * player, puts a monster beside it and uses the bed, then returns the player's sleepingPos. The
 * test expects the bed's own position back where sleep is allowed and null where it is not.
 */
package com.lorvenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.Test;

/** Job 23: the mixin lets a player sleep with monsters near in a bed that a golem owns. */
class SleepTest {
    private static final EntityType<Monster> MONSTER = Host.mobType(Monster::new, MobCategory.MONSTER);

    /** The player places a bed at pos and uses it from beside it, a monster 4 blocks away; returns where the player sleeps. */
    private static BlockPos useBedWithMonsterNear(ServerLevel level, BlockPos pos) {
        // The player stands at x + 1.5, beside the bed's block and centred on its own.
        ServerPlayer player = Host.player(level, pos.m_123341_() + 1.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7731_(pos, Blocks.RED_BED.m_49966_(), 3);
        // Posting the place event lets any listener see this player as the bed's placer.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, player));
        Monster monster = MONSTER.m_20615_(level);
        // At x + 4.5 the monster stands four blocks east of the bed's centre.
        monster.m_6034_(pos.m_123341_() + 4.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        level.m_7967_(monster);
        Blocks.RED_BED.m_6227_(level.m_8055_(pos), level, pos, player, InteractionHand.MAIN_HAND, new BlockHitResult(pos, Direction.UP));
        return player.sleepingPos;
    }

    @Test
    void monstersNearDoNotStopSleepInAGolemsBed() {
        ServerLevel level = new ServerLevel();
        Host.spawnGolem(level, 0.5D, 64.0D, 0.5D, MobSpawnType.NATURAL);
        BlockPos onDeck = new BlockPos(2, 71, 0);
        assertEquals(onDeck, useBedWithMonsterNear(level, onDeck));
        BlockPos highUp = onDeck.m_6630_(40);
        assertEquals(highUp, useBedWithMonsterNear(level, highUp));
        // The same position in a fresh level with no golem must give null, so the two results
        // above depend on the golem.
        assertNull(useBedWithMonsterNear(new ServerLevel(), onDeck));
    }
}
