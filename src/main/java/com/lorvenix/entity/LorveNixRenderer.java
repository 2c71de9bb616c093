/*
 * Renders the golem in two stages. The base model takes a texture chosen from the variant number
 * in m_5478_, and MaterialDetailsLayer then draws the model's separate detail parts, each with a
 * vanilla block texture picked again from the variant. Both stages read entity.getVariant() on
 * their own and repeat the same numbering in separate selectors, so the renderer keeps no
 * per-entity state. The layer also reads hasBoundHelm() to decide whether the helm and its trim
 * appear.
 */
package com.lorvenix.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

public final class LorveNixRenderer extends MobRenderer<LorveNixEntity, LorveNixModel> {
    /**
     * Base textures, one per variant, all vanilla block textures; JUNGLE doubles as the fallback
     * for any variant number the switch below doesn't list.
     */
    private static final ResourceLocation JUNGLE =
            new ResourceLocation("minecraft", "textures/block/stone_bricks.png");
    private static final ResourceLocation SNOW =
            new ResourceLocation("minecraft", "textures/block/packed_ice.png");
    private static final ResourceLocation DESERT =
            new ResourceLocation("minecraft", "textures/block/sandstone.png");
    private static final ResourceLocation MUSHROOM =
            new ResourceLocation("minecraft", "textures/block/mycelium_side.png");
    private static final ResourceLocation PLAINS =
            new ResourceLocation("minecraft", "textures/block/packed_mud.png");
    private static final ResourceLocation NETHER =
            new ResourceLocation("minecraft", "textures/block/netherrack.png");

    public LorveNixRenderer(EntityRendererProvider.Context context) {
        // 1.8F is the shadow radius MobRenderer takes, and the model is baked from
        // LorveNixModel.LAYER. The detail layer is added once here and runs after the base model
        // each frame.
        super(context, new LorveNixModel(context.m_174023_(LorveNixModel.LAYER)), 1.8F);
        m_115326_(new MaterialDetailsLayer(this));
    }

    @Override
    protected void m_7546_(LorveNixEntity entity, PoseStack pose, float partialTick) {
        // No extra scaling is applied.
    }

    @Override
    public ResourceLocation m_5478_(LorveNixEntity entity) {
        // Variants: 1 snow, 2 desert, 3 mushroom, 4 plains, 5 nether. Zero and any other value,
        // including negatives, fall back to JUNGLE. MaterialDetailsLayer repeats this numbering in
        // five selectors, so a new variant has to be added to each of them as well.
        return switch (entity.getVariant()) {
            case LorveNixEntity.VARIANT_SNOW -> SNOW;
            case LorveNixEntity.VARIANT_DESERT -> DESERT;
            case LorveNixEntity.VARIANT_MUSHROOM -> MUSHROOM;
            case LorveNixEntity.VARIANT_PLAINS -> PLAINS;
            case LorveNixEntity.VARIANT_NETHER -> NETHER;
            default -> JUNGLE;
        };
    }

