// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// Position, rotation, motion, bounding box, synched data, riders and tick count. What the game
// would work out from the world (in water, eye in a fluid, on ground, collision, fire, facing) is
// a public field that the host part sets.
public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private final Level level;
    private final int id = nextId++;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    /**
     * Every entity gets the same seed here, so two entities draw the same sequence; the game seeds
     * each one randomly.
     */
    protected final RandomSource random = new RandomSource(42L);
    private final List<Entity> passengers = new ArrayList<>();
    @Nullable
    private Entity vehicle;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    public int f_19797_;
    public boolean f_19862_;
    public float f_19789_;
    public boolean f_19812_;
    public float f_19859_;
    public float maxUpStep = 0.6F;
    public boolean onGround;
    public boolean inWater;
    public boolean inLava;
    @Nullable
    public TagKey<Fluid> eyeFluid;
    public int fireTicks;
    public Direction facing = Direction.NORTH;
    public boolean shiftKeyDown;
    public boolean removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
        m_6034_(0.0D, 0.0D, 0.0D);
    }

    protected void m_8097_() {
    }

    /**
     * Only counts the tick here; in the game the level raises the count, and tick runs the base
     * checks for fluids, fire and portals.
     */
    public void m_8119_() {
        f_19797_++;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public RandomSource m_217043_() {
        return random;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274561_(x, y, z);
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.bb = m_6972_(Pose.STANDING).m_20393_(new Vec3(x, y, z));
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public AABB m_20191_() {
        return bb;
    }

    public AABB m_6921_() {
        return bb;
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.dimensions();
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public Direction m_6350_() {
        return facing;
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) {
        m_20334_(deltaMovement.f_82479_ + x, deltaMovement.f_82480_ + y, deltaMovement.f_82481_ + z);
        this.f_19812_ = true;
    }

    public void m_274367_(float step) {
        this.maxUpStep = step;
    }

    public double m_20275_(double px, double py, double pz) {
        return (x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz);
    }

    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    public boolean m_20072_() {
        return inWater;
    }

    public boolean m_20077_() {
        return inLava;
    }

    public boolean m_204029_(TagKey<Fluid> fluid) {
        return eyeFluid == fluid;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_6060_() {
        return fireTicks > 0;
    }

    public void m_20095_() {
        fireTicks = 0;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_6673_(DamageSource source) {
        // Only removal counts here; the game also checks the invulnerable flag.
        return removed;
    }

    public void m_6074_() {
        removed = true;
    }

    public DamageSources m_269291_() {
        return new DamageSources();
    }

    public List<Entity> m_20197_() {
        return List.copyOf(passengers);
    }

    @Nullable
    public Entity m_146895_() {
        return passengers.isEmpty() ? null : passengers.get(0);
    }

    @Nullable
    public LivingEntity m_6688_() {
        return null;
    }

    public boolean m_20363_(Entity passenger) {
        return passengers.contains(passenger);
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    @Nullable
    public Entity m_20202_() {
        return vehicle;
    }

    protected boolean m_7310_(Entity passenger) {
        return passengers.isEmpty();
    }

    public boolean m_7998_(Entity newVehicle, boolean force) {
        if (!force && !newVehicle.m_7310_(this)) {
            return false;
        }
        if (vehicle != null) {
            m_8127_();
        }
        this.vehicle = newVehicle;
        newVehicle.passengers.add(this);
        return true;
    }

    public void m_8127_() {
        if (vehicle != null) {
            Entity oldVehicle = vehicle;
            oldVehicle.passengers.remove(this);
            this.vehicle = null;
            if (this instanceof LivingEntity living) {
                Vec3 spot = oldVehicle.m_7688_(living);
                m_6034_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
            }
        }
    }

    public double m_6048_() {
        // Full box height here; the game uses three quarters of the height.
        return bb.maxY - bb.minY;
    }

    public void positionRider(Entity passenger) {
        m_19956_(passenger, Entity::m_6034_);
    }

    protected void m_19956_(Entity passenger, MoveFunction moveFunction) {
        // No rider offset is added here; the game also adds the passenger's own riding offset.
        moveFunction.m_20372_(passenger, x, y + m_6048_(), z);
    }

    public Vec3 m_7688_(LivingEntity passenger) {
        return new Vec3(x, bb.maxY, z);
    }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    public boolean m_6072_() {
        return true;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        // Writes only subclass data; the game first saves position, motion, rotation, UUID and
        // more, and loading reads them back.
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        m_7378_(tag);
    }

    protected void m_7380_(CompoundTag tag) {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    @FunctionalInterface
    public interface MoveFunction {
        void m_20372_(Entity entity, double x, double y, double z);
    }
}
