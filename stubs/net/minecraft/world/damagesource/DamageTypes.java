// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.damagesource;

/**
 * Holds type values here; the game's constants are registry keys.
 */
public final class DamageTypes {
    public static final DamageType f_268612_ = new DamageType("inWall");
    public static final DamageType f_268671_ = new DamageType("drown");
    public static final DamageType ON_FIRE = new DamageType("onFire");
    public static final DamageType FALL = new DamageType("fall");
    public static final DamageType MOB_ATTACK = new DamageType("mob");
}
