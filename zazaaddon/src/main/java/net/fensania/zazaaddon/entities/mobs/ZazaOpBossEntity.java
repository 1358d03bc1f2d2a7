/*
 * Provides a shared base for server-driven boss mobs built on OPEntity. Each server tick it runs a
 * timed self-despawn, one-time setup, a phase machine that only moves forward, water handling,
 * wall-clip recovery, haki clamping and health regeneration. Subclasses register stages through
 * initBossPhases and addPhase, and can adjust attributes with the modifier helpers. The despawn
 * flag set during the tick is read back in onRemovedFromWorld to clear the world's spawn state.
 * Save and load carry the setup flag, phase index, damage ceiling, safe position and timers so a
 * reloaded boss resumes its clock.
 */
package net.fensania.zazaaddon.entities.mobs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.fml.network.NetworkHooks;

import xyz.pixelatedw.mineminenomi.api.ServerOPBossInfo;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public abstract class ZazaOpBossEntity extends OPEntity {

    /**
     * Boss bar built from the display name at construction; updateBossBarName pushes the current
     * name again for subclasses that rename the boss later.
     */
    protected final ServerOPBossInfo bossInfo = new ServerOPBossInfo(this.func_145748_c_());

    protected void updateBossBarName() { this.bossInfo.func_186739_a(this.func_145748_c_()); }

    /**
     * Lifetime in minutes before the boss removes itself; public and static, so one value is
     * shared by every boss of every subclass.
     */
    public static int DESPAWN_MINUTES = 300;

    /**
     * Converts DESPAWN_MINUTES to game ticks at 20 per second with a floor of one minute: the
     * default 300 gives 300*60*20 = 360000 ticks, while 0 or a negative value gives 1200.
     */
    public static long despawnTicks() {
        return Math.max(1, DESPAWN_MINUTES) * 60L * 20L;
    }

    /**
     * Game time of the first server tick; -1 means not yet recorded. It is saved, so the lifetime
     * clock keeps running across unloads and restarts.
     */
    private long spawnGameTime = -1L;
    /**
     * Set just before the timed removal so onRemovedFromWorld can tell that removal apart from any
     * other.
     */
    private boolean zazaTtlDespawn = false;

    /**
     * Game time the target was last in sight; starting at 0 makes a fresh boss count as having
     * lost its target until it first sees one.
     */
    private long lastSeenTargetTime = 0L;

    /**
     * One stage of a fight: trigger is polled every 5 ticks, onEnter and onExit run once on
     * transitions, and onTick runs on every poll while the stage is active. Null arguments become
     * a never-true predicate or a no-op, so callers may pass null for parts they don't need.
     */
    protected static class Phase {
        public final java.util.function.Predicate<ZazaOpBossEntity> trigger;
        public final Runnable onEnter;
        public final Runnable onTick;
        public final Runnable onExit;

        public Phase(java.util.function.Predicate<ZazaOpBossEntity> trigger, Runnable onEnter, Runnable onTick, Runnable onExit) {
            this.trigger = trigger != null ? trigger : e -> false;
            this.onEnter = onEnter != null ? onEnter : () -> {};
            this.onTick = onTick != null ? onTick : () -> {};
            this.onExit = onExit != null ? onExit : () -> {};
        }
    }
    private final List<Phase> phases = new ArrayList<>();
    /**
     * -1 means no phase has been entered yet; otherwise an index into phases.
     */
    private int activePhase = -1;
    private boolean bossInitialized = false;
    private boolean bossRuntimeReady = false;

    /**
     * Starts at Float.MAX_VALUE; the setter clamps negatives to 0, and the value is saved as
     * DamageCeiling.
     */
    private float damageCeiling = Float.MAX_VALUE;

    /**
     * Last block position found not to suffocate the boss, refreshed every 40 ticks; null until
     * the first check passes.
     */
    private net.minecraft.util.math.BlockPos lastSafePos = null;

    public ZazaOpBossEntity(net.minecraft.entity.EntityType<? extends ZazaOpBossEntity> type, net.minecraft.world.World level) {
        super((net.minecraft.entity.EntityType) type, level);
        // Experience reward for killing this mob.
        this.field_70728_aV = 50;
    }
    /**
     * Subclasses register their phases here through addPhase; the tick calls it once per loaded
     * instance, not the constructor.
     */
    protected abstract void initBossPhases();

    /**
     * Runs once per boss lifetime, guarded by the saved BossInitialized flag; overrides should
     * call super to keep the priority-0 swim goal.
     */
    protected void onBossInit() {
        this.field_70714_bg.func_75776_a(0, new net.minecraft.entity.ai.goal.SwimGoal(this));
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();

        // Resets this counter to 0 whenever health is still above zero, for example after
        // regeneration has refilled it.
        if (this.field_70725_aQ > 0 && this.func_110143_aJ() > 0.0F) {
            this.field_70725_aQ = 0;
        }

        if (!this.field_70170_p.field_72995_K) {
            // Leaves a boat as soon as it has a target.
            if (this.func_184187_bx() instanceof net.minecraft.entity.item.BoatEntity && this.func_70638_az() != null) {
                this.func_184210_p();
            }

            net.minecraft.entity.LivingEntity target = this.func_70638_az();
            net.minecraft.item.ItemStack heldItem = this.func_184614_ca();
            // With a living target, a flintlock or senriku shows its pointing pose; without one, a
            // senriku or bazooka shows its holding pose, otherwise none. With a target and any
            // other item, the animation is left unchanged.
            boolean shouldTarget = target != null && target.func_70089_S();
            if (shouldTarget) {
                if (heldItem.func_77973_b() == xyz.pixelatedw.mineminenomi.init.ModWeapons.FLINTLOCK.get())
                    this.setAnimation(xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity.Animation.FLINTLOCK_POINTING.ordinal());
                else if (heldItem.func_77973_b() == xyz.pixelatedw.mineminenomi.init.ModWeapons.SENRIKU.get())
                    this.setAnimation(xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity.Animation.SENRIKU_POINTING.ordinal());
            } else if (heldItem.func_77973_b() == xyz.pixelatedw.mineminenomi.init.ModWeapons.SENRIKU.get())
                this.setAnimation(xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity.Animation.SENRIKU_HOLDING.ordinal());
            else if (heldItem.func_77973_b() == xyz.pixelatedw.mineminenomi.init.ModWeapons.BAZOOKA.get())
                this.setAnimation(xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity.Animation.BAZOOKA_HOLDING.ordinal());
            else
                this.setAnimation(xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity.Animation.NONE.ordinal());

            // Stats go to tracking clients only when something marked them dirty; clearing the
            // flag sends one packet per change.
            if (this.needsEntityDataUpdate) {
                xyz.pixelatedw.mineminenomi.wypi.WyNetwork.sendToAllTrackingAndSelf(new xyz.pixelatedw.mineminenomi.packets.server.SSyncEntityStatsPacket(this.func_145782_y(), this.getEntityStats()), this);
                this.needsEntityDataUpdate = false;
            }
        }

        if (!this.field_70170_p.field_72995_K) {
            this.func_70619_bc();

            if (this.spawnGameTime < 0L) this.spawnGameTime = this.field_70170_p.func_82737_E();
            long lived = this.field_70170_p.func_82737_E() - this.spawnGameTime;

            // Returning right after removal skips setup, phases and regeneration on the final
            // tick.
            if (lived >= despawnTicks()) {
                this.zazaTtlDespawn = true;
                this.func_70106_y();
                return;
            }
            // onBossInit runs once per boss; its flag is saved. Passives and phases are not saved,
            // so they are added again for each loaded instance.
            if (!this.bossRuntimeReady) {
                if (!this.bossInitialized) {
                    this.onBossInit();
                    this.bossInitialized = true;
                }
                // Phases are rebuilt here after a load while activePhase keeps its saved index, so
                // subclasses must add phases in the same order every time for that index to point
                // at the same stage.
                this.attachStylePassives();
                this.initBossPhases();
                this.bossRuntimeReady = true;
            }
            this.bossInfo.tick(this);
            // Every 10 ticks: water detection and swim-state enforcement,
            // with or without a target.
            if (this.field_70173_aa % 10 == 0) {
                boolean inWater = this.func_70090_H()
                        || this.func_208600_a(net.minecraft.tags.FluidTags.field_206959_a);
                if (inWater) {
                    // Refills air to its maximum on each wet check so the boss does not run out of
                    // air.
                    this.func_70050_g(this.func_205010_bg());
                    // Only added when absent, so the 40-tick effect lapses and is added again at
                    // the next 10-tick check after it expires; out of water it is removed
                    // outright.
                    if (!this.func_70644_a((net.minecraft.potion.Effect) (Object) xyz.pixelatedw.mineminenomi.init.ModEffects.BUBBLY_CORAL.get())) {
                        this.func_195064_c(new net.minecraft.potion.EffectInstance(
                                (net.minecraft.potion.Effect) (Object) xyz.pixelatedw.mineminenomi.init.ModEffects.BUBBLY_CORAL.get(),
                                40, 0, true, false, false));
                    }
                    // Stripped on every wet check, in addition to being refused by the effect
                    // filter further down.
                    this.func_195063_d((net.minecraft.potion.Effect) (Object) xyz.pixelatedw.mineminenomi.init.ModEffects.WATER_WEAKNESS.get());
                    this.func_195063_d((net.minecraft.potion.Effect) (Object) xyz.pixelatedw.mineminenomi.init.ModEffects.KAIROSEKI_WEAKNESS.get());
                } else {
                    this.func_195063_d((net.minecraft.potion.Effect) (Object) xyz.pixelatedw.mineminenomi.init.ModEffects.BUBBLY_CORAL.get());
                }
            }

            // Every 40 ticks: wall-clip recovery, teleporting back to lastSafePos
            // when stuck inside a block.
            if (this.field_70173_aa % 40 == 0) {
                net.minecraft.util.math.BlockPos here = this.func_233580_cy_();
                boolean suffocating = this.field_70170_p.func_180495_p(here).func_229980_m_(this.field_70170_p, here);
                if (!suffocating) {
                    // Stored as an immutable copy, and only when the current block does not
                    // suffocate, so it holds the last non-suffocating spot seen at a 40-tick
                    // check.
                    this.lastSafePos = here.func_185334_h();
                } else if (this.lastSafePos != null) {
                    // Teleports to the centre of the safe block, keeping yaw and pitch; with no
                    // safe spot recorded yet, the boss stays where it is.
                    this.func_70012_b(this.lastSafePos.func_177958_n() + 0.5,
                            this.lastSafePos.func_177956_o(),
                            this.lastSafePos.func_177952_p() + 0.5,
                            this.field_70177_z, this.field_70125_A);
                }
            }

            // Example with phases A, B, C and A active: A's onTick runs, then B and C are tested
            // in order; if B's trigger holds, A.onExit and B.onEnter run, and C waits for a later
            // poll. Earlier phases are not tested again once one is active.
            if (this.field_70173_aa % 5 == 0) {
                if (this.activePhase < 0) {
                    // With no active phase, the first phase in list order whose trigger holds is
                    // entered, and it gets its onTick in the same poll.
                    for (int i = 0; i < this.phases.size(); i++) {
                        if (this.phases.get(i).trigger.test(this)) {
                            this.activePhase = i;
                            this.phases.get(i).onEnter.run();
                            break;
                        }
                    }
                }
                if (this.activePhase >= 0 && this.activePhase < this.phases.size()) {
                    this.phases.get(this.activePhase).onTick.run();
                    for (int i = this.activePhase + 1; i < this.phases.size(); i++) {
                        if (this.phases.get(i).trigger.test(this)) {
                            this.phases.get(this.activePhase).onExit.run();
                            this.activePhase = i;
                            this.phases.get(this.activePhase).onEnter.run();
                            break;
                        }
                    }
                }
            }
            if (this.field_70173_aa % 2 == 0) {
                xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData haki =
                        xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability.get(this);
                // Clamps haki overuse down to its maximum every 2 ticks.
                if (haki != null && haki.getHakiOveruse() > haki.getMaxOveruse()) {
                    haki.setHakiOveruse(haki.getMaxOveruse());
                }
            }

            if (this.field_70173_aa % 10 == 0 && !this.func_233643_dh_()) {
                // lastSeenTargetTime only moves forward while the target is visible, so
                // timeSinceSeen grows once sight is broken.
                if (this.func_70638_az() != null && this.func_70685_l(this.func_70638_az())) {
                    lastSeenTargetTime = this.field_70170_p.func_82737_E();
                }
                long timeSinceSeen = this.field_70170_p.func_82737_E() - lastSeenTargetTime;
                // A target counts as lost when there is none or it has been out of sight for over
                // 40 ticks. Each 10-tick check then heals 1000/4 = 250; otherwise it heals 15/4 =
                // 3.75, always capped at max health.
                boolean lostTarget = this.func_70638_az() == null || timeSinceSeen > 40L;
                float regenRate = lostTarget ? 1000F : 15F;
                if (this.func_110143_aJ() < this.func_110138_aP()) {
                    this.func_70606_j(Math.min(this.func_110143_aJ() + regenRate / 4F, this.func_110138_aP()));
                }
            }
        }
    }

    public boolean func_96092_aw() {
        return false;
    }

    /**
     * Only counts as in water when the block at the feet is water and the feet
     * are below the block underneath plus 0.6; otherwise never in water.
     */
    @Override
    public boolean func_70090_H() {
        net.minecraft.util.math.BlockPos below = this.func_233580_cy_().func_177977_b();
        boolean submerged = this.field_70170_p.func_204610_c(this.func_233580_cy_())
                .func_206884_a(net.minecraft.tags.FluidTags.field_206959_a);
        if (submerged && this.func_226278_cu_() < below.func_177956_o() + 0.6) {
            return super.func_70090_H();
        }
        return false;
    }

    public boolean func_203005_aq() {
        return false;
    }

    @Override
    public boolean func_203008_ap() {
        return false;
    }

    @Override
    public void func_213352_e(net.minecraft.util.math.vector.Vector3d movement) {
        // Water handling for movement. Example: the feet block at y=62 is water and Y is 62.3, so
        // surfaceY is 63, motion is zeroed and the boss is set to Y 63.
        net.minecraft.util.math.BlockPos below = this.func_233580_cy_().func_177977_b();
        boolean aboveWater = this.field_70170_p.func_204610_c(below)
                .func_206884_a(net.minecraft.tags.FluidTags.field_206959_a);
        boolean submerged = this.field_70170_p.func_204610_c(this.func_233580_cy_())
                .func_206884_a(net.minecraft.tags.FluidTags.field_206959_a);
        if (submerged) {
            double surfaceY = this.func_233580_cy_().func_177956_o() + 1.0;
            if (this.func_226278_cu_() < surfaceY) {
                this.func_213293_j(0, 0, 0);
                // float-above: teleport up so feet sit exactly on the water surface
                this.func_70107_b(this.func_226277_ct_(), surfaceY, this.func_226281_cx_());
            }
        }
        // When the block under the feet is water, normal movement runs, then vertical motion is
        // cut, Y is raised to at least the top of that water block, and fall distance is cleared.
        if (aboveWater) {
            super.func_213352_e(movement);
            this.func_213293_j(this.func_213322_ci().field_72450_a, 0, this.func_213322_ci().field_72449_c);
            double targetY = below.func_177956_o() + 1.0;
            if (this.func_226278_cu_() < targetY) {
                this.func_70107_b(this.func_226277_ct_(), targetY, this.func_226281_cx_());
            }
            this.field_70143_R = 0.0f;
            return;
        }
        super.func_213352_e(movement);
    }

    @Override
    public boolean func_233570_aj_() {
        net.minecraft.util.math.BlockPos below = this.func_233580_cy_().func_177977_b();
        // Reports being on the ground whenever the block under the feet is water, matching the
        // surface handling in the movement override.
        if (this.field_70170_p.func_204610_c(below).func_206884_a(net.minecraft.tags.FluidTags.field_206959_a)) {
            return true;
        }
        return super.func_233570_aj_();
    }

    @Override
    public void onRemovedFromWorld() {
        super.onRemovedFromWorld();
        // Only a removal caused by the lifetime limit marks BossSpawnState inactive; the flag is
        // reset afterwards either way.
        if (this.zazaTtlDespawn && !this.field_70170_p.field_72995_K && this.field_70170_p instanceof net.minecraft.world.server.ServerWorld) {
            net.minecraft.world.server.ServerWorld sw = (net.minecraft.world.server.ServerWorld) this.field_70170_p;
            net.fensania.zazaaddon.world.BossSpawnState.get(sw).setActive(sw, false);
        }
        this.zazaTtlDespawn = false;
    }
 
/**
 * Appends a phase; list order is the order phases can advance in, so call this in a fixed order
 * from initBossPhases.
 */
protected final void addPhase(java.util.function.Predicate<ZazaOpBossEntity> trigger, Runnable onEnter, Runnable onTick, Runnable onExit) {
        this.phases.add(new Phase(trigger, onEnter, onTick, onExit));
    }

    /**
     * Removes any modifier with the same UUID before adding, so repeated calls, such as a phase
     * onEnter running again, replace the modifier instead of clashing with the one already
     * present. Attributes the entity lacks are ignored.
     */
    protected final void applyOrReplaceModifier(net.minecraft.entity.ai.attributes.Attribute attribute, net.minecraft.entity.ai.attributes.AttributeModifier modifier) {
        net.minecraft.entity.ai.attributes.ModifiableAttributeInstance inst = this.func_110148_a(attribute);
        if (inst == null) return;
        net.minecraft.entity.ai.attributes.AttributeModifier existing = inst.func_111127_a(modifier.func_111167_a());
        if (existing != null) inst.func_111124_b(existing);
        inst.func_233767_b_(modifier);
    }

    /**
     * Does nothing when the attribute or the modifier is absent.
     */
    protected final void removeModifier(net.minecraft.entity.ai.attributes.Attribute attribute, java.util.UUID id) {
        net.minecraft.entity.ai.attributes.ModifiableAttributeInstance inst = this.func_110148_a(attribute);
        if (inst == null) return;
        net.minecraft.entity.ai.attributes.AttributeModifier existing = inst.func_111127_a(id);
        if (existing != null) inst.func_111124_b(existing);
    }

    public void setDamageCeiling(float value) {
        this.damageCeiling = Math.max(0, value);
    }

    public float getDamageCeiling() {
        return this.damageCeiling;
    }

    /**
     * Adds a priority-0 always-active goal for the passive bonus ability that matches the fighting
     * style in the entity stats. With no stats, no style or an unlisted style, nothing is added.
     * Any Throwable while building the goal is swallowed, which leaves the boss without the
     * passive.
     */
    protected void attachStylePassives() {
        xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats props =
                xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability.get(this);
        if (props == null) return;
        net.minecraft.util.ResourceLocation style = props.getFightingStyle();
        if (style == null) return;
        try {
            if (xyz.pixelatedw.mineminenomi.init.ModValues.BRAWLER.equals(style)) {
                this.field_70714_bg.func_75776_a(0, new xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.AlwaysActiveAbilityWrapperGoal(
                        this, xyz.pixelatedw.mineminenomi.abilities.brawler.BrawlerPassiveBonusesAbility.INSTANCE));
            } else if (xyz.pixelatedw.mineminenomi.init.ModValues.BLACK_LEG.equals(style)) {
                this.field_70714_bg.func_75776_a(0, new xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.AlwaysActiveAbilityWrapperGoal(
                        this, xyz.pixelatedw.mineminenomi.abilities.blackleg.BlackLegPassiveBonusesAbility.INSTANCE));
            } else if (net.MrMagicalCart.cartaddon.init.CartValues.RYUSOKEN.equals(style)) {
                this.field_70714_bg.func_75776_a(0, new xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.AlwaysActiveAbilityWrapperGoal(
                        this, net.MrMagicalCart.cartaddon.abilities.ryusoken.RyusokenBonusesAbility.INSTANCE));
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void func_213281_b(net.minecraft.nbt.CompoundNBT nbt) {
        super.func_213281_b(nbt);
        nbt.func_74757_a("BossInitialized", this.bossInitialized);
        nbt.func_74768_a("ActivePhase", this.activePhase);
        nbt.func_74776_a("DamageCeiling", this.damageCeiling);
        if (this.lastSafePos != null) {
            nbt.func_74768_a("SafeX", this.lastSafePos.func_177958_n());
            nbt.func_74768_a("SafeY", this.lastSafePos.func_177956_o());
            nbt.func_74768_a("SafeZ", this.lastSafePos.func_177952_p());
        }
        nbt.func_74772_a("SpawnGameTime", this.spawnGameTime);
        nbt.func_74772_a("LastSeenTargetTime", this.lastSeenTargetTime);
    }

    @Override
    public void func_70037_a(net.minecraft.nbt.CompoundNBT nbt) {
        // BossInitialized and ActivePhase are read unconditionally; the other fields keep their
        // current values when their key is absent.
        super.func_70037_a(nbt);
        this.bossInitialized = nbt.func_74767_n("BossInitialized");
        this.activePhase = nbt.func_74762_e("ActivePhase");
        this.damageCeiling = nbt.func_74764_b("DamageCeiling") ? nbt.func_74760_g("DamageCeiling") : this.damageCeiling;
        if (nbt.func_74764_b("SafeY")) {
            this.lastSafePos = new net.minecraft.util.math.BlockPos(
                    nbt.func_74762_e("SafeX"), nbt.func_74762_e("SafeY"), nbt.func_74762_e("SafeZ"));
        }
        if (nbt.func_74764_b("SpawnGameTime")) this.spawnGameTime = nbt.func_74763_f("SpawnGameTime");
        if (nbt.func_74764_b("LastSeenTargetTime")) this.lastSeenTargetTime = nbt.func_74763_f("LastSeenTargetTime");
    }

    @Override
    public void func_184178_b(ServerPlayerEntity player) {
        // Players who start tracking the boss are added to its bar and removed when they stop, so
        // the bar is shown only to players tracking the entity.
        super.func_184178_b(player);
        this.bossInfo.func_186760_a(player);
    }

    @Override
    public void func_184203_c(ServerPlayerEntity player) {
        super.func_184203_c(player);
        this.bossInfo.func_186761_b(player);
    }

    /**
     * Returning false keeps the boss from despawning by distance; the lifetime check in the tick
     * removes it instead.
     */
    public boolean func_213397_c(double distance) {
        return false;
    }

    public net.minecraft.network.IPacket<?> func_213297_N() {
        // Forge's spawning packet lets clients create this modded entity type.
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    public boolean func_70687_e(net.minecraft.potion.EffectInstance effect) {
        // Refuses the listed control and weakness effects outright; every other effect follows the
        // parent's rules.
        net.minecraft.potion.Effect e = effect.func_188419_a();
        if (e == ModEffects.PARALYSIS.get()
                || e == ModEffects.BIND.get()
                || e == ModEffects.MOVEMENT_BLOCKED.get()
                || e == ModEffects.UNCONSCIOUS.get()
                || e == ModEffects.HANDCUFFED.get()
                || e == ModEffects.HANDCUFFED_KAIROSEKI.get()
                || e == ModEffects.HANDCUFFED_EXPLOSIVE.get()
                || e == ModEffects.CANDY_STUCK.get()
                || e == ModEffects.STICKY.get()
                || e == ModEffects.GRABBED.get()
                || e == ModEffects.CAUGHT_IN_NET.get()
                || e == ModEffects.CAUGHT_IN_KAIROSEKI_NET.get()
                || e == ModEffects.ABILITY_OFF.get()
                || e == ModEffects.WASHED.get()
                || e == ModEffects.KAIROSEKI_WEAKNESS.get()
                || e == ModEffects.WATER_WEAKNESS.get()) {
            return false;
        }
        return super.func_70687_e(effect);
    }

    /**
     * Always true, which goes with the air refill in the tick.
     */
    public boolean func_70648_aU() {
        return true;
    }

    @Override
    public net.minecraft.entity.ILivingEntityData func_213386_a(net.minecraft.world.IServerWorld world, net.minecraft.world.DifficultyInstance diff, net.minecraft.entity.SpawnReason reason, net.minecraft.entity.ILivingEntityData spawnData, net.minecraft.nbt.CompoundNBT dataTag) {
        // The parent's spawn setup runs first; setting the flag false afterwards overrides
        // whatever value the parent chose.
        spawnData = super.func_213386_a(world, diff, reason, spawnData, dataTag);
        this.func_184641_n(false);
        return spawnData;
    }
}
