/*
 * Holds fixed texture locations in the zazaaddon namespace as static constants: ability icons,
 * alternate icons, giant-race icons, particle textures and fruit awakening icons. Each
 * ResourceLocation is built once when the class initializes. It names a PNG under the mod's assets
 * at the given path, with the .png extension written into the path itself. Constants are grouped
 * by folder: textures/abilities and its alts, giantalts and fruitawk subfolders, then
 * textures/particle. Nothing in this class checks that the files exist.
 */
package net.fensania.zazaaddon.init;

import net.minecraft.util.ResourceLocation;

/**
 * Has only static constants and a private constructor, so callers read the fields directly and
 * never create an instance.
 */
public class ModResources {
	
	/**
	 * Lies directly in textures/abilities, not in the alts folder. It is therefore a different
	 * file from MOTHERFLAME below, despite the similar name.
	 */
	public static final ResourceLocation MOTHEROFFLAME = new ResourceLocation("zazaaddon", "textures/abilities/motherofflame.png");

	// Alt textures 
	public static final ResourceLocation IMUIMBUE_ALT = new ResourceLocation("zazaaddon", "textures/abilities/alts/imuimbue.png");
	public static final ResourceLocation HEART = new ResourceLocation("zazaaddon", "textures/abilities/alts/heart.png");
	/**
	 * Resource paths accept only lowercase letters, digits and a few symbols. Field names may use
	 * capitals, but the path strings must not, or ResourceLocation rejects them while this class
	 * initializes.
	 */
	public static final ResourceLocation MOTHERFLAME = new ResourceLocation("zazaaddon", "textures/abilities/alts/motherflame.png");
	public static final ResourceLocation MOTHERFLAMEBURST = new ResourceLocation("zazaaddon", "textures/abilities/alts/motherflameburst.png");
	public static final ResourceLocation REDARROW = new ResourceLocation("zazaaddon", "textures/abilities/alts/redarrow.png");
	public static final ResourceLocation SWIFT = new ResourceLocation("zazaaddon", "textures/abilities/alts/swift.png");
	public static final ResourceLocation SLASH = new ResourceLocation("zazaaddon", "textures/abilities/alts/slash.png");
	/**
	 * Points at giant_race.png, not giant.png, and BUCCANEER below also carries the _race suffix.
	 * Match files by the path string, not by the field name.
	 */
	public static final ResourceLocation GIANT = new ResourceLocation("zazaaddon", "textures/abilities/alts/giant_race.png");
	public static final ResourceLocation BUCCANEER = new ResourceLocation("zazaaddon", "textures/abilities/alts/buccaneer_race.png");
	public static final ResourceLocation TORNADO = new ResourceLocation("zazaaddon", "textures/abilities/alts/tornado.png");
	public static final ResourceLocation LIGHT = new ResourceLocation("zazaaddon", "textures/abilities/alts/light.png");
	/**
	 * Has the same file name as DOCTOR_SLASH in the particle section but sits in the alts folder,
	 * so the two constants resolve to different files.
	 */
	public static final ResourceLocation DOCSLASH = new ResourceLocation("zazaaddon", "textures/abilities/alts/doctor_slash.png");
	public static final ResourceLocation REDSYRINGE = new ResourceLocation("zazaaddon", "textures/abilities/alts/redsyringe.png");
	public static final ResourceLocation GREENSYRINGE = new ResourceLocation("zazaaddon", "textures/abilities/alts/greensyringe.png");
	public static final ResourceLocation HAKI_FIST = new ResourceLocation("zazaaddon", "textures/abilities/alts/haki_fist.png");
	public static final ResourceLocation PRECISE_HAKI = new ResourceLocation("zazaaddon", "textures/abilities/alts/precise_haki.png");
	public static final ResourceLocation JOY_BOY = new ResourceLocation("zazaaddon", "textures/abilities/alts/joy_boy.png");
	public static final ResourceLocation SOUL_DAMAGE = new ResourceLocation("zazaaddon", "textures/abilities/alts/soul_damage.png");
	public static final ResourceLocation HAKI_KILLER = new ResourceLocation("zazaaddon", "textures/abilities/alts/haki_killer.png");
	public static final ResourceLocation IMU = new ResourceLocation("zazaaddon", "textures/abilities/alts/imu.png");
	
