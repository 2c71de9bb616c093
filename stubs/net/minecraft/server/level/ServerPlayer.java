// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.server.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class ServerPlayer extends Player {
    @Nullable
    public BlockPos sleepingPos;

    public ServerPlayer(ServerLevel level) {
        super(level);
    }

    // startSleepInBed: refused while monsters are near the bed.
    public boolean m_7720_(BlockPos pos) {
        AABB box = new AABB(pos).m_82377_(8.0D, 5.0D, 8.0D);
        if (!m_9236_().m_6443_(Monster.class, box, monster -> true).isEmpty()) {
            return false;
        }
        this.sleepingPos = pos;
        return true;
    }
}