    /**
     * Draws the model's detail parts, each through its own buffer from RenderType.m_110458_ with
     * one of the constants below. None of these parts uses the base texture from m_5478_.
     */
    private static final class MaterialDetailsLayer extends RenderLayer<LorveNixEntity, LorveNixModel> {
        /**
         * TEETH, PUPILS and SHELL are used for every variant, while DETAILS, MOSS and ROOTS are
         * only the fallbacks of the three selector chains.
         */
        private static final ResourceLocation TEETH =
                new ResourceLocation("minecraft", "textures/block/quartz_block_side.png");
        private static final ResourceLocation PUPILS =
                new ResourceLocation("minecraft", "textures/block/polished_blackstone.png");
        private static final ResourceLocation SHELL =
                new ResourceLocation("minecraft", "textures/block/dark_prismarine.png");
        private static final ResourceLocation DETAILS =
                new ResourceLocation("minecraft", "textures/block/chiseled_stone_bricks.png");
        private static final ResourceLocation MOSS =
                new ResourceLocation("minecraft", "textures/block/mossy_cobblestone.png");
        private static final ResourceLocation ROOTS =
                new ResourceLocation("minecraft", "textures/block/stripped_jungle_log.png");
        /**
         * Same texture path as PUPILS, so horns and pupils match; changing one constant leaves the
         * other as it is.
         */
        private static final ResourceLocation BLACK_HORNS =
                new ResourceLocation("minecraft", "textures/block/polished_blackstone.png");
        /**
         * SNOW_DETAILS and DESERT_DETAILS share their paths with SNOW_CRYSTAL and DESERT_TALISMAN
         * further down, so body details and leg extras match on those variants.
         */
        private static final ResourceLocation SNOW_DETAILS =
                new ResourceLocation("minecraft", "textures/block/blue_ice.png");
        private static final ResourceLocation DESERT_DETAILS =
                new ResourceLocation("minecraft", "textures/block/chiseled_sandstone.png");
        /**
         * Each growth texture is drawn twice, on renderMoss and renderFaceMoss, so one constant
         * colours both parts.
         */
        private static final ResourceLocation SNOW_GROWTH =
                new ResourceLocation("minecraft", "textures/block/snow.png");
        private static final ResourceLocation DESERT_GROWTH =
                new ResourceLocation("minecraft", "textures/block/terracotta.png");
        private static final ResourceLocation SNOW_ROOTS =
                new ResourceLocation("minecraft", "textures/block/stripped_spruce_log.png");
        private static final ResourceLocation DESERT_ROOTS =
                new ResourceLocation("minecraft", "textures/block/stripped_acacia_log.png");
        /**
         * Eye textures, one per variant including mushroom, chosen by a switch with the same
         * numbering as the base texture.
         */
        private static final ResourceLocation JUNGLE_EYES =
                new ResourceLocation("minecraft", "textures/block/oxidized_copper.png");
        private static final ResourceLocation SNOW_EYES =
                new ResourceLocation("minecraft", "textures/block/lapis_block.png");
        private static final ResourceLocation DESERT_EYES =
                new ResourceLocation("minecraft", "textures/block/gold_block.png");
        private static final ResourceLocation MUSHROOM_EYES =
                new ResourceLocation("minecraft", "textures/block/amethyst_block.png");
        /**
         * Mushroom has no details, growth or roots entries of its own; its only own textures are
         * these two and MUSHROOM_EYES.
         */
        private static final ResourceLocation MUSHROOM_STEM =
                new ResourceLocation("minecraft", "textures/block/mushroom_stem.png");
        private static final ResourceLocation MUSHROOM_CAP =
                new ResourceLocation("minecraft", "textures/block/red_mushroom_block.png");
        private static final ResourceLocation PLAINS_DETAILS =
                new ResourceLocation("minecraft", "textures/block/rooted_dirt.png");
        private static final ResourceLocation PLAINS_GROWTH =
                new ResourceLocation("minecraft", "textures/block/moss_block.png");
        private static final ResourceLocation PLAINS_ROOTS =
                new ResourceLocation("minecraft", "textures/block/stripped_oak_log.png");
        private static final ResourceLocation PLAINS_EYES =
                new ResourceLocation("minecraft", "textures/block/emerald_block.png");
        private static final ResourceLocation NETHER_DETAILS =
                new ResourceLocation("minecraft", "textures/block/polished_blackstone_bricks.png");
        private static final ResourceLocation NETHER_GROWTH =
                new ResourceLocation("minecraft", "textures/block/nether_wart_block.png");
        private static final ResourceLocation NETHER_ROOTS =
                new ResourceLocation("minecraft", "textures/block/stripped_crimson_stem.png");
        private static final ResourceLocation NETHER_EYES =
                new ResourceLocation("minecraft", "textures/block/redstone_block.png");
        /**
         * Leg extras for jungle, snow and desert; JUNGLE_RELIC appears only on an exact
         * VARIANT_JUNGLE match.
         */
        private static final ResourceLocation JUNGLE_RELIC =
                new ResourceLocation("minecraft", "textures/block/bone_block_side.png");
        private static final ResourceLocation SNOW_CRYSTAL =
                new ResourceLocation("minecraft", "textures/block/blue_ice.png");
        private static final ResourceLocation DESERT_TALISMAN =
                new ResourceLocation("minecraft", "textures/block/chiseled_sandstone.png");
        /**
         * Helm and trim textures are the same for every variant and are drawn only while
         * hasBoundHelm() is true.
         */
        private static final ResourceLocation NEUTRAL_HELM =
                new ResourceLocation("minecraft", "textures/block/brown_wool.png");
        private static final ResourceLocation BLANKET_TRIM =
                new ResourceLocation("minecraft", "textures/block/green_wool.png");

