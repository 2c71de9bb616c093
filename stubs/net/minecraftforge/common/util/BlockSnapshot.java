// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraftforge.common.util;

import net.minecraft.core.BlockPos;

public record BlockSnapshot(BlockPos pos) {
    public BlockPos getPos() {
        return pos;
    }
}
