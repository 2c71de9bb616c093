// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;

// Blocks in a map (air elsewhere), block entities by position, entities in a list.
public class Level implements BlockGetter {
    public final boolean f_46443_;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    public Holder<Biome> biome = new Holder<>(ResourceKey.create("forest"), new Biome(0.7F));
    public PlayedSound lastSound;

    public Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Flags are ignored and the result is always true in this stub; the game also updates
     * neighbours, can refuse a change and then returns false.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.m_7949_();
        blocks.put(key, state);
        blockEntities.remove(key);
        BlockEntity blockEntity = state.m_60734_().newBlockEntity(key, state);
        if (blockEntity != null) {
            blockEntities.put(key, blockEntity);
        }
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /**
     * In this stub the drop flag and breaker are ignored, so nothing drops and no break effect
     * plays, unlike the game.
     */
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) {
        if (m_8055_(pos).m_60795_()) {
            return false;
        }
        return m_7471_(pos, false);
    }

    @Nullable
    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Empty in this stub, while the game sends the change to clients.
     */
    public void m_7260_(BlockPos pos, BlockState before, BlockState after, int flags) {
    }

    public void m_46672_(BlockPos pos, Block block) {
    }

    public FluidState m_6425_(BlockPos pos) {
        Block block = m_8055_(pos).m_60734_();
        return new FluidState(block == Blocks.WATER ? FluidTags.f_13131_ : block == Blocks.LAVA ? FluidTags.f_13132_ : null);
    }

    /**
     * In this stub one shared biome is returned for every position.
     */
    public Holder<Biome> m_204166_(BlockPos pos) {
        return biome;
    }

    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        this.lastSound = new PlayedSound(pos, sound, volume, pitch);
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (type.isInstance(entity) && entity.m_20191_().m_82381_(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, entity -> true);
    }

    public List<Entity> m_6249_(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        return m_6443_(Entity.class, box, entity -> entity != except && predicate.test(entity));
    }

    // True when no block whose collision shape is solid for the entity overlaps the box.
    public boolean m_45756_(@Nullable Entity entity, AABB box) {
        // Only blocks are checked in this stub; the game also counts hard entity shapes and the
        // world border.
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.minX, box.minY, box.minZ),
                new BlockPos(Mth.m_14107_(box.maxX - 1.0E-7D), Mth.m_14107_(box.maxY - 1.0E-7D), Mth.m_14107_(box.maxZ - 1.0E-7D)))) {
            BlockState state = m_8055_(pos);
            if (!state.m_60734_().m_5939_(state, this, pos, CollisionContext.m_82750_(entity)).m_83281_()) {
                return false;
            }
        }
        return true;
    }

    public record PlayedSound(BlockPos pos, SoundEvent sound, float volume, float pitch) {
    }
}
