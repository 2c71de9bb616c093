// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public CompoundTag m_128728_(int index) {
        // Throws when out of range; the game returns an empty compound.
        return get(index) instanceof CompoundTag compound ? compound : new CompoundTag();
    }

    @Override
    public ListTag m_6426_() {
        ListTag copy = new ListTag();
        forEach(tag -> copy.add(tag.m_6426_()));
        return copy;
    }
}
