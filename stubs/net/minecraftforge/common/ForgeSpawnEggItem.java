// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

// The egg path: create the mob from its type, load the stack's EntityTag into it, place it,
// finalizeSpawn (SPAWN_EGG), add it to the level.
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor,
            Item.Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        if (context.m_43725_().f_46443_) {
            return InteractionResult.SUCCESS;
        }
        // No spawner check, and always the neighbouring block; the game's egg sets a clicked
        // spawner's mob and spawns inside blocks with no collision shape.
        spawn((ServerLevel) context.m_43725_(), context.m_43723_(), context.m_43722_(),
                context.m_8083_().m_121945_(context.m_43719_()));
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (level.f_46443_) {
            return new InteractionResultHolder<>(InteractionResult.SUCCESS, stack);
        }
        // Spawns at the player without a ray trace; the game's egg passes unless aimed at a liquid
        // source.
        spawn((ServerLevel) level, player, stack, player.m_20183_());
        return new InteractionResultHolder<>(InteractionResult.CONSUME, stack);
    }

    private void spawn(ServerLevel level, Player player, ItemStack stack, BlockPos pos) {
        Mob mob = type.get().m_20615_(level);
        CompoundTag entityTag = stack.m_41783_() == null ? null : stack.m_41783_().m_128469_("EntityTag");
        if (entityTag != null) {
            mob.m_20258_(entityTag);
        }
        mob.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
        mob.m_6518_(level, new DifficultyInstance(), MobSpawnType.SPAWN_EGG, null, entityTag);
        level.m_7967_(mob);
        if (!player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
    }
}
