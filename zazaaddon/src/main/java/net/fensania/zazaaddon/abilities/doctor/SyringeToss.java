/*
 * Lets a doctor throw the syringe held in the main hand as a damaging projectile. The static
 * AbilityCore registers the name, icon, tooltips and the isDoctor unlock check, and creates each
 * instance through the constructor. The constructor adds a cooldown component and makes onUse the
 * use event. onUse checks the held item and plays the arm swing. On the server it then spawns the
 * green or red projectile that matches the item and starts the cooldown.
 */
package net.fensania.zazaaddon.abilities.doctor;

import net.fensania.zazaaddon.entities.projectiles.SyringeProjectileGreen;
import net.fensania.zazaaddon.entities.projectiles.SyringeProjectileRed;
import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.network.play.server.SAnimateHandPacket;
import net.minecraft.util.Hand;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

public class SyringeToss extends Ability {

    private static final ResourceLocation ICON =
            new ResourceLocation("zazaaddon", "textures/abilities/alts/syringe.png");

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText(
            "zazaaddon", "syringe_toss",
            ImmutablePair.of(
                    "Throw your main-hand Syringe (Red or Green) as a projectile.", null
            )
    );

    // === Tunables ===
    private static final float COOLDOWN_TICKS = 100f;   // throw cooldown
    /**
     * Only doctors get this damage per throw; onUse gives anyone else a fixed 10. The damage
     * tooltip always shows this doctor value.
     */
    private static final float DOCDAMAGE = 60f; // damage per throw for doctors


    /**
     * The damage tooltip is built from DOCDAMAGE and COOLDOWN_TICKS, that is 60 over 100 ticks.
     */
    public static final AbilityCore<SyringeToss> INSTANCE = new AbilityCore.Builder<>(
            "Syringe Toss", AbilityCategory.EQUIPMENT, SyringeToss::new
    )
            .setIcon(ICON)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    DealDamageComponent.getTooltip(DOCDAMAGE, COOLDOWN_TICKS),
                    CooldownComponent.getTooltip(COOLDOWN_TICKS)
            )
            .setSourceHakiNature(SourceHakiNature.SPECIAL)
            .setSourceType(SourceType.PROJECTILE)
            .setUnlockCheck(SyringeToss::isDoctor)
            .build();

    /**
     * Added in the constructor through addComponents and started only at the end of a server-side
     * throw.
     */
    private final CooldownComponent cooldown = new CooldownComponent(this);

    public SyringeToss(AbilityCore<SyringeToss> core) {
        super(core);

        addComponents(cooldown);
        isNew = true;

        addUseEvent(this::onUse);
        setDisplayIcon(ICON);
    }

    // === CORE ===
    private void onUse(LivingEntity user, IAbility ability) {
        // Read before the holding check; the server branch below takes the item type from this
        // same stack to choose the projectile class.
        ItemStack main = user.func_184614_ca();

        // Any item other than the two syringes gets a chat message and an early return, before the
        // swing or the cooldown, so a failed attempt costs no cooldown.
        if (!isHoldingSyringe(user)) {
            user.func_145747_a(new StringTextComponent("You must be holding a Syringe to use this."), user.func_110124_au());
            return;
        }

        World world = user.field_70170_p;

// visual arm swing
        user.func_226292_a_(Hand.MAIN_HAND, true);
        // The swing above is local. On the server, for players, the hand animation packet (hand id
        // 0) is also sent through the chunk provider so that other clients see the swing.
        if (!world.field_72995_K && user instanceof PlayerEntity) {
            ((ServerWorld) world)
                    .func_72863_F()
                    .func_217216_a(user, new SAnimateHandPacket((PlayerEntity) user, 0));
        }

// server-side spawn
        if (world.field_72995_K) return;

        if (main.func_190926_b()) return;

        // The green and red branches differ only in projectile class. Each one passes the held
        // stack to the projectile and shoots it along the user's pitch and yaw at speed 1.6 with
        // zero inaccuracy.
        if (main.func_77973_b().equals(ModWeapons.SYRINGEGREEN.get())) {
            SyringeProjectileGreen proj =
                    new SyringeProjectileGreen(world, user, main);
            // Example: a doctor's throw is set to 60 damage, anyone else's to 10.
            proj.setDamage(isDoctor(user) ? DOCDAMAGE : 10f);
            proj.func_234612_a_(user, user.field_70125_A, user.field_70177_z, 0.0F, 1.6F, 0.0F);
            world.func_217376_c(proj);
        } else if (main.func_77973_b().equals(ModWeapons.SYRINGERED.get())) {
            SyringeProjectileRed proj =
                    new SyringeProjectileRed(world, user, main);
            proj.setDamage(isDoctor(user) ? DOCDAMAGE : 10f);
            proj.func_234612_a_(user, user.field_70125_A, user.field_70177_z, 0.0F, 1.6F, 0.0F);
            world.func_217376_c(proj);
        }

        // Reached after either branch, and also if neither item matched.
        cooldown.startCooldown(user, COOLDOWN_TICKS);
    }

    // === UTILS ===
    private static boolean isHoldingSyringe(LivingEntity entity) {
        ItemStack main = entity.func_184614_ca();
        // An empty stack returns false before any item comparison.
        if (main.func_190926_b()) return false;
        return main.func_77973_b().equals(ModWeapons.SYRINGEGREEN.get())
                || main.func_77973_b().equals(ModWeapons.SYRINGERED.get());
    }

    /**
     * Serves both as the unlock check and as the damage switch in onUse. A missing stats
     * capability counts as not a doctor instead of failing.
     */
    private static boolean isDoctor(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props != null && props.isDoctor();
    }
}
