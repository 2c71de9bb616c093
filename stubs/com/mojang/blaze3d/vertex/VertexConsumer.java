// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package com.mojang.blaze3d.vertex;

import net.minecraft.client.model.geom.ModelPart;

// Takes the cubes a visible ModelPart draws, instead of vertices.
public interface VertexConsumer {
    void addCube(ModelPart part, ModelPart.Cube cube);
}
