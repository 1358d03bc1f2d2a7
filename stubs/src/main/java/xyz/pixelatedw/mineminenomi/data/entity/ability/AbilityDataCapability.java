// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveStatBonusAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility2;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SwingTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.AbilityDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Each living entity has one ability data object, made on first asking. The first asking also
 * hooks the ability events into the Forge bus (see {@link Events}): every server tick of a living
 * entity with ability data ticks its equipped and passive abilities, and its melee hits and the
 * damage it takes go through its abilities' punch, hit-trigger, swing and damage-taken parts.
 */
public class AbilityDataCapability {
    private static final Map<LivingEntity, IAbilityData> DATA = Collections.synchronizedMap(new WeakHashMap<>());

    static {
        MinecraftForge.EVENT_BUS.register(Events.class);
    }

    public static IAbilityData get(LivingEntity entity) {
        return DATA.computeIfAbsent(entity, e -> {
            ModAttributes.addTo(e);
            return new AbilityDataBase(e);
        });
    }

    /** The entity's ability data if it has any, without making one. */
    @Nullable
    public static IAbilityData getIfPresent(LivingEntity entity) {
        return DATA.get(entity);
    }

    public static class AbilityDataBase implements IAbilityData {
        private final LivingEntity owner;
        private final List<AbilityCore<?>> unlocked = new ArrayList<>();
        private final IAbility[] equipped = new IAbility[MAX_SLOTS];
        private final List<IAbility> passives = new ArrayList<>();

        public AbilityDataBase(LivingEntity owner) {
            this.owner = owner;
        }

        @Override
        public boolean addUnlockedAbility(AbilityCore<?> core) {
            if (core == null || this.unlocked.contains(core)) {
                return false;
            }
            this.unlocked.add(core);
            if (core.getType() == AbilityType.PASSIVE && this.getPassiveAbility(core) == null) {
                IAbility passive = core.createAbility();
                this.passives.add(passive);
                passive.equip(this.owner);
            }
            return true;
        }

        @Override
        public boolean removeUnlockedAbility(AbilityCore<?> core) {
            boolean removed = this.unlocked.remove(core);
            this.passives.removeIf(a -> a.getCore() == core);
            for (int i = 0; i < this.equipped.length; i++) {
                if (this.equipped[i] != null && this.equipped[i].getCore() == core) {
                    this.equipped[i] = null;
                }
            }
            return removed;
        }

        @Override
        public boolean hasUnlockedAbility(AbilityCore<?> core) {
            return this.unlocked.contains(core);
        }

        @Override
        public List<AbilityCore<?>> getUnlockedAbilities() {
            return Collections.unmodifiableList(this.unlocked);
        }

        @Override
        public void setEquippedAbility(int slot, @Nullable IAbility ability) {
            this.equipped[slot] = ability;
            if (ability != null) {
                ability.equip(this.owner);
            }
        }

        @Override
        public int addEquippedAbility(IAbility ability) {
            for (int i = 0; i < this.equipped.length; i++) {
                if (this.equipped[i] == null) {
                    this.setEquippedAbility(i, ability);
                    return i;
                }
            }
            return -1;
        }

        @Override
        @Nullable
        public IAbility getEquippedAbility(int slot) {
            return slot < 0 || slot >= this.equipped.length ? null : this.equipped[slot];
        }

        @Override
        @Nullable
        @SuppressWarnings("unchecked")
        public <A extends IAbility> A getEquippedAbility(AbilityCore<A> core) {
            for (IAbility a : this.equipped) {
                if (a != null && a.getCore() == core) {
                    return (A) a;
                }
            }
            return null;
        }

        @Override
        public boolean hasEquippedAbility(AbilityCore<?> core) {
            return this.getEquippedAbilitySlot(core) >= 0;
        }

