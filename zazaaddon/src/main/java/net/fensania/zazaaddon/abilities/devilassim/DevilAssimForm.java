/*
 * Grants the same five attribute bonuses with the same amounts as BuccaneerPassive, without the
 * size bonus. There is no unlock check, and the predicate is true for every entity, so any holder
 * gets the bonuses. Each server-side tick call also spawns the DEVIL particle effect above the
 * holder. The modifiers are separate static constants with their own UUIDs, so the two passives'
 * modifiers stay distinguishable on one attribute.
 */
package net.fensania.zazaaddon.abilities.devilassim;

import java.util.UUID;
import java.util.function.Predicate;

import net.fensania.zazaaddon.init.ModResources;
import net.fensania.zazaaddon.init.ZaZaParticleEffects;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveStatBonusAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class DevilAssimForm extends PassiveStatBonusAbility {
	
	/**
	 * Unlike the buccaneer core, no unlock check is set on this builder.
	 */
	public static final AbilityCore<DevilAssimForm> INSTANCE = new AbilityCore.Builder<DevilAssimForm>(
	        "Devil Passive", AbilityCategory.RACIAL, AbilityType.PASSIVE, DevilAssimForm::new)
	        .setIcon(ModResources.IMU)
	        .addDescriptionLine(ChangeStatsComponent.getTooltip())
	        .build();

	public DevilAssimForm(AbilityCore<DevilAssimForm> core) {
        super(core);

		// The amounts match BuccaneerPassive one for one (50, 4, 3, 2, 2), but these are separate
		// modifier objects, so changing one passive leaves the other untouched.
		this.pushStaticAttribute(Attributes.field_233818_a_, DEVIL_HEALTH);
		this.pushStaticAttribute(Attributes.field_233826_i_, DEVIL_ARMOR);
		this.pushStaticAttribute(Attributes.field_233823_f_, DEVIL_DAMAGE);
		this.pushStaticAttribute(ModAttributes.TOUGHNESS.get(), DEVIL_TOUGHNESS);
		this.pushStaticAttribute(Attributes.field_233820_c_, DEVIL_KNOCKBACK);
	}
	
	@Override
	public void tick(LivingEntity entity) {
		// Returns on the client world, the same flag DevilBlast tests before casting to
		// ServerWorld, so the effect is spawned only from the server, once per tick call.
		if (entity.field_70170_p.field_72995_K)
			return;
	    
	    // The effect is placed at the entity's coordinates with 1.2 added to the vertical one, so
	    // it appears 1.2 blocks above the feet instead of at ground level.
	    WyHelper.spawnParticleEffect(
	            ZaZaParticleEffects.DEVIL.get(),
	            entity,
	            entity.func_226277_ct_(),
	            entity.func_226278_cu_() + 1.2,
	            entity.func_226281_cx_()
	    );
	}
	
	@Override
	public Predicate<LivingEntity> getCheck() {
	    return DEVIL_CHECK;
	}
	
	// --------------------------------------------------
	// Devil perk modifiers
	// --------------------------------------------------
	private static final AttributeModifier DEVIL_HEALTH =
	        new AttributeModifier(
	                UUID.fromString("e1bda9b6-0df3-4e7e-8f6a-4b66e6d2a3f2"),
	                "Devil Health",
	                50d,
	                AttributeModifier.Operation.ADDITION
	        );

	private static final AttributeModifier DEVIL_ARMOR =
	        new AttributeModifier(
	                UUID.fromString("7d6e2dcb-9f1b-4b1b-9d8f-19f93b15cbaf"),
	                "Devil Armor",
	                4d,
	                AttributeModifier.Operation.ADDITION
	        );

	private static final AttributeModifier DEVIL_DAMAGE =
	        new AttributeModifier(
	                UUID.fromString("c33a3f54-87aa-4f3a-91c6-3e4e3b93d0aa"),
	                "Devil Damage",
	                3d,
	                AttributeModifier.Operation.ADDITION
	        );

	/**
	 * ADDITION adds the amount to the attribute's base value; for example, a toughness base of 0
	 * becomes 2.
	 */
	private static final AttributeModifier DEVIL_TOUGHNESS =
	        new AttributeModifier(
	                UUID.fromString("adf12e9e-0c66-48a2-9c3a-3d4bfc5bde34"),
	                "Devil Toughness",
	                2d,
	                AttributeModifier.Operation.ADDITION
	        );

	private static final AttributeModifier DEVIL_KNOCKBACK =
	        new AttributeModifier(
	                UUID.fromString("9c59ef4a-1a3a-4e9e-8a7e-61f1e7f3e72c"),
	                "Devil Knockback",
	                2d,
	                AttributeModifier.Operation.ADDITION
	        );

	// --------------------------------------------------
	// Predicate - always applies
	// --------------------------------------------------
	private static final Predicate<LivingEntity> DEVIL_CHECK = entity -> {
	    // The predicate is always true, so the bonuses apply to every holder regardless of race or
	    // stats. This differs from the buccaneer race and doriki test.
	    return true;
	};
}
