// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.item;

public final class Items {
    /**
     * None of these items is registered in this stub, unlike the game's items.
     */
    public static final Item f_42594_ = new Item(new Item.Properties());
    public static final Item f_41998_ = new Item(new Item.Properties());
    public static final Item f_42018_ = new Item(new Item.Properties());
    public static final Item f_42019_ = new Item(new Item.Properties());
    public static final Item STICK = new Item(new Item.Properties());
}
