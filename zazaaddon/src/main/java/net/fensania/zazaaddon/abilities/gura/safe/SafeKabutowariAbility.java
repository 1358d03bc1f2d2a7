package net.fensania.zazaaddon.abilities.gura.safe;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * A quake struck at close range: every enemy within RANGE takes DAMAGE and is pushed away from the
 * user, then the cooldown starts.
 */
public class SafeKabutowariAbility extends SafeQuakeAbility {
	private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "kabutowari_safe",
		new Pair[]{ImmutablePair.of("A quake-charged elbow that shakes everything close around the user, with reduced intensity for better performance.", null)});
	private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/kabutowari_safe.png");
	private static final float RANGE = 5f;
	private static final float DAMAGE = 20f;
	private static final double LIFT = 0.4D;
	private static final float COOLDOWN = 300f;

	public static final AbilityCore<SafeKabutowariAbility> INSTANCE = core("Kabutowari (Safe)", DESCRIPTION, ICON, RANGE, DAMAGE, COOLDOWN, SafeKabutowariAbility::new);

	public SafeKabutowariAbility(AbilityCore<SafeKabutowariAbility> core) {
		super(core, ICON, RANGE, DAMAGE, LIFT, COOLDOWN);
	}
}
