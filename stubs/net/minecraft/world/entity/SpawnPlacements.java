// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;

public final class SpawnPlacements {
    public static final Map<EntityType<?>, Data> DATA = new HashMap<>();

    public record Data(Type placement, Heightmap.Types heightmap, SpawnPredicate<?> predicate,
            SpawnPlacementRegisterEvent.Operation operation) {
    }

    /**
     * Only ON_GROUND exists here, while the game also has water, lava and unrestricted placements.
     */
    public enum Type {
        ON_GROUND
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random);
    }
}
