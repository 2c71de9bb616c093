// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.entity.ai.navigation;

// No pathfinding: only records that movement along a path was stopped.
public class PathNavigation {
    public int stops;

    public void m_26573_() {
        stops++;
    }
}
