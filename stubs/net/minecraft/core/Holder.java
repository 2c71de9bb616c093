// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;
    /**
     * Filled by hand here; the game binds a holder's tags when tag data loads.
     */
    public final Set<TagKey<T>> tags = new HashSet<>();

    public Holder(ResourceKey<T> key, T value) {
        this.key = key;
        this.value = value;
    }

    public T m_203334_() {
        return value;
    }

    public boolean m_203565_(ResourceKey<T> other) {
        return key.equals(other);
    }

    public boolean m_203656_(TagKey<T> tag) {
        return tags.contains(tag);
    }
}
