// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.state.BlockState;

// Keeps its contents as a plain tag; what a chest or furnace holds lives there.
public class BlockEntity {
    private BlockPos pos;
    public CompoundTag contents = new CompoundTag();
    public int changes;

    public BlockEntity(BlockPos pos, BlockState state) {
        this.pos = pos;
    }

    public CompoundTag m_187480_() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("x", pos.m_123341_());
        tag.m_128405_("y", pos.m_123342_());
        tag.m_128405_("z", pos.m_123343_());
        tag.m_128365_("Contents", contents.m_6426_());
        return tag;
    }

    public void m_142466_(CompoundTag tag) {
        this.pos = new BlockPos(tag.m_128451_("x"), tag.m_128451_("y"), tag.m_128451_("z"));
        this.contents = tag.m_128469_("Contents").m_6426_();
    }

    public void m_6596_() {
        changes++;
    }
}
