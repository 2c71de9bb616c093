// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package com.mojang.blaze3d.vertex;

// No matrices: only the push depth, so unbalanced pushes and pops show.
public class PoseStack {
    public int depth;

    public void m_85836_() {
        depth++;
    }

    public void m_85849_() {
        if (depth == 0) {
            throw new IllegalStateException("pop without push");
        }
        depth--;
    }
}
