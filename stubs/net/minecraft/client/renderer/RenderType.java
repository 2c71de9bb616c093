// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

// One render type per texture.
public final class RenderType {
    private static final Map<ResourceLocation, RenderType> BY_TEXTURE = new HashMap<>();
    public final ResourceLocation texture;

    private RenderType(ResourceLocation texture) {
        this.texture = texture;
    }

    public static RenderType m_110458_(ResourceLocation texture) {
        return BY_TEXTURE.computeIfAbsent(texture, RenderType::new);
    }
}
