/*
 * Adds haki and blocking behaviour around shields. While an entity blocks and its Busoshoku
 * imbuing ability is continuous, incoming damage is halved and a player's shield gets one point of
 * damage repaired per hit. Each player tick adds a fixed-UUID toughness modifier and a short
 * effect while blocking with a ModShieldItem and removes the modifier once that stops, and ending
 * use of a ModShieldItem adds a 40-tick effect. The same tick sets or clears an imbuingHakiActive
 * tag on an offhand ModShieldItem depending on whether either haki ability is continuous.
 */
package net.fensania.zazaaddon.events;

import java.util.UUID;

import net.fensania.zazaaddon.items.ModShieldItem;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiImbuingAbility;
import xyz.pixelatedw.mineminenomi.abilities.haki.HaoshokuHakiInfusionAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class ModShieldEvent {

    /**
     * The fixed UUID lets the tick handler check for, and later remove, exactly the modifier it
     * added without touching others on the attribute.
     */
    private static final UUID BLOCKING_TOUGHNESS_UUID = UUID.fromString("5e8b93b1-2b71-4a89-b9ec-1c1d23c5a7ab");

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity defender = event.getEntityLiving();
        event.getSource();

        // Only acts while the defender is actively blocking; the item in use then need not be a
        // ModShieldItem.
        if (!defender.func_184585_cz()) return;

        ItemStack shield = defender.func_184607_cu();
        if (shield.func_190926_b()) return;

        IAbilityData data = AbilityDataCapability.get(defender);
        BusoshokuHakiImbuingAbility buso = (BusoshokuHakiImbuingAbility)
                data.getEquippedAbility(BusoshokuHakiImbuingAbility.INSTANCE);

        // Continuous Busoshoku imbuing halves the damage, so a hit of 8 becomes 4.
        if (buso != null && buso.isContinuous()) {
            event.setAmount(event.getAmount() * 0.5f);

            if (defender instanceof PlayerEntity && shield.func_77951_h()) {
                // Lowers the shield's damage value by one, floored at 0, restoring a point of
                // durability; only players' shields get this.
                shield.func_196085_b(Math.max(0, shield.func_77952_i() - 1));
            }
        }
    }

    @SubscribeEvent
    public static void onStopBlocking(LivingEntityUseItemEvent.Stop event) {
        if (!(event.getEntityLiving() instanceof PlayerEntity)) return;

        PlayerEntity player = (PlayerEntity) event.getEntityLiving();
        ItemStack stack = event.getItem();

        if (!stack.func_190926_b() && stack.func_77973_b() instanceof ModShieldItem) {
            // Ending use of a ModShieldItem gives a 40-tick effect with hidden particles but a
            // visible icon.
            player.func_195064_c(new EffectInstance(Effects.field_76421_d, 40, 0, false, false, true));
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        PlayerEntity player = event.player;

        ItemStack shield = player.func_184607_cu();
        boolean blockingWithModShield = player.func_184585_cz() && !shield.func_190926_b()
                && shield.func_77973_b() instanceof ModShieldItem;

        ModifiableAttributeInstance toughnessAttr = player.func_110148_a(Attributes.field_233827_j_);
        if (toughnessAttr != null) {
            if (blockingWithModShield) {
                // Added only when missing, so the bonus is applied once per block instead of
                // stacking every tick; a shield whose modifier is 3.0 adds 3 by addition.
                if (toughnessAttr.func_111127_a(BLOCKING_TOUGHNESS_UUID) == null) {
                    double base = ((ModShieldItem) shield.func_77973_b()).getToughnessModifier();
                    double extra = base;
                    AttributeModifier boost = new AttributeModifier(
                            BLOCKING_TOUGHNESS_UUID,
                            "Shield Blocking Toughness Boost",
                            extra,
                            AttributeModifier.Operation.ADDITION
                    );
                    toughnessAttr.func_233769_c_(boost);
                }
            } else {
                // Removed on the first tick the player is not blocking with a ModShieldItem,
                // including after switching to another item.
                if (toughnessAttr.func_111127_a(BLOCKING_TOUGHNESS_UUID) != null) {
                    toughnessAttr.func_188479_b(BLOCKING_TOUGHNESS_UUID);
                }
            }
        }

        if (blockingWithModShield) {
            // Re-applied for 20 ticks on each blocking tick, so it lasts while blocking and runs
            // out soon after.
            player.func_195064_c(new EffectInstance(Effects.field_76421_d, 20, 0, false, false, true));
        }

        IAbilityData data = AbilityDataCapability.get(player);
        BusoshokuHakiImbuingAbility buso = (BusoshokuHakiImbuingAbility)
                data.getEquippedAbility(BusoshokuHakiImbuingAbility.INSTANCE);
        HaoshokuHakiInfusionAbility haoshoku = (HaoshokuHakiInfusionAbility)
                data.getEquippedAbility(HaoshokuHakiInfusionAbility.INSTANCE);

        ItemStack offhand = player.func_184592_cb();
        if (!offhand.func_190926_b() && offhand.func_77973_b() instanceof ModShieldItem) {
            // Either Busoshoku imbuing or Haoshoku infusion being continuous counts as active.
            boolean active = (buso != null && buso.isContinuous()) || (haoshoku != null && haoshoku.isContinuous());
            if (active) {
                offhand.func_196082_o().func_74757_a("imbuingHakiActive", true);
            } else if (offhand.func_77942_o() && offhand.func_77978_p().func_74767_n("imbuingHakiActive")) {
                offhand.func_77978_p().func_82580_o("imbuingHakiActive");
            }
        }
    }
}
