// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

// Faces the wanted position and walks forward at the wanted speed times the movement speed.
public class MoveControl {
    private final Mob mob;
    public double wantedX, wantedY, wantedZ, speedModifier;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void m_6849_(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
    }

    public void tick() {
        double dx = wantedX - mob.m_20185_();
        double dz = wantedZ - mob.m_20189_();
        if (speedModifier <= 0.0D || dx * dx + dz * dz < 1.0E-4D) {
            mob.f_20902_ = 0.0F;
            return;
        }
        mob.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        mob.m_7910_((float) (speedModifier * mob.attributeValue(Attributes.f_22279_)));
        mob.f_20902_ = 1.0F;
    }
}