        @Override
        public int getEquippedAbilitySlot(AbilityCore<?> core) {
            for (int i = 0; i < this.equipped.length; i++) {
                if (this.equipped[i] != null && this.equipped[i].getCore() == core) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public List<IAbility> getEquippedAbilities() {
            List<IAbility> out = new ArrayList<>();
            for (IAbility a : this.equipped) {
                if (a != null) {
                    out.add(a);
                }
            }
            return out;
        }

        @Override
        @Nullable
        @SuppressWarnings("unchecked")
        public <A extends IAbility> A getPassiveAbility(AbilityCore<A> core) {
            for (IAbility a : this.passives) {
                if (a.getCore() == core) {
                    return (A) a;
                }
            }
            return null;
        }

        @Override
        public boolean hasPassiveAbility(AbilityCore<?> core) {
            return this.getPassiveAbility(core) != null;
        }

        @Override
        public List<IAbility> getPassiveAbilities() {
            return Collections.unmodifiableList(this.passives);
        }

        @Override
        public List<IAbility> getEquippedAndPassiveAbilities() {
            List<IAbility> out = this.getEquippedAbilities();
            out.addAll(this.passives);
            return out;
        }

        @Override
        public void tickAbilities(LivingEntity entity) {
            for (IAbility a : this.getEquippedAndPassiveAbilities()) {
                a.tick(entity);
                if (a instanceof PassiveStatBonusAbility) {
                    ((PassiveStatBonusAbility) a).updateBonuses(entity);
                }
            }
        }

        @Override
        public CompoundNBT save() {
            CompoundNBT nbt = new CompoundNBT();
            ListNBT unlockedList = new ListNBT();
            for (AbilityCore<?> core : this.unlocked) {
                if (core.getRegistryName() != null) {
                    unlockedList.add(StringNBT.func_229705_a_(core.getRegistryName().toString()));
                }
            }
            nbt.func_218657_a("unlocked", unlockedList);
            CompoundNBT slots = new CompoundNBT();
            for (int i = 0; i < this.equipped.length; i++) {
                if (this.equipped[i] != null) {
                    slots.func_218657_a(String.valueOf(i), this.equipped[i].save(new CompoundNBT()));
                }
            }
            nbt.func_218657_a("equipped", slots);
            CompoundNBT passiveData = new CompoundNBT();
            for (IAbility a : this.passives) {
                passiveData.func_218657_a(String.valueOf(a.getCore().getRegistryName()), a.save(new CompoundNBT()));
            }
            nbt.func_218657_a("passives", passiveData);
            return nbt;
        }

        @Override
        public void load(CompoundNBT nbt) {
            this.unlocked.clear();
            this.passives.clear();
            java.util.Arrays.fill(this.equipped, null);
            ListNBT unlockedList = nbt.func_150295_c("unlocked", 8);
            for (int i = 0; i < unlockedList.size(); i++) {
                AbilityCore<?> core = ModRegistries.ABILITIES.getValue(new ResourceLocation(unlockedList.func_150307_f(i)));
                this.addUnlockedAbility(core);
            }
            CompoundNBT passiveData = nbt.func_74775_l("passives");
            for (IAbility a : this.passives) {
                String key = String.valueOf(a.getCore().getRegistryName());
                if (passiveData.func_74764_b(key)) {
                    a.load(passiveData.func_74775_l(key));
                }
            }
            CompoundNBT slots = nbt.func_74775_l("equipped");
            for (String key : slots.func_150296_c()) {
                CompoundNBT data = slots.func_74775_l(key);
                AbilityCore<?> core = ModRegistries.ABILITIES.getValue(new ResourceLocation(data.func_74779_i("id")));
                if (core != null) {
                    IAbility ability = core.createAbility();
                    ability.load(data);
                    this.equipped[Integer.parseInt(key)] = ability;
                }
            }
        }
    }

    /**
     * The Forge-bus side of the abilities, as the base mod hooks them: ticking, punches, hit
     * triggers, swings and damage taken.
     */
    public static class Events {

        @SubscribeEvent
        public static void onLivingUpdate(LivingEvent.LivingUpdateEvent event) {
            LivingEntity entity = event.getEntityLiving();
            if (entity.field_70170_p.field_72995_K) {
                return;
            }
            IAbilityData data = getIfPresent(entity);
            if (data != null) {
                data.tickAbilities(entity);
            }
        }

        /** The attacker's side of a melee hit: punches, hit triggers and swings. */
        @SubscribeEvent(priority = EventPriority.HIGH)
        public static void onAttackerHurt(LivingHurtEvent event) {
            LivingEntity target = event.getEntityLiving();
            DamageSource source = event.getSource();
            Entity attackerEntity = source.func_76346_g();
            if (!(attackerEntity instanceof LivingEntity) || source.func_76364_f() != attackerEntity || source instanceof AbilityDamageSource) {
                return;
            }
            LivingEntity attacker = (LivingEntity) attackerEntity;
            IAbilityData data = getIfPresent(attacker);
            if (data == null) {
                return;
            }
            float amount = event.getAmount();
            for (IAbility ability : data.getEquippedAndPassiveAbilities()) {
                ability.getComponent(SwingTriggerComponent.class).ifPresent(c -> c.swing(attacker));
                if (ability instanceof PunchAbility2) {
                    amount = ((PunchAbility2) ability).punch(attacker, target, amount);
                    if (amount < 0) {
                        event.setCanceled(true);
                        return;
                    }
                }
                HitTriggerComponent trigger = ability.getComponent(HitTriggerComponent.class).orElse(null);
                if (trigger != null && !trigger.onHit(attacker, target, ModDamageSource.causeAbilityDamage(attacker, ability))) {
                    event.setCanceled(true);
                    return;
                }
            }
            event.setAmount(amount);
        }

        /** The target's side, as the hit is dealt: ATTACK and HURT damage-taken handlers. */
        @SubscribeEvent(priority = EventPriority.NORMAL)
        public static void onTargetHurt(LivingHurtEvent event) {
            float amount = applyDamageTaken(event.getEntityLiving(), event.getSource(), event.getAmount(), DamageTakenComponent.DamageState.ATTACK);
            amount = applyDamageTaken(event.getEntityLiving(), event.getSource(), amount, DamageTakenComponent.DamageState.HURT);
            if (amount <= 0) {
                event.setCanceled(true);
            } else {
                event.setAmount(amount);
            }
        }

        /** The target's side, as the damage is applied: DAMAGE damage-taken handlers. */
        @SubscribeEvent
        public static void onTargetDamage(LivingDamageEvent event) {
            float amount = applyDamageTaken(event.getEntityLiving(), event.getSource(), event.getAmount(), DamageTakenComponent.DamageState.DAMAGE);
            if (amount <= 0) {
                event.setCanceled(true);
            } else {
                event.setAmount(amount);
            }
        }

        private static float applyDamageTaken(LivingEntity entity, DamageSource source, float amount, DamageTakenComponent.DamageState state) {
            IAbilityData data = getIfPresent(entity);
            if (data == null) {
                return amount;
            }
            float value = amount;
            for (IAbility ability : data.getEquippedAndPassiveAbilities()) {
                DamageTakenComponent c = ability.getComponent(DamageTakenComponent.class).orElse(null);
                if (c != null) {
                    value = c.checkDamageTaken(entity, source, value, state);
                }
            }
            return value;
        }
    }
}
