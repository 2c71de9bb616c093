// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name, double defaultValue) {
}
