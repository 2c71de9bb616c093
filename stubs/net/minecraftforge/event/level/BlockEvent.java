// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraftforge.event.level;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.eventbus.api.Event;

public class BlockEvent extends Event {
    private final Level level;
    private final BlockPos pos;

    public BlockEvent(Level level, BlockPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public Level getLevel() {
        return level;
    }

    public BlockPos getPos() {
        return pos;
    }

    public static class EntityPlaceEvent extends BlockEvent {
        @Nullable
        private final Entity entity;

        /**
         * Takes a position rather than Forge's block snapshot and placed-against state.
         */
        public EntityPlaceEvent(Level level, BlockPos pos, @Nullable Entity entity) {
            super(level, pos);
            this.entity = entity;
        }

        @Nullable
        public Entity getEntity() {
            return entity;
        }
    }

    public static class EntityMultiPlaceEvent extends EntityPlaceEvent {
        private final List<BlockSnapshot> replaced;

        public EntityMultiPlaceEvent(Level level, List<BlockSnapshot> replaced, @Nullable Entity entity) {
            super(level, replaced.get(0).getPos(), entity);
            this.replaced = List.copyOf(replaced);
        }

        public List<BlockSnapshot> getReplacedBlockSnapshots() {
            return replaced;
        }
    }

    public static class BreakEvent extends BlockEvent {
        private final Player player;

        /**
         * Carries no block state or experience amount, unlike Forge's BreakEvent.
         */
        public BreakEvent(Level level, BlockPos pos, Player player) {
            super(level, pos);
            this.player = player;
        }

        public Player getPlayer() {
            return player;
        }
    }
}
