/*
 * Spawn egg that stamps a fixed Variant number and a true VariantLocked flag into each stack's
 * EntityTag compound. It does this when the default stack is built and again before each use, on a
 * block or in the air, so the inherited handling always finds them.
 */
package com.lorvenix.item;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeSpawnEggItem;

public final class TurtleVariantSpawnEggItem extends ForgeSpawnEggItem {
    /**
     * One value per item instance, so every stack of that item carries the same Variant.
     */
    private final int variant;

    public TurtleVariantSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int background, int highlight, int variant, Item.Properties properties) {
        super(type, background, highlight, properties);
        this.variant = variant;
    }

    @Override
    public ItemStack m_7968_() {
        ItemStack stack = super.m_7968_();
        applyVariant(stack);
        return stack;
    }

    private void applyVariant(ItemStack stack) {
        CompoundTag entityTag = stack.m_41698_("EntityTag");
        // Overwrites any Variant already in the stack's EntityTag, restoring this item's value.
        entityTag.m_128405_("Variant", variant);
        entityTag.m_128379_("VariantLocked", true);
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        // Runs before the inherited use so the tag is already on the stack when it acts.
        applyVariant(context.m_43722_());
        return super.m_6225_(context);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Same step for use in the air, taking the stack from the player's hand.
        applyVariant(player.m_21120_(hand));
        return super.m_7203_(level, player, hand);
    }
}
