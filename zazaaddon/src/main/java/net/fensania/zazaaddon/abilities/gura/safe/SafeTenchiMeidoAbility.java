package net.fensania.zazaaddon.abilities.gura.safe;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * The user grabs the air and tilts the world: every enemy within RANGE takes DAMAGE and is flung up
 * high and away from the user, then the cooldown starts.
 */
public class SafeTenchiMeidoAbility extends SafeQuakeAbility {
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "tenchi_meido_safe",
		new Pair[]{ImmutablePair.of("Grabs the air and tilts the world around the user, with reduced intensity for better performance.", null)});
	private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/tenchi_meido_safe.png");
	private static final float RANGE = 12f;
	private static final float DAMAGE = 16f;
	private static final double LIFT = 1.6D;
	private static final float COOLDOWN = 600f;

	public static final AbilityCore<SafeTenchiMeidoAbility> INSTANCE = core("Tenchi Meido (Safe)", DESCRIPTION, ICON, RANGE, DAMAGE, COOLDOWN, SafeTenchiMeidoAbility::new);

	public SafeTenchiMeidoAbility(AbilityCore<SafeTenchiMeidoAbility> core) {
		super(core, ICON, RANGE, DAMAGE, LIFT, COOLDOWN);
	}
}
