/*
 * Flips a boolean STAY state when the block is used on the server. It then takes the golem that
 * TurtleHelmBlock.findTurtle returns for this position and puts it on hold or wander control
 * according to the new value, with a sound and a status message. When no golem matches, the state
 * is left as it was and only a message is sent. The outline is one fixed box for every state.
 */
package com.lorvenix.block;

import com.lorvenix.entity.LorveNixEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class TurtleBehaviorSwitchBlock extends Block {
    /**
     * Starts false in the default state set by the constructor; each use that finds a golem flips
     * it and picks the golem's control mode from the new value.
     */
    public static final BooleanProperty STAY = BooleanProperty.m_61465_("stay");
    /**
     * Corners (2, 0, 3) and (14, 10, 13) give a box 12 wide on x, 10 tall and 10 deep on z, which
     * m_5940_ returns for every state.
     */
    private static final VoxelShape SHAPE = Block.m_49796_(2.0, 0.0, 3.0, 14.0, 10.0, 13.0);

    public TurtleBehaviorSwitchBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(STAY, false));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // Returns early when level.f_46443_ is set; everything below casts level to ServerLevel,
        // so it must only run past this check.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        LorveNixEntity turtle = TurtleHelmBlock.findTurtle((ServerLevel) level, pos);
        if (turtle == null) {
            player.m_5661_(Component.m_237115_("message.lorvenix.helm_no_turtle"), true);
            return InteractionResult.CONSUME;
        }

        // Example: STAY false becomes true, so the golem gets hold control and the sound plays at
        // pitch 0.72; from true it becomes false, the golem gets wander control and the pitch is
        // 0.62.
        boolean stay = !state.m_61143_(STAY);
        level.m_7731_(pos, state.m_61124_(STAY, stay), 3);
        level.m_5594_(null, pos, SoundEvents.f_12088_, SoundSource.BLOCKS, 0.55F, stay ? 0.72F : 0.62F);
        if (stay) {
            turtle.setHoldControl();
            player.m_5661_(Component.m_237115_("message.lorvenix.switch_stay"), true);
        } else {
            turtle.setWanderControl();
            player.m_5661_(Component.m_237115_("message.lorvenix.switch_wander"), true);
        }
        return InteractionResult.CONSUME;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(STAY);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }
}
