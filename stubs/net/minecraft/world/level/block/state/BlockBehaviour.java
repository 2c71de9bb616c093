// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    public final Properties properties;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }

    public static class Properties {
        public float destroyTime;
        public boolean hasCollision = true;
        public boolean replaceable;
        public boolean isAir;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_284180_(MapColor color) {
            return this;
        }

        /**
         * Explosion resistance is dropped in this stub; the game stores it apart from destroy
         * time.
         */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            return this;
        }

        public Properties m_60978_(float strength) {
            return m_60913_(strength, strength);
        }

        public Properties m_60918_(SoundType sound) {
            return this;
        }

        public Properties m_222994_() {
            return this;
        }

        public Properties m_60955_() {
            return this;
        }

        public Properties noCollission() {
            this.hasCollision = false;
            return this;
        }

        /**
         * In this stub marking a block replaceable also removes its collision, and air does the
         * same through this call; the game keeps these flags apart.
         */
        public Properties replaceable() {
            this.replaceable = true;
            return noCollission();
        }

        public Properties air() {
            this.isAir = true;
            return replaceable();
        }
    }
}
