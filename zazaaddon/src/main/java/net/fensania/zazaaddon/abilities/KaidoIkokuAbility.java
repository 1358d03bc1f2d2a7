/*
 * A charged racial slash: using it starts a charge of 50, during which a pose plays and a
 * lightning discharge tracks the user. When the charge ends it fires an Ikoku projectile and, six
 * server ticks later, a purple lightning beam. startChargeEvent turns the user's total haki
 * experience into radius, haoMastery and slashPower fields. The tick and end events read those
 * fields, so their values carry from one charge to the next. The discharge field is created at
 * charge start, moved or ended during ticks, and given a final life at charge end.
 */
package net.fensania.zazaaddon.abilities;

import java.awt.Color;

import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.projectiles.Ikoku;
import net.fensania.zazaaddon.entities.projectiles.PurpleLightningNoSmoke;
import net.fensania.zazaaddon.init.ZazaAnimations;
import net.fensania.zazaaddon.util.DelayedTaskHandler;
import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.math.VectorHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class KaidoIkokuAbility extends Ability {

	// Assets
	private static final ResourceLocation DEFAULT_ICON =
			new ResourceLocation("zazaaddon", "textures/abilities/giantalts/ikoku.png");
	private static final ResourceLocation ALT_ICON =
			new ResourceLocation("zazaaddon", "textures/abilities/giantalts/ikoku.png");
	
	private static final ITextComponent[] DESCRIPTION =
			AbilityHelper.registerDescriptionText("zazaaddon", "ikoku_sovereignty_kaido",
					ImmutablePair.of("Charge a massive purple crescent and unleash a sovereign Ikoku slash.", null));

	/**
	 * The same value feeds the tooltip and the cooldown started at charge end, which keeps the two
	 * in step.
	 */
	private static final float COOLDOWN = 200f;

	// Registry
	public static final AbilityCore<KaidoIkokuAbility> INSTANCE = new AbilityCore.Builder<>(
			"Ikoku Sovereignty(Kaido)",
			AbilityCategory.RACIAL,
			KaidoIkokuAbility::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(
					AbilityDescriptionLine.NEW_LINE,
					ChargeComponent.getTooltip(35.0F),
					CooldownComponent.getTooltip(COOLDOWN))
			.setSourceHakiNature(SourceHakiNature.SPECIAL)
			.setSourceType(SourceType.SLASH)
			.setSourceElement(SourceElement.AIR)
			.addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
			.setIcon(DEFAULT_ICON)
			.build();

	private final AnimationComponent animationComponent = new AnimationComponent(this);
	/**
	 * createProjectile is the component's factory, while endChargeEvent builds its own Ikoku and
	 * passes it to shoot.
	 */
	private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);
	/**
	 * Each method handles one phase of the charge, in the order start, each tick, then end.
	 */
	private final ChargeComponent chargeComponent = new ChargeComponent(this)
			.addStartEvent(this::startChargeEvent)
			.addTickEvent(this::tickChargeEvent)
			.addEndEvent(this::endChargeEvent);
	private final PoolComponent poolComponent = new PoolComponent(this, ModAbilityPools.GRAB_ABILITY);
	/**
	 * Null until the first charge start, which is why the tick and end events check it before use.
	 */
	private LightningDischargeEntity discharge;
	private static final Color PURPLEKAIDO = new Color(205, 51, 100, 210);
	private static final Color PURPLE_SOFT = new Color(165, 91, 250, 210);
	private int radius = 0;
	private int haoMastery = 0;
	/**
	 * Starts at 1 so that endChargeEvent has a valid durability cost and projectile speed even
	 * before a start event has set it.
	 */
	private int slashPower = 1;

	public KaidoIkokuAbility(AbilityCore<KaidoIkokuAbility> core) {
		super(core);
		this.isNew = true;

		this.addComponents(this.poolComponent, this.chargeComponent, this.animationComponent, this.projectileComponent);
		this.addUseEvent(this::onUseEvent);
		setDisplayIcon(DEFAULT_ICON);
		
		// The default icon is set first and replaced only when the client config flag is on;
		// equipEvent repeats this so each equip follows the current config.
		if(ClientConfig.INSTANCE.isGoroBlue()) {
			setDisplayIcon(ALT_ICON);
		}
				
		this.addEquipEvent(this::equipEvent);
	}

	public void equipEvent(LivingEntity entity, IAbility ability) {
		setDisplayIcon(DEFAULT_ICON);
		if(ClientConfig.INSTANCE.isGoroBlue()) {
			setDisplayIcon(ALT_ICON);
		}
	}
	
	private void onUseEvent(LivingEntity entity, IAbility ability) {
		this.chargeComponent.startCharging(entity, 50.0F);
	}

	private void startChargeEvent(LivingEntity entity, IAbility ability) {
		this.animationComponent.start(entity, ZazaAnimations.IKOKU_POSE);
		
		entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3.0F, 0.5F + entity.func_70681_au().nextFloat());
		
		IHakiData hakiProps = HakiDataCapability.get(entity);
		// Worked example: 150 total haki experience gives 1.5, which falls in the adept branch.
		// Thresholds are inclusive, so exactly 100 is still novice and exactly 175 is still adept.
		float haoLevel = hakiProps.getTotalHakiExp() / 100.0F;

        //Hao Level based scaling
        if (haoLevel <= 1.0f) { //novice 10 block radius
            radius = 10;
            haoMastery = 0;
            slashPower = 1;
        } else if (haoLevel <= 1.75f) { //adept 25 block radius
            radius = 25;
            haoMastery = 1;
            slashPower = 2;
        } else { //master 40 block radius
            radius = 40;
            haoMastery = 2;
            slashPower = 3;
        }
        this.discharge = new LightningDischargeEntity(entity, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5, entity.func_226281_cx_(), entity.field_70177_z, entity.field_70125_A);
        // The -1 life stays for any user that is not a KaidoBossEntity. For those users the
        // discharge is never added to the world here, but the later setAliveTicks calls still act
        // on the object.
        this.discharge.setAliveTicks(-1);
        this.discharge.setUpdateRate(8);
        // Length is twice the radius: 20, 50 or 80 for the three tiers.
        this.discharge.setLightningLength(radius * 2);
        this.discharge.setColor(PURPLE_SOFT);
        this.discharge.setOutlineColor(PURPLEKAIDO);
        this.discharge.setRenderTransparent();
        this.discharge.setDetails(16);
        // Only master mastery doubles the density to 32, and only novice mastery (checked below)
        // splits the discharge.
        this.discharge.setDensity(haoMastery == 2 ? 32 : 16);
        this.discharge.setSize(1);
        this.discharge.setSkipSegments(1);
        
        if(haoMastery == 0) {
        	this.discharge.setSplit();
        }
        
        if (entity instanceof KaidoBossEntity) {
            entity.field_70170_p.func_217376_c(this.discharge);
            this.discharge.setAliveTicks(40);
        }
	}

	private void tickChargeEvent(LivingEntity entity, IAbility ability) {
		// The effect lasts 2 ticks and is reapplied on every charge tick, so it wears off shortly
		// after charging stops.
		entity.func_195064_c(new EffectInstance(Effects.field_76421_d, 2, 2, false, false));

		// keep discharge parented to moving entity
		if (this.discharge != null) {
			// Every 5 charge ticks the discharge is snapped back to the user at 1.0 above their
			// position, lower than the 1.5 it spawned at.
			if (this.chargeComponent.getChargeTime() % 5 == 0) {
				this.discharge.func_70107_b(
						entity.func_226277_ct_(),
						entity.func_226278_cu_() + 1.0,
						entity.func_226281_cx_()
						);
			}

			// subtle charging sound loop
			if (this.chargeComponent.getChargeTime() % 10 == 0) {
				entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 3.0F, 0.5F + entity.func_70681_au().nextFloat());
			}

			// remove the discharge immediately if we died
			if (!entity.func_70089_S()) {
				this.discharge.setAliveTicks(0);
			}
		}
	}

	private void endChargeEvent(LivingEntity entity, IAbility ability) {
		// make the weapon take up to 3 durability damage
		ItemStack stack = entity.func_184614_ca();
		// Damage equals slashPower, the 1, 2 or 3 from the haki tier, and is taken from the stack
		// read on the line above.
		stack.func_222118_a(this.slashPower, entity, u -> u.func_213361_c(EquipmentSlotType.MAINHAND));

		this.animationComponent.stop(entity);

		// Life 3 and the 5000 block limit are set only on this shot; createProjectile leaves them
		// unset.
		Ikoku proj = new Ikoku(entity.field_70170_p, entity);
		proj.setLife(3);
		proj.setBlocksAffectedLimit(5000);
		
		float speed = 3.0f + (this.slashPower - 1) * 0.75f; // 3.0, 3.75, 4.5
		// Tracing the clamp: master has slashPower 3, so 1.0 - 2 * 0.5 gives 0.0, which Math.max
		// raises to 0.1.
		float inaccuracy = Math.max(0.1F, 1.0F - (this.slashPower - 1) * 0.5F); // 1.0, 0.5, 0.1 (lower = more accurate)
		this.projectileComponent.shoot(proj, entity, speed, inaccuracy);

		// The cast to ServerWorld is guarded by this check. The beam is deferred 6 ticks so that
		// it follows the projectile rather than firing with it.
		if (!entity.field_70170_p.field_72995_K) {
		    ServerWorld sw = (ServerWorld) entity.field_70170_p;
		    runLater(sw, () -> spawnPurpleBeam(entity), 6);
		}
		
		// Sends a hand animation packet with id 0 for the user through the server world.
		if (!entity.field_70170_p.field_72995_K) {
			((ServerWorld) entity.field_70170_p).func_72863_F().func_217216_a(entity, new SAnimateHandPacket(entity, 0));
		}

		if (this.discharge != null) {
			// Gives the discharge 30 more ticks after the charge ends instead of removing it at
			// once.
			this.discharge.setAliveTicks(30);
		}
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	// other -------------------------------------------------------------------------------------

	private Ikoku createProjectile(LivingEntity entity) {
		// Returns a plain Ikoku with no life or block limit set here.
		return new Ikoku(entity.field_70170_p, entity);
	}


	private void spawnPurpleBeam(LivingEntity entity) {
	    // Runs 6 ticks after the charge ends, so the user may have died or been removed by then;
	    // in that case no beam is spawned.
	    if (entity == null || !entity.func_70089_S()) return;

	    RayTraceResult mop = WyHelper.rayTraceBlocks(entity, 64.0D);

	    // The ray trace reaches at most 64 blocks. Worked example: a hit point 20 blocks away
	    // gives beamDistance 20 and a bolt length of 50 + 20 = 70.
	    double beamDistance = Math.sqrt(entity.func_70092_e(
	            mop.func_216347_e().field_72450_a, mop.func_216347_e().field_72448_b, mop.func_216347_e().field_72449_c));

	    // static beam params
	    float beamDamage = 300;
	    float beamSize = 4.4F;
	    float beamLen = 50;

	    // Set beam position
	    Vector3d beamPos = VectorHelper.calculateRotationBasedOffsetPosition(entity.func_213303_ch(), entity.field_70761_aq, 0.5D, 1.15D, 0.8D);
		// The origin is offset from the user by 0.5, 1.15 and 0.8 relative to body rotation, then
		// raised a further 5.35.
		beamPos = beamPos.func_72441_c(0, 5.35D, 0);

	    // Length grows with the distance to whatever block the ray trace hit, on top of the fixed
	    // 50.
	    PurpleLightningNoSmoke bolt = new PurpleLightningNoSmoke(
	            entity,
	            beamPos.field_72450_a, beamPos.field_72448_b, beamPos.field_72449_c,
	            entity.field_70177_z, entity.field_70125_A,
	            beamLen + (float) beamDistance,  // beam length
	            12.0F,                     // granularity
	            getCore());

	    // destruction config
	    bolt.setBlocksAffectedLimit(4508);
	    // The bolt is capped at 40 ticks of life, and its 300 damage is applied through the setter
	    // below.
	    bolt.setMaxLife(40);
	    bolt.setDamage(beamDamage);

	    bolt.setExplosion(15, true, 0.3F);
	    bolt.setSize(beamSize);
	    bolt.setBoxSizeDivision(0.3D);

	    bolt.setColor(PURPLEKAIDO);
	    bolt.setAngle(100);
	    bolt.setTargetTimeToReset(100);
	    bolt.disableExplosionKnockback();

	    bolt.setBranches(2);
	    bolt.setSegments(6);

	    bolt.setLightningMimic(false);
	    bolt.setEnergyEffect(true);

	    // This runs inside the delayed task, on the server world passed to runLater.
	    entity.field_70170_p.func_217376_c(bolt);
	}

	// runs the task after the given number of server ticks
	private static void runLater(ServerWorld world, Runnable r, int ticks) {
	    // A count of zero or less runs the task at once on the calling thread.
	    if (ticks <= 0) {
	        r.run();
	        return;
	    }
	    // Positive counts go to DelayedTaskHandler as a server task; this class only ever passes
	    // 6.
	    DelayedTaskHandler.addServerTask(ticks, r);
	}
}
