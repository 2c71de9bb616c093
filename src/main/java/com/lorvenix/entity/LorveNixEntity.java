/*
 * Defines a very large rideable mob that carries a two-layer shell of placed blocks above its body
 * and drags every block it claims along with it. On the server, m_8119_ compares the cell at
 * floor(y + 7.1) with platformCenter and calls moveCarriedStructure up to 12 times. Each call
 * lifts the claimed blocks, checks and clears their destinations, places them again one step over
 * and moves the entities standing on the deck. ownedBlocks and ownedBlockTypes store offsets from
 * platformCenter, so those two collections and platformCenter must change together, and the center
 * is only committed after a move succeeds. Interaction, the wander goal and the helm methods pick
 * a control mode, and save and load round-trip all of this state.
 */
package com.lorvenix.entity;

import com.lorvenix.LorveNixMod;
import com.lorvenix.block.LivingShellBlock;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.GlassBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public final class LorveNixEntity extends PathfinderMob implements PlayerRideableJumping {
    /**
     * Four synced values registered against this class. m_8097_ gives each one a default, so any
     * accessor added here needs a default there as well.
     */
    private static final EntityDataAccessor<Boolean> SITTING = SynchedEntityData.m_135353_(
            LorveNixEntity.class,
            EntityDataSerializers.f_135035_
    );
    /**
     * m_7327_ sets this to 12 and m_8119_ lowers it by one per server call until it reaches zero;
     * it is read only through getSnapTicks.
     */
    private static final EntityDataAccessor<Integer> SNAP_TICKS = SynchedEntityData.m_135353_(
            LorveNixEntity.class,
            EntityDataSerializers.f_135028_
    );
    /**
     * setVariant is the only writer besides the default, and it clamps, so this always holds 0..5.
     */
    private static final EntityDataAccessor<Integer> VARIANT = SynchedEntityData.m_135353_(
            LorveNixEntity.class,
            EntityDataSerializers.f_135028_
    );
    /**
     * Set by bindHelm and restored on load. While it is true, an empty main hand steers the turtle
     * in m_6071_ instead of toggling sitting.
     */
    private static final EntityDataAccessor<Boolean> HAS_HELM = SynchedEntityData.m_135353_(
            LorveNixEntity.class,
            EntityDataSerializers.f_135035_
    );

    /**
     * Variant ids are contiguous from 0 to 5. setVariant clamps to VARIANT_JUNGLE..VARIANT_NETHER,
     * so a new variant needs that clamp, shellState and the rim list in synchronizeShellMaterials
     * changed together.
     */
    public static final int VARIANT_JUNGLE = 0;
    public static final int VARIANT_SNOW = 1;
    public static final int VARIANT_DESERT = 2;
    public static final int VARIANT_MUSHROOM = 3;
    public static final int VARIANT_PLAINS = 4;
    public static final int VARIANT_NETHER = 5;
    /**
     * The top layer spans -6..6 on x and z minus its four corners, giving 13*13-4 = 165 plates.
     * The lower layer at y-1 uses the half sizes of 5, giving 11*11-4 = 117 plates, so a full
     * shell has 282 positions.
     */
    private static final int HALF_WIDTH = 6;
    private static final int HALF_LENGTH = 6;
    private static final int LOWER_HALF_WIDTH = 5;
    private static final int LOWER_HALF_LENGTH = 5;
    /**
     * controlsBlock accepts blocks 1..48 above the deck and up to 6+1 = 7 blocks out on each
     * horizontal axis, and moveCarriedStructure sizes its rider box from the same numbers.
     */
    private static final int MAX_BUILD_HEIGHT = 48;
    private static final int BUILD_MARGIN = 1;
    /**
     * Flag value that trimLegacyLowerShell passes to m_7731_ when it removes plates.
     * moveCarriedStructure uses 80 instead and sends its own updates afterwards.
     */
    private static final int MOVE_FLAGS = 82;
    /**
     * Saved as a plain int. Load resets anything outside 0..3 to CONTROL_WANDER, so these values
     * must stay contiguous.
     */
    private static final int CONTROL_WANDER = 0;
    private static final int CONTROL_HOLD = 1;
    private static final int CONTROL_MANUAL = 2;
    private static final int CONTROL_AUTOPILOT = 3;
    /**
     * Vertical gap from the body to the deck. createPlatform sets the center at floor(y + 6.6) and
     * snaps the body to center y - 6.5, and m_8119_ aims at floor(y + 7.1). A body at 63.5
     * therefore maps back to 70, its own center, and the body has to drop below 62.9 before the
     * target falls to 69.
     */
    private static final double SHELL_SURFACE_HEIGHT = 6.5D;
    /**
     * Null means no shell exists yet; while it is null, m_8119_ retries createPlatform whenever
     * f_19797_ % 5 == 1. Every entry in ownedBlocks is an offset from this position.
     */
    @Nullable
    private BlockPos platformCenter;
    /**
     * WANDER and AUTOPILOT hand movement to DirectWanderGoal. HOLD zeroes horizontal motion on
     * every server update, and MANUAL falls back to HOLD as soon as there is no rider.
     */
    private int controlMode = CONTROL_WANDER;
    /**
     * Kept horizontal, because both setAutopilotControl and load reject any direction whose axis
     * fails m_122479_.
     */
    private Direction autopilotHeading = Direction.NORTH;
    /**
     * Offsets (world position minus platformCenter) of every carried block. ownedBlockTypes
     * records the block at each offset when it was claimed, and moveCarriedStructure forgets any
     * offset whose block has vanished or changed.
     */
    private final Set<BlockPos> ownedBlocks = new HashSet<>();
    private final Map<BlockPos, Block> ownedBlockTypes = new HashMap<>();
    /**
     * Raised by overlap pushes and blocked moves. DirectWanderGoal clears it and picks a new
     * random heading, but only in CONTROL_WANDER.
     */
    private boolean chooseNewWanderHeading;
    /**
     * When true, m_6518_ keeps the current variant instead of choosing one from the biome; the
     * flag is saved and loaded.
     */
    private boolean variantLocked;
    /**
     * Cleared by m_7378_, so the next m_8119_ applies enforceHealthCap exactly once.
     */
    private boolean healthCapVerified;
    /**
     * Starts true and is set again by every setVariant call. synchronizeShellMaterials clears it
     * after repainting the plates.
     */
    private boolean shellMaterialsDirty = true;
    /**
     * While false, m_8119_ calls ensurePlatformIntegrity whenever f_19797_ % 100 == 1, until a
     * pass finds no foreign block at any plate position.
     */
    private boolean platformIntegrityVerified;
    /**
     * Set to 10 after a mounted jump and counted down in m_8119_; m_7132_ refuses another jump
     * until it is back at 0.
     */
    private int mountedJumpCooldown;

    /**
     * After the base constructor, three inherited setters run: m_21530_, m_274367_ with 1.25, and
     * f_21364_ set to 0.
     */
    public LorveNixEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        this.m_21530_();
        this.m_274367_(1.25F);
        this.f_21364_ = 0;
    }

    /**
     * The 250 given to f_22276_ is the same figure enforceHealthCap reimposes, so the two must be
     * changed together.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 250.0D)
                .m_22268_(Attributes.f_22279_, 0.26D)
                .m_22268_(Attributes.f_22281_, 10000.0D)
                .m_22268_(Attributes.f_22282_, 3.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 28.0D)
                .m_22268_(Attributes.f_22284_, 20.0D);
    }

    /**
     * Defaults here are false, 0, VARIANT_JUNGLE and false; load and spawn setup overwrite them
     * later.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(SITTING, false);
        this.f_19804_.m_135372_(SNAP_TICKS, 0);
        this.f_19804_.m_135372_(VARIANT, VARIANT_JUNGLE);
        this.f_19804_.m_135372_(HAS_HELM, false);
    }

    /**
     * Melee runs at priority 2, DirectWanderGoal at 7 and the two look goals at 8 and 9. The
     * single target goal at 1 only picks entities that pass isHostileMob.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.25D, true) {
            @Override
            protected int m_25566_() {
                // The turtle bites much more often than a normal melee mob.
                return 2;
            }

            // Written as 12 * 12, so the value is squared, and it is the same for every target
            // whatever its size.
            @Override
            protected double m_6639_(LivingEntity target) {
                // Twelve blocks of reach.
                return 12.0D * 12.0D;
            }
        });
        this.f_21345_.m_25352_(7, new DirectWanderGoal(this));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        // Candidates are any LivingEntity filtered by isHostileMob, and m_6779_ repeats that test
        // before an attack.
        this.f_21346_.m_25352_(
                1,
                new NearestAttackableTargetGoal<>(
                        this,
                        LivingEntity.class,
                        20,
                        true,
                        false,
                        LorveNixEntity::isHostileMob
                )
        );
    }

    public boolean isSitting() {
        return this.f_19804_.m_135370_(SITTING);
    }

    /**
     * Sitting down also stops navigation and drops the target. Standing up only clears the flag,
     * and movement resumes through the goals.
     */
    private void setSitting(boolean sitting) {
        this.f_19804_.m_135381_(SITTING, sitting);
        if (sitting) {
            this.f_21344_.m_26573_();
            this.m_6710_(null);
        }
    }

    /**
     * The order matters. Timers and housekeeping run first, then the sitting early return, and
     * only then catch-up movement, crushing and shell upkeep, so a sitting turtle never drags its
     * structure or crushes mobs.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (mountedJumpCooldown > 0) {
            mountedJumpCooldown--;
        }
        // Runs once after construction and once after each load, because m_7378_ clears
        // healthCapVerified.
        if (!healthCapVerified) {
            enforceHealthCap();
            healthCapVerified = true;
        }
        // Server-side regeneration of 1 through m_5634_, on every 200th f_19797_ value, only while
        // m_21223_ is above 0 and below m_21233_.
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 200 == 0
                && this.m_21223_() > 0.0F && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(1.0F);
        }

        applyFluidBuoyancy();
        if (getVariant() == VARIANT_NETHER && this.m_6060_()) {
            this.m_20095_();
        }
        // Runs every 5th f_19797_ value while f_19862_ is set and the turtle is not sitting. The
        // heading is the sign of each motion axis, so motion (0.2, 0, -0.0005) gives headingX 1
        // and headingZ 0, because |z| is under 0.001.
        if (!this.m_9236_().f_46443_ && this.f_19862_ && !this.isSitting()
                && this.f_19797_ % 5 == 0 && this.m_9236_() instanceof ServerLevel level) {
            Vec3 motion = this.m_20184_();
            int headingX = Math.abs(motion.f_82479_) > 0.001D ? (int) Math.signum(motion.f_82479_) : 0;
            int headingZ = Math.abs(motion.f_82481_) > 0.001D ? (int) Math.signum(motion.f_82481_) : 0;
            // With no usable motion, the facing vector is used with a 0.35 cut-off. A facing of
            // (-0.2, 0, 0.98) clears only +z, while (0.6, 0, 0.8) clears both axes.
            if (headingX == 0 && headingZ == 0) {
                Vec3 facing = neckForward();
                headingX = Math.abs(facing.f_82479_) > 0.35D ? (int) Math.signum(facing.f_82479_) : 0;
                headingZ = Math.abs(facing.f_82481_) > 0.35D ? (int) Math.signum(facing.f_82481_) : 0;
            }
            clearMovementObstacles(level, headingX, headingZ, this.m_6688_() instanceof Player);
        }

        // Adding the entity id m_19879_ spreads the overlap checks of many turtles across
        // different f_19797_ values.
        if (!this.m_9236_().f_46443_ && (this.f_19797_ + this.m_19879_()) % 20 == 0) {
            preventGolemOverlap();
        }

        if (!this.m_9236_().f_46443_ && getSnapTicks() > 0) {
            this.f_19804_.m_135381_(SNAP_TICKS, getSnapTicks() - 1);
        }

        // A dismounted turtle in manual mode switches to hold, so it stays put instead of resuming
        // wander.
        if (!this.m_9236_().f_46443_ && controlMode == CONTROL_MANUAL
                && this.m_6688_() == null) {
            setHoldControl();
        }
        // Reapplied on every update so no goal or physics step can build up horizontal motion;
        // vertical motion is kept, so the turtle can still fall or float.
        if (!this.m_9236_().f_46443_ && controlMode == CONTROL_HOLD) {
            this.f_21344_.m_26573_();
            this.m_21566_().m_6849_(this.m_20185_(), this.m_20186_(), this.m_20189_(), 0.0D);
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            this.m_6710_(null);
        }

        // Offset by one from the %5 == 0 obstacle pass. createPlatform changes nothing while any
        // plate position fails m_247087_.
        if (!this.m_9236_().f_46443_ && this.platformCenter == null && this.f_19797_ % 5 == 1) {
            createPlatform();
        }
        if (!this.m_9236_().f_46443_ && this.platformCenter != null
                && this.f_19797_ % 20 == 0 && this.m_9236_() instanceof ServerLevel level) {
            clearLooseDeckSnow(level, this.platformCenter);
        }

        if (this.isSitting()) {
            this.f_21344_.m_26573_();
            this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
            this.m_6710_(null);
            return;
        }

        // desired is the cell at floor(y + 7.1). Each moveCarriedStructure call moves at most one
        // block per axis toward it, so up to 12 steps are tried per update. For example, with the
        // center at (10,70,5) and the body at x 12.3, the target is (12,70,5) and two dx = 1 steps
        // reach it.
        if (!this.m_9236_().f_46443_ && this.platformCenter != null) {
            BlockPos desired = new BlockPos(
                    Mth.m_14107_(this.m_20185_()),
                    Mth.m_14107_(this.m_20186_() + SHELL_SURFACE_HEIGHT + 0.6D),
                    Mth.m_14107_(this.m_20189_())
            );
            boolean moveFailed = false;
            for (int catchUp = 0; catchUp < 12 && !desired.equals(this.platformCenter); catchUp++) {
                // With a rider, forceTeleport is true, so any destination block with a
                // non-negative m_60800_ is removed rather than blocking the move.
                boolean moved = this.m_6688_() instanceof Player
                        ? moveCarriedStructure(desired, true) : moveCarriedStructure(desired);
                if (!moved) {
                    moveFailed = true;
                    break;
                }
            }
            // A ridden turtle gets one more catch-up attempt.
            if (moveFailed && this.m_6688_() instanceof Player) {
                moveFailed = false;
                // The retry starts a fresh 12-step budget from wherever the first loop stopped.
                for (int catchUp = 0; catchUp < 12 && !desired.equals(this.platformCenter); catchUp++) {
                    if (!moveCarriedStructure(desired, true)) {
                        moveFailed = true;
                        break;
                    }
                }
            }
            // Failure stops navigation and zeroes motion through m_20256_. Because motion is now
            // zero, the next blocked update falls back to the facing vector when it clears
            // obstacles.
            if (moveFailed) {
                this.f_21344_.m_26573_();
                this.m_20256_(Vec3.f_82478_);
                // moveCarriedStructure nulls platformCenter only when no LivingShellBlock was left
                // to carry.
                if (this.platformCenter == null) {
                    // The shell foundation is gone; stop instead of walking on without it.
                    setSitting(true);
                } else if (this.f_19797_ % 40 == 0) {
                    // Players within 24 blocks get the blocked message, but only on every 40th
                    // f_19797_ value, to limit repeats.
                    this.m_9236_().m_45976_(
                            Player.class,
                            this.m_20191_().m_82400_(24.0D)
                    ).forEach(player -> player.m_5661_(
                            Component.m_237115_("message.lorvenix.path_blocked"), true));
                }
                if (this.platformCenter != null
                        && !(this.m_6688_() instanceof Player)) {
                    // Snap back under the shell and turn away so wandering does not
                    // keep pushing into the same wall.
                    this.m_6034_(
                            this.platformCenter.m_123341_() + 0.5D,
                            this.platformCenter.m_123342_() - SHELL_SURFACE_HEIGHT,
                            this.platformCenter.m_123343_() + 0.5D
                    );
                    // The added turn is 100 degrees plus a random share of 160, so the new yaw
                    // always differs from the old one by at least 100 degrees.
                    float escapeTurn = 100.0F + this.m_217043_().m_188501_() * 160.0F;
                    this.m_146922_(this.m_146908_() + escapeTurn);
                    this.f_20883_ = this.m_146908_();
                    this.m_6710_(null);
                }
                // Hold and manual modes keep their state; only the goal-driven modes are asked to
                // pick a new heading.
                if (controlMode == CONTROL_WANDER || controlMode == CONTROL_AUTOPILOT) {
                    chooseNewWanderHeading = true;
                }
            }
        }

        if (!this.m_9236_().f_46443_) {
            // The threshold 0.0025 is 0.05 squared, so the turtle counts as moving above about
            // 0.05 blocks of horizontal motion per update.
            boolean moving = this.m_20184_().m_165925_() > 0.0025D;
            // Crushing runs every 2nd f_19797_ value while moving; stomping runs every 10th value
            // whether or not the turtle moves.
            if (moving && this.f_19797_ % 2 == 0) {
                crushHostilesUnderfoot();
            }
            if (this.f_19797_ % 10 == 0) {
                stompNearbyHostiles(moving);
            }
        }

        // Runs on the first update after a variant change, and only when a shell exists to
        // repaint.
        if (!this.m_9236_().f_46443_ && this.platformCenter != null && shellMaterialsDirty) {
            synchronizeShellMaterials();
        }

        if (!this.m_9236_().f_46443_ && this.platformCenter != null
                && !platformIntegrityVerified && this.f_19797_ % 100 == 1) {
            platformIntegrityVerified = ensurePlatformIntegrity();
        }
    }

    /**
     * Resets the base of attribute f_22276_ to 250 when it differs, and clamps the current
     * m_21223_ down to 250. Values below 250 are left alone.
     */
    private void enforceHealthCap() {
        AttributeInstance maxHealth = this.m_21051_(Attributes.f_22276_);
        if (maxHealth != null && maxHealth.m_22115_() != 250.0D) {
            maxHealth.m_22100_(250.0D);
        }
        if (this.m_21223_() > 250.0F) {
            this.m_21153_(250.0F);
        }
    }

    /**
     * Applies only in water, or in lava for the nether variant. Submerged, the vertical speed
     * tends toward 0.028/0.28 = 0.1 but is capped at 0.055. Surfaced, it tends toward -0.048 and
     * is floored at -0.04. For example, a vertical speed of 0 becomes 0.028 underwater and -0.012
     * at the surface.
     */
    private void applyFluidBuoyancy() {
        boolean lavaSwimming = getVariant() == VARIANT_NETHER && this.m_20077_();
        if (!this.m_20072_() && !lavaSwimming) {
            return;
        }

        Vec3 motion = this.m_20184_();
        double vertical;
        if (this.m_204029_(lavaSwimming ? FluidTags.f_13132_ : FluidTags.f_13131_)) {
            // Rise gently while submerged instead of racing to the surface and
            // bouncing off it.
            vertical = Math.min(
                    0.055D,
                    motion.f_82480_ * 0.72D + 0.028D
            );
        } else {
            // Sink slowly once the eyes are above the surface, rather than
            // oscillating around it.
            vertical = Math.max(-0.04D, motion.f_82480_ * 0.75D - 0.012D);
        }
        this.m_20334_(motion.f_82479_, vertical, motion.f_82481_);
        this.f_19789_ = 0.0F;
    }

    @Override
    protected float m_6108_() {
        // Keep nearly all momentum in water instead of the default heavy drag.
        return 0.98F;
    }

    /**
     * Runs after the base movement. While swimming with non-trivial input, the horizontal
     * direction is kept and its length is reset to targetSpeed. For example, motion (0.03, y,
     * 0.04) has length 0.05, and a ridden turtle moving forward gets (0.18, y, 0.24).
     */
    @Override
    public void m_7023_(Vec3 input) {
        super.m_7023_(input);

        boolean swimming = this.m_20072_() || getVariant() == VARIANT_NETHER && this.m_20077_();
        if (!swimming || input.m_165925_() < 1.0E-4D) {
            return;
        }

        Vec3 motion = this.m_20184_();
        double horizontal = motion.m_165924_();
        // Guards the division below when the turtle has no horizontal motion.
        if (horizontal < 1.0E-4D) {
            return;
        }

        // Vanilla slows submerged movement for living entities. The enormous turtle is
        // deliberately quicker in water, so rescale the horizontal motion to full speed.
        double targetSpeed;
        // A rider gets 0.3 from m_245547_, and 0.3 * 0.4 = 0.12 when forward input f_20902_ is
        // zero or negative. Without a rider, m_6113_ is used with a floor of 0.01.
        if (this.m_6688_() instanceof Player player) {
            targetSpeed = this.m_245547_(player);
            if (player.f_20902_ <= 0.0F) {
                targetSpeed *= 0.40D;
            }
        } else {
            targetSpeed = Math.max(0.01D, this.m_6113_());
        }
        this.m_20334_(
                motion.f_82479_ / horizontal * targetSpeed,
                motion.f_82480_,
                motion.f_82481_ / horizontal * targetSpeed
        );
    }

    /**
     * The minimum spacing is 6 + 6 - 2.5 = 9.5. Any live turtle closer than that pushes this one
     * away through m_5997_ with (9.5 - d) * 0.018, capped at 0.12, so d = 5 gives 0.081. Each
     * turtle only pushes itself, and both sides run their own check.
     */
    private void preventGolemOverlap() {
        List<LorveNixEntity> neighbors = this.m_9236_().m_6443_(
                LorveNixEntity.class,
                this.m_20191_().m_82377_(6.5D, 1.0D, 6.5D),
                other -> other != this && other.m_6084_()
        );

        for (LorveNixEntity other : neighbors) {
            double dx = this.m_20185_() - other.m_20185_();
            double dz = this.m_20189_() - other.m_20189_();
            double distanceSqr = dx * dx + dz * dz;
            double minimum = HALF_WIDTH + HALF_LENGTH - 2.5D;
            if (distanceSqr >= minimum * minimum) {
                continue;
            }

            if (distanceSqr < 1.0E-4D) {
                // A deterministic tie-breaker lets perfectly concentric turtles separate.
                dx = this.m_19879_() < other.m_19879_() ? -1.0D : 1.0D;
                dz = 0.0D;
                distanceSqr = 1.0D;
            }

            double distance = Math.sqrt(distanceSqr);
            double strength = Math.min(0.12D, (minimum - distance) * 0.018D);
            this.m_5997_(dx / distance * strength, 0.0D, dz / distance * strength);
            chooseNewWanderHeading = true;
        }
    }

    /**
     * Every isHostileMob within 1.8 horizontally and 0.25 vertically of the box takes 10000 damage
     * from this turtle, and m_6074_ is called on any that is still m_6084_ afterwards.
     */
    private void crushHostilesUnderfoot() {
        AABB crushArea = this.m_20191_().m_82377_(1.8D, 0.25D, 1.8D);
        List<LivingEntity> hostiles = this.m_9236_().m_6443_(
                LivingEntity.class,
                crushArea,
                LorveNixEntity::isHostileMob
        );
        for (LivingEntity hostile : hostiles) {
            hostile.m_6469_(this.m_269291_().m_269333_(this), 10000.0F);
            if (hostile.m_6084_()) {
                hostile.m_6074_();
            }
        }
    }

    /**
     * Hostiles within 5 blocks take 12 damage and are knocked with strength 2.8 using the negated
     * offset from the turtle. While moving, any hostile already inside the crush box is skipped,
     * because crushHostilesUnderfoot handles it.
     */
    private void stompNearbyHostiles(boolean moving) {
        AABB stompArea = this.m_20191_().m_82377_(5.0D, 0.35D, 5.0D);
        AABB crushArea = this.m_20191_().m_82377_(1.8D, 0.25D, 1.8D);
        List<LivingEntity> hostiles = this.m_9236_().m_6443_(
                LivingEntity.class,
                stompArea,
                LorveNixEntity::isHostileMob
        );

        for (LivingEntity hostile : hostiles) {
            if (moving && crushArea.m_82381_(hostile.m_20191_())) {
                continue;
            }
            hostile.m_6469_(this.m_269291_().m_269333_(this), 12.0F);
            double dx = hostile.m_20185_() - this.m_20185_();
            double dz = hostile.m_20189_() - this.m_20189_();
            hostile.m_147240_(2.8D, -dx, -dz);
        }
    }

    /**
     * Non-hostile targets are refused before any effect. A hostile one sets SNAP_TICKS to 12,
     * takes 10000 damage and is removed with m_6074_ if still alive. The result reflects only the
     * damage call, so it can be false even though the target was removed.
     */
    @Override
    public boolean m_7327_(Entity target) {
        if (!(target instanceof LivingEntity hostile) || !isHostileMob(hostile)) {
            return false;
        }

        this.f_19804_.m_135381_(SNAP_TICKS, 12);
        boolean hurt = hostile.m_6469_(this.m_269291_().m_269333_(this), 10000.0F);
        if (hostile.m_6084_()) {
            hostile.m_6074_();
        }
        return hurt;
    }

    /**
     * Server main hand only. The branches are tried in order: a repair item while damaged (+25,
     * and one item consumed unless f_35937_), then helm control with an empty hand, then building
     * a missing shell, then toggling sitting.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND || this.m_9236_().f_46443_) {
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }

        ItemStack held = player.m_21120_(hand);
        if (isRepairMaterial(held) && this.m_21223_() < this.m_21233_()) {
            this.m_5634_(25.0F);
            if (!player.m_150110_().f_35937_) {
                held.m_41774_(1);
            }
            player.m_5661_(
                    Component.m_237110_("message.lorvenix.repaired",
                            Math.round(this.m_21223_()), Math.round(this.m_21233_())),
                    true
            );
            return InteractionResult.CONSUME;
        }

        // Sneaking switches between autopilot and hold; autopilot takes the player's m_6350_, and
        // a vertical direction changes nothing there. Without sneaking, the player mounts for
        // manual control.
        if (hasBoundHelm() && held.m_41619_()) {
            if (player.m_6144_()) {
                if (isAutopilotActive()) {
                    setHoldControl();
                } else {
                    setAutopilotControl(player.m_6350_());
                }
            } else {
                beginManualControl(player, this.m_20183_(), player.m_6350_());
            }
            return InteractionResult.CONSUME;
        }

        // If no shell can be built here, the sitting state is left untouched and the player gets a
        // no_room message.
        if (platformCenter == null && !createPlatform()) {
            player.m_5661_(Component.m_237115_("message.lorvenix.no_room"), true);
            return InteractionResult.CONSUME;
        }

        if (isSitting()) {
            setSitting(false);
            player.m_5661_(Component.m_237115_("message.lorvenix.standing"), true);
        } else {
            setSitting(true);
            player.m_5661_(Component.m_237115_("message.lorvenix.sitting"), true);
        }
        return InteractionResult.CONSUME;
    }

    /**
     * Exactly four items count. Any one of them heals 25 in m_6071_.
     */
    private static boolean isRepairMaterial(ItemStack stack) {
        return stack.m_150930_(Items.f_42594_) || stack.m_150930_(Items.f_41998_)
                || stack.m_150930_(Items.f_42018_) || stack.m_150930_(Items.f_42019_);
    }

    public int getSnapTicks() {
        return this.f_19804_.m_135370_(SNAP_TICKS);
    }

    /**
     * All 282 positions are tested before anything is placed, so the method either builds the
     * whole shell or changes nothing. On success the body is snapped under the center, each plate
     * is claimed with the block actually placed, and both maintenance flags are settled because
     * the plates already match the current variant.
     */
    private boolean createPlatform() {
        BlockPos center = BlockPos.m_274561_(
                this.m_20185_(),
                this.m_20186_() + SHELL_SURFACE_HEIGHT + 0.1D,
                this.m_20189_()
        );

        for (BlockPos pos : platformPositions(center)) {
            BlockState state = this.m_9236_().m_8055_(pos);
            if (!state.m_247087_()) {
                return false;
            }
        }

        this.platformCenter = center;
        this.m_6034_(center.m_123341_() + 0.5D, center.m_123342_() - SHELL_SURFACE_HEIGHT, center.m_123343_() + 0.5D);

        // Place both shell layers and claim every plate as a carried block.
        for (BlockPos pos : platformPositions(center)) {
            // Rim plates are the outer ring of their own layer: |x| or |z| is 6 on the top layer
            // and 5 on the lower one.
            boolean rim = isRimPosition(pos, center);
            this.m_9236_().m_7731_(pos, shellState(rim), 3);
            claimOwnedBlock(pos.m_121996_(center), this.m_9236_().m_8055_(pos));
        }
        platformIntegrityVerified = true;
        shellMaterialsDirty = false;
        return true;
    }

    /**
     * Old lower plates are trimmed first. Then each position that already holds a shell block is
     * claimed, each replaceable one gets a new plate, and each foreign block is kept but makes the
     * result false, so m_8119_ keeps retrying until none remain.
     */
    private boolean ensurePlatformIntegrity() {
        if (this.platformCenter == null) {
            return false;
        }

        trimLegacyLowerShell();
        boolean complete = true;
        for (BlockPos foundation : platformPositions(this.platformCenter)) {
            BlockPos relative = foundation.m_121996_(this.platformCenter);
            BlockState existing = this.m_9236_().m_8055_(foundation);

            if (existing.m_60734_() instanceof LivingShellBlock) {
                // Already a shell plate; make sure it is claimed.
                claimOwnedBlock(relative, existing);
                continue;
            }

            if (!existing.m_247087_()) {
                // A foreign block occupies the shell; preserve it rather than
                // overwriting it and do not claim the position.
                complete = false;
                continue;
            }

            // Fill the empty spot with a fresh shell plate.
            boolean rim = isRimPosition(foundation, this.platformCenter);
            this.m_9236_().m_7731_(foundation, shellState(rim), 3);
            claimOwnedBlock(relative, this.m_9236_().m_8055_(foundation));
        }
        return complete;
    }

    /**
     * Removes claimed plates in the y = -1 layer outside the 5-wide footprint, such as offset
     * (6,-1,0) or (0,-1,-6), but only while the block there is still a LivingShellBlock; any other
     * block keeps its claim.
     */
    private void trimLegacyLowerShell() {
        if (this.platformCenter == null) {
            return;
        }

        // Offsets are gathered first and removed after the loop, because ownedBlocks cannot be
        // changed while it is being iterated.
        List<BlockPos> obsolete = new ArrayList<>();
        for (BlockPos relative : ownedBlocks) {
            if (relative.m_123342_() == -1
                    && (Math.abs(relative.m_123341_()) > LOWER_HALF_WIDTH
                    || Math.abs(relative.m_123343_()) > LOWER_HALF_LENGTH)) {
                BlockPos worldPos = this.platformCenter.m_7918_(
                        relative.m_123341_(), relative.m_123342_(), relative.m_123343_());
                if (this.m_9236_().m_8055_(worldPos).m_60734_() instanceof LivingShellBlock) {
                    this.m_9236_().m_7731_(worldPos, Blocks.f_50016_.m_49966_(), MOVE_FLAGS);
                    obsolete.add(relative);
                }
            }
        }
        ownedBlocks.removeAll(obsolete);
        obsolete.forEach(ownedBlockTypes::remove);
    }

    /**
     * Rim status is read from the block now in place, not from its position, and the block is
     * swapped for the current variant's block with flag 2. Updating ownedBlockTypes here matters,
     * because otherwise moveCarriedStructure would treat repainted plates as changed and forget
     * them.
     */
    private void synchronizeShellMaterials() {
        if (this.platformCenter == null) {
            return;
        }
        for (BlockPos relative : ownedBlocks) {
            BlockPos worldPos = this.platformCenter.m_7918_(
                    relative.m_123341_(), relative.m_123342_(), relative.m_123343_());
            Block current = this.m_9236_().m_8055_(worldPos).m_60734_();
            if (!(current instanceof LivingShellBlock)) {
                continue;
            }
            boolean rim = current == LorveNixMod.SHELL_RIM.get()
                    || current == LorveNixMod.SNOW_SHELL_RIM.get()
                    || current == LorveNixMod.DESERT_SHELL_RIM.get()
                    || current == LorveNixMod.MUSHROOM_SHELL_RIM.get()
                    || current == LorveNixMod.PLAINS_SHELL_RIM.get()
                    || current == LorveNixMod.NETHER_SHELL_RIM.get();
            BlockState expected = shellState(rim);
            if (current != expected.m_60734_()) {
                this.m_9236_().m_7731_(worldPos, expected, 2);
            }
            ownedBlockTypes.put(relative, expected.m_60734_());
        }
        shellMaterialsDirty = false;
    }

    private boolean moveCarriedStructure(BlockPos requestedCenter) {
        return moveCarriedStructure(requestedCenter, false);
    }

    /**
     * Moves one step along the sign of each axis, so (12,70,5) from (10,70,5) goes to (11,70,5).
     * Blocks are snapshotted, destinations verified, sources cleared top-down and blocks placed
     * bottom-up, then riders are shifted and the new center committed. If a destination stays
     * blocked, it returns false with nothing moved, but any obstacles already broken and any
     * ownership already pruned stay that way.
     */
    private boolean moveCarriedStructure(BlockPos requestedCenter, boolean forceTeleport) {
        if (!(this.m_9236_() instanceof ServerLevel level) || this.platformCenter == null) {
            return false;
        }

        BlockPos oldCenter = this.platformCenter;
        int dx = Integer.signum(requestedCenter.m_123341_() - oldCenter.m_123341_());
        int dy = Integer.signum(requestedCenter.m_123342_() - oldCenter.m_123342_());
        int dz = Integer.signum(requestedCenter.m_123343_() - oldCenter.m_123343_());
        BlockPos newCenter = oldCenter.m_7918_(dx, dy, dz);

        // Clear settled snow and breakable obstacles ahead before checking the destination.
        clearLooseDeckSnow(level, oldCenter);
        // Obstacle clearing is centered on the body's floored position, not on the shell center,
        // and uses only the horizontal step signs.
        clearMovementObstacles(level, dx, dz, this.m_6688_() instanceof Player);

        List<CarriedBlock> carried = new ArrayList<>();
        Set<BlockPos> sourcePositions = new HashSet<>();
        Set<BlockPos> destinationPositions = new HashSet<>();
        Set<BlockPos> blockEntityDestinations = new HashSet<>();
        Map<BlockPos, BlockState> previousStates = new HashMap<>();
        List<BlockPos> staleOwnership = new ArrayList<>();
        for (BlockPos relative : ownedBlocks) {
            BlockPos pos = oldCenter.m_7918_(relative.m_123341_(), relative.m_123342_(), relative.m_123343_());
            BlockState state = level.m_8055_(pos);
            // An empty owned position is forgotten here, so a player removing a block never stops
            // movement.
            if (state.m_60795_()) {
                // Forget positions that have been emptied instead of preventing movement.
                staleOwnership.add(relative);
                continue;
            }
            Block expectedBlock = ownedBlockTypes.get(relative);
            if (expectedBlock != null && state.m_60734_() != expectedBlock) {
                // Never pick up, move, or delete a block whose type no longer matches
                // the one that was claimed.
                staleOwnership.add(relative);
                continue;
            }
            // An offset with no recorded type adopts whatever block it holds now; later moves then
            // require that block.
            if (expectedBlock == null) {
                ownedBlockTypes.put(relative, state.m_60734_());
            }
            BlockEntity blockEntity = level.m_7702_(pos);
            // A block entity's data is saved before the source is cleared, so it can be reloaded
            // at the destination.
            CompoundTag blockEntityTag = blockEntity == null
                    ? null : blockEntity.m_187480_();
            carried.add(new CarriedBlock(
                    pos.m_7949_(),
                    state,
                    blockEntityTag
            ));
            sourcePositions.add(pos.m_7949_());
        }
        ownedBlocks.removeAll(staleOwnership);
        staleOwnership.forEach(ownedBlockTypes::remove);

        // At least one LivingShellBlock must be among the carried blocks; otherwise the shell is
        // considered lost.
        boolean hasFoundation = false;
        for (CarriedBlock block : carried) {
            if (block.state().m_60734_() instanceof LivingShellBlock) {
                hasFoundation = true;
                break;
            }
        }
        if (!hasFoundation) {
            // No shell plate is left to carry; drop the platform and report failure.
            this.platformCenter = null;
            return false;
        }

        // Fully verify the destination before erasing the source.
        for (CarriedBlock block : carried) {
            BlockPos destination = block.pos().m_7918_(dx, dy, dz);
            destinationPositions.add(destination.m_7949_());
            if (block.blockEntityTag() != null) {
                blockEntityDestinations.add(destination.m_7949_());
            }
            if (!sourcePositions.contains(destination)) {
                BlockState obstacle = level.m_8055_(destination);
                boolean ridden = this.m_6688_() instanceof Player;
                // Plates sit at the center's y and below it, so only blocks a player placed above
                // the deck count as playerStructure.
                boolean playerStructure = block.pos().m_123342_() > oldCenter.m_123342_();
                if (!obstacle.m_247087_()
                        && (isNaturalObstacle(obstacle)
                        || ridden && isRiderBreakable(obstacle, destination))) {
                    // Breaks the obstacle with drops enabled, then re-reads the state so the next
                    // rule sees what is there now.
                    level.m_46953_(destination, true, this);
                    obstacle = level.m_8055_(destination);
                }
                if (!obstacle.m_247087_() && playerStructure
                        && obstacle.m_60800_(level, destination) >= 0.0F) {
                    // Blocks carried above the deck push through anything breakable.
                    level.m_46953_(destination, true, this);
                    obstacle = level.m_8055_(destination);
                }
                if (!obstacle.m_247087_() && forceTeleport
                        && obstacle.m_60800_(level, destination) >= 0.0F) {
                    // The forced break passes false, unlike the two rules above.
                    level.m_46953_(destination, false, this);
                    obstacle = level.m_8055_(destination);
                }
                if (!obstacle.m_247087_()) {
                    return false;
                }
            }
        }

        // States are recorded only after every destination has passed, so the later comparison
        // sees the world just before the move.
        Set<BlockPos> affected = new HashSet<>(sourcePositions);
        affected.addAll(destinationPositions);
        for (BlockPos pos : affected) {
            previousStates.put(pos, level.m_8055_(pos));
        }

        // The box reaches from 0.8 above the deck to 50 above it and one block past the build
        // margin on each side. With center x 10, it spans x 3 to 18.
        AABB riderArea = new AABB(
                oldCenter.m_123341_() - HALF_WIDTH - BUILD_MARGIN,
                oldCenter.m_123342_() + 0.8D,
                oldCenter.m_123343_() - HALF_LENGTH - BUILD_MARGIN,
                oldCenter.m_123341_() + HALF_WIDTH + BUILD_MARGIN + 1.0D,
                oldCenter.m_123342_() + MAX_BUILD_HEIGHT + 2.0D,
                oldCenter.m_123343_() + HALF_LENGTH + BUILD_MARGIN + 1.0D
        );
        // Riders are collected before the blocks move, so entities standing on the structure can
        // be carried with it; entities for which m_20159_ is true are left out.
        List<Entity> riders = level.m_6249_(
                this,
                riderArea,
                entity -> entity != this && !entity.m_20159_()
        );

        // Clear the sources from the top down without shape updates, then place
        // the blocks at their destinations from the bottom up.
        int silentFlags = 80;
        // The sort is by y only, so blocks at the same height keep the iteration order of
        // ownedBlocks.
        carried.sort(Comparator.comparingInt((CarriedBlock block) -> block.pos().m_123342_()));
        for (int i = carried.size() - 1; i >= 0; i--) {
            level.m_7731_(carried.get(i).pos(), Blocks.f_50016_.m_49966_(), silentFlags);
        }
        // Every source is already empty at this point, so a destination that was another block's
        // source is free to take its new block.
        for (CarriedBlock block : carried) {
            BlockPos destination = block.pos().m_7918_(dx, dy, dz);
            level.m_7731_(destination, block.state(), silentFlags);
            if (block.blockEntityTag() != null) {
                BlockEntity moved = level.m_7702_(destination);
                if (moved != null) {
                    // A copy of the saved tag gets the destination coordinates before it is
                    // loaded, so the moved block entity keeps its data at the new position;
                    // m_6596_ is then called on it.
                    CompoundTag tag = block.blockEntityTag().m_6426_();
                    tag.m_128405_("x", destination.m_123341_());
                    tag.m_128405_("y", destination.m_123342_());
                    tag.m_128405_("z", destination.m_123343_());
                    moved.m_142466_(tag);
                    moved.m_6596_();
                }
            }
        }

        // Compares states by reference. Changed positions, and positions that received
        // block-entity data, get m_7260_ with flag 2. m_46672_ runs only when the block before or
        // after is not a LivingShellBlock, so plate-to-plate swaps skip it.
        for (BlockPos pos : affected) {
            BlockState before = previousStates.get(pos);
            BlockState after = level.m_8055_(pos);
            boolean changed = before != after;
            if (changed || blockEntityDestinations.contains(pos)) {
                level.m_7260_(pos, before, after, 2);
            }
            if (changed && (!(before.m_60734_() instanceof LivingShellBlock)
                    || !(after.m_60734_() instanceof LivingShellBlock))) {
                level.m_46672_(pos, after.m_60734_());
            }
        }

        // Riders shift by exactly the step taken, keeping their place on the deck relative to the
        // moved blocks.
        for (Entity rider : riders) {
            rider.m_6021_(
                    rider.m_20185_() + dx,
                    rider.m_20186_() + dy,
                    rider.m_20189_() + dz
            );
        }

        // The center is committed last, so any failed return above leaves the old center and the
        // claimed offsets still pointing at the unmoved blocks.
        this.platformCenter = newCenter;
        return true;
    }

    /**
     * Checks the cell above each of the 165 top plates and removes a SnowLayerBlock or
     * Blocks.f_50127_ with flag 2, unless that offset is claimed.
     */
    private void clearLooseDeckSnow(ServerLevel level, BlockPos center) {
        for (BlockPos top : platformTopPositions(center)) {
            BlockPos snowPos = top.m_7494_();
            Block snow = level.m_8055_(snowPos).m_60734_();
            if (!ownedBlocks.contains(snowPos.m_121996_(center))
                    && (snow instanceof SnowLayerBlock || snow == Blocks.f_50127_)) {
                // Snow that settled on the deck and is not a claimed block is cleared.
                level.m_7731_(snowPos, Blocks.f_50016_.m_49966_(), 2);
            }
        }
    }

    /**
     * Scans four slabs, 6..9 blocks ahead of the body's floored x or z, each 15 columns wide. The
     * height runs from feet - 2 up to deck + 3, or to feet + 9 without a shell. With centerX 100
     * and dx 1, x 106..109 are scanned, and a diagonal heading scans both slab sets.
     */
    private void clearMovementObstacles(ServerLevel level, int dx, int dz, boolean ridden) {
        int centerX = Mth.m_14107_(this.m_20185_());
        int centerZ = Mth.m_14107_(this.m_20189_());
        int minY = Mth.m_14107_(this.m_20186_()) - 2;
        int maxY = this.platformCenter == null
                ? Mth.m_14107_(this.m_20186_()) + 9 : this.platformCenter.m_123342_() + 3;

        if (dx != 0) {
            for (int depth = HALF_WIDTH; depth <= HALF_WIDTH + 3; depth++) {
                int edgeX = centerX + dx * depth;
                for (int y = minY; y <= maxY; y++) {
                    for (int z = centerZ - HALF_LENGTH - 1; z <= centerZ + HALF_LENGTH + 1; z++) {
                        clearMovementObstacle(level, new BlockPos(edgeX, y, z), ridden);
                    }
                }
            }
        }
        if (dz != 0) {
            for (int depth = HALF_LENGTH; depth <= HALF_LENGTH + 3; depth++) {
                int edgeZ = centerZ + dz * depth;
                for (int y = minY; y <= maxY; y++) {
                    for (int x = centerX - HALF_WIDTH - 1; x <= centerX + HALF_WIDTH + 1; x++) {
                        clearMovementObstacle(level, new BlockPos(x, y, edgeZ), ridden);
                    }
                }
            }
        }
    }

    /**
     * Claimed blocks and empty cells are skipped. Otherwise a natural obstacle, high snow or, with
     * a rider, a rider-breakable block is broken with drops.
     */
    private void clearMovementObstacle(ServerLevel level, BlockPos pos, boolean ridden) {
        if (ownsWorldBlock(pos)) {
            return;
        }
        BlockState state = level.m_8055_(pos);
        if (state.m_60795_() || !isNaturalObstacle(state)
                && !shouldBreakObstructingSnow(state, pos)
                && !(ridden && isRiderBreakable(state, pos))) {
            return;
        }
        // Natural obstacles always break; with a rider, the wider rider-breakable set
        // breaks as well.
        level.m_46953_(pos, true, this);
    }

    /**
     * Matches two block tags, any BushBlock and eleven listed blocks.
     */
    private boolean isNaturalObstacle(BlockState state) {
        Block block = state.m_60734_();
        // Trees, plants and similar natural growth.
        return state.m_204336_(BlockTags.f_13106_) || state.m_204336_(BlockTags.f_13035_)
                || block instanceof BushBlock
                || block == Blocks.f_50128_ || block == Blocks.f_50571_
                || block == Blocks.f_50570_ || block == Blocks.f_50191_
                || block == Blocks.f_50033_ || block == Blocks.f_50133_
                || block == Blocks.f_50186_
                || block == Blocks.f_50335_ || block == Blocks.f_50181_
                || block == Blocks.f_50180_ || block == Blocks.f_50182_;
    }

    /**
     * Because && binds tighter than ||, the last four listed blocks count only when
     * shouldBreakSwimmingIce is true; every other condition counts on its own.
     */
    private boolean isRiderBreakable(BlockState state, BlockPos pos) {
        Block block = state.m_60734_();
        // While ridden, fences, gates, doors, trapdoors, glass and some tagged blocks
        // also give way, and ice does too while swimming beneath it.
        return isNaturalObstacle(state)
                || shouldBreakObstructingSnow(state, pos)
                || state.m_204336_(BlockTags.f_13090_)
                || state.m_204336_(BlockTags.f_13098_)
                || block instanceof FenceBlock
                || block instanceof FenceGateBlock
                || block instanceof DoorBlock
                || block instanceof TrapDoorBlock
                || block instanceof GlassBlock
                || shouldBreakSwimmingIce(pos)
                && (block == Blocks.f_50126_ || block == Blocks.f_50354_
                || block == Blocks.f_50568_ || block == Blocks.f_50449_);
    }

    /**
     * Only blocks f_50125_ and f_50127_ qualify, and only at feet + 2 or higher; with feet at y
     * 63.4, that means y 65 and above.
     */
    private boolean shouldBreakObstructingSnow(BlockState state, BlockPos pos) {
        Block block = state.m_60734_();
        if (block != Blocks.f_50125_ && block != Blocks.f_50127_) {
            return false;
        }
        // Only snow at least two blocks above the turtle's feet counts as an obstruction.
        return pos.m_123342_() >= Mth.m_14107_(this.m_20186_()) + 2;
    }

    private boolean isSwimmingThroughWater() {
        return this.m_20072_() || this.m_204029_(FluidTags.f_13131_);
    }

    /**
     * Requires the turtle to be in fluid tag f_13131_ and pos to be no higher than feet + 8, with
     * that fluid one, two or three blocks below pos.
     */
    private boolean shouldBreakSwimmingIce(BlockPos pos) {
        if (!this.m_204029_(FluidTags.f_13131_)) {
            return false;
        }
        int swimCeiling = Mth.m_14107_(this.m_20186_()) + 8;
        return pos.m_123342_() <= swimCeiling && (this.m_9236_().m_6425_(pos.m_7495_()).m_205070_(FluidTags.f_13131_)
                || this.m_9236_().m_6425_(pos.m_6625_(2)).m_205070_(FluidTags.f_13131_)
                || this.m_9236_().m_6425_(pos.m_6625_(3)).m_205070_(FluidTags.f_13131_));
    }

    /**
     * Top layer first, then the lower one. createPlatform and ensurePlatformIntegrity place plates
     * in this order.
     */
    private Iterable<BlockPos> platformPositions(BlockPos center) {
        ArrayList<BlockPos> positions = new ArrayList<>();
        for (BlockPos top : platformTopPositions(center)) {
            positions.add(top);
        }
        for (BlockPos lower : platformLowerPositions(center)) {
            positions.add(lower);
        }
        return positions;
    }

    /**
     * Only the four cells where both |x| and |z| equal 6 are skipped, giving 165 positions.
     */
    private Iterable<BlockPos> platformTopPositions(BlockPos center) {
        ArrayList<BlockPos> positions = new ArrayList<>();
        for (int x = -HALF_WIDTH; x <= HALF_WIDTH; x++) {
            for (int z = -HALF_LENGTH; z <= HALF_LENGTH; z++) {
                if (Math.abs(x) == HALF_WIDTH && Math.abs(z) == HALF_LENGTH) {
                    // Skip the four extreme corners.
                    continue;
                }
                positions.add(center.m_7918_(x, 0, z));
            }
        }
        return positions;
    }

    /**
     * Same layout one block below the center with half sizes of 5, giving 117 positions.
     */
    private Iterable<BlockPos> platformLowerPositions(BlockPos center) {
        ArrayList<BlockPos> positions = new ArrayList<>();
        for (int x = -LOWER_HALF_WIDTH; x <= LOWER_HALF_WIDTH; x++) {
            for (int z = -LOWER_HALF_LENGTH; z <= LOWER_HALF_LENGTH; z++) {
                if (Math.abs(x) == LOWER_HALF_WIDTH && Math.abs(z) == LOWER_HALF_LENGTH) {
                    continue;
                }
                positions.add(center.m_7918_(x, -1, z));
            }
        }
        return positions;
    }

    /**
     * Any position below the center is judged against the lower layer's half sizes. Offset
     * (5,-1,2) is therefore a lower rim, while (5,0,2) is not a top rim.
     */
    private static boolean isRimPosition(BlockPos pos, BlockPos center) {
        int localX = Math.abs(pos.m_123341_() - center.m_123341_());
        int localZ = Math.abs(pos.m_123343_() - center.m_123343_());
        if (pos.m_123342_() < center.m_123342_()) {
            return localX == LOWER_HALF_WIDTH || localZ == LOWER_HALF_LENGTH;
        }
        return localX == HALF_WIDTH || localZ == HALF_LENGTH;
    }

    /**
     * Accepts |dx| and |dz| up to 7 and dy from 1 to 48, so (7,48,-7) is inside, while the deck
     * layer (dy 0) and anything below it are not.
     */
    public boolean controlsBlock(BlockPos pos) {
        if (this.platformCenter == null) {
            return false;
        }
        int dx = Math.abs(pos.m_123341_() - this.platformCenter.m_123341_());
        int dz = Math.abs(pos.m_123343_() - this.platformCenter.m_123343_());
        int dy = pos.m_123342_() - this.platformCenter.m_123342_();
        return dx <= HALF_WIDTH + BUILD_MARGIN
                && dz <= HALF_LENGTH + BUILD_MARGIN
                && dy >= 1 && dy <= MAX_BUILD_HEIGHT;
    }

    /**
     * Claims the block currently at the position, so later moves carry it only while that same
     * block stays there.
     */
    public void registerPlayerBlock(BlockPos worldPos) {
        if (this.platformCenter != null && controlsBlock(worldPos)) {
            claimOwnedBlock(worldPos.m_121996_(this.platformCenter), this.m_9236_().m_8055_(worldPos));
        }
    }

    /**
     * Any offset above the deck is released, even one outside the controlsBlock box.
     */
    public void unregisterPlayerBlock(BlockPos worldPos) {
        if (this.platformCenter != null) {
            BlockPos relative = worldPos.m_121996_(this.platformCenter);
            // Shell foundation plates (at or below the deck) stay owned.
            if (relative.m_123342_() > 0) {
                ownedBlocks.remove(relative);
                ownedBlockTypes.remove(relative);
            }
        }
    }

    /**
     * Lets clearMovementObstacle skip the turtle's own carried blocks.
     */
    public boolean ownsWorldBlock(BlockPos worldPos) {
        return this.platformCenter != null
                && ownedBlocks.contains(worldPos.m_121996_(this.platformCenter));
    }

    public boolean isHoldingPosition() {
        return controlMode == CONTROL_HOLD;
    }

    /**
     * Stops at once; m_8119_ then keeps enforcing the stop on every server update while the mode
     * stays HOLD.
     */
    public void setHoldControl() {
        controlMode = CONTROL_HOLD;
        this.f_21344_.m_26573_();
        this.m_20334_(0.0D, this.m_20184_().f_82480_, 0.0D);
    }

    public void setWanderControl() {
        controlMode = CONTROL_WANDER;
    }

    /**
     * Leaves any other vehicle first, then returns true if the player already rides this turtle or
     * m_7998_ succeeds. The mode becomes MANUAL even if mounting fails, and m_8119_ then turns
     * that into HOLD because no rider is present.
     */
    public boolean beginManualControl(Player player, BlockPos helmWorldPos, Direction helmFacing) {
        controlMode = CONTROL_MANUAL;
        setSitting(false);
        this.f_21344_.m_26573_();
        if (player.m_20202_() != null && player.m_20202_() != this) {
            player.m_8127_();
        }
        return player.m_20202_() == this || player.m_7998_(this, true);
    }

    public void bindHelm() {
        this.f_19804_.m_135381_(HAS_HELM, true);
    }

    public boolean hasBoundHelm() {
        return this.f_19804_.m_135370_(HAS_HELM);
    }

    public boolean isAutopilotActive() {
        return controlMode == CONTROL_AUTOPILOT;
    }

    /**
     * A vertical direction leaves the mode and heading unchanged.
     */
    public void setAutopilotControl(Direction direction) {
        if (direction.m_122434_().m_122479_()) {
            this.autopilotHeading = direction;
            this.controlMode = CONTROL_AUTOPILOT;
            setSitting(false);
            this.f_21344_.m_26573_();
        }
    }

    /**
     * Returns the first passenger only when it is a LivingEntity; many checks here compare this
     * against Player.
     */
    @Override
    @Nullable
    public LivingEntity m_6688_() {
        Entity passenger = this.m_146895_();
        return passenger instanceof LivingEntity living ? living : null;
    }

    @Override
    protected boolean m_7310_(Entity passenger) {
        // Only one rider at a time.
        return this.m_20197_().isEmpty();
    }

    /**
     * 6.5 + 1 = 7.5 above the body.
     */
    @Override
    public double m_6048_() {
        return SHELL_SURFACE_HEIGHT + 1.0D;
    }

    /**
     * Strafe input f_20900_ changes yaw by -2.4 per unit. Pitch is zeroed, and the previous yaw
     * and all four body and head fields copy the new yaw, so none of them lag behind.
     */
    @Override
    protected void m_274498_(Player player, Vec3 input) {
        super.m_274498_(player, input);
        // Strafe input turns the turtle; body and head follow its yaw.
        float turn = player.f_20900_;
        if (Math.abs(turn) > 0.01F) {
            this.m_146922_(this.m_146908_() - turn * 2.4F);
        }
        this.f_19859_ = this.m_146908_();
        this.m_146926_(0.0F);
        this.f_20883_ = this.m_146908_();
        this.f_20884_ = this.f_20883_;
        this.f_20885_ = this.f_20883_;
        this.f_20886_ = this.f_20885_;
    }

    /**
     * Only forward input becomes movement, because strafe turns the turtle instead; -1 backward
     * becomes -0.4.
     */
    @Override
    protected Vec3 m_274312_(Player player, Vec3 input) {
        float forward = player.f_20902_;
        if (forward <= 0.0F) {
            // Reversing is slower than walking forward.
            forward *= 0.4F;
        }
        return new Vec3(0.0D, 0.0D, forward);
    }

    @Override
    protected float m_245547_(Player player) {
        return 0.3F;
    }

    @Override
    public void m_7888_(int charge) {
        performMountedJump(charge);
    }

    /**
     * Needs the cooldown at 0 and the turtle on the ground, in water, or in lava for the nether
     * variant.
     */
    @Override
    public boolean m_7132_() {
        return mountedJumpCooldown == 0
                && (this.m_20096_() || this.m_20072_() || getVariant() == VARIANT_NETHER && this.m_20077_());
    }

    @Override
    public void m_7199_(int charge) {
        performMountedJump(charge);
    }

    @Override
    public void m_8012_() {
    }

    /**
     * On the server, the shell is first raised by up to two forced steps, stopping at the first
     * failure. Strength is 1.28 on land or 1.08 when swimming, plus the charge clamped to 0..100
     * and scaled to 0..0.32, so a charge of 50 on land gives 1.44.
     */
    private void performMountedJump(int charge) {
        if (!this.m_7132_()) {
            return;
        }
        if (!this.m_9236_().f_46443_ && this.platformCenter != null) {
            // Lift the carried structure up to two blocks before jumping.
            BlockPos raisedCenter = this.platformCenter.m_6630_(2);
            // The loop body is empty; the move happens inside the condition, which stops at the
            // first failed step.
            for (int step = 0; step < 2 && !raisedCenter.equals(this.platformCenter)
                    && moveCarriedStructure(raisedCenter, true); step++) {
            }
        }
        double strength = !this.m_20072_() && (getVariant() != VARIANT_NETHER || !this.m_20077_())
                ? 1.28D : 1.08D;
        strength += Mth.m_14045_(charge, 0, 100) / 100.0D * 0.32D;
        Vec3 motion = this.m_20184_();
        this.m_20334_(motion.f_82479_, strength, motion.f_82481_);
        this.f_19812_ = true;
        this.m_6853_(false);
        mountedJumpCooldown = 10;
    }

    /**
     * Puts the rider 6.2 blocks along the facing vector and 7.05 above the body, and only for
     * passengers that pass m_20363_.
     */
    @Override
    protected void m_19956_(Entity passenger, Entity.MoveFunction moveFunction) {
        if (!this.m_20363_(passenger)) {
            return;
        }
        Vec3 forward = neckForward();
        double x = this.m_20185_() + forward.f_82479_ * 6.2D;
        double y = this.m_20186_() + SHELL_SURFACE_HEIGHT + 0.55D;
        double z = this.m_20189_() + forward.f_82481_ * 6.2D;
        moveFunction.m_20372_(passenger, x, y, z);
    }

    /**
     * Tries eight deck spots in order: front, front quarters, sides, rear quarters, then center.
     * It returns the first spot where the standing box fits, or 2 above deck height over the body.
     * Deck height is the center's y + 1.01, or y + 7.5 without a shell, and the first spot is 4.6
     * blocks forward.
     */
    @Override
    public Vec3 m_7688_(LivingEntity passenger) {
        Vec3 forward = neckForward();
        // The forward vector rotated a quarter turn in the horizontal plane, used to offset spots
        // sideways.
        Vec3 right = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);
        double y = this.platformCenter == null
                ? this.m_20186_() + SHELL_SURFACE_HEIGHT + 1.0D
                : this.platformCenter.m_123342_() + 1.01D;
        double[][] offsets = {
                {HALF_WIDTH - 1.4D, 0.0D}, {3.2D, 2.8D}, {3.2D, -2.8D},
                {0.0D, HALF_LENGTH - 1.8D}, {0.0D, -(HALF_LENGTH - 1.8D)},
                {-3.2D, 2.8D}, {-3.2D, -2.8D}, {0.0D, 0.0D}
        };
        for (double[] offset : offsets) {
            double x = this.m_20185_() + forward.f_82479_ * offset[0] + right.f_82479_ * offset[1];
            double z = this.m_20189_() + forward.f_82481_ * offset[0] + right.f_82481_ * offset[1];
            var space = passenger.m_6972_(Pose.STANDING).m_20393_(new Vec3(x, y, z));
            if (this.m_9236_().m_45756_(passenger, space)) {
                return new Vec3(x, y, z);
            }
        }
        return new Vec3(this.m_20185_(), y + 2.0D, this.m_20189_());
    }

    /**
     * Multiplying by 0.017453292 (about π/180) turns yaw degrees into radians before the
     * horizontal vector is built.
     */
    private Vec3 neckForward() {
        float radians = this.m_146908_() * 0.017453292F;
        return new Vec3(-Mth.m_14031_(radians), 0.0D, Mth.m_14089_(radians));
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        return isHostileMob(target) && super.m_6779_(target);
    }

    /**
     * Dead entities, players, turtles, tamed animals and owned entities are excluded. Enemy
     * instances and the MONSTER category count as hostile. Any other Mob counts only while
     * targeting a player, a turtle, or something that is neither Enemy nor MONSTER, so a neutral
     * mob fighting monsters is left alone.
     */
    private static boolean isHostileMob(LivingEntity entity) {
        if (!entity.m_6084_() || entity instanceof Player || entity instanceof LorveNixEntity) {
            return false;
        }
        if (entity instanceof TamableAnimal tame && tame.m_21824_()) {
            return false;
        }
        if (entity instanceof OwnableEntity ownable && ownable.m_21805_() != null) {
            return false;
        }
        if (entity instanceof Enemy || entity.m_6095_().m_20674_() == MobCategory.MONSTER) {
            return true;
        }
        if (entity instanceof Mob mob && mob.m_5448_() != null) {
            // Otherwise-neutral mobs count as hostile while attacking players,
            // turtles or other non-monsters.
            LivingEntity victim = mob.m_5448_();
            return victim instanceof Player
                    || victim instanceof LorveNixEntity
                    || !(victim instanceof Enemy)
                    && victim.m_6095_().m_20674_() != MobCategory.MONSTER;
        }
        return false;
    }

    /**
     * Ignores two specific damage types in every variant; the nether variant also ignores damage
     * in tag f_268745_, and anything else goes to the superclass.
     */
    @Override
    public boolean m_6673_(DamageSource source) {
        return source.m_276093_(DamageTypes.f_268612_) || source.m_276093_(DamageTypes.f_268671_)
                || getVariant() == VARIANT_NETHER && source.m_269533_(DamageTypeTags.f_268745_)
                || super.m_6673_(source);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        // The turtle never takes fall damage.
        return false;
    }

    @Override
    public AABB m_6921_() {
        // Culling box large enough to cover the whole shell.
        return this.m_20191_().m_82377_(8.0D, 7.0D, 8.0D);
    }

    @Override
    public boolean m_8023_() {
        return true;
    }

    /**
     * Offsets are saved as packed longs. Types are saved as a list of packed offset plus registry
     * name, skipping offsets without a type or without a registry key. The heading is saved by its
     * m_122433_ name.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Sitting", this.isSitting());
        if (this.platformCenter != null) {
            tag.m_128356_("PlatformCenter", this.platformCenter.m_121878_());
        }
        tag.m_128405_("ControlMode", controlMode);
        tag.m_128388_(
                "OwnedBlocks",
                this.ownedBlocks.stream().mapToLong(BlockPos::m_121878_).toArray()
        );
        ListTag ownedTypes = new ListTag();
        for (BlockPos relative : this.ownedBlocks) {
            Block block = this.ownedBlockTypes.get(relative);
            if (block == null) {
                continue;
            }
            ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
            if (key == null) {
                continue;
            }
            CompoundTag entry = new CompoundTag();
            entry.m_128356_("Pos", relative.m_121878_());
            entry.m_128359_("Block", key.toString());
            ownedTypes.add(entry);
        }
        tag.m_128365_("OwnedBlockTypes", ownedTypes);
        tag.m_128359_("AutopilotHeading", autopilotHeading.m_122433_());
        tag.m_128405_("Variant", getVariant());
        tag.m_128379_("VariantLocked", variantLocked);
        tag.m_128379_("HasBoundHelm", hasBoundHelm());
    }

    /**
     * Both one-off checks are reset so they run again after load. An out-of-range control mode
     * becomes wander. Types missing from the saved list are read back from the world when a shell
     * exists, and if no offsets were saved at all, every non-air block at a plate position is
     * claimed.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.healthCapVerified = false;
        this.platformIntegrityVerified = false;
        setSitting(tag.m_128471_("Sitting"));
        if (tag.m_128441_("PlatformCenter")) {
            this.platformCenter = BlockPos.m_122022_(tag.m_128454_("PlatformCenter"));
        }
        this.controlMode = tag.m_128451_("ControlMode");
        if (this.controlMode < CONTROL_WANDER || this.controlMode > CONTROL_AUTOPILOT) {
            this.controlMode = CONTROL_WANDER;
        }
        // The heading is replaced only when the lookup returns a direction whose axis passes
        // m_122479_.
        Direction savedAutopilot = Direction.m_122402_(tag.m_128461_("AutopilotHeading"));
        if (savedAutopilot != null && savedAutopilot.m_122434_().m_122479_()) {
            autopilotHeading = savedAutopilot;
        }
        setVariant(tag.m_128451_("Variant"));
        this.variantLocked = tag.m_128471_("VariantLocked");
        this.f_19804_.m_135381_(HAS_HELM, tag.m_128471_("HasBoundHelm"));
        ownedBlocks.clear();
        ownedBlockTypes.clear();
        for (long packed : tag.m_128467_("OwnedBlocks")) {
            ownedBlocks.add(BlockPos.m_122022_(packed));
        }
        ListTag ownedTypes = tag.m_128437_("OwnedBlockTypes", 10);
        for (int i = 0; i < ownedTypes.size(); i++) {
            CompoundTag entry = ownedTypes.m_128728_(i);
            // Entries whose key or block cannot be resolved, and entries resolving to
            // Blocks.f_50016_, are dropped, and those offsets are then filled from the world
            // below.
            var key = ResourceLocation.m_135820_(entry.m_128461_("Block"));
            Block block = key == null ? null : ForgeRegistries.BLOCKS.getValue(key);
            if (block != null && block != Blocks.f_50016_) {
                ownedBlockTypes.put(BlockPos.m_122022_(entry.m_128454_("Pos")), block);
            }
        }
        if (this.platformCenter != null) {
            for (BlockPos relative : ownedBlocks) {
                if (!ownedBlockTypes.containsKey(relative)) {
                    BlockState current = this.m_9236_().m_8055_(this.platformCenter.m_7918_(
                            relative.m_123341_(), relative.m_123342_(), relative.m_123343_()));
                    if (!current.m_60795_()) {
                        ownedBlockTypes.put(relative, current.m_60734_());
                    }
                }
            }
        }
        if (this.ownedBlocks.isEmpty() && this.platformCenter != null) {
            for (BlockPos foundation : platformPositions(this.platformCenter)) {
                if (!this.m_9236_().m_8055_(foundation).m_60795_()) {
                    claimOwnedBlock(foundation.m_121996_(this.platformCenter), this.m_9236_().m_8055_(foundation));
                }
            }
        }
    }

    /**
     * Unless the variant is locked, it is chosen in order: the biome tag, one listed biome, two
     * more listed biomes, then temperature below 0.15, then above 1.35, else jungle; a temperature
     * of 0.8 in an unlisted biome gives jungle. The cap and the shell are applied after the base
     * setup.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
            MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        if (!this.variantLocked) {
            Holder<Biome> biome = level.m_204166_(this.m_20183_());
            float temperature = biome.m_203334_().m_47554_();
            setVariant(biome.m_203656_(BiomeTags.f_207612_) ? VARIANT_NETHER
                    : biome.m_203565_(Biomes.f_48215_) ? VARIANT_MUSHROOM
                    : biome.m_203565_(Biomes.f_48202_) || biome.m_203565_(Biomes.f_48176_) ? VARIANT_PLAINS
                    : temperature < 0.15F ? VARIANT_SNOW
                    : temperature > 1.35F ? VARIANT_DESERT : VARIANT_JUNGLE);
        }
        SpawnGroupData result = super.m_6518_(level, difficulty, reason, data, tag);
        enforceHealthCap();
        if (!this.m_9236_().f_46443_) {
            createPlatform();
        }
        return result;
    }

    public int getVariant() {
        return this.f_19804_.m_135370_(VARIANT);
    }

    /**
     * Out-of-range ids clamp, so 9 becomes 5 and -1 becomes 0. Path costs for lava and fire follow
     * the variant, and the shell is marked for repainting.
     */
    private void setVariant(int variant) {
        int clampedVariant = Mth.m_14045_(variant, VARIANT_JUNGLE, VARIANT_NETHER);
        this.f_19804_.m_135381_(VARIANT, clampedVariant);
        boolean nether = clampedVariant == VARIANT_NETHER;
        // Nether turtles path freely through lava and fire; the others avoid them.
        this.m_21441_(BlockPathTypes.LAVA, nether ? 0.0F : -1.0F);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, nether ? 0.0F : 8.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, nether ? 0.0F : 16.0F);
        this.shellMaterialsDirty = true;
    }

    /**
     * The default branch covers jungle; clamping in setVariant keeps every other id on a named
     * case.
     */
    private BlockState shellState(boolean rim) {
        return switch (getVariant()) {
            case VARIANT_SNOW -> (rim
                    ? LorveNixMod.SNOW_SHELL_RIM.get()
                    : LorveNixMod.SNOW_SHELL_PLATFORM.get()).m_49966_();
            case VARIANT_DESERT -> (rim
                    ? LorveNixMod.DESERT_SHELL_RIM.get()
                    : LorveNixMod.DESERT_SHELL_PLATFORM.get()).m_49966_();
            case VARIANT_MUSHROOM -> (rim
                    ? LorveNixMod.MUSHROOM_SHELL_RIM.get()
                    : LorveNixMod.MUSHROOM_SHELL_PLATFORM.get()).m_49966_();
            case VARIANT_PLAINS -> (rim
                    ? LorveNixMod.PLAINS_SHELL_RIM.get()
                    : LorveNixMod.PLAINS_SHELL_PLATFORM.get()).m_49966_();
            case VARIANT_NETHER -> (rim
                    ? LorveNixMod.NETHER_SHELL_RIM.get()
                    : LorveNixMod.NETHER_SHELL_PLATFORM.get()).m_49966_();
            default -> (rim
                    ? LorveNixMod.SHELL_RIM.get()
                    : LorveNixMod.SHELL_PLATFORM.get()).m_49966_();
        };
    }

    @Override
    public boolean m_6785_(double distanceSqr) {
        return false;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    /**
     * Snapshot of one block taken before its source is cleared: the world position at pickup, its
     * state, and an optional block-entity tag.
     */
    private record CarriedBlock(BlockPos pos, BlockState state, @Nullable CompoundTag blockEntityTag) {}

    /**
     * The offset passes through m_7949_ before it is used as a key in both collections, so they
     * stay in step.
     */
    private void claimOwnedBlock(BlockPos relative, BlockState state) {
        BlockPos immutable = relative.m_7949_();
        this.ownedBlocks.add(immutable);
        this.ownedBlockTypes.put(immutable, state.m_60734_());
    }

    /**
     * Steers through the move control directly rather than a path: it keeps a target point and
     * calls m_6849_ on every update.
     */
    private static final class DirectWanderGoal extends Goal {
        private final LorveNixEntity turtle;
        private int walkingTicks;
        private double destinationX;
        private double destinationZ;

        private DirectWanderGoal(LorveNixEntity turtle) {
            this.turtle = turtle;
            // Claims the MOVE flag, so it cannot run at the same time as another goal that claims
            // movement.
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }

        /**
         * Runs only while the turtle is not sitting, is in wander or autopilot mode, and has no
         * target, so it gives way as soon as the target goal picks a hostile.
         */
        @Override
        public boolean m_8036_() {
            return !turtle.isSitting()
                    && (turtle.controlMode == CONTROL_WANDER
                    || turtle.controlMode == CONTROL_AUTOPILOT)
                    && turtle.m_5448_() == null;
        }

        @Override
        public boolean m_8045_() {
            return m_8036_();
        }

        @Override
        public void m_8056_() {
            chooseHeading();
        }

        /**
         * Autopilot aims 32 blocks ahead along its heading on every call and resets walkingTicks
         * to 20, so the countdown never picks a random heading. Wander picks a new one when the
         * timer runs out, the m_20275_ value to the target drops under 6, f_19862_ is set, or the
         * flag is raised.
         */
        @Override
        public void m_8037_() {
            if (turtle.controlMode == CONTROL_AUTOPILOT) {
                destinationX = turtle.m_20185_()
                        + turtle.autopilotHeading.m_122429_() * 32.0D;
                destinationZ = turtle.m_20189_()
                        + turtle.autopilotHeading.m_122431_() * 32.0D;
                // Autopilot re-aims 32 blocks ahead every tick instead of picking a
                // random heading.
                walkingTicks = 20;
            }
            // The decrement is the first operand, so it happens on every call even when a later
            // condition would already trigger.
            if (--walkingTicks <= 0
                    || turtle.m_20275_(destinationX, turtle.m_20186_(), destinationZ) < 6.0D
                    || turtle.f_19862_
                    || turtle.chooseNewWanderHeading) {
                if (turtle.controlMode == CONTROL_WANDER) {
                    turtle.chooseNewWanderHeading = false;
                    chooseHeading();
                }
            }
            // Autopilot moves at 0.78 and wander at 0.58.
            double pace = turtle.controlMode == CONTROL_AUTOPILOT ? 0.78D : 0.58D;
            turtle.m_21566_().m_6849_(
                    destinationX, turtle.m_20186_(), destinationZ, pace);
        }

        /**
         * Points the move control at the current position with speed 0, so it stops pushing toward
         * the old target.
         */
        @Override
        public void m_8041_() {
            turtle.m_21566_().m_6849_(
                    turtle.m_20185_(), turtle.m_20186_(), turtle.m_20189_(), 0.0D);
        }

        /**
         * Picks a random angle and a distance of 14 plus a random share of 18, then sets the timer
         * to 100 plus m_188503_(100).
         */
        private void chooseHeading() {
            double angle = turtle.m_217043_().m_188500_() * Math.PI * 2.0D;
            double distance = 14.0D + turtle.m_217043_().m_188500_() * 18.0D;
            destinationX = turtle.m_20185_() + Math.cos(angle) * distance;
            destinationZ = turtle.m_20189_() + Math.sin(angle) * distance;
            walkingTicks = 100 + turtle.m_217043_().m_188503_(100);
        }
    }
}
