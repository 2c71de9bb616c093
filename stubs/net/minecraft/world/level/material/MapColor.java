// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.level.material;

/**
 * These constants carry no id or colour, unlike the game's, so they differ only by identity.
 */
public final class MapColor {
    public static final MapColor f_283784_ = new MapColor();
    public static final MapColor f_283772_ = new MapColor();
    public static final MapColor f_283811_ = new MapColor();
    public static final MapColor f_283828_ = new MapColor();
    public static final MapColor f_283761_ = new MapColor();
    public static final MapColor f_283895_ = new MapColor();
    public static final MapColor f_283889_ = new MapColor();
    public static final MapColor f_283913_ = new MapColor();
    public static final MapColor f_283824_ = new MapColor();
    public static final MapColor f_283947_ = new MapColor();
    public static final MapColor f_283820_ = new MapColor();
    public static final MapColor f_283927_ = new MapColor();
    public static final MapColor f_283825_ = new MapColor();
}
