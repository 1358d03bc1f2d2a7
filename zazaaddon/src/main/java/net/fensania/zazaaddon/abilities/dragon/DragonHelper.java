/*
 * Static helpers shared by the dragon abilities. One blocks an ability while WeatherNado is
 * running, one decides whether an entity counts as hot, and two derive cooldown boosts from the
 * world's weather. absorbWeather strips up to a given number of weak beneficial effects and, for
 * players, replaces potions and fluid buckets with empty containers that are handed back.
 */
package net.fensania.zazaaddon.abilities.dragon;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.fluid.Fluids;
import net.minecraft.item.BucketItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.network.play.server.SRemoveEntityEffectPacket;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.TranslationTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.effects.IColorOverlayEffect;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.init.ModI18n;
import xyz.pixelatedw.mineminenomi.init.ModWeapons;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class DragonHelper {
	/**
	 * These four fixed identifiers are public constants for other classes to use.
	 */
	public static final UUID WEATHER_COOLDOWN_BONUS = UUID.fromString("7e422f9c-95b3-4d2a-b67b-f93116bbc397");
    public static final UUID WEATHER_DAMAGE_BONUS = UUID.fromString("8f5c3cf8-d241-4895-a33d-a2f1be34e163");
    public static final UUID WEATHER_CHARGE_BONUS = UUID.fromString("915a4bf3-1c81-4b93-a705-5e5661dd0bae");
    public static final UUID WEATHER_RANGE_BONUS = UUID.fromString("c5e79903-2ee4-49e5-b462-dfa51a68af0a");
    
    /**
     * A WeatherNado that is not equipped comes back as null and counts as inactive, so the call
     * succeeds; it fails only while WeatherNado is equipped and continuous.
     */
    public static AbilityUseResult requiresInactiveWeatherNado(LivingEntity entity, IAbility ability) {
        WeatherNado weatherNado = (WeatherNado) AbilityDataCapability.get(entity).getEquippedAbility(WeatherNado.INSTANCE);
        return weatherNado != null && weatherNado.isContinuous()
                ? AbilityUseResult.fail(new TranslationTextComponent(ModI18n.ABILITY_MESSAGE_CANNOT_USE_TOGETHER, ability.getDisplayName().getString(), weatherNado.getDisplayName().getString()))
                : AbilityUseResult.success();
    }
    
    public static boolean isHot(LivingEntity entity) {
        BlockPos blockpos = entity.func_233580_cy_();

        // Rain is tested both at the feet and at the top of the bounding box.
        boolean isRaining = entity.field_70170_p.func_175727_C(blockpos) || entity.field_70170_p.func_175727_C(new BlockPos(blockpos.func_177958_n(), entity.func_174813_aQ().field_72337_e, blockpos.func_177952_p()));
        boolean checkMainHand = !entity.func_184614_ca().func_190926_b() && entity.func_184614_ca().func_77973_b() == (ModWeapons.UMBRELLA.get());
        boolean checkOffHand = !entity.func_184592_cb().func_190926_b() && entity.func_184592_cb().func_77973_b() == (ModWeapons.UMBRELLA.get());
        boolean holdsUmbrella = checkMainHand || checkOffHand;

        // Holding the umbrella in either hand while it rains returns false at once, even if the
        // entity is burning.
        if (isRaining && holdsUmbrella) {
            return false;
        } else {
            // Otherwise the entity is hot if it is burning or the biome temperature at its
            // position is above 1.0.
            return entity.func_70027_ad() || (entity.field_70170_p.func_226691_t_(entity.func_233580_cy_()).func_225486_c(entity.func_233580_cy_()) > 1.0F);
        }
    }
    
    @Deprecated
    public static int getReducedCooldown(LivingEntity player, int defaultValue) {
        return isFruitBoosted(player) ? (int) (defaultValue - WyHelper.percentage(20, defaultValue)) : defaultValue;
    }
    
    public static boolean isFruitBoosted(LivingEntity player) {
        // Boosted whenever the world is raining or thundering; the entity's own position plays no
        // part.
        return player.field_70170_p.func_72896_J() || player.field_70170_p.func_72911_I();
    }
    
    public static void absorbWeather(LivingEntity entity, int effects, int potions, int buckets)
    {
        // Dead or null entities are left alone, so none of the limits below are used.
        if (entity != null && entity.func_70089_S())
        {
            // Each counter is checked against its limit argument, so a limit of 0 or less turns
            // that part off.
            int cleanBottles = 0, cleanBuckets = 0, cleanEffects = 0;

            // Removing weak beneficial effects, iterating over a copy since effects get removed
            for (EffectInstance eff : new ArrayList<EffectInstance>(entity.func_70651_bq()))
            {
                // An effect qualifies if it is beneficial, has amplifier 0 or 1, and is not an
                // IColorOverlayEffect; with effects=2 and three qualifying effects, only the first
                // two found are removed.
                if (eff != null && effects > cleanEffects && (eff.func_188419_a().func_188408_i() && 1 >= eff.func_76458_c())  && !(eff.func_188419_a() instanceof IColorOverlayEffect))
                {
                    cleanEffects++;
                    Effect effect = eff.func_188419_a();
                    entity.func_195063_d(effect);
                    // Server players also get the removal packet, so their client stops showing
                    // the effect.
                    if (entity instanceof ServerPlayerEntity)
                        ((ServerPlayerEntity) entity).field_71135_a.func_147359_a(new SRemoveEntityEffectPacket(entity.func_145782_y(), effect));
                }
            }

            // Substitute potions/buckets with empty bottles/buckets
            if (entity instanceof PlayerEntity)
            {
                PlayerEntity player = (PlayerEntity) entity;
                ArrayList<Item> items = new ArrayList<Item>(Arrays.asList(Items.field_151068_bn, Items.field_185156_bI, Items.field_185155_bH));

                // Every inventory slot is scanned, and each match clears the whole slot to air.
                for (int i = 0; i < player.field_71071_by.func_70302_i_(); i++)
                {
                    // A slot counts once whatever its stack size, so a stack of three listed
                    // potions adds one to cleanBottles and gets back only one bottle.
                    if (items.contains(player.field_71071_by.func_70301_a(i).func_77973_b()) && potions > cleanBottles)
                    {
                        player.field_71071_by.func_70299_a(i, new ItemStack(Items.field_190931_a));
                        cleanBottles++;
                    }
                    else if (player.field_71071_by.func_70301_a(i).func_77973_b() instanceof BucketItem && buckets > cleanBuckets)
                    {
                        BucketItem item = (BucketItem) player.field_71071_by.func_70301_a(i).func_77973_b();
                        // Buckets holding either of the two excluded fluids are kept and don't
                        // count toward the bucket limit.
                        if (item.getFluid() != Fluids.field_204541_a && item.getFluid() != Fluids.field_204547_b)
                        {
                            player.field_71071_by.func_70299_a(i, new ItemStack(Items.field_190931_a));
                            cleanBuckets++;
                        }
                    }
                }

                if (cleanBottles > 0)
                {
                    ItemStack bottleRefund = new ItemStack(Items.field_151069_bo, cleanBottles);
                    // The stack shrinks by whatever fits in the inventory, and any remainder is
                    // dropped at the player.
                    player.func_191521_c(bottleRefund);
                    if (!bottleRefund.func_190926_b())
                        player.func_71019_a(bottleRefund, false);
                }

                if (cleanBuckets > 0)
                {
                    ItemStack bucketRefund = new ItemStack(Items.field_151133_ar, cleanBuckets);
                    // Same refund path as the bottles: one empty bucket per cleared slot, with the
                    // overflow dropped.
                    player.func_191521_c(bucketRefund);
                    if (!bucketRefund.func_190926_b())
                        player.func_71019_a(bucketRefund, false);
                }
            }
        }
    }
}
