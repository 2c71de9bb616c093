// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.properties.Property;

// One instance per block and property values: the owning block hands out the canonical copy.
public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    /**
     * Only the state with each property's first value is built here, and others only on demand;
     * the game builds every combination up front.
     */
    public static StateDefinition<Block, BlockState> define(Block block, StateDefinition.Builder<Block, BlockState> builder) {
        Map<Property<?>, Comparable<?>> first = new LinkedHashMap<>();
        builder.properties.forEach(property -> first.put(property, property.getPossibleValues().get(0)));
        return new StateDefinition<>(block.canonicalState(new BlockState(block, first)));
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return block.properties.isAir;
    }

    public boolean m_247087_() {
        return block.properties.replaceable;
    }

    public boolean m_204336_(TagKey<Block> tag) {
        return tag.members.contains(block);
    }

    public float m_60800_(BlockGetter level, BlockPos pos) {
        return block.properties.destroyTime;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        if (!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property.getName() + " as it does not exist in " + block);
        }
        return (T) values.get(property);
    }

    /**
     * In this stub a value outside the property's allowed set is accepted; the game throws for
     * such a value.
     */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        m_61143_(property);
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return block.canonicalState(new BlockState(block, changed));
    }

    public BlockState m_60717_(Rotation rotation) {
        return block.m_6843_(this, rotation);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof BlockState state && state.block == block && state.values.equals(values);
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(block) * 31 + values.hashCode();
    }

    @Override
    public String toString() {
        return block + (values.isEmpty() ? "" : values.toString());
    }
}
