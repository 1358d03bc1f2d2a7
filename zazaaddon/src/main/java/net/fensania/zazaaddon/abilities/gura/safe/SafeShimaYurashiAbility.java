package net.fensania.zazaaddon.abilities.gura.safe;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * The island shaker: a wide quake, every enemy within RANGE takes DAMAGE and is thrown up and away
 * from the user, then the cooldown starts.
 */
public class SafeShimaYurashiAbility extends SafeQuakeAbility {
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "shima_yurashi_safe",
		new Pair[]{ImmutablePair.of("Shakes the ground for a wide area around the user, with reduced intensity for better performance.", null)});
	private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/shima_yurashi_safe.png");
	private static final float RANGE = 20f;
	private static final float DAMAGE = 12f;
	private static final double LIFT = 0.8D;
	private static final float COOLDOWN = 800f;

	public static final AbilityCore<SafeShimaYurashiAbility> INSTANCE = core("Shima Yurashi (Safe)", DESCRIPTION, ICON, RANGE, DAMAGE, COOLDOWN, SafeShimaYurashiAbility::new);

	public SafeShimaYurashiAbility(AbilityCore<SafeShimaYurashiAbility> core) {
		super(core, ICON, RANGE, DAMAGE, LIFT, COOLDOWN);
	}
}
