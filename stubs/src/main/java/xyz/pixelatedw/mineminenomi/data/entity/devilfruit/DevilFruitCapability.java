// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/** Each living entity has one devil fruit object, made on first asking. */
public class DevilFruitCapability {
    private static final Map<LivingEntity, IDevilFruit> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    public static IDevilFruit get(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> {
            ModAttributes.addTo(e);
            return new DevilFruitBase();
        });
    }

    public static class DevilFruitBase implements IDevilFruit {
        @Nullable
        private ResourceLocation devilFruit;
        @Nullable
        private MorphInfo morph;
        private String zoanPoint = "";
        private boolean yamiPower;

        @Override
        public Optional<ResourceLocation> getDevilFruit() {
            return Optional.ofNullable(this.devilFruit);
        }

        @Override
        public void setDevilFruit(@Nullable AkumaNoMiItem fruit) {
            this.devilFruit = fruit == null ? null : fruit.getRegistryName();
        }

        @Override
        public void setDevilFruit(@Nullable ResourceLocation fruit) {
            this.devilFruit = fruit;
        }

        @Override
        public boolean hasDevilFruit(AkumaNoMiItem fruit) {
            return fruit != null && this.devilFruit != null && Objects.equals(this.devilFruit, fruit.getRegistryName());
        }

        @Override
        public boolean hasAnyDevilFruit() {
            return this.devilFruit != null;
        }

        @Override
        public boolean hasYamiPower() {
            return this.yamiPower;
        }

        @Override
        public void setYamiPower(boolean value) {
            this.yamiPower = value;
        }

        @Override
        public Optional<MorphInfo> getCurrentMorph() {
            return Optional.ofNullable(this.morph);
        }

        @Override
        public void setCurrentMorph(@Nullable MorphInfo morph) {
            this.morph = morph;
        }

        @Override
        public boolean hasAnyMorph() {
            return this.morph != null;
        }

        @Override
        public String getZoanPoint() {
            return this.zoanPoint;
        }

        @Override
        public void setZoanPoint(String point) {
            this.zoanPoint = point == null ? "" : point;
        }
    }
}
