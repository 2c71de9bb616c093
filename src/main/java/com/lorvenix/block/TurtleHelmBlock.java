/*
 * When the block is used on the server, it finds the closest golem whose controlsBlock accepts
 * this position, calls bindHelm on it and then hands control over. When player.m_6144_() is true,
 * the use toggles between autopilot toward the player's facing and hold control; otherwise
 * beginManualControl starts with the player, the position and the facing. The lookup, findTurtle,
 * is shared with TurtleBehaviorSwitchBlock. FACING is set from the placement context and kept in
 * step by the Rotation and Mirror overrides.
 */
package com.lorvenix.block;

import com.lorvenix.entity.LorveNixEntity;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

public final class TurtleHelmBlock extends HorizontalDirectionalBlock {
    public static final DirectionProperty FACING = BlockStateProperties.f_61374_;

    public TurtleHelmBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
            InteractionHand hand, BlockHitResult hit) {
        // Returns early when level.f_46443_ is set, so the ServerLevel cast below only happens
        // past this check.
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        LorveNixEntity turtle = findTurtle((ServerLevel) level, pos);
        // With no match nothing is bound, the block stays in place and only the no-turtle message
        // is shown.
        if (turtle == null) {
            player.m_5661_(Component.m_237115_("message.lorvenix.helm_no_turtle"), true);
            return InteractionResult.CONSUME;
        }

        // Read once, before any change, and used both as the autopilot heading and for manual
        // control.
        Direction facing = player.m_6350_();
        // bindHelm and m_7471_ run before the branch below, so they happen on both paths, even
        // when beginManualControl later returns false.
        turtle.bindHelm();
        level.m_7471_(pos, false);

        if (player.m_6144_()) {
            // Toggle: an active autopilot is swapped for hold control; otherwise autopilot starts
            // toward facing, and facing.m_122433_() fills the message argument.
            if (turtle.isAutopilotActive()) {
                turtle.setHoldControl();
                player.m_5661_(Component.m_237115_("message.lorvenix.helm_autopilot_off"), true);
            } else {
                turtle.setAutopilotControl(facing);
                player.m_5661_(Component.m_237110_("message.lorvenix.helm_autopilot_on",
                        facing.m_122433_()), true);
            }
            return InteractionResult.CONSUME;
        }

        // The board message is sent only when beginManualControl returns true; CONSUME is returned
        // either way.
        if (turtle.beginManualControl(player, pos, facing)) {
            player.m_5661_(Component.m_237115_("message.lorvenix.helm_board"), true);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * Shared with TurtleBehaviorSwitchBlock, hence package-private. Searches 24 around the block
     * (56 up and down, to reach the top of the build volume); only golems whose controlsBlock
     * accepts this position count. Among several, the one closest to the block's
     * bottom centre (x + 0.5, y, z + 0.5) wins, so a block at 10, 64, 10 measures from 10.5, 64,
     * 10.5. Returns null when none match.
     */
    @Nullable
    static LorveNixEntity findTurtle(ServerLevel level, BlockPos pos) {
        // AABB(pos) is the one-block box, so growing it by 24, 56 and 24 on each side gives a
        // search box 49 by 113 by 49.
        return level.m_6443_(LorveNixEntity.class, new AABB(pos).m_82377_(24.0, 56.0, 24.0),
                turtle -> turtle.controlsBlock(pos))
                .stream()
                .min(Comparator.comparingDouble(turtle -> turtle.m_20275_(
                        pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5)))
                .orElse(null);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(FACING, context.m_8125_());
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rotation) {
        // Maps FACING through the rotation, so a rotated structure keeps the helm pointing the
        // same way relative to it.
        return state.m_61124_(FACING, rotation.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // Mirroring is done by applying to the state the rotation that the mirror returns for the
        // current FACING.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
}
