// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.entity.entitystats;

import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;

import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;
import xyz.pixelatedw.mineminenomi.init.ModValues;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.wypi.WyNetwork;

/** Each living entity has one stats object, made on first asking and kept while the entity lives. */
public class EntityStatsCapability {
    private static final Map<LivingEntity, IEntityStats> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    static {
        MinecraftForge.EVENT_BUS.register(EntityStatsCapability.class);
    }

    /** A player's stats, haki, fruit and abilities stay across death: the new player entity gets the old one's. */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onClone(PlayerEvent.Clone event) {
        WyNetwork.syncToClient(event.getOriginal(), event.getPlayer());
    }

    public static IEntityStats get(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> {
            ModAttributes.addTo(e);
            return new EntityStatsBase();
        });
    }

    /** The plain stats object: values as set, alter* adds (doriki and bounty stay at 0 or more). */
    public static class EntityStatsBase implements IEntityStats {
        private double doriki;
        private long bounty;
        private double loyalty;
        private long belly;
        private int cola;
        private int maxCola = 100;
        /** Everyone is human until the character creator picks another race. */
        private ResourceLocation race = ModValues.HUMAN;
        private ResourceLocation style;
        private ResourceLocation faction;
        private double damageMultiplier = 1.0D;
        private boolean heart = true;
        private boolean shadow = true;

        @Override
        public double getDoriki() {
            return this.doriki;
        }

        @Override
        public void setDoriki(double value) {
            this.doriki = Math.max(0, value);
        }

        @Override
        public boolean alterDoriki(double value, StatChangeSource source) {
            this.setDoriki(this.doriki + value);
            return true;
        }

        @Override
        public long getBounty() {
            return this.bounty;
        }

        @Override
        public void setBounty(long value) {
            this.bounty = Math.max(0, value);
        }

        @Override
        public boolean alterBounty(long value, StatChangeSource source) {
            this.setBounty(this.bounty + value);
            return true;
        }

        @Override
        public double getLoyalty() {
            return this.loyalty;
        }

        @Override
        public void setLoyalty(double value) {
            this.loyalty = value;
        }

        @Override
        public boolean alterLoyalty(double value, StatChangeSource source) {
            this.loyalty += value;
            return true;
        }

        @Override
        public long getBelly() {
            return this.belly;
        }

        @Override
        public void setBelly(long value) {
            this.belly = Math.max(0, value);
        }

        @Override
        public int getCola() {
            return this.cola;
        }

        @Override
        public void setCola(int value) {
            this.cola = Math.max(0, Math.min(this.maxCola, value));
        }

        @Override
        public void alterCola(int value) {
            this.setCola(this.cola + value);
        }

        @Override
        public int getMaxCola() {
            return this.maxCola;
        }

        @Override
        public ResourceLocation getRace() {
            return this.race;
        }

        @Override
        public void setRace(ResourceLocation race) {
            this.race = race;
        }

        @Override
        public ResourceLocation getFightingStyle() {
            return this.style;
        }

        @Override
        public void setFightingStyle(ResourceLocation style) {
            this.style = style;
        }

        @Override
        public ResourceLocation getFaction() {
            return this.faction;
        }

        @Override
        public void setFaction(ResourceLocation faction) {
            this.faction = faction;
        }

        @Override
        public double getDamageMultiplier() {
            return this.damageMultiplier;
        }

        @Override
        public void setDamageMultiplier(double value) {
            this.damageMultiplier = value;
        }

        @Override
        public boolean hasHeart() {
            return this.heart;
        }

        @Override
        public void setHeart(boolean value) {
            this.heart = value;
        }

        @Override
        public boolean hasShadow() {
            return this.shadow;
        }

        @Override
        public void setShadow(boolean value) {
            this.shadow = value;
        }

        @Override
        public boolean isPirate() {
            return Objects.equals(this.faction, ModValues.PIRATE);
        }

        @Override
        public boolean isMarine() {
            return Objects.equals(this.faction, ModValues.MARINE);
        }

        @Override
        public boolean isRevolutionary() {
            return Objects.equals(this.faction, ModValues.REVOLUTIONARY);
        }

        @Override
        public boolean isBountyHunter() {
            return Objects.equals(this.faction, ModValues.BOUNTY_HUNTER);
        }

        @Override
        public boolean isBandit() {
            return Objects.equals(this.faction, ModValues.BANDIT);
        }

        @Override
        public boolean isCivilian() {
            return Objects.equals(this.faction, ModValues.CIVILIAN);
        }

        @Override
        public boolean isWorldGovernment() {
            return Objects.equals(this.faction, ModValues.WORLD_GOVERNMENT);
        }

        @Override
        public boolean isRogue() {
            return Objects.equals(this.faction, ModValues.ROGUE);
        }

        @Override
        public boolean isDoctor() {
            return Objects.equals(this.style, ModValues.DOCTOR);
        }

        @Override
        public boolean isBlackLeg() {
            return Objects.equals(this.style, ModValues.BLACK_LEG);
        }

        @Override
        public boolean isWeatherWizard() {
            return Objects.equals(this.style, ModValues.ART_OF_WEATHER);
        }

        public CompoundNBT save() {
            CompoundNBT nbt = new CompoundNBT();
            nbt.func_74780_a("doriki", this.doriki);
            nbt.func_74772_a("bounty", this.bounty);
            nbt.func_74780_a("loyalty", this.loyalty);
            nbt.func_74772_a("belly", this.belly);
            nbt.func_74768_a("cola", this.cola);
            nbt.func_74780_a("damageMultiplier", this.damageMultiplier);
            if (this.race != null) nbt.func_74778_a("race", this.race.toString());
            if (this.style != null) nbt.func_74778_a("style", this.style.toString());
            if (this.faction != null) nbt.func_74778_a("faction", this.faction.toString());
            return nbt;
        }

        public void load(CompoundNBT nbt) {
            this.doriki = nbt.func_74769_h("doriki");
            this.bounty = nbt.func_74763_f("bounty");
            this.loyalty = nbt.func_74769_h("loyalty");
            this.belly = nbt.func_74763_f("belly");
            this.cola = nbt.func_74762_e("cola");
            this.damageMultiplier = nbt.func_74764_b("damageMultiplier") ? nbt.func_74769_h("damageMultiplier") : 1.0D;
            this.race = nbt.func_74764_b("race") ? new ResourceLocation(nbt.func_74779_i("race")) : ModValues.HUMAN;
            this.style = nbt.func_74764_b("style") ? new ResourceLocation(nbt.func_74779_i("style")) : null;
            this.faction = nbt.func_74764_b("faction") ? new ResourceLocation(nbt.func_74779_i("faction")) : null;
        }
    }
}
