// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;

// render: setupAnim, the model with the buffer of the entity's texture, then each layer.
public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected final M model;
    private final List<RenderLayer<T, M>> layers = new ArrayList<>();

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context, shadowRadius);
        this.model = model;
    }

    /**
     * Always 0 here; the game packs the white flash and the red hurt tint into this value.
     */
    public static int m_115338_(LivingEntity entity, float whiteOverlay) {
        return 0;
    }

    public M m_7200_() {
        return model;
    }

    protected final boolean m_115326_(RenderLayer<T, M> layer) {
        return layers.add(layer);
    }

    protected void m_7546_(T entity, PoseStack pose, float partialTick) {
    }

    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.m_85836_();
        float age = entity.f_19797_ + partialTick;
        float headYaw = entity.f_20885_ - entity.f_20883_;
        model.m_6973_(entity, entity.limbSwing, entity.limbAmount, age, headYaw, entity.m_146909_());
        // Called after setupAnim here; the game scales before setupAnim and also flips and offsets
        // the pose.
        m_7546_(entity, pose, partialTick);
        model.m_7695_(pose, buffers.m_6299_(RenderType.m_110458_(m_5478_(entity))), light, m_115338_(entity, 0.0F),
                1.0F, 1.0F, 1.0F, 1.0F);
        for (RenderLayer<T, M> layer : layers) {
            layer.m_6494_(pose, buffers, light, entity, entity.limbSwing, entity.limbAmount, partialTick, age,
                    headYaw, entity.m_146909_());
        }
        pose.m_85849_();
    }
}
