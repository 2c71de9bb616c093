// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

// Places into the clicked block when it can be replaced, else beside it on the clicked face.
public class BlockPlaceContext extends UseOnContext {
    public BlockPlaceContext(UseOnContext context) {
        super(context.m_43723_(), context.m_43724_(), context.hit());
    }

    @Override
    public BlockPos m_8083_() {
        BlockPos clicked = super.m_8083_();
        return m_43725_().m_8055_(clicked).m_247087_() ? clicked : clicked.m_121945_(m_43719_());
    }

    public Direction m_8125_() {
        return m_43723_().m_6350_();
    }
}
