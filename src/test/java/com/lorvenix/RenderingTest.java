/*
 * Builds the golem renderer once from the registered provider and checks through it which model
 * parts each variant draws with which texture, and how the model poses its parts as the golem
 * stands, bites, moves and sits. Rendering goes to a consumer that records cubes rather than
 * vertices. The first test therefore compares sets of part names per texture file. The second
 * reads the rotations and offsets that each render pass leaves on the shared ModelPart objects,
 * found by slash-separated child paths.
 */
package com.lorvenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvenix.entity.LorveNixEntity;
import com.lorvenix.entity.LorveNixRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;

import org.junit.jupiter.api.Test;

/** Job 24: LorveNixRenderer draws each part once with its own texture; the model animates. */
class RenderingTest {
    /**
     * The provider registered for the golem's entity type is called with a context built from the
     * host's layer definitions; both casts hold only if that provider yields a LorveNixRenderer.
     */
    @SuppressWarnings("unchecked")
    private static final LorveNixRenderer RENDERER = (LorveNixRenderer) ((EntityRendererProvider<LorveNixEntity>)
            Host.load().renderers.get(LorveNixMod.TURTLE_GOLEM.get())).m_174009_(new EntityRendererProvider.Context(Host.load().layerDefinitions));

    /**
     * Walks from the part that m_142109_ returns, one child per segment, so "head/eyes/pupils"
     * reaches pupils under eyes under head; an unknown segment throws NoSuchElementException from
     * m_171324_. The parts found are the objects each render poses, so a lookup made before
     * rendering still reads the newest pose.
     */
    private static ModelPart part(String path) {
        ModelPart part = RENDERER.m_7200_().m_142109_();
        for (String name : path.split("/")) part = part.m_171324_(name);
        return part;
    }

    @Test
    void eachVariantDrawsEachPartOnceWithItsTexture() {
        // Per variant: base, details (body, leg decor), eyes, then the leg extras.
        String[] textures = {"stone_bricks chiseled_stone_bricks oxidized_copper bone_block_side.png */jungle_relic"
                + " polished_blackstone.png */jungle_skull_sockets head/eyes/pupils head/horn",
                "packed_ice blue_ice lapis_block blue_ice.png */snow_crystal",
                "sandstone chiseled_sandstone gold_block chiseled_sandstone.png */desert_talisman",
                "mycelium_side chiseled_stone_bricks amethyst_block mushroom_stem.png */mushroom_stem red_mushroom_block.png */mushroom_cap",
                "packed_mud rooted_dirt emerald_block ", "netherrack polished_blackstone_bricks redstone_block "};
        // Twelve cases: i / 2 picks variant 0 to 5 and i % 2 sets the bound helm, so case 7 is
        // variant 3 with the helm.
        for (int i = 0; i < 12; i++) {
            LorveNixEntity golem = LorveNixMod.TURTLE_GOLEM.get().m_20615_(new ServerLevel());
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("Variant", i / 2);
            tag.m_128379_("HasBoundHelm", i % 2 == 1);
            golem.m_7378_(tag);
            // The limit of 4 keeps everything after the third texture, leg extras included, in
            // t[3]; the trailing space in the last two rows makes t[3] an empty string, without
            // which reading t[3] would throw.
            String[] t = textures[i / 2].split(" ", 4);
            // Each texture with the parts drawn with it; "*" stands for each leg.
            String spec = t[0] + ".png body head head/jaw tail * " + t[1] + ".png body_details */decor " + t[2] + ".png head/eyes"
                    + " dark_prismarine.png shell_rim head/nostrils " + t[3] + (i % 2 == 1 ? " brown_wool.png helm green_wool.png blanket_trim" : "");
            // TreeMaps order both sides by texture so a failure lists them alike; every spec
            // begins with a .png word, so no part is filed under the null start value, which a
            // TreeMap would reject.
            Map<String, Set<String>> expected = new TreeMap<>(), drawn = new TreeMap<>();
            // Maps each part object to the first path that named it, so drawn cubes are reported
            // under the same name the spec used.
            Map<ModelPart, String> names = new IdentityHashMap<>();
            String texture = null;
            for (String word : spec.replaceAll("\\*(\\S*)", "front_left$1 front_right$1 rear_left$1 rear_right$1").split(" +")) {
                if (word.endsWith(".png")) texture = word;
                else expected.computeIfAbsent(texture, k -> new TreeSet<>()).add(names.computeIfAbsent(part(word), p -> word));
            }
            // Textures not named above are left out; no cube may be drawn twice.
            Set<List<Object>> cubes = new HashSet<>();
            // Each render hands the factory a type and gets back a lambda that records every cube;
            // List.of(part, cube) pairs the part object with the cube record, so one cube reaching
            // the consumer twice fails the test.
            RENDERER.m_7392_(golem, 0.0F, 0.0F, new PoseStack(), type -> (part, cube) -> {
                assertTrue(cubes.add(List.of(part, cube)), "drawn twice");
                // Dropping the first 15 characters of the path leaves a file name such as
                // stone_bricks.png, the form the spec uses as keys; a part drawn with a listed
                // texture but absent from the spec is recorded as other, which breaks the
                // equality.
                String file = type.texture.getPath().substring(15);
                if (expected.containsKey(file)) drawn.computeIfAbsent(file, k -> new TreeSet<>()).add(names.getOrDefault(part, "other"));
            }, 0);
            // Equality needs each listed part drawn with its texture and nothing else drawn with
            // those textures.
            assertEquals(expected, drawn, "case " + i);
        }
    }

