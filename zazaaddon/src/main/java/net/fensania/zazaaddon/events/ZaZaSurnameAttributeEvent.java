/*
 * Gives players bonus stats based on the surname stored in their entity stats, each time they log
 * in or respawn. Both events lead to applySurname. It reads the surname, clears any earlier
 * bonuses, picks amounts by exact name match, and adds each non-zero amount as an additive
 * modifier. The UUID constants are shared state that ties apply to remove. A bonus added under one
 * id is found and cleared by that same id on the next call, so calling again replaces bonuses
 * instead of stacking them.
 */
package net.fensania.zazaaddon.events;

import java.util.UUID;

import net.fensania.zazaaddon.api.IHasSurname;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class ZaZaSurnameAttributeEvent {

    /**
     * Each attribute has its own fixed id, and removeAll and applySurname must use the same id per
     * attribute. If the id on either side changed, old modifiers would never be cleared and would
     * build up across logins.
     */
    private static final UUID DMG_ID = UUID.fromString("11111111-1111-1111-1111-111111111111");
    private static final UUID SPD_ID = UUID.fromString("22222222-2222-2222-2222-222222222222");
    private static final UUID MOVE_ID = UUID.fromString("33333333-3333-3333-3333-333333333333");
    private static final UUID HP_ID = UUID.fromString("44444444-4444-4444-4444-444444444444");
    private static final UUID ARMOR_ID = UUID.fromString("55555555-5555-5555-5555-555555555555");
    private static final UUID ARMOR_T_ID = UUID.fromString("66666666-6666-6666-6666-666666666666");
    private static final UUID KB_ID = UUID.fromString("77777777-7777-7777-7777-777777777777");
    private static final UUID REACH_ID = UUID.fromString("88888888-8888-8888-8888-888888888888");
    private static final UUID GRAVITY_ID = UUID.fromString("99999999-9999-9999-9999-999999999999");
    private static final UUID JUMP_ID = UUID.fromString("aaaaaaaa-aaaa-aaaa-aaaa-aaaaaaaaaaaa");
    private static final UUID REGEN_ID = UUID.fromString("bbbbbbbb-bbbb-bbbb-bbbb-bbbbbbbbbbbb");
    private static final UUID STEP_ID = UUID.fromString("cccccccc-cccc-cccc-cccc-cccccccccccc");
    private static final UUID DR_ID = UUID.fromString("dddddddd-dddd-dddd-dddd-dddddddddddd");
    private static final UUID RANGE_ID = UUID.fromString("eeeeeeee-eeee-eeee-eeee-eeeeeeeeeeee");
    private static final UUID PUNCH_ID = UUID.fromString("ffffffff-ffff-ffff-ffff-ffffffffffff");
    private static final UUID MINE_ID = UUID.fromString("12121212-1212-1212-1212-121212121212");
    private static final UUID TOUGH_ID = UUID.fromString("34343434-3434-3434-3434-343434343434");

    /* ================= EVENTS ================= */

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Login and respawn both go through the same path, so the result depends only on the
        // current surname, not on which event fired.
        applySurname(event.getPlayer());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        applySurname(event.getPlayer());
    }

    /* ================= CORE ================= */

    public static void applySurname(PlayerEntity player) {
        // When the player's field_70170_p.field_72995_K flag is true, the method returns before
        // touching any modifier.
        if (player.field_70170_p.field_72995_K) return;

        IEntityStats stats = EntityStatsCapability.get(player);
        // A null or non-IHasSurname capability fails instanceof. This return comes before
        // removeAll, so any bonuses from an earlier call stay in place.
        if (!(stats instanceof IHasSurname)) return;

        String surname = ((IHasSurname) stats).getSurname();
        // An empty or whitespace-only surname also returns early, again leaving earlier modifiers
        // untouched rather than clearing them.
        if (surname == null || surname.trim().isEmpty()) return;

        // Matching below uses case-sensitive equals, so trimming lets " Roronoa " match "Roronoa",
        // while "roronoa" matches nothing.
        surname = surname.trim();
        // Clearing comes first so that a changed surname drops its old bonuses. It also avoids
        // adding a modifier whose id is already present on that attribute.
        removeAll(player);

        // Every amount starts at 0, so a surname that matches no branch only removes old bonuses
        // and adds nothing.
        double dmg = 0, spd = 0, move = 0, hp = 0, armor = 0, armorT = 0, kb = 0;
        double reach = 0, gravity = 0, jump = 0, regen = 0, step = 0;
        double dr = 0, range = 0, punch = 0, mine = 0, tough = 0;

        if (surname.equals("Monkey D.")) {
            // For example, this adds four modifiers (3, 4, 0.04 and 0.05 for a regen of 1.05). apply skips the other
            // thirteen because they are 0.
            dmg = 3; hp = 4; dr = 0.04; regen = 1.05;
        }
        else if (surname.equals("Portgas D.")) {
            dmg = 4; move = 0.01; spd = 0.05;
        }
        else if (surname.equals("Trafalgar D.")) {
            dmg = 2; range = 0.4; reach = 0.25;
        }
        else if (surname.equals("Marshall D.")) {
            // Negative amounts are kept: apply skips only exact zero, so -0.01 becomes a penalty
            // modifier.
            dmg = 5; armor = 2; move = -0.01;
        }
        else if (surname.equals("Rocks D.")) {
            dmg = 4; hp = 6; armor = 1;
        }
        else if (surname.equals("Jaguar D.")) {
            hp = 8; armor = 2; move = -0.015;
        }
        else if (surname.equals("Nefertari")) {
            regen = 1.05; hp = 2;
        }
        else if (surname.equals("Figarland")) {
            dmg = 2; spd = 0.04;
        }
        else if (surname.equals("Vinsmoke")) {
            armor = 3; move = 0.02;
        }
        else if (surname.equals("Donquixote")) {
            dmg = 3; kb = 0.1;
        }
        else if (surname.equals("Charlotte")) {
            hp = 5; armor = 1;
        }
        else if (surname.equals("Kozuki")) {
            dmg = 2; step = 0.2;
        }
        else if (surname.equals("Roronoa")) {
            dmg = 3; spd = 0.03;
        }
        else if (surname.equals("Shimotsuki")) {
            dmg = 2; spd = 0.05;
        }
        else if (surname.equals("Teach")) {
            // A negative armor amount of -1 is added like any other, lowering armor by one point.
            dmg = 4; armor = -1;
        }
        else if (surname.equals("Beckman")) {
            dmg = 2; reach = 0.2;
        }
        else if (surname.equals("Rosinante")) {
            // Regen values are rates: 1.08 is added as 0.08 to the attribute's base of 1.0.
            regen = 1.08;
        }
        else if (surname.equals("Hancock")) {
            move = 0.02; dmg = 2;
        }
        else if (surname.equals("Bartholomew")) {
            armor = 3; kb = 0.15;
        }
        else if (surname.equals("Brook")) {
            move = 0.03;
        }
        else if (surname.equals("Fisher")) {
            hp = 3; dr = 0.03;
        }
        else if (surname.equals("Boa")) {
            spd = 0.04;
        }
        else if (surname.equals("Redfield")) {
            dmg = 2; regen = 1.04;
        }
        else if (surname.equals("Kurozumi")) {
            dr = 0.05;
        }
        else if (surname.equals("Higurashi")) {
            range = 0.3;
        }
        else if (surname.equals("Oden")) {
            dmg = 3; hp = 3;
        }
        else if (surname.equals("Inuarashi")) {
            move = 0.03; dmg = 2;
        }
        else if (surname.equals("Nami")) {
            move = 0.04;
        }
        else if (surname.equals("Usopp")) {
            range = 0.5; reach = 0.3;
        }
        else if (surname.equals("Zeff")) {
            dmg = 2; armor = 1;
        }
        else if (surname.equals("Bellamy")) {
            move = 0.05; jump = 0.2;
        }
        else if (surname.equals("Bonney")) {
            regen = 1.06;
        }
        else if (surname.equals("Kuina")) {
            spd = 0.06;
        }
        else if (surname.equals("Morgan")) {
            dmg = 2; kb = 0.1;
        }
        else if (surname.equals("Tashigi")) {
            dmg = 2; spd = 0.04;
        }

        /* ================= APPLY ================= */

        apply(player, Attributes.field_233823_f_, dmg, DMG_ID);
        // Each call pairs an amount with the attribute that removeAll clears under the same id, so
        // the two lists must stay in step.
        apply(player, Attributes.field_233825_h_, spd, SPD_ID);
        apply(player, Attributes.field_233821_d_, move, MOVE_ID);
        apply(player, Attributes.field_233818_a_, hp, HP_ID);
        apply(player, Attributes.field_233826_i_, armor, ARMOR_ID);
        apply(player, Attributes.field_233827_j_, armorT, ARMOR_T_ID);
        apply(player, Attributes.field_233820_c_, kb, KB_ID);

        // The Forge and mod attributes are registry objects, fetched with get() on every call
        // instead of being cached in fields.
        apply(player, ForgeMod.REACH_DISTANCE.get(), reach, REACH_ID);
        apply(player, ForgeMod.ENTITY_GRAVITY.get(), gravity, GRAVITY_ID);

        apply(player, ModAttributes.JUMP_HEIGHT.get(), jump, JUMP_ID);
        // Regen amounts are written as multipliers. For example, Bonney's 1.06 becomes 0.06. The
        // zero check stops a surname with no regen bonus from turning into a -1 modifier.
        apply(player, ModAttributes.REGEN_RATE.get(), regen == 0 ? 0 : regen - 1, REGEN_ID);
        apply(player, ModAttributes.STEP_HEIGHT.get(), step, STEP_ID);
        apply(player, ModAttributes.DAMAGE_REDUCTION.get(), dr, DR_ID);
        apply(player, ModAttributes.ATTACK_RANGE.get(), range, RANGE_ID);
        apply(player, ModAttributes.PUNCH_DAMAGE.get(), punch, PUNCH_ID);
        apply(player, ModAttributes.MINING_SPEED.get(), mine, MINE_ID);
        apply(player, ModAttributes.TOUGHNESS.get(), tough, TOUGH_ID);
    }

    /* ================= HELPERS ================= */

    private static void apply(PlayerEntity player, Attribute attr, double amount, UUID id) {
        // Only an exact 0 is skipped; any other value, including a negative one, is added.
        if (amount == 0) return;

        ModifiableAttributeInstance inst = player.func_110148_a(attr);
        // If the player has no instance of this attribute, the bonus is dropped without an error.
        if (inst == null) return;

        // Every modifier shares the same display name, so the UUID alone tells them apart.
        // ADDITION adds the amount straight to the attribute's base value.
        inst.func_233769_c_(
                new AttributeModifier(id, "ZaZa Surname Bonus", amount, AttributeModifier.Operation.ADDITION)
        );
    }

    /**
     * Clears all seventeen ids whether or not they were set, so it works the same for any previous
     * surname.
     */
    private static void removeAll(PlayerEntity player) {
        remove(player, Attributes.field_233823_f_, DMG_ID);
        remove(player, Attributes.field_233825_h_, SPD_ID);
        remove(player, Attributes.field_233821_d_, MOVE_ID);
        remove(player, Attributes.field_233818_a_, HP_ID);
        remove(player, Attributes.field_233826_i_, ARMOR_ID);
        remove(player, Attributes.field_233827_j_, ARMOR_T_ID);
        remove(player, Attributes.field_233820_c_, KB_ID);

        remove(player, ForgeMod.REACH_DISTANCE.get(), REACH_ID);
        remove(player, ForgeMod.ENTITY_GRAVITY.get(), GRAVITY_ID);

        remove(player, ModAttributes.JUMP_HEIGHT.get(), JUMP_ID);
        remove(player, ModAttributes.REGEN_RATE.get(), REGEN_ID);
        remove(player, ModAttributes.STEP_HEIGHT.get(), STEP_ID);
        remove(player, ModAttributes.DAMAGE_REDUCTION.get(), DR_ID);
        remove(player, ModAttributes.ATTACK_RANGE.get(), RANGE_ID);
        remove(player, ModAttributes.PUNCH_DAMAGE.get(), PUNCH_ID);
        remove(player, ModAttributes.MINING_SPEED.get(), MINE_ID);
        remove(player, ModAttributes.TOUGHNESS.get(), TOUGH_ID);
    }

    /**
     * If the attribute instance is missing there is nothing to remove, matching the null check in
     * apply.
     */
    private static void remove(PlayerEntity player, Attribute attr, UUID id) {
        ModifiableAttributeInstance inst = player.func_110148_a(attr);
        if (inst != null) inst.func_188479_b(id);
    }
}
