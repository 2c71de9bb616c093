// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

// Values are kept as plain Java objects; nested tags are Tag instances.
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /**
     * Only an Integer counts here; the game converts any stored numeric tag, so a long or byte
     * under this key reads as 0 here.
     */
    public int m_128451_(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public void m_128356_(String key, long value) {
        values.put(key, value);
    }

    public long m_128454_(String key) {
        return values.get(key) instanceof Long value ? value : 0L;
    }

    public void m_128379_(String key, boolean value) {
        values.put(key, value);
    }

    public boolean m_128471_(String key) {
        return values.get(key) instanceof Boolean value && value;
    }

    public void m_128359_(String key, String value) {
        values.put(key, value);
    }

    public String m_128461_(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public void m_128388_(String key, long[] value) {
        values.put(key, value.clone());
    }

    public long[] m_128467_(String key) {
        return values.get(key) instanceof long[] value ? value.clone() : new long[0];
    }

    public void m_128365_(String key, Tag value) {
        values.put(key, value);
    }

    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    // Only lists of compounds (type 10) are kept by the stand-in.
    public ListTag m_128437_(String key, int type) {
        // The type is ignored here; the game returns an empty list when the stored list holds
        // another element type.
        return values.get(key) instanceof ListTag value ? value : new ListTag();
    }

    public void m_128473_(String key) {
        values.remove(key);
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.m_6426_()
                : value instanceof long[] array ? array.clone() : value));
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
