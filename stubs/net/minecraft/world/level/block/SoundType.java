// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.level.block;

public final class SoundType {
    /**
     * In this stub a sound type carries no sounds, volume or pitch, unlike the game's.
     */
    public static final SoundType f_56742_ = new SoundType();
    public static final SoundType f_56744_ = new SoundType();
    public static final SoundType f_56711_ = new SoundType();
    public static final SoundType f_56739_ = new SoundType();
    public static final SoundType f_56721_ = new SoundType();
    public static final SoundType f_56730_ = new SoundType();
    public static final SoundType f_56736_ = new SoundType();
}
