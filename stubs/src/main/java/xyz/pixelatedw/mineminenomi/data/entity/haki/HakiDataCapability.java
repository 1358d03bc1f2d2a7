// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.entity.haki;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/** Each living entity has one haki object, made on first asking. */
public class HakiDataCapability {
    private static final Map<LivingEntity, IHakiData> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static IHakiData get(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> {
            ModAttributes.addTo(e);
            return new HakiDataBase();
        });
    }

    public static class HakiDataBase implements IHakiData {
        private float busoshoku;
        private float kenbunshoku;
        private float haoshoku;
        private int overuse;
        private int maxOveruse = 1000;
        private int haoshokuColour = 0xFF0000;

        @Override
        public float getBusoshokuHakiExp() {
            return this.busoshoku;
        }

        @Override
        public void setBusoshokuHakiExp(float value) {
            this.busoshoku = Math.max(0, value);
        }

        @Override
        public float getKenbunshokuHakiExp() {
            return this.kenbunshoku;
        }

        @Override
        public void setKenbunshokuHakiExp(float value) {
            this.kenbunshoku = Math.max(0, value);
        }

        @Override
        public float getHaoshokuHakiExp() {
            return this.haoshoku;
        }

        @Override
        public void setHaoshokuHakiExp(float value) {
            this.haoshoku = Math.max(0, value);
        }

        @Override
        public float getTotalHakiExp() {
            return this.busoshoku + this.kenbunshoku + this.haoshoku;
        }

        @Override
        public int getHakiOveruse() {
            return this.overuse;
        }

        @Override
        public void setHakiOveruse(int value) {
            this.overuse = Math.max(0, value);
        }

        @Override
        public void alterHakiOveruse(int value) {
            this.setHakiOveruse(this.overuse + value);
        }

        @Override
        public int getMaxOveruse() {
            return this.maxOveruse;
        }

        @Override
        public void setMaxOveruse(int value) {
            this.maxOveruse = value;
        }

        @Override
        public int getHaoshokuHakiColour() {
            return this.haoshokuColour;
        }

        @Override
        public void setHaoshokuHakiColour(int colour) {
            this.haoshokuColour = colour;
        }
    }
}
