// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

/**
 * Compared by identity; the game compares registry and location.
 */
public class TagKey<T> {
    private final ResourceLocation location;
    public final Set<T> members = new HashSet<>();

    public TagKey(String name) {
        this.location = new ResourceLocation(name);
    }

    @Override
    public String toString() {
        return "#" + location;
    }
}
