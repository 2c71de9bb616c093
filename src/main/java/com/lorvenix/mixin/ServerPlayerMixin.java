package com.lorvenix.mixin;

import com.lorvenix.entity.LorveNixEntity;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {
    // Reports no nearby monsters when the player sleeps in a bed owned by a turtle golem.
    @Redirect(
            method = "startSleepInBed",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getEntitiesOfClass(Ljava/lang/Class;Lnet/minecraft/world/phys/AABB;Ljava/util/function/Predicate;)Ljava/util/List;")
    )
    private <T extends Entity> List<T> lorveNix$ignoreMonstersForCarriedBed(Level level, Class<T> type, AABB searchBox, Predicate<? super T> predicate) {
        // Mixin cast: at runtime this object is the ServerPlayer.
        ServerPlayer player = (ServerPlayer)(Object)this;
        if (lorveNix$isUsingProtectedBed(player)) {
            return List.of();
        }

        // Otherwise run the original query with unchanged arguments.
        return level.m_6443_(type, searchBox, predicate);
    }

    private static boolean lorveNix$isUsingProtectedBed(ServerPlayer player) {
        Level level = player.m_9236_();
        BlockPos center = player.m_20183_();
        // Scans 7x5x7 = 245 positions, so any bed within 3 blocks horizontally and 2 vertically
        // counts, not only the one slept in.
        for (BlockPos pos : BlockPos.m_121940_(center.m_7918_(-3, -2, -3), center.m_7918_(3, 2, 3))) {
            if (!(level.m_8055_(pos).m_60734_() instanceof BedBlock)) {
                continue;
            }

            // AABB(pos) is one block; inflating by 24 gives a 49-block-wide search for a golem
            // owning this bed, 56 up and down to reach beds high in the build volume.
            List<LorveNixEntity> turtles = level.m_6443_(
                    LorveNixEntity.class,
                    new AABB(pos).m_82377_(24.0D, 56.0D, 24.0D),
                    turtle -> turtle.ownsWorldBlock(pos)
            );
            // The first owning golem settles it.
            if (!turtles.isEmpty()) {
                return true;
            }
        }

        return false;
    }
}
