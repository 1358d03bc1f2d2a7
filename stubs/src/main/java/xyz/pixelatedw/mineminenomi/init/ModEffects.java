// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectType;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

import xyz.pixelatedw.mineminenomi.effects.MovementBlockedEffect;

/**
 * The base mod's effects this mod gives or checks. They are plain effects: an entity carries them
 * with their duration and amplifier, and the abilities read them.
 */
public class ModEffects {
    public static final RegistryObject<Effect> ABILITY_OFF = effect("ability_off", EffectType.HARMFUL, 0x000000);
    public static final RegistryObject<Effect> ANTI_KNOCKBACK = effect("anti_knockback", EffectType.BENEFICIAL, 0x888888);
    public static final RegistryObject<Effect> BIND = effect("bind", EffectType.HARMFUL, 0x000000);
    public static final RegistryObject<Effect> BLEEDING = effect("bleeding", EffectType.HARMFUL, 0xAA0000);
    public static final RegistryObject<Effect> BUBBLY_CORAL = effect("bubbly_coral", EffectType.BENEFICIAL, 0x00AAFF);
    public static final RegistryObject<Effect> CANDLE_LOCK = effect("candle_lock", EffectType.HARMFUL, 0xFFFFFF);
    public static final RegistryObject<Effect> CANDY_STUCK = effect("candy_stuck", EffectType.HARMFUL, 0xFF88CC);
    public static final RegistryObject<Effect> CAUGHT_IN_KAIROSEKI_NET = effect("caught_in_kairoseki_net", EffectType.HARMFUL, 0x555555);
    public static final RegistryObject<Effect> CAUGHT_IN_NET = effect("caught_in_net", EffectType.HARMFUL, 0x555555);
    public static final RegistryObject<Effect> DEHYDRATION = effect("dehydration", EffectType.HARMFUL, 0xCCAA66);
    public static final RegistryObject<Effect> DIZZY = effect("dizzy", EffectType.HARMFUL, 0xFFFF00);
    public static final RegistryObject<Effect> DOKU_POISON = effect("doku_poison", EffectType.HARMFUL, 0x8800AA);
    public static final RegistryObject<Effect> FRAGILE = effect("fragile", EffectType.HARMFUL, 0xCCCCCC);
    public static final RegistryObject<Effect> FROSTBITE = effect("frostbite", EffectType.HARMFUL, 0x88CCFF);
    public static final RegistryObject<Effect> FROZEN = effect("frozen", EffectType.HARMFUL, 0xAADDFF);
    public static final RegistryObject<Effect> GRABBED = effect("grabbed", EffectType.HARMFUL, 0x000000);
    public static final RegistryObject<Effect> GUARDING = effect("guarding", EffectType.BENEFICIAL, 0x888888);
    public static final RegistryObject<Effect> HANDCUFFED = effect("handcuffed", EffectType.HARMFUL, 0x666666);
    public static final RegistryObject<Effect> HANDCUFFED_EXPLOSIVE = effect("handcuffed_explosive", EffectType.HARMFUL, 0x666666);
    public static final RegistryObject<Effect> HANDCUFFED_KAIROSEKI = effect("handcuffed_kairoseki", EffectType.HARMFUL, 0x666666);
    public static final RegistryObject<Effect> HUNGER = effect("hunger", EffectType.HARMFUL, 0x587653);
    public static final RegistryObject<Effect> KAIROSEKI_WEAKNESS = effect("kairoseki_weakness", EffectType.HARMFUL, 0x555555);
    public static final RegistryObject<Effect> LOVESTRUCK = effect("lovestruck", EffectType.HARMFUL, 0xFF66AA);
    public static final RegistryObject<Effect> MOVEMENT_BLOCKED = ModRegistration.register(ForgeRegistries.POTIONS, "movement_blocked", new MovementBlockedEffect());
    public static final RegistryObject<Effect> NO_HANDS = effect("no_hands", EffectType.HARMFUL, 0x000000);
    public static final RegistryObject<Effect> PARALYSIS = effect("paralysis", EffectType.HARMFUL, 0xFFFF66);
    public static final RegistryObject<Effect> PHYSICAL_MOVING_GUARD = effect("physical_moving_guard", EffectType.BENEFICIAL, 0x888888);
    public static final RegistryObject<Effect> SILENT = effect("silent", EffectType.HARMFUL, 0x000000);
    public static final RegistryObject<Effect> STICKY = effect("sticky", EffectType.HARMFUL, 0xFFFFFF);
    public static final RegistryObject<Effect> SUKE_INVISIBILITY = effect("suke_invisibility", EffectType.BENEFICIAL, 0xFFFFFF);
    public static final RegistryObject<Effect> SWIM_SLOWDOWN = effect("swim_slowdown", EffectType.HARMFUL, 0x0000AA);
    public static final RegistryObject<Effect> TOKUDAI_CANDLE_POISON = effect("tokudai_candle_poison", EffectType.HARMFUL, 0xFFFFFF);
    public static final RegistryObject<Effect> UNCONSCIOUS = effect("unconscious", EffectType.HARMFUL, 0x000000);
    public static final RegistryObject<Effect> VANISH = effect("vanish", EffectType.BENEFICIAL, 0xFFFFFF);
    public static final RegistryObject<Effect> WASHED = effect("washed", EffectType.HARMFUL, 0x0000AA);
    public static final RegistryObject<Effect> WATER_WEAKNESS = effect("water_weakness", EffectType.HARMFUL, 0x0000AA);
    public static final RegistryObject<Effect> WET = effect("wet", EffectType.NEUTRAL, 0x0000AA);

    private static RegistryObject<Effect> effect(String id, EffectType type, int color) {
        return ModRegistration.register(ForgeRegistries.POTIONS, id, new Effect(type, color) {
        });
    }
}
