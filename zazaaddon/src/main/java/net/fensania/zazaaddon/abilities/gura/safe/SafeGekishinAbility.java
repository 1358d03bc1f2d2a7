package net.fensania.zazaaddon.abilities.gura.safe;

import net.minecraft.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.gura.GekishinProjectile;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.particles.effects.gura.AirCrackParticleEffect;

/**
 * A single quake punch: one Gekishin shockwave is shot straight ahead, with a crack in the air at
 * the user's fist, and the cooldown starts.
 */
public class SafeGekishinAbility extends Ability {
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "gekishin_safe",
		new Pair[]{ImmutablePair.of("A single quake punch that sends a shockwave forward, with reduced intensity for better performance.", null)});
	private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/gekishin.png");
	private static final float COOLDOWN = 240f;
	private static final float SPEED = 2.5f;
	private static final float INACCURACY = 0.5f;
	private static final AirCrackParticleEffect PARTICLES = new AirCrackParticleEffect();

	public static final AbilityCore<SafeGekishinAbility> INSTANCE = new AbilityCore.Builder<SafeGekishinAbility>("Gekishin (Safe)", AbilityCategory.DEVIL_FRUITS, SafeGekishinAbility::new)
			.addDescriptionLine(DESCRIPTION)
			.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN))
			.addAdvancedDescriptionLine(ProjectileComponent.getProjectileTooltips())
			.setSourceElement(SourceElement.SHOCKWAVE).setSourceHakiNature(SourceHakiNature.IMBUING)
			.setIcon(ICON)
			.build();

	private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

	public SafeGekishinAbility(AbilityCore<SafeGekishinAbility> core) {
		super(core);
		isNew = true;
		setDisplayIcon(ICON);
		this.addComponents(new AbilityComponent[]{this.projectileComponent});
		this.addUseEvent(this::onUse);
	}

	private void onUse(LivingEntity entity, IAbility ability) {
		entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), (SoundEvent) ModSounds.GURA_SFX.get(), SoundCategory.PLAYERS, 2.0F, 1.0F);
		this.projectileComponent.shoot(entity, SPEED, INACCURACY);
		if (!entity.field_70170_p.field_72995_K) {
			PARTICLES.spawn(entity.field_70170_p, entity.func_226277_ct_(), entity.func_226278_cu_() + 1.0, entity.func_226281_cx_(), 0.0, 0.0, 0.0);
		}
		this.cooldownComponent.startCooldown(entity, COOLDOWN);
	}

	private GekishinProjectile createProjectile(LivingEntity entity) {
		return new GekishinProjectile(entity.field_70170_p, entity, this);
	}
}
