// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_12088_ = new SoundEvent();
}
