// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

// Health and attributes from the set registered for the type. One tick runs the AI, then travel
// (through the ridden hooks while a player controls it), then places the riders.
public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health;
    private float speed;
    public float f_20900_;
    public float f_20902_;
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public float limbSwing;
    public float limbAmount;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes registered for entity type " + type);
        }
        supplier.values().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(value)));
        this.health = m_21233_();
    }

    @Nullable
    public AttributeInstance m_21051_(Attribute attribute) {
        return attributes.get(attribute);
    }

    public double attributeValue(Attribute attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance == null ? attribute.defaultValue() : instance.m_22115_();
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) attributeValue(Attributes.f_22276_);
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    public void m_5634_(float amount) {
        if (health > 0.0F) {
            m_21153_(health + amount);
        }
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    /**
     * Damage goes straight off health here, with no armour and no hurt cooldown, unlike the game.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_() || m_6673_(source)) {
            return false;
        }
        m_21153_(health - amount);
        return true;
    }

    @Override
    public void m_6074_() {
        health = 0.0F;
        super.m_6074_();
    }

    /**
     * No jump boost is taken off the distance here, unlike the game. For example, a distance of
     * 5.5 with multiplier 1 gives ceil(2.5) = 3 damage, while 3.0 or less gives nothing and
     * returns false.
     */
    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        return damage > 0 && m_6469_(source, damage);
    }

    public void fallFrom(float distance) {
        m_142535_(distance, 1.0F, new DamageSource(DamageTypes.FALL, null));
    }

    /**
     * Knockback resistance is not applied and vertical motion is kept as it is, unlike the game,
     * which scales strength by resistance and adds lift on the ground.
     */
    public void m_147240_(double strength, double x, double z) {
        double length = Math.sqrt(x * x + z * z);
        if (length < 1.0E-5D) {
            return;
        }
        Vec3 motion = m_20184_();
        m_20334_(motion.f_82479_ / 2.0D - x / length * strength, motion.f_82480_, motion.f_82481_ / 2.0D - z / length * strength);
        f_19812_ = true;
    }

    public float m_6113_() {
        return speed;
    }

    public void m_7910_(float speed) {
        this.speed = speed;
    }

    public boolean m_6779_(LivingEntity target) {
        return !(target instanceof Player player && player.m_150110_().f_35937_);
    }

    protected float m_6108_() {
        return 0.8F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_6140_();
        if (m_6688_() instanceof Player player && m_6084_()) {
            Vec3 input = m_274312_(player, new Vec3(player.f_20900_, 0.0D, player.f_20902_));
            m_274498_(player, input);
            m_7910_(m_245547_(player));
            m_7023_(input);
        } else {
            m_7023_(new Vec3(f_20900_, 0.0D, f_20902_));
        }
        m_20197_().forEach(this::positionRider);
    }

    protected void m_6140_() {
    }

    // Input turns into horizontal motion along the yaw at the current speed (slowed by
    // m_6108_ in a fluid); then the position moves by the motion.
    public void m_7023_(Vec3 input) {
        Vec3 motion = m_20184_();
        if (input.f_82479_ * input.f_82479_ + input.f_82481_ * input.f_82481_ > 1.0E-7D) {
            double radians = Math.toRadians(m_146908_());
            double sin = Math.sin(radians);
            double cos = Math.cos(radians);
            double factor = m_6113_() * (m_20072_() || m_20077_() ? m_6108_() : 1.0F);
            motion = new Vec3((input.f_82479_ * cos - input.f_82481_ * sin) * factor, motion.f_82480_,
                    (input.f_82481_ * cos + input.f_82479_ * sin) * factor);
            m_20256_(motion);
        }
        m_6034_(m_20185_() + motion.f_82479_, m_20186_() + motion.f_82480_, m_20189_() + motion.f_82481_);
    }

    protected void m_274498_(Player player, Vec3 input) {
    }

    protected Vec3 m_274312_(Player player, Vec3 input) {
        return input;
    }

    protected float m_245547_(Player player) {
        return speed;
    }
}
