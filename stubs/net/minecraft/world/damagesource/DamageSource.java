// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    @Nullable
    private final Entity attacker;

    public DamageSource(DamageType type, @Nullable Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    public boolean m_276093_(DamageType other) {
        // Compares by reference; the game checks the type's registry key.
        return type == other;
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return tag.members.contains(type);
    }

    @Nullable
    public Entity getEntity() {
        return attacker;
    }
}
