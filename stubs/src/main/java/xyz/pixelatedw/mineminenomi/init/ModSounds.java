// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

/** The base mod's sounds this mod plays (sounds make no noise here). */
public class ModSounds {
    public static final RegistryObject<SoundEvent> CHARGE_CYBORG_BEAM_SFX = sound("charge_cyborg_beam_sfx");
    public static final RegistryObject<SoundEvent> CYBORG_BEAM_SFX = sound("cyborg_beam_sfx");
    public static final RegistryObject<SoundEvent> DASH_ABILITY_SWOOSH_SFX = sound("dash_ability_swoosh_sfx");
    public static final RegistryObject<SoundEvent> DODGE_1 = sound("dodge_1");
    public static final RegistryObject<SoundEvent> EL_THOR_SFX = sound("el_thor_sfx");
    public static final RegistryObject<SoundEvent> FUTURE_SIGHT_HIT = sound("future_sight_hit");
    public static final RegistryObject<SoundEvent> GENERIC_EXPLOSION = sound("generic_explosion");
    public static final RegistryObject<SoundEvent> GEPPO_SFX = sound("geppo_sfx");
    public static final RegistryObject<SoundEvent> GURA_SFX = sound("gura_sfx");
    public static final RegistryObject<SoundEvent> HAKI_RELEASE_SFX = sound("haki_release_sfx");
    public static final RegistryObject<SoundEvent> LIGHTNING_TELEPORT = sound("lightning_teleport");
    public static final RegistryObject<SoundEvent> MANE_SWITCH = sound("mane_switch");
    public static final RegistryObject<SoundEvent> MERA_SFX = sound("mera_sfx");
    public static final RegistryObject<SoundEvent> PAD_HO_SFX = sound("pad_ho_sfx");
    public static final RegistryObject<SoundEvent> PIKA_SFX = sound("pika_sfx");
    public static final RegistryObject<SoundEvent> ROKUOGAN = sound("rokuogan");
    public static final RegistryObject<SoundEvent> SHIGAN_SFX = sound("shigan_sfx");
    public static final RegistryObject<SoundEvent> SHORT_DISCHARGE_SFX = sound("short_discharge_sfx");
    public static final RegistryObject<SoundEvent> SNAP_SFX = sound("snap_sfx");
    public static final RegistryObject<SoundEvent> SNIPER_SHOOT = sound("sniper_shoot");
    public static final RegistryObject<SoundEvent> SPIN = sound("spin");

    private static RegistryObject<SoundEvent> sound(String id) {
        return ModRegistration.register(ForgeRegistries.SOUND_EVENTS, id, new SoundEvent(new ResourceLocation("mineminenomi", id)));
    }
}
