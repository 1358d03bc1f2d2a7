// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.entity.haki;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Each living entity has one haki object, made on first asking. Haki use adds overuse; haki can
 * be used while the overuse is below the maximum, which grows with the haki experience (1000 plus
 * 25 per point of total experience, unless set). The overuse wears off by one each server tick.
 */
public class HakiDataCapability {
    private static final Map<LivingEntity, IHakiData> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    static {
        MinecraftForge.EVENT_BUS.register(HakiDataCapability.class);
    }

    @SubscribeEvent
    public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
        LivingEntity entity = event.getEntityLiving();
        IHakiData haki = entity.field_70170_p.field_72995_K ? null : DATA.get(entity);
        if (haki != null && haki.getHakiOveruse() > 0) {
            haki.alterHakiOveruse(-1);
        }
    }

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
        /** The maximum when set; -1 while it follows the haki experience. */
        private int maxOveruse = -1;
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
            return this.maxOveruse >= 0 ? this.maxOveruse : 1000 + (int) (25 * this.getTotalHakiExp());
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
