// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.entity;

public interface PlayerRideableJumping {
    void m_7888_(int charge);

    boolean m_7132_();

    void m_7199_(int charge);

    void m_8012_();
}
