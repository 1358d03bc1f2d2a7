// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.registries.ForgeRegistries;

/** The base mod's attributes (mineminenomi:generic.*); every living entity with MMnM data gets them (see addTo). */
public class ModAttributes {
    public static final RegistryObject<Attribute> ATTACK_RANGE = attribute("attack_range", 0.0D);
    public static final RegistryObject<Attribute> DAMAGE_REDUCTION = attribute("damage_reduction", 0.0D);
    public static final RegistryObject<Attribute> FALL_RESISTANCE = attribute("fall_resistance", 0.0D);
    public static final RegistryObject<Attribute> GCD = attribute("gcd", 0.0D);
    public static final RegistryObject<Attribute> JUMP_HEIGHT = attribute("jump_height", 0.0D);
    public static final RegistryObject<Attribute> MINING_SPEED = attribute("mining_speed", 1.0D);
    public static final RegistryObject<Attribute> PUNCH_DAMAGE = attribute("punch_damage", 0.0D);
    public static final RegistryObject<Attribute> REGEN_RATE = attribute("regen_rate", 1.0D);
    public static final RegistryObject<Attribute> STEP_HEIGHT = attribute("step_height", 0.0D);
    public static final RegistryObject<Attribute> TOUGHNESS = attribute("toughness", 0.0D);

    private static final RegistryObject<?>[] ALL = {ATTACK_RANGE, DAMAGE_REDUCTION, FALL_RESISTANCE, GCD, JUMP_HEIGHT, MINING_SPEED, PUNCH_DAMAGE, REGEN_RATE, STEP_HEIGHT, TOUGHNESS};

    /** Gives a living entity these attributes (at their defaults) where it lacks them, as the base mod does for every living entity. */
    public static void addTo(LivingEntity entity) {
        for (RegistryObject<?> attribute : ALL) {
            entity.func_233645_dx_().registerAttribute((Attribute) attribute.get());
        }
    }

    private static RegistryObject<Attribute> attribute(String id, double defaultValue) {
        return ModRegistration.register(ForgeRegistries.ATTRIBUTES, "generic." + id, new Attribute("attribute.name.generic.mineminenomi." + id, defaultValue));
    }
}
