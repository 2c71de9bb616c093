package com.lorvenix;

import com.lorvenix.entity.LorveNixEntity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;

/** The host's part for the tests: the mod loaded once per JVM as a client, and golems spawned as the game spawns them. */
public final class Host {
    private static FMLModContainer loaded;

    private Host() {
    }

    public static synchronized FMLModContainer load() {
        if (loaded == null) {
            try {
                loaded = new FMLModContainer(LorveNixMod.class, Dist.CLIENT);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return loaded;
    }

    /** Creates a golem at the position, runs finalizeSpawn with the reason and adds it to the level. */
    public static LorveNixEntity spawnGolem(ServerLevel level, double x, double y, double z, MobSpawnType reason) {
        load();
        LorveNixEntity golem = LorveNixMod.TURTLE_GOLEM.get().m_20615_(level);
        golem.m_6034_(x, y, z);
        golem.m_6518_(level, new DifficultyInstance(), reason, null, null);
        level.m_7967_(golem);
        return golem;
    }

    /** A server player at the position, added to the level. */
    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(level);
        player.m_6034_(x, y, z);
        level.m_7967_(player);
        return player;
    }

    /** A mob type for the tests, with the plain mob attributes registered as EntityAttributeCreationEvent would. */
    public static <T extends Mob> EntityType<T> mobType(EntityType.EntityFactory<T> factory, MobCategory category) {
        EntityType<T> type = new EntityType<>(factory, category, new EntityDimensions(0.6F, 1.95F));
        DefaultAttributes.SUPPLIERS.put(type, Mob.m_21552_().m_22265_());
        return type;
    }

    /** Runs the entity's tick as the game calls it, the given number of times. */
    public static void tick(Entity entity, int ticks) {
        for (int i = 0; i < ticks; i++) {
            entity.m_8119_();
        }
    }
}
