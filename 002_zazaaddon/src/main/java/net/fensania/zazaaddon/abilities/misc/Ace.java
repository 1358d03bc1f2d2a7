/*
 * Defines an equipment ability that needs the ACEBB weapon in either hand, or in a Curios mouth
 * slot for players with the Santoryu fighting style when Curios is loaded. Using it starts a
 * 30-tick charge. Each charge tick applies a short effect to the user, damages targets in a line
 * at intervals, and spawns particles and short lightning bolts around the hit point of a 4-unit
 * ray trace. When the charge ends, a Slash projectile is fired, an animation plays and the 750
 * cooldown starts. The same equip check gates both use and unlocking.
 */
package net.fensania.zazaaddon.abilities.misc;

import java.awt.Color;
import java.util.Optional;

import net.MrMagicalCart.cartaddon.init.CartValues;
import net.fensania.zazaaddon.entities.projectiles.Slash;
import net.fensania.zazaaddon.init.ModWeapons;
import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.fml.ModList;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

    public class Ace extends Ability {
        private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/ace.png");
        private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
                "zazaaddon", "ace", new Pair[]{ImmutablePair.of("Slash the air rapidly, then launch a finishing slash.", (Object)null)});

        private static final float COOLDOWN = 750.0F;
        private static final int CHARGE_TIME = 30;
        private static final float DAMAGE = 5.0F;
        private static final float RANGE = 4.0F;

        /**
         * Built with 5 and checked in onChargeTick, so damage passes happen only on ticks where
         * canTick allows, not on every charge tick.
         */
        private final Interval damageInterval = new Interval(5);

        public static final AbilityCore<Ace> INSTANCE = new AbilityCore.Builder("Ace: Wild Slash", AbilityCategory.EQUIPMENT, Ace::new)
                .addDescriptionLine(DESCRIPTION)
                .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                        AbilityDescriptionLine.NEW_LINE,
                        DealDamageComponent.getTooltip(5.0F, 30.0F), 
                        ChargeComponent.getTooltip(30.0F),
                        CooldownComponent.getTooltip(750.0F),
						RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE)
                })
                .addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
                .setSourceHakiNature(SourceHakiNature.IMBUING)
                .setSourceType(new SourceType[]{SourceType.SLASH})
                .setUnlockCheck(Ace::canUnlock)
                .setIcon(DEFAULT_ICON)
                .build();

        /**
         * The start event clears hit history, the tick event drives the channelled damage and
         * visuals, and the end event fires the projectile and starts the cooldown.
         */
        private final ChargeComponent chargeComponent = (new ChargeComponent(this)).addStartEvent(this::onChargeStart).addTickEvent(this::onChargeTick).addEndEvent(this::onChargeEnd);
        private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
        private final RangeComponent rangeComponent = new RangeComponent(this);
        private final AnimationComponent animationComponent = new AnimationComponent(this);
        private final HitTrackerComponent hitTrackerComponent = new HitTrackerComponent(this);
        private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

        public Ace(AbilityCore<Ace> core) {
            super(core);
            this.isNew = true;
            this.addComponents(new AbilityComponent[]{this.projectileComponent, this.chargeComponent, this.dealDamageComponent, this.rangeComponent, this.animationComponent, this.hitTrackerComponent});
			super.setDisplayIcon(DEFAULT_ICON);
            this.addUseEvent(this::onUseEvent);
            this.addEquipEvent(this::onEquip);
        }

        private void onEquip(LivingEntity livingEntity, Ability ability) {
			super.setDisplayIcon(DEFAULT_ICON);
			// Starting the cooldown on equip means the ability cannot be used right after it is
			// equipped.
			this.cooldownComponent.startCooldown(livingEntity, 750.0F);
		}
        private void onUseEvent(LivingEntity entity, IAbility ability) {
        	 	
        		// Without the weapon the user gets only a message and no charge begins. No
        		// cooldown starts either, since only onEquip and onChargeEnd start one.
        		if(!isAceEquipped(entity)) {
        			entity.func_145747_a(new StringTextComponent("You must have Ace (BB) equipped — hold it in-hand or in the Curios mouth slot (Santoryu only)!"), entity.func_110124_au());
        		} else {
        			this.chargeComponent.startCharging(entity, 30.0F);
        		}	        
        }

        
        /**
         * Checks the main stack, then the off stack, and returns at the first ACEBB match. The
         * Curios path is tried only after both fail, and only for a PlayerEntity when a mod with
         * id curios is loaded.
         */
        private static boolean isAceEquipped(LivingEntity entity) {
            ItemStack main = entity.func_184614_ca();
            if (main.func_77973_b() == ModWeapons.ACEBB.get()) return true;

            ItemStack off = entity.func_184592_cb();
            if (off.func_77973_b() == ModWeapons.ACEBB.get()) return true;

            // Santoryu users may also carry it in the Curios mouth slot
            if (ModList.get().isLoaded("curios") && entity instanceof PlayerEntity) {
                PlayerEntity player = (PlayerEntity) entity;
                IEntityStats stats = EntityStatsCapability.get(player);
                // Players with no stats, or with a fighting style other than CartValues.SANTORYU,
                // stop here with false even if a mouth slot holds the weapon.
                if (stats == null || !CartValues.SANTORYU.equals(stats.getFightingStyle())) return false;

                // orElse(null) turns an absent Curios handler into the false return below.
                ICuriosItemHandler handler = CuriosApi.getCuriosHelper().getCuriosHandler(player).orElse(null);
                if (handler == null) return false;

                // Scans every slot of the mouth handler. If the handler is absent, the method
                // falls through to false.
                Optional<ICurioStacksHandler> mouth = handler.getStacksHandler("mouth");
                if (mouth.isPresent()) {
                    for (int i = 0; i < mouth.get().getStacks().getSlots(); i++) {
                        if (mouth.get().getStacks().getStackInSlot(i).func_77973_b() == ModWeapons.ACEBB.get()) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }

        private void onChargeStart(LivingEntity entity, IAbility ability) {
            this.hitTrackerComponent.clearHits();
        }

        private void onChargeTick(LivingEntity entity, IAbility ability) {
            // Reapplied every tick with a 5-tick duration, amplifier 1 and both flags false, so it
            // lasts only while the charge keeps refreshing it.
            entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 5, 1, false, false));

            if (this.damageInterval.canTick()) {
                // getTargetsInLine is given 6 (RANGE + 2) and 4 (RANGE). Each target gets 10 ticks
                // of ANTI_KNOCKBACK before the damage attempt. The 2-tick MOVEMENT_BLOCKED is
                // applied only when hurtTarget reports success.
                for(LivingEntity target : this.rangeComponent.getTargetsInLine(entity, RANGE + 2.0F, RANGE)) {
                    target.func_195064_c(new EffectInstance(ModEffects.ANTI_KNOCKBACK.get(), 10, 0, false, false));
                    if (this.hitTrackerComponent.canHit(target) && this.dealDamageComponent.hurtTarget(entity, target, DAMAGE)) {
                        target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 1, false, false));
                    }
                    // Clearing inside the loop means the tracker keeps no hit from one target to
                    // the next or between intervals.
                    this.hitTrackerComponent.clearHits();
                }
            }

            // The centre for particles and bolts is the hit point of a 4-unit trace, read as three
            // coordinates from func_216347_e.
            RayTraceResult mop = WyHelper.rayTraceBlocksAndEntities(entity, 4);
            double cx = mop.func_216347_e().field_72450_a;
            double cy = mop.func_216347_e().field_72448_b;
            double cz = mop.func_216347_e().field_72449_c;

            // The ServerWorld cast below relies on this field_72995_K check. Particles, bolts and
            // the hand packet are produced only inside this block, while the sound after it runs
            // outside the block.
            if (!entity.field_70170_p.field_72995_K) {
                ServerWorld sw = (ServerWorld)entity.field_70170_p;

                WyHelper.spawnParticleEffect(ZaZaParticleEffects.Ace.get(), entity, cx, cy, cz);

                Color hakiColor = new Color(HakiHelper.getHaoshokuColour(entity));

                // Spawns 2 or 3 bolts per tick. Each sits on a sphere around the centre with
                // radius in [0.8, 2.0), a full-circle angle theta and an elevation phi in [-π/4,
                // π/4), so bolts stay within 45 degrees of horizontal.
                int bursts = 2 + sw.field_73012_v.nextInt(2);
                for (int i = 0; i < bursts; i++) {
                    double r = 0.8 + sw.field_73012_v.nextDouble() * 1.2;
                    double theta = sw.field_73012_v.nextDouble() * Math.PI * 2;
                    double phi = (sw.field_73012_v.nextDouble() - 0.5) * Math.PI * 0.5;

                    double sx = cx + r * Math.cos(theta) * Math.cos(phi);
                    double sy = cy + r * Math.sin(phi);
                    double sz = cz + r * Math.sin(theta) * Math.cos(phi);

                    // Each bolt lives 8 to 15 ticks, has a length of 2.0 to 5.0 and a density of 6
                    // to 9, all rolled from sw.field_73012_v. Body and outline both use the user's
                    // haoshoku colour from HakiHelper.
                    LightningDischargeEntity bolt = new LightningDischargeEntity(entity, sx, sy, sz, entity.field_70177_z, entity.field_70125_A);
                    bolt.setAliveTicks(8 + sw.field_73012_v.nextInt(8));
                    bolt.setUpdateRate(4);
                    bolt.setLightningLength(2.0F + sw.field_73012_v.nextFloat() * 3.0F);
                    bolt.setColor(hakiColor);
                    bolt.setOutlineColor(hakiColor);
                    bolt.setRenderTransparent();
                    bolt.setDetails(6);
                    bolt.setDensity(6 + sw.field_73012_v.nextInt(4));
                    bolt.setSize(0.6F);
                    bolt.setSkipSegments(1);
                    bolt.setSplit();
                    sw.func_217376_c(bolt);
                }

                // Sends an SAnimateHandPacket with value 0 for the user through func_217216_a on
                // every charge tick, after the bolts are added.
                sw.func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
            }

            // Played on every charge tick at volume 3.0 and pitch 1.25, at the position from
            // func_233580_cy_.
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.LIGHTNING_TELEPORT.get(), SoundCategory.PLAYERS, 3.0F, 1.25F);
        }

        private void onChargeEnd(LivingEntity entity, IAbility ability) {
            // The finishing move runs the CANNON_SLASH animation with 7, shoots one Slash from
            // createProjectile with 3.5 and 1.0, and sends the same hand packet used during the
            // charge.
            this.animationComponent.start(entity, ModAnimations.CANNON_SLASH, 7);
            this.projectileComponent.shoot(entity, 3.5F, 1.0F);
            if (!entity.field_70170_p.field_72995_K) {
                ((ServerWorld)entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
            }
            
            // Hits are cleared again, and the 750 cooldown starts only here, after the projectile
            // is fired.
            this.hitTrackerComponent.clearHits();
            this.cooldownComponent.startCooldown(entity, 750.0F);
        }

        private Slash createProjectile(LivingEntity entity) {
            return new Slash(entity.field_70170_p, entity);
        }
        
        /**
         * Unlocking uses the same equip test. The ability unlocks only if, at the time of the
         * check, ACEBB is held or, for Santoryu players with Curios, worn in a mouth slot.
         */
        private static boolean canUnlock(LivingEntity entity) {
            return isAceEquipped(entity);
        }
    }