        private MaterialDetailsLayer(LorveNixRenderer renderer) {
            super(renderer);
        }

        @Override
        public void m_6494_(PoseStack pose, MultiBufferSource buffers, int light, LorveNixEntity entity,
                float limbSwing, float limbAmount, float partialTick, float age, float headYaw, float headPitch) {
            // Computed once with 0.0F and passed to every part, so all parts of one golem share
            // the same overlay value.
            int overlay = LivingEntityRenderer.m_115338_(entity, 0.0F);
            // These three chains have no case for variant 3. A mushroom golem therefore gets the
            // jungle defaults DETAILS, MOSS and ROOTS, and only its base texture, eyes and leg
            // extras differ from a jungle golem's.
            ResourceLocation details = entity.getVariant() == LorveNixEntity.VARIANT_SNOW ? SNOW_DETAILS
                    : entity.getVariant() == LorveNixEntity.VARIANT_DESERT ? DESERT_DETAILS
                    : entity.getVariant() == LorveNixEntity.VARIANT_PLAINS ? PLAINS_DETAILS
                    : entity.getVariant() == LorveNixEntity.VARIANT_NETHER ? NETHER_DETAILS : DETAILS;
            // Same four-way chain as details, with MOSS as the fallback. Example: variant 7 fails
            // every comparison and ends up with DETAILS, MOSS and ROOTS, like a jungle golem.
            ResourceLocation growth = entity.getVariant() == LorveNixEntity.VARIANT_SNOW ? SNOW_GROWTH
                    : entity.getVariant() == LorveNixEntity.VARIANT_DESERT ? DESERT_GROWTH
                    : entity.getVariant() == LorveNixEntity.VARIANT_PLAINS ? PLAINS_GROWTH
                    : entity.getVariant() == LorveNixEntity.VARIANT_NETHER ? NETHER_GROWTH : MOSS;
            ResourceLocation roots = entity.getVariant() == LorveNixEntity.VARIANT_SNOW ? SNOW_ROOTS
                    : entity.getVariant() == LorveNixEntity.VARIANT_DESERT ? DESERT_ROOTS
                    : entity.getVariant() == LorveNixEntity.VARIANT_PLAINS ? PLAINS_ROOTS
                    : entity.getVariant() == LorveNixEntity.VARIANT_NETHER ? NETHER_ROOTS : ROOTS;
            // details is drawn twice, here and on renderLegDetails below, so body and leg details
            // always share a texture.
            m_117386_().renderBodyDetails(pose, buffers.m_6299_(RenderType.m_110458_(details)), light, overlay);
            m_117386_().renderMoss(pose, buffers.m_6299_(RenderType.m_110458_(growth)), light, overlay);
            m_117386_().renderJungleGrowth(pose, buffers.m_6299_(RenderType.m_110458_(roots)), light, overlay);
            // growth again, so face moss always matches the body moss.
            m_117386_().renderFaceMoss(pose, buffers.m_6299_(RenderType.m_110458_(growth)), light, overlay);
            m_117386_().renderTeeth(pose, buffers.m_6299_(RenderType.m_110458_(TEETH)), light, overlay);
            // Same mapping as m_5478_ in the renderer, with its own default of JUNGLE_EYES, so
            // unknown numbers get jungle eyes.
            ResourceLocation eyeTexture = switch (entity.getVariant()) {
                case LorveNixEntity.VARIANT_SNOW -> SNOW_EYES;
                case LorveNixEntity.VARIANT_DESERT -> DESERT_EYES;
                case LorveNixEntity.VARIANT_MUSHROOM -> MUSHROOM_EYES;
                case LorveNixEntity.VARIANT_PLAINS -> PLAINS_EYES;
                case LorveNixEntity.VARIANT_NETHER -> NETHER_EYES;
                default -> JUNGLE_EYES;
            };
            m_117386_().renderEyes(pose, buffers.m_6299_(RenderType.m_110458_(eyeTexture)), light, overlay);
            m_117386_().renderPupils(pose, buffers.m_6299_(RenderType.m_110458_(PUPILS)), light, overlay);
            // Nostrils reuse SHELL, the same texture as the shell rim drawn below.
            m_117386_().renderNostrils(pose, buffers.m_6299_(RenderType.m_110458_(SHELL)), light, overlay);
            m_117386_().renderHorn(pose, buffers.m_6299_(RenderType.m_110458_(BLACK_HORNS)), light, overlay);
            // The parts the base pass hides: shell rim and leg decor always, the helm with its
            // trim only while bound, and the leg extras of the golem's own variant (none for plains
            // and nether).
            m_117386_().renderShellRim(pose, buffers.m_6299_(RenderType.m_110458_(SHELL)), light, overlay);
            m_117386_().renderLegDetails(pose, buffers.m_6299_(RenderType.m_110458_(details)), light, overlay);
            if (entity.hasBoundHelm()) {
                m_117386_().renderHelm(pose, buffers.m_6299_(RenderType.m_110458_(NEUTRAL_HELM)), light, overlay);
                m_117386_().renderBlanketTrim(pose, buffers.m_6299_(RenderType.m_110458_(BLANKET_TRIM)), light, overlay);
            }
            // No default case: plains, nether and any unknown number draw no leg extras. Unlike
            // the ternary chains, the jungle extras need an exact VARIANT_JUNGLE match, so an
            // unknown variant gets jungle details and eyes but no relics.
            switch (entity.getVariant()) {
                case LorveNixEntity.VARIANT_JUNGLE -> {
                    m_117386_().renderJungleLegRelics(pose, buffers.m_6299_(RenderType.m_110458_(JUNGLE_RELIC)), light, overlay);
                    // The skull sockets reuse PUPILS, the texture also shared by pupils and horns.
                    m_117386_().renderJungleSkullSockets(pose, buffers.m_6299_(RenderType.m_110458_(PUPILS)), light, overlay);
                }
                case LorveNixEntity.VARIANT_SNOW -> m_117386_().renderSnowLegCrystals(pose, buffers.m_6299_(RenderType.m_110458_(SNOW_CRYSTAL)), light, overlay);
                case LorveNixEntity.VARIANT_DESERT -> m_117386_().renderDesertLegTalismans(pose, buffers.m_6299_(RenderType.m_110458_(DESERT_TALISMAN)), light, overlay);
                case LorveNixEntity.VARIANT_MUSHROOM -> {
                    // Mushroom extras are two parts, stems then caps, each with its own texture.
                    m_117386_().renderMushroomStems(pose, buffers.m_6299_(RenderType.m_110458_(MUSHROOM_STEM)), light, overlay);
                    m_117386_().renderMushroomCaps(pose, buffers.m_6299_(RenderType.m_110458_(MUSHROOM_CAP)), light, overlay);
                }
            }
        }
    }
}