	// Giant alt textures
	public static final ResourceLocation GIANT_COMPANION = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/giant_companion.png");
	public static final ResourceLocation GIANT_IMMUNE = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/giant_immune.png");
	public static final ResourceLocation GIANT_LEAP = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/giant_leap.png");
	public static final ResourceLocation GIANT_LEAPING = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/giant_leaping.png");
	public static final ResourceLocation GIANT_PUNCH = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/giant_punch.png");
	public static final ResourceLocation GIANT_TRAMPLE = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/giant_trample.png");
	/**
	 * All giant alternate icons share the textures/abilities/giantalts folder. HAKOKU_GIANT,
	 * IKOKU_GIANT and SVALINN_GIANT drop the giant_ prefix that the file names above carry.
	 */
	public static final ResourceLocation HAKOKU_GIANT = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/hakoku.png");
	public static final ResourceLocation IKOKU_GIANT = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/ikoku.png");
	public static final ResourceLocation SVALINN_GIANT = new ResourceLocation("zazaaddon", "textures/abilities/giantalts/svalinn.png");


	// Particle textures
	public static final ResourceLocation ABYSS_CIRCLE = new ResourceLocation("zazaaddon", "textures/particle/abyss_circle.png");
	public static final ResourceLocation CUM = new ResourceLocation("zazaaddon", "textures/particle/cum.png");
	public static final ResourceLocation WEATHER_PARTICLE = new ResourceLocation("zazaaddon", "textures/particle/weather_particle.png");
	public static final ResourceLocation ACESLASHLEFT = new ResourceLocation("zazaaddon", "textures/particle/ace_left_slash.png");
	public static final ResourceLocation ACESLASHRIGHT = new ResourceLocation("zazaaddon", "textures/particle/ace_right_slash.png");
	/**
	 * Particle textures resolve under textures/particle. PRECISION points at precise_attack.png, a
	 * separate file from the PRECISE_HAKI icon in alts.
	 */
	public static final ResourceLocation PRECISION  = new ResourceLocation("zazaaddon", "textures/particle/precise_attack.png");
	public static final ResourceLocation DOCTOR_SLASH  = new ResourceLocation("zazaaddon", "textures/particle/doctor_slash.png");
	/**
	 * SLASHRAND1 to SLASHRAND4 are four distinct files whose paths carry the numbers 1 to 4. A
	 * fifth would need both a new constant and a matching PNG.
	 */
	public static final ResourceLocation SLASHRAND1  = new ResourceLocation("zazaaddon", "textures/particle/slashrand1.png");
	public static final ResourceLocation SLASHRAND2  = new ResourceLocation("zazaaddon", "textures/particle/slashrand2.png");
	public static final ResourceLocation SLASHRAND3  = new ResourceLocation("zazaaddon", "textures/particle/slashrand3.png");
	public static final ResourceLocation SLASHRAND4  = new ResourceLocation("zazaaddon", "textures/particle/slashrand4.png");
	public static final ResourceLocation REDDARKNESS  = new ResourceLocation("zazaaddon", "textures/particle/reddarkness.png");

	// Awaken Textures
	public static final ResourceLocation Hanpatsu = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/hanpatsu.png");
	/**
	 * Awakening icons live in textures/abilities/fruitawk. Most field names describe the move
	 * while the file is named after the fruit; for example, BarrierGuard is bariawk.png and
	 * ZaWarudo is noroawk.png.
	 */
	public static final ResourceLocation KarmaPunch = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/karmapunch.png");
	public static final ResourceLocation BarrierGuard = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/bariawk.png");
	public static final ResourceLocation AnkleBreaker = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/miniawk.png");
	public static final ResourceLocation DoorTransport = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/doaawk.png");
	public static final ResourceLocation KouPng = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/kou.png");
	/**
	 * This constant points at otoawk.png, while KouPng above points at kou.png. Choose between
	 * them by path, not by name.
	 */
	public static final ResourceLocation Kou = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/otoawk.png");
	/**
	 * SupaSliceLeft and SupaSliceRight are two separate files, supa_left.png and supa_right.png.
	 * SliceDice below uses a third file, supaawk.png.
	 */
	public static final ResourceLocation SupaSliceLeft = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/supa_left.png");
	public static final ResourceLocation SupaSliceRight = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/supa_right.png");
	public static final ResourceLocation SliceDice = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/supaawk.png");
	public static final ResourceLocation SenseNullifier = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/nagiawk.png");
	public static final ResourceLocation ZaWarudo = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/noroawk.png");
	public static final ResourceLocation Plunder = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/opeawk.png");
	public static final ResourceLocation ManeFruit = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/maneawk.png");
	public static final ResourceLocation SelfLove = new ResourceLocation("zazaaddon", "textures/abilities/fruitawk/meroawk.png");

	/**
	 * Private so the class cannot be instantiated. Every member is a static constant that callers
	 * read directly.
	 */
	private ModResources() {}
}