    /**
     * Renders with a consumer that drops every cube; callers read only the pose the model leaves
     * on its parts.
     */
    private static void render(LorveNixEntity golem) {
        RENDERER.m_7392_(golem, 0.0F, 0.0F, new PoseStack(), type -> (part, cube) -> { }, 0);
    }

    @Test
    @SuppressWarnings("unchecked")
    void legsStrideOnlyWhenMovingUpright_biteSnaps_headFollows() {
        ServerLevel level = new ServerLevel();
        LorveNixEntity golem = LorveNixMod.TURTLE_GOLEM.get().m_20615_(level);
        ModelPart head = part("head"), jaw = part("head/jaw"), frontLeft = part("front_left"), frontRight = part("front_right");
        golem.f_20885_ = 90.0F;
        golem.m_146926_(20.0F);
        // limbSwing and limbAmount are set, yet the first assertions expect the legs at rest; the
        // stride only appears after the m_20334_ call below.
        golem.limbSwing = 1.0F;
        golem.limbAmount = 0.3F;
        render(golem);
        // Still: legs at rest, jaw closed, head follows 65% of the yaw, 35% of the pitch.
        assertEquals(0.0F, frontLeft.f_104203_);
        assertEquals(0.025F, jaw.f_104203_);
        // With 90 and 20 degrees given: 90 × 0.65 = 58.5° ≈ 1.0210 rad, and 20 × 0.35 = 7° ≈
        // 0.1222 rad.
        assertEquals(1.0210F, head.f_104204_, 1e-4F);
        assertEquals(0.1222F, head.f_104203_, 1e-4F);

        // Only the bite starts a snap; 6 ticks in, the thrust is full.
        golem.m_7327_(Host.mobType(Monster::new, MobCategory.MONSTER).m_20615_(level));
        // Six ticks after the bite, the jaw and head offsets read next are the values at that
        // point of the snap.
        Host.tick(golem, 6);
        render(golem);
        assertEquals(0.12F, jaw.f_104203_, 1e-4F);
        assertEquals(-148.0F, head.f_104202_, 1e-4F);

        // Moving: diagonal pairs swing opposite ways (stride floored at 0.8), one lifted.
        golem.m_20334_(0.2D, 0.0D, 0.0D);
        render(golem);
        // The two front legs swing by equal and opposite amounts, ±0.1674.
        assertEquals(0.1674F, frontLeft.f_104203_, 1e-4F);
        assertEquals(-0.1674F, frontRight.f_104203_, 1e-4F);
        assertEquals(-7.6376F, frontLeft.f_104201_, 1e-4F);

        // Sitting: legs at rest while moving.
        CompoundTag sitting = new CompoundTag();
        sitting.m_128379_("Sitting", true);
        // A tag holding only Sitting is loaded into the golem still set moving above; the legs
        // must still return to rest.
        golem.m_7378_(sitting);
        render(golem);
        assertEquals(0.0F, frontLeft.f_104203_);
    }
}
