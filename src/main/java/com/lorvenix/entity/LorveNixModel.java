/*
 * Builds, poses and draws a large four-legged shelled creature model for LorveNixEntity out of
 * boxes: a body, a shell rim, a head with jaw, eyes and pupils, a tail, and four legs that each
 * carry decoration children. createBodyLayer defines the geometry and the constructor looks up the
 * same parts by name. m_6973_ re-poses the parts from the entity's state on every call. m_7695_
 * then draws only the base shapes by hiding the overlay parts, and the public render methods draw
 * each overlay piece on its own, so a caller can give each piece its own VertexConsumer. The
 * visibility flags on the parts are shared state that these methods switch on and off around each
 * draw.
 */
package com.lorvenix.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * The part fields are resolved once in the constructor and then reused by both the animation pass
 * and the per-piece render methods.
 */
public final class LorveNixModel extends HierarchicalModel<LorveNixEntity> {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(new ResourceLocation("lorvenix", "turtle_golem_v2"), "main");
    private final ModelPart root;
    private final ModelPart body, shellRim, bodyDetails, moss;
    private final ModelPart head, jaw, teeth, eyes, pupils, nostrils, horn, faceMoss;
    private final ModelPart jungleGrowth;
    private final ModelPart tail, helm, blanketTrim;
    /**
     * Every array here is indexed by leg in the same order as legs: 0 front_left, 1 front_right, 2
     * rear_left, 3 rear_right. Index i of any array belongs to legs[i].
     */
    private final ModelPart[] legs, legDecor, jungleLegRelics, jungleSkullSockets, snowLegCrystals, desertLegTalismans;
    private final ModelPart[] mushroomLegStems, mushroomLegCaps;

    /**
     * Each name looked up here must match a part created in createBodyLayer, at the same nesting.
     * For example, teeth is found under jaw, which is found under head.
     */
    public LorveNixModel(ModelPart root) {
        this.root = root;
        this.body = root.m_171324_("body");
        this.shellRim = root.m_171324_("shell_rim");
        this.bodyDetails = root.m_171324_("body_details");
        this.moss = root.m_171324_("moss");
        this.head = root.m_171324_("head");
        this.jaw = head.m_171324_("jaw");
        this.teeth = jaw.m_171324_("teeth");
        this.eyes = head.m_171324_("eyes");
        this.pupils = eyes.m_171324_("pupils");
        this.nostrils = head.m_171324_("nostrils");
        this.horn = head.m_171324_("horn");
        this.faceMoss = head.m_171324_("face_moss");
        this.jungleGrowth = root.m_171324_("jungle_growth");
        this.tail = root.m_171324_("tail");
        this.helm = root.m_171324_("helm");
        this.blanketTrim = root.m_171324_("blanket_trim");
        // This order fixes the leg index used by every leg array and by the diagonal pairing in
        // m_6973_.
        this.legs = new ModelPart[]{root.m_171324_("front_left"), root.m_171324_("front_right"), root.m_171324_("rear_left"), root.m_171324_("rear_right")};
        this.legDecor = new ModelPart[]{legs[0].m_171324_("decor"), legs[1].m_171324_("decor"), legs[2].m_171324_("decor"), legs[3].m_171324_("decor")};
        // legChildren reads legs, so these calls must come after legs is assigned.
        this.jungleLegRelics = legChildren("jungle_relic");
        this.jungleSkullSockets = legChildren("jungle_skull_sockets");
        this.snowLegCrystals = legChildren("snow_crystal");
        this.desertLegTalismans = legChildren("desert_talisman");
        this.mushroomLegStems = legChildren("mushroom_stem");
        this.mushroomLegCaps = legChildren("mushroom_cap");
    }

