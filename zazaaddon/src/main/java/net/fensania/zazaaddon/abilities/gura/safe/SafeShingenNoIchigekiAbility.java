package net.fensania.zazaaddon.abilities.gura.safe;

import net.minecraft.entity.LivingEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.gura.GekishinProjectile;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.gura.AirCrackParticleEffect;

/**
 * A charged quake punch: the user stands still while it charges (CHARGE_TIME ticks); on release
 * three Gekishin shockwaves leave the fist, straight ahead and SPREAD degrees to either side, and the
 * cooldown starts.
 */
public class SafeShingenNoIchigekiAbility extends Ability {
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "shingen_no_ichigeki_safe",
		new Pair[]{ImmutablePair.of("A charged quake punch that releases a spread of shockwaves, with reduced intensity for better performance.", null)});
	private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/shingen_no_ichigeki.png");
	private static final float CHARGE_TIME = 40f;
	private static final float COOLDOWN = 500f;
	private static final float SPEED = 2.5f;
	private static final float SPREAD = 15f;
	private static final AirCrackParticleEffect PARTICLES = new AirCrackParticleEffect();

	public static final AbilityCore<SafeShingenNoIchigekiAbility> INSTANCE = new AbilityCore.Builder<SafeShingenNoIchigekiAbility>("Shingen no Ichigeki (Safe)", AbilityCategory.DEVIL_FRUITS, SafeShingenNoIchigekiAbility::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ChargeComponent.getTooltip(CHARGE_TIME), CooldownComponent.getTooltip(COOLDOWN))
			.addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
			.setSourceElement(SourceElement.SHOCKWAVE).setSourceHakiNature(SourceHakiNature.IMBUING)
			.setIcon(ICON)
			.build();

	private final ChargeComponent chargeComponent = new ChargeComponent(this).addTickEvent(this::onChargeTick).addEndEvent(this::onChargeEnd);
	private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

	public SafeShingenNoIchigekiAbility(AbilityCore<SafeShingenNoIchigekiAbility> core) {
		super(core);
		isNew = true;
		setDisplayIcon(ICON);
		this.addComponents(new AbilityComponent[]{this.chargeComponent, this.projectileComponent});
		this.addUseEvent(this::onUse);
	}

	private void onUse(LivingEntity entity, IAbility ability) {
		this.chargeComponent.startCharging(entity, CHARGE_TIME);
	}

	private void onChargeTick(LivingEntity entity, IAbility ability) {
		// Renewed every tick with a 2-tick duration, so the user is held only while charging.
		entity.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 2, 0, false, false));
	}

	private void onChargeEnd(LivingEntity entity, IAbility ability) {
		entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), (SoundEvent) ModSounds.GURA_SFX.get(), SoundCategory.PLAYERS, 4.0F, 0.8F);
		for (float off : new float[]{-SPREAD, 0f, SPREAD}) {
			this.projectileComponent.shoot(entity, entity.field_70125_A, entity.field_70177_z + off, 0.0F, SPEED, 0.0F);
		}
		if (!entity.field_70170_p.field_72995_K) {
			PARTICLES.spawn(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0, entity.func_226281_cx_(), 0.0, 0.0, 0.0);
		}
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	private GekishinProjectile createProjectile(LivingEntity entity) {
		return new GekishinProjectile(entity.field_70170_p, entity, this);
	}
}
