package net.fensania.zazaaddon.abilities.giantrace;

import net.fensania.zazaaddon.TestServer;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;

/**
 * The host's part for the race and style ability tests: a player placed on the ground looking
 * along +z, given an ability (as the base mod's unlock would, or directly), and its key press.
 */
public final class Abl {
    private Abl() {
    }

    /** Logs the player in at (x, 64, z), looking along +z, with the given max health, healed. */
    public static ServerPlayerEntity player(String name, double x, double z, double maxHealth) {
        ServerPlayerEntity p = TestServer.join(name);
        p.func_70012_b(x, 64, z, 0, 0);
        p.func_110148_a(Attributes.field_233818_a_).func_111128_a(maxHealth);
        p.func_70606_j((float) maxHealth);
        return p;
    }

    public static ServerPlayerEntity player(String name, double x, double z) {
        return player(name, x, z, 20);
    }

    /** Sets race and style (null: left as they are) and doriki, as the character creator would. */
    public static void stats(LivingEntity p, String race, String style, double doriki) {
        if (race != null) {
            EntityStatsCapability.get(p).setRace(new ResourceLocation(race));
        }
        if (style != null) {
            EntityStatsCapability.get(p).setFightingStyle(new ResourceLocation(style));
        }
        EntityStatsCapability.get(p).setDoriki(doriki);
    }

    /** Gives the ability without its unlock check (equipping it when it is not a passive) and returns the player's instance. */
    @SuppressWarnings("unchecked")
    public static <A extends IAbility> A give(LivingEntity p, AbilityCore<A> core) {
        IAbilityData data = AbilityDataCapability.get(p);
        data.addUnlockedAbility(core);
        if (core.getType() == AbilityType.PASSIVE) {
            return data.getPassiveAbility(core);
        }
        if (!data.hasEquippedAbility(core)) {
            data.addEquippedAbility(core.createAbility());
        }
        return data.getEquippedAbility(core);
    }

    /** The base mod's unlock: null (nothing given) when the core's unlock check fails, else give(). */
    public static <A extends IAbility> A unlock(LivingEntity p, AbilityCore<A> core) {
        return core.canUnlock(p) ? give(p, core) : null;
    }

    /** The key press: null when the use went through, else the message it was refused with. */
    public static String use(LivingEntity p, IAbility ability) {
        AbilityUseResult r = ability.use(p);
        if (r.isSuccess()) {
            return null;
        }
        ITextComponent m = r.getMessage();
        return m == null ? "" : m.getString();
    }
}
