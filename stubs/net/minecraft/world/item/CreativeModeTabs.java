// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceKey;

public final class CreativeModeTabs {
    public static final ResourceKey<CreativeModeTab> f_256791_ = ResourceKey.create("functional_blocks");
    public static final ResourceKey<CreativeModeTab> f_256731_ = ResourceKey.create("spawn_eggs");
    /**
     * This list holds only five tab keys, while the game defines more, such as redstone blocks and
     * ingredients.
     */
    public static final List<ResourceKey<CreativeModeTab>> ALL = List.of(ResourceKey.create("building_blocks"),
            ResourceKey.create("natural_blocks"), f_256791_, ResourceKey.create("combat"), f_256731_);
}
