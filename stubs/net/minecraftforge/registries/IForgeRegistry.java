// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraftforge.registries;

import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    @Nullable
    ResourceLocation getKey(V value);

    @Nullable
    V getValue(ResourceLocation key);

    void register(ResourceLocation key, V value);

    Set<ResourceLocation> getKeys();
}
