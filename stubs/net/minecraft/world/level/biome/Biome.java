// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.level.biome;

public record Biome(float baseTemperature) {
    public float m_47554_() {
        return baseTemperature;
    }
}
