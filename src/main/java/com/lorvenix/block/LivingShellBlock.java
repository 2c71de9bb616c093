package com.lorvenix.block;

import com.lorvenix.entity.LorveNixEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Block whose shape depends on who is asking: a LorveNixEntity gets one shape, while every
 * other entity and every context without an entity gets the other.
 */
public final class LivingShellBlock extends Block {
    public LivingShellBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Only an entity-based context can name the entity. Any other context falls through to the
        // default shape below.
        if (context instanceof EntityCollisionContext entityContext) {
            Entity entity = entityContext.m_193113_();
            if (entity instanceof LorveNixEntity) {
                return Shapes.m_83040_();
            }
        }
        return Shapes.m_83144_();
    }
}
