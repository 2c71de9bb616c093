// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.tags;

import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

public final class DamageTypeTags {
    public static final TagKey<DamageType> f_268745_ = new TagKey<>("is_fire");

    static {
        f_268745_.members.add(DamageTypes.ON_FIRE);
    }
}