    /**
     * Builds every part relative to its parent's pivot. Parts with a zero pose share their
     * parent's pivot, so they turn with the parent. For example, jaw, eyes, nostrils, horn and
     * face_moss all swing with head.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition(); PartDefinition root = mesh.m_171576_();
        root.m_171599_("body", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-56, -49, -78, 112, 25, 156)
                .m_171514_(0, 0).m_171481_(-68, -62, -86, 136, 28, 172).m_171514_(0, 0).m_171481_(-77, -73, -74, 154, 24, 148)
                .m_171514_(0, 0).m_171481_(-69, -80, -91, 138, 15, 182).m_171514_(0, 0).m_171481_(-47, -40, -91, 94, 17, 31)
                .m_171514_(0, 0).m_171481_(-50, -42, 63, 100, 18, 27), PartPose.f_171404_);
        root.m_171599_("shell_rim", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-80, -85, -108, 160, 9, 12)
                .m_171514_(0, 0).m_171481_(-80, -85, 96, 160, 9, 12)
                .m_171514_(0, 0).m_171481_(-80, -85, -96, 12, 9, 192)
                .m_171514_(0, 0).m_171481_(68, -85, -96, 12, 9, 192)
                .m_171514_(0, 0).m_171481_(-84, -78, -103, 16, 17, 23)
                .m_171514_(0, 0).m_171481_(68, -78, -103, 16, 17, 23)
                .m_171514_(0, 0).m_171481_(-84, -78, 80, 16, 17, 23)
                .m_171514_(0, 0).m_171481_(68, -78, 80, 16, 17, 23), PartPose.f_171404_);
        root.m_171599_("body_details", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-79, -67, -55, 7, 18, 28)
                .m_171514_(0, 0).m_171481_(72, -64, -12, 7, 18, 29).m_171514_(0, 0).m_171481_(-79, -64, 31, 7, 17, 26)
                .m_171514_(0, 0).m_171481_(-43, -58, -94, 86, 19, 7).m_171514_(0, 0).m_171481_(-37, -47, 82, 74, 17, 7), PartPose.f_171404_);
        root.m_171599_("moss", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-78, -69, -52, 6, 28, 25)
                .m_171514_(0, 0).m_171481_(72, -67, 16, 6, 30, 28).m_171514_(0, 0).m_171481_(-37, -82, -90, 30, 5, 35)
                .m_171514_(0, 0).m_171481_(18, -82, 42, 38, 5, 31).m_171514_(0, 0).m_171481_(-75, -44, 32, 5, 35, 8)
                .m_171514_(0, 0).m_171481_(69, -48, -31, 5, 42, 8).m_171514_(0, 0).m_171481_(-48, -39, 79, 8, 31, 5)
                .m_171514_(0, 0).m_171481_(35, -38, -87, 9, 27, 5), PartPose.f_171404_);
        // The overlay groups (shell_rim, body_details, moss, jungle_growth) are separate root
        // children. This lets m_7695_ hide them and lets dedicated methods draw them on their own.
        root.m_171599_("jungle_growth", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-81, -55, -18, 9, 12, 63)
                .m_171514_(0, 0).m_171481_(72, -57, -52, 9, 12, 61)
                .m_171514_(0, 0).m_171481_(-58, -38, -89, 12, 10, 48)
                .m_171514_(0, 0).m_171481_(43, -39, 43, 12, 10, 43)
                .m_171514_(0, 0).m_171481_(-11, -31, -76, 13, 9, 58)
                .m_171514_(0, 0).m_171481_(14, -32, 20, 12, 9, 54), PartPose.f_171404_);
        // The head pivot sits at (0, -47, -112), ahead of the body, which reaches z = -91. Its
        // boxes are given relative to that pivot, so negative z points further forward.
        PartDefinition head = root.m_171599_("head", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-27, -17, 10, 54, 35, 46)
                .m_171514_(0, 0).m_171481_(-30, -21, -7, 60, 40, 30)
                .m_171514_(0, 0).m_171481_(-38, -27, -35, 76, 42, 36)
                .m_171514_(0, 0).m_171481_(-31, -34, -31, 62, 10, 29)
                .m_171514_(0, 0).m_171481_(-35, -38, -22, 22, 8, 18)
                .m_171514_(0, 0).m_171481_(-9, -40, -25, 19, 8, 21)
                .m_171514_(0, 0).m_171481_(15, -37, -21, 20, 8, 17)
                .m_171514_(0, 0).m_171481_(-44, -18, -33, 14, 30, 30)
                .m_171514_(0, 0).m_171481_(30, -18, -33, 14, 30, 30)
                .m_171514_(0, 0).m_171481_(-40, -9, -45, 18, 23, 23)
                .m_171514_(0, 0).m_171481_(22, -9, -45, 18, 23, 23)
                .m_171514_(0, 0).m_171481_(-32, -15, -52, 64, 25, 25)
                .m_171514_(0, 0).m_171481_(-27, -8, -59, 54, 18, 13)
                .m_171514_(0, 0).m_171481_(-16, 4, -62, 32, 10, 7), PartPose.m_171419_(0, -47, -112));
        // Jaw is its own child so its x rotation can be set apart from the head. Teeth hang under
        // jaw so that they follow it.
        PartDefinition jaw = head.m_171599_("jaw", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-36, 10, -45, 72, 13, 39)
                .m_171514_(0, 0).m_171481_(-30, 15, -55, 60, 13, 20)
                .m_171514_(0, 0).m_171481_(-22, 20, -60, 44, 11, 12), PartPose.f_171404_);
        jaw.m_171599_("teeth", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-29, 7, -48, 5, 6, 7)
                .m_171514_(0, 0).m_171481_(24, 7, -48, 5, 6, 7), PartPose.f_171404_);
        PartDefinition eyes = head.m_171599_("eyes", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-43, -18, -40, 8, 10, 7)
                .m_171514_(0, 0).m_171481_(35, -18, -40, 8, 10, 7), PartPose.f_171404_);
        eyes.m_171599_("pupils", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-41, -16, -42, 3, 6, 3)
                .m_171514_(0, 0).m_171481_(38, -16, -42, 3, 6, 3), PartPose.f_171404_);
        head.m_171599_("nostrils", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-16, -10, -60, 6, 4, 3)
                .m_171514_(0, 0).m_171481_(10, -10, -60, 6, 4, 3), PartPose.f_171404_);
        head.m_171599_("horn", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-21, -25, -49, 10, 9, 10)
                .m_171514_(0, 0).m_171481_(-18, -31, -46, 6, 8, 6)
                .m_171514_(0, 0).m_171481_(11, -25, -49, 10, 9, 10)
                .m_171514_(0, 0).m_171481_(12, -31, -46, 6, 8, 6), PartPose.f_171404_);
        head.m_171599_("face_moss", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-45, -4, -31, 4, 17, 15)
                .m_171514_(0, 0).m_171481_(9, -41, -24, 13, 4, 18)
                .m_171514_(0, 0).m_171481_(27, 4, -56, 4, 10, 9)
                .m_171514_(0, 0).m_171481_(-29, -34, -18, 11, 5, 22)
                .m_171514_(0, 0).m_171481_(36, -5, -24, 5, 23, 8), PartPose.f_171404_);
        // The tail's base pitch of -0.16 is restored by the reset at the start of m_6973_. m_6973_
        // then rebuilds it as -0.16 plus a small wobble.
        root.m_171599_("tail", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-12, -10, 0, 24, 20, 25)
                .m_171514_(0, 0).m_171481_(-9, -9, 21, 18, 16, 20)
                .m_171514_(0, 0).m_171481_(-5, -10, 38, 10, 12, 13), PartPose.m_171423_(0, -37, 82, -0.16F, 0, 0));
        // Helm and blanket_trim sit at y -111/-112, above the shell rim's top at -85. They stay
        // hidden except inside renderHelm and renderBlanketTrim.
        root.m_171599_("helm", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-18, -111, -113, 36, 2, 27), PartPose.f_171404_);
        root.m_171599_("blanket_trim", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-19, -112, -114, 38, 1, 3)
                .m_171514_(0, 0).m_171481_(-19, -112, -88, 38, 1, 3)
                .m_171514_(0, 0).m_171481_(-19, -112, -111, 3, 1, 23)
                .m_171514_(0, 0).m_171481_(16, -112, -111, 3, 1, 23), PartPose.f_171404_);
        // Left legs sit at x = +65 and right legs at x = -65. Front legs sit at z = -58 and rear
        // legs at z = +58. Only the right legs pass mirror = true.
        addLeg(root, "front_left", 65, -5, -58, false, true, true);
        addLeg(root, "front_right", -65, -5, -58, true, true, false);
        addLeg(root, "rear_left", 65, -5, 58, false, false, true);
        addLeg(root, "rear_right", -65, -5, 58, true, false, false);
        return LayerDefinition.m_171565_(mesh, 16, 16);
    }

    /**
     * Adds one leg with a fixed outward tilt, plus the decoration children that the leg arrays
     * look up. The children have zero poses, so they move with the leg.
     */
    private static void addLeg(PartDefinition root, String name, float x, float y, float z, boolean mirror, boolean front, boolean left) {
        // Left legs get roll -0.2 and yaw -0.1, and right legs get the opposite signs. For
        // example, front_right ends up with yaw 0.1 and roll 0.2, so each side tilts
        // symmetrically.
        float outwardRoll = left ? -0.2F : 0.2F;
        float facing = left ? -0.1F : 0.1F;
        PartDefinition leg = root.m_171599_(name, CubeListBuilder.m_171558_().m_171555_(mirror)
                .m_171514_(0, 0).m_171481_(-22, -25, -20, 44, 34, 40)
                .m_171514_(0, 0).m_171481_(-27, 1, -23, 54, 24, 46)
                .m_171514_(0, 0).m_171481_(-30, 18, -32, 60, 15, 57)
                .m_171514_(0, 0).m_171481_(-27, 25, -42, 12, 10, 20)
                .m_171514_(0, 0).m_171481_(-12, 25, -46, 11, 10, 24)
                .m_171514_(0, 0).m_171481_(2, 25, -46, 11, 10, 24)
                .m_171514_(0, 0).m_171481_(16, 25, -42, 12, 10, 20), PartPose.m_171423_(x, y, z, 0, facing, outwardRoll));
        leg.m_171599_("decor", CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-24, -27, -22, 48, 9, 44)
                .m_171514_(0, 0).m_171481_(-29, 5, -25, 58, 9, 50), PartPose.f_171404_);
        leg.m_171599_("jungle_relic", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-11, 4, -35, 22, 18, 16)
                .m_171514_(0, 0).m_171481_(-8, 16, -39, 16, 9, 7)
                .m_171514_(0, 0).m_171481_(-7, 24, -36, 14, 4, 5), PartPose.f_171404_);
        leg.m_171599_("jungle_skull_sockets", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-8, 9, -37, 6, 6, 2)
                .m_171514_(0, 0).m_171481_(2, 9, -37, 6, 6, 2)
                .m_171514_(0, 0).m_171481_(-2, 16, -41, 4, 4, 2), PartPose.f_171404_);
        leg.m_171599_("snow_crystal", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-20, 4, -18, 7, 18, 7)
                .m_171514_(0, 0).m_171481_(-6, -3, -16, 8, 25, 8)
                .m_171514_(0, 0).m_171481_(11, 8, -17, 6, 14, 6), PartPose.f_171404_);
        leg.m_171599_("desert_talisman", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-17, 3, -34, 34, 15, 6)
                .m_171514_(0, 0).m_171481_(-8, 18, -33, 16, 9, 5)
                .m_171514_(0, 0).m_171481_(-3, 27, -32, 6, 6, 4), PartPose.f_171404_);
        leg.m_171599_("mushroom_stem", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-19, 2, -20, 7, 17, 7)
                .m_171514_(0, 0).m_171481_(11, 8, -14, 6, 11, 6), PartPose.f_171404_);
        leg.m_171599_("mushroom_cap", CubeListBuilder.m_171558_()
                .m_171514_(0, 0).m_171481_(-25, -4, -26, 19, 7, 19)
                .m_171514_(0, 0).m_171481_(6, 3, -19, 16, 6, 16), PartPose.f_171404_);
    }

    /**
     * Collects the child of the given name from each leg in legs order. Every leg must have that
     * child, and addLeg adds the same set to all four.
     */
    private ModelPart[] legChildren(String name) {
        return new ModelPart[]{legs[0].m_171324_(name), legs[1].m_171324_(name), legs[2].m_171324_(name), legs[3].m_171324_(name)};
    }

    @Override public ModelPart m_142109_() { return root; }

    @Override
    public void m_6973_(LorveNixEntity entity, float limbSwing, float limbAmount, float age, float yaw, float pitch) {
        // Resets every part to its default pose first. The leg and head lines below use += and -=,
        // so without the reset, offsets would pile up from one frame to the next.
        root.m_171331_().forEach(ModelPart::m_233569_);
        // Converts degrees to radians (0.017453292 is π/180) and damps the result. For example, a
        // yaw of 40° turns the head about 0.45 rad.
        head.f_104204_ = yaw * 0.017453292F * 0.65F;
        head.f_104203_ = pitch * 0.017453292F * 0.35F;
        // The tail sways side to side by up to ±0.12 rad and bobs within -0.16 ± 0.025. The two
        // motions use different rates, so they do not stay in step.
        tail.f_104204_ = Mth.m_14031_(age * 0.055F) * 0.12F;
        tail.f_104203_ = -0.16F + Mth.m_14031_(age * 0.04F) * 0.025F;
        int snapTicks = entity.getSnapTicks();
        if (snapTicks > 0) {
            // time runs from 0 to 12 as snapTicks counts down. Up to time 4 the thrust ramps up,
            // from 4 to 7 it holds at 1, and from 7 to 12 it falls back to 0.
            float time = 12.0F - snapTicks;
            float thrust;
            if (time < 4.0F) {
                thrust = time / 4.0F;
            } else if (time < 7.0F) {
                thrust = 1.0F;
            } else {
                thrust = Math.max(0.0F, (12.0F - time) / 5.0F);
            }
            // Easing through a quarter sine gives a fast start. For example, snapTicks 10 gives
            // time 2, a raw thrust of 0.5, and an eased thrust of about 0.707.
            thrust = Mth.m_14031_(thrust * (float) Math.PI / 2.0F);
            // At full thrust the head is pushed 36 units toward negative z, forward of its pivot,
            // and pitched 0.1 rad.
            head.f_104202_ -= thrust * 36.0F;
            head.f_104203_ -= thrust * 0.1F;
            // The jaw closes as thrust rises: 0.58 at thrust 0, about 0.255 at thrust 0.707, and
            // 0.12 at full thrust.
            jaw.f_104203_ = 0.58F - thrust * 0.46F;
        }
        // Legs animate only when the entity is not sitting and its horizontal speed squared is
        // above 1e-5.
        if (!entity.isSitting() && entity.m_20184_().m_165925_() > 1.0e-5D) {
            float phase = limbSwing * 0.72F;
            // Clamping amount to at least 0.8 keeps a visible stride even when the limb amount is
            // small.
            float amount = Math.max(0.8F, limbAmount);
            float stride = Mth.m_14089_(phase) * 0.48F * amount;
            // Diagonal pairs swing in opposite directions: front_left with rear_right, and
            // front_right with rear_left. The peak swing is about 0.48 × 0.58 ≈ 0.28 rad at amount
            // 1.
            legs[0].f_104203_ += stride * 0.58F; legs[3].f_104203_ += stride * 0.58F;
            legs[1].f_104203_ -= stride * 0.58F; legs[2].f_104203_ -= stride * 0.58F;
            // Each pair is lifted by up to 4 units during its own half of the sine wave. For
            // example, at phase π/2 legs 0 and 3 rise by 4 while legs 1 and 2 stay down.
            legs[0].f_104201_ -= Math.max(0.0F, Mth.m_14031_(phase)) * 4.0F; legs[3].f_104201_ -= Math.max(0.0F, Mth.m_14031_(phase)) * 4.0F;
            legs[1].f_104201_ -= Math.max(0.0F, -Mth.m_14031_(phase)) * 4.0F; legs[2].f_104201_ -= Math.max(0.0F, -Mth.m_14031_(phase)) * 4.0F;
        }
        // This runs only when no snap is active, so it never overwrites the snap jaw angle. With a
        // target, the jaw chatters between 0.10 and 0.26 rad; without one, it rests at 0.025.
        if (snapTicks <= 0) jaw.f_104203_ = entity.m_5448_() != null ? 0.10F + Math.abs(Mth.m_14031_(age * 0.55F)) * 0.16F : 0.025F;
    }

    /**
     * Only the first group follows the argument. Helm, blanket trim and the themed leg children
     * are forced hidden on both calls, so they remain hidden between draws.
     */
    private void setOverlayPartsVisible(boolean visible) {
        shellRim.f_104207_ = visible; bodyDetails.f_104207_ = visible; moss.f_104207_ = visible; teeth.f_104207_ = visible; eyes.f_104207_ = visible; pupils.f_104207_ = visible; nostrils.f_104207_ = visible; horn.f_104207_ = visible; faceMoss.f_104207_ = visible; jungleGrowth.f_104207_ = visible;
        helm.f_104207_ = false; blanketTrim.f_104207_ = false;
        for (ModelPart decor : legDecor) decor.f_104207_ = visible;
        for (ModelPart part : jungleLegRelics) part.f_104207_ = false;
        for (ModelPart part : jungleSkullSockets) part.f_104207_ = false;
        for (ModelPart part : snowLegCrystals) part.f_104207_ = false;
        for (ModelPart part : desertLegTalismans) part.f_104207_ = false;
        for (ModelPart part : mushroomLegStems) part.f_104207_ = false;
        for (ModelPart part : mushroomLegCaps) part.f_104207_ = false;
    }

    @Override
    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
        // Hiding the overlays means the tinted root draw produces only the base shapes: body,
        // head, jaw, tail and legs.
        setOverlayPartsVisible(false);
        root.m_104306_(pose, consumer, light, overlay, r, g, b, a);
        // This restores the overlay groups so the plain render methods below can draw them without
        // toggling visibility.
        setOverlayPartsVisible(true);
    }

    /**
     * Draws with the caller's current pose, without applying root's transform first, unlike the
     * head and leg methods. It depends on m_7695_ having restored visibility.
     */
    public void renderShellRim(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        shellRim.m_104301_(pose, consumer, light, overlay);
    }

    public void renderBodyDetails(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        bodyDetails.m_104301_(pose, consumer, light, overlay);
    }

    /**
     * Applies the transforms of root and each leg inside a push/pop, so the decor follows that
     * leg's animated swing and lift.
     */
    public void renderLegDetails(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        for (int i = 0; i < legs.length; i++) {
            pose.m_85836_();
            root.m_104299_(pose);
            legs[i].m_104299_(pose);
            legDecor[i].m_104301_(pose, consumer, light, overlay);
            pose.m_85849_();
        }
    }

    public void renderMoss(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        moss.m_104301_(pose, consumer, light, overlay);
    }

    public void renderJungleGrowth(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        jungleGrowth.m_104301_(pose, consumer, light, overlay);
    }

    /**
     * setOverlayPartsVisible keeps the helm hidden between calls, so it is shown only while
     * drawn here.
     */
    public void renderHelm(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        helm.f_104207_ = true; helm.m_104301_(pose, consumer, light, overlay); helm.f_104207_ = false;
    }

    /**
     * Same show, draw and hide sequence as renderHelm, for the trim around the helm.
     */
    public void renderBlanketTrim(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        blanketTrim.f_104207_ = true; blanketTrim.m_104301_(pose, consumer, light, overlay); blanketTrim.f_104207_ = false;
    }

    /**
     * The themed leg methods all go through renderLegChildren, because those parts are hidden by
     * default.
     */
    public void renderMushroomStems(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        renderLegChildren(pose, consumer, light, overlay, mushroomLegStems);
    }

    public void renderMushroomCaps(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        renderLegChildren(pose, consumer, light, overlay, mushroomLegCaps);
    }

    public void renderJungleLegRelics(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        renderLegChildren(pose, consumer, light, overlay, jungleLegRelics);
    }

    public void renderJungleSkullSockets(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        renderLegChildren(pose, consumer, light, overlay, jungleSkullSockets);
    }

    public void renderSnowLegCrystals(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        renderLegChildren(pose, consumer, light, overlay, snowLegCrystals);
    }

    public void renderDesertLegTalismans(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        renderLegChildren(pose, consumer, light, overlay, desertLegTalismans);
    }

    /**
     * The push and pop around each leg keep one leg's transform from leaking into the next leg or
     * into the caller's pose.
     */
    private void renderLegChildren(PoseStack pose, VertexConsumer consumer, int light, int overlay, ModelPart[] parts) {
        for (int i = 0; i < legs.length; i++) {
            pose.m_85836_();
            root.m_104299_(pose);
            legs[i].m_104299_(pose);
            // setOverlayPartsVisible keeps these parts hidden, so each one is shown only for its own
            // draw and hidden again before the next leg.
            parts[i].f_104207_ = true;
            parts[i].m_104301_(pose, consumer, light, overlay);
            parts[i].f_104207_ = false;
            pose.m_85849_();
        }
    }

    /**
     * Chaining root and then head makes the face moss follow head yaw, pitch and the snap thrust.
     */
    public void renderFaceMoss(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        pose.m_85836_(); root.m_104299_(pose); head.m_104299_(pose);
        faceMoss.m_104301_(pose, consumer, light, overlay); pose.m_85849_();
    }

    /**
     * Like the other root-level overlay methods, this draws in the caller's pose without root's
     * transform.
     */
    public void renderBody(PoseStack pose, VertexConsumer consumer, int light, int overlay) { body.m_104301_(pose, consumer, light, overlay); }

    /**
     * Teeth chain through jaw as well, so they open and close with the jaw angle set in m_6973_.
     */
    public void renderTeeth(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        pose.m_85836_(); root.m_104299_(pose); head.m_104299_(pose); jaw.m_104299_(pose); teeth.m_104301_(pose, consumer, light, overlay); pose.m_85849_();
    }

    /**
     * Pupils are a child of eyes, so they are hidden for this draw to render the eyes alone, then
     * shown again so that renderPupils can draw them.
     */
    public void renderEyes(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        pose.m_85836_(); root.m_104299_(pose); head.m_104299_(pose); pupils.f_104207_ = false;
        eyes.m_104301_(pose, consumer, light, overlay); pupils.f_104207_ = true; pose.m_85849_();
    }

    /**
     * Applies the transform of eyes before drawing pupils because pupils are nested under eyes.
     */
    public void renderPupils(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        pose.m_85836_(); root.m_104299_(pose); head.m_104299_(pose); eyes.m_104299_(pose);
        pupils.m_104301_(pose, consumer, light, overlay); pose.m_85849_();
    }

    /**
     * Nostrils and horn use the same root-then-head chain, so both follow head motion.
     */
    public void renderNostrils(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        pose.m_85836_(); root.m_104299_(pose); head.m_104299_(pose); nostrils.m_104301_(pose, consumer, light, overlay); pose.m_85849_();
    }

    public void renderHorn(PoseStack pose, VertexConsumer consumer, int light, int overlay) {
        pose.m_85836_(); root.m_104299_(pose); head.m_104299_(pose); horn.m_104301_(pose, consumer, light, overlay); pose.m_85849_();
    }
}
