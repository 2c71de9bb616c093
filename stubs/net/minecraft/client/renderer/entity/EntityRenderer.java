// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected final float shadowRadius;

    /**
     * Ignores the context; the game keeps its dispatcher and font.
     */
    protected EntityRenderer(EntityRendererProvider.Context context, float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public abstract ResourceLocation m_5478_(T entity);
}
