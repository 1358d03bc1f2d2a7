/*
 * Implements a charged ability that can only be used while a room ability is active and while the
 * user stands inside that room. Using it looks up the user's equipped room, stores it in an
 * instance field and starts a 40-tick charge. During the charge a lightning discharge entity
 * follows the user and a sound pulses. When the charge ends, every other player inside the room
 * rolls once on a weighted table of debuffs, the user receives a chat line naming what was taken,
 * and the cooldown starts.
 */
package net.fensania.zazaaddon.abilities.awaken;

import java.awt.Color;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.MrMagicalCart.cartaddon.abilities.opeextra.ReworkedOpeHelper;
import net.MrMagicalCart.cartaddon.abilities.opeextra.ReworkedRoomAbility;
import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.potion.EffectInstance;
import net.minecraft.potion.Effects;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class OpeAwaken extends Ability {
    public static final AbilityCore<OpeAwaken> INSTANCE;

    private static final ResourceLocation ICON = ModResources.Plunder;
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
            "plunder",
            Pair.of("Steals a random aspect of everyone in the room other than the user", null));

    /**
     * Built lazily on the first charge tick and set back to null in the end event, so each charge
     * builds its own discharge.
     */
    private LightningDischargeEntity discharge;
    private static final int LIGHTNING_LENGTH = 150;
    private static final Color LIGHTNING_COLOR = new Color(0, 150, 150, 100);
    private static final Color LIGHTNING_OUTLINE = new Color(0, 255, 150);

    // Room the user was in when the ability was last used
    private ReworkedRoomAbility ROOM;

    /**
     * CHARGE_TIME sets both the charge length and the duration of the no-hands effect applied at
     * charge start, so the two always end together; both constants also feed the tooltip lines.
     */
    private static final float COOLDOWN = 600;
    private static final float CHARGE_TIME = 40;

    private final ChargeComponent chargeComponent;
    public OpeAwaken(AbilityCore<OpeAwaken> opeCore)
    {
        super(opeCore);
        isNew = true;
        this.setDisplayIcon(ICON);
        // The field is assigned inside the addComponents argument, so the component is registered
        // and stored in a single step.
        this.addComponents(this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::startChargeEvent)
                .addTickEvent(this::tickChargeEvent)
                .addEndEvent(this::endChargeEvent));

        // A use attempt is rejected unless the helper reports an active room.
        super.addCanUseCheck(ReworkedOpeHelper::hasRoomActive);

        // The ability argument is dropped because onUseEvent needs only the user.
        this.addUseEvent((entity,ability)-> onUseEvent(entity));
    }


    private void onUseEvent(LivingEntity entity)
    {
        // The looked-up room is kept in a field because endChargeEvent reads it again later to
        // find targets.
        ROOM = AbilityDataCapability.get(entity).getEquippedAbility(ReworkedRoomAbility.INSTANCE);

        // Returning here starts no charge, and since the cooldown is started only in
        // endChargeEvent, no cooldown is spent either.
        if (ROOM == null)
        {
            return;
        }

        // A user standing outside their own room gets no charge and no cooldown.
        if (ROOM.isEntityInRoom(entity))
        {
            this.chargeComponent.startCharging(entity, CHARGE_TIME);
        }
    }

    private void startChargeEvent(LivingEntity entity, IAbility ability)
    {
        // Ambient and particle flags are both false, so the effect shows no particles while it
        // blocks the user's hands for the charge.
        entity.func_195064_c(new EffectInstance(ModEffects.NO_HANDS.get(),
                (int)CHARGE_TIME, 0, false, false));
    }

    private void tickChargeEvent(LivingEntity entity, IAbility ability)
    {
        // The discharge entity and the sound are handled only on the server.
        if (!entity.field_70170_p.field_72995_K)
        {
            if (this.discharge == null)
            {
                this.discharge = new LightningDischargeEntity(entity,
                        entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5D, entity.func_226281_cx_(),
                        entity.field_70177_z, entity.field_70125_A);

                // The end event later replaces this value with a finite 30, so this discharge
                // lasts for the whole charge.
                this.discharge.setAliveTicks(-1);
                this.discharge.setUpdateRate(10);
                this.discharge.setLightningLength(LIGHTNING_LENGTH);
                this.discharge.setColor(LIGHTNING_COLOR);
                this.discharge.setOutlineColor(LIGHTNING_OUTLINE);
                this.discharge.setRenderTransparent();
                this.discharge.setDetails(20);
                this.discharge.setDensity(150);
                this.discharge.setSize(1.0F);
                this.discharge.setSkipSegments(1);
                entity.field_70170_p.func_217376_c(this.discharge);
            }
            // Runs every tick after the discharge exists, moving it to one block above the user's
            // feet so it follows them, although it was first spawned at 1.5 blocks.
            if (this.discharge != null)
            {
                this.discharge.func_70107_b(entity.func_226277_ct_(),
                        entity.func_226278_cu_() + 1.0D, entity.func_226281_cx_());
            }
            // Plays at each charge time that is a multiple of 10; the pitch is 0.5 plus a random
            // float in [0, 1), giving a range of 0.5 to just under 1.5.
            if (this.chargeComponent.getChargeTime() % 10 == 0.0F)
            {
                entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS,
                        3.0F, 0.5F + entity.func_70681_au().nextFloat());
            }
        }
    }

    private void endChargeEvent(LivingEntity entity, IAbility ability)
    {
        // The discharge gets 30 more ticks to fade out, and the field is cleared so a later charge
        // creates a new entity.
        if (this.discharge != null)
        {
            this.discharge.setAliveTicks(30);
            this.discharge = null;
        }

        // The client stops here, so target selection, chat messages and the cooldown start all
        // happen only on the server.
        if (entity.field_70170_p.field_72995_K) return;

        // If no room was stored, targeting is skipped but the cooldown below still starts.
        if (ROOM != null)
        {
            // Guards against the same entity being handled twice if it appears more than once in
            // the list.
            Set<LivingEntity> processedEntities = new HashSet<>();
            // The user's bounding box, grown by the room size on every side, is a coarse search
            // area; the filter then keeps only players that the room reports as inside, excluding
            // the user.
            List<LivingEntity> entitiesInRoom = entity.field_70170_p.func_175647_a(LivingEntity.class, entity.func_174813_aQ()
                    .func_186662_g(ROOM.getROOMSize()), candidate -> ROOM
                    .isEntityInRoom(candidate) && candidate instanceof PlayerEntity && candidate != entity);

            for (LivingEntity target : entitiesInRoom)
            {
                if (processedEntities.contains(target))
                {
                    continue;
                }

                processedEntities.add(target);

                // The roll covers 1 to 100; the branches below take 1–5 (5%), 6–10 (5%), 11–30
                // (20%), 31–50 (20%), 51–70 (20%), 71–85 (15%) and 86–100 (15%).
                int roll = random.nextInt(100) + 1;
                String message;

                PlayerEntity player = (PlayerEntity) entity;

                // The rarest result combines the blindness, stomach, hands and muscle debuffs plus
                // movement block and glowing; unconsciousness is applied only in the next branch.
                if (roll <= 5)
                {
                    target.func_195064_c(new EffectInstance(Effects.field_76440_q, 400, 10, false, false)); // Blindness
                    target.func_195064_c(new EffectInstance(Effects.field_76438_s, 300, 0xff, false, false)); // Hunger
                    target.func_195064_c(new EffectInstance(ModEffects.HUNGER.get(), 300, 0xff, false, false)); // Mod hunger
                    target.func_195064_c(new EffectInstance(Effects.field_76431_k, 300, 10, false, false)); // Nausea
                    target.func_195064_c(new EffectInstance(Effects.field_76436_u, 300, 5, false, false)); // Poison
                    target.func_195064_c(new EffectInstance(ModEffects.NO_HANDS.get(), 300, 10, false, false)); // No Hands
                    target.func_195064_c(new EffectInstance(Effects.field_76437_t, 400, 5, false, false)); // Weakness
                    target.func_195064_c(new EffectInstance(ModEffects.FRAGILE.get(), 400, 5, false, false)); // Fragile
                    target.func_195064_c(new EffectInstance(ModEffects.DIZZY.get(), 200, 0, false, false)); // Dizzy
                    target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 200, 1, false, false)); // Movement blocked
                    target.func_195064_c(new EffectInstance(Effects.field_188423_x, 400, 5, false, false)); // Glowing
                    message = "Stole " + target.func_200200_C_().getString() + "'s Soul";
                }
                else if (roll <= 10)
                {
                    // Unconsciousness for 200 ticks with glowing of the same length.
                    target.func_195064_c(new EffectInstance(ModEffects.UNCONSCIOUS.get(), 200, 1, false, false)); // Unconscious
                    target.func_195064_c(new EffectInstance(Effects.field_188423_x, 200, 5, false, false)); // Glowing
                    message = "Stole " + target.func_200200_C_().getString() + "'s Bones";
                }
                else if (roll <= 30)
                {
                    // Only blindness, at the same 400 ticks and amplifier 10 as the rarest branch.
                    target.func_195064_c(new EffectInstance(Effects.field_76440_q, 400, 10, false, false)); // Blindness
                    message = "Stole " + target.func_200200_C_().getString() + "'s Eyes";
                }
                else if (roll <= 50)
                {
                    // The same four stomach effects as the rarest branch, each lasting 300 ticks.
                    target.func_195064_c(new EffectInstance(Effects.field_76438_s, 300, 0xff, false, false)); // Hunger
                    target.func_195064_c(new EffectInstance(ModEffects.HUNGER.get(), 300, 0xff, false, false)); // Mod hunger
                    target.func_195064_c(new EffectInstance(Effects.field_76431_k, 300, 10, false, false)); // Nausea
                    target.func_195064_c(new EffectInstance(Effects.field_76436_u, 300, 5, false, false)); // Poison
                    message = "Stole " + target.func_200200_C_().getString() + "'s Stomach";
                }
                else if (roll <= 70)
                {
                    // The same no-hands effect used in the rarest branch, without the others.
                    target.func_195064_c(new EffectInstance(ModEffects.NO_HANDS.get(), 300, 10, false, false)); // No Hands
                    message = "Stole " + target.func_200200_C_().getString() + "'s Hands";
                }
                else if (roll <= 85)
                {
                    // Weakness and fragile last 400 ticks and dizziness 200 ticks, matching the
                    // rarest branch.
                    target.func_195064_c(new EffectInstance(Effects.field_76437_t, 400, 5, false, false)); // Weakness
                    target.func_195064_c(new EffectInstance(ModEffects.FRAGILE.get(), 400, 5, false, false)); // Fragile
                    target.func_195064_c(new EffectInstance(ModEffects.DIZZY.get(), 200, 0, false, false)); // Dizzy
                    message = "Stole " + target.func_200200_C_().getString() + "'s Muscle Strength";
                }
                else
                {
                    // Fallback for rolls 86 to 100: movement block alone for 200 ticks.
                    target.func_195064_c(new EffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 200, 1, false, false)); // Movement blocked
                    message = "Stole " + target.func_200200_C_().getString() + "'s Leg Strength";
                }

                // The message goes only to the user, not to the target, with the user's own UUID
                // as the sender.
                player.func_145747_a(new StringTextComponent(message), player.func_110124_au());
            }
        }

        // Starts whether or not any player was found, so an empty room still costs the full
        // 600-tick cooldown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    static {
    	// The ability is registered with the display name "Plunder", and its tooltip lists the
    	// charge time and cooldown from the same constants used above.
    	INSTANCE = new AbilityCore.Builder<OpeAwaken>("Plunder", AbilityCategory.DEVIL_FRUITS, OpeAwaken::new)
                .addDescriptionLine(DESCRIPTION)
                .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                        AbilityDescriptionLine.NEW_LINE,
                        ChargeComponent.getTooltip(CHARGE_TIME),
                        CooldownComponent.getTooltip(COOLDOWN)})
                .setIcon(ICON)
                .build();
    }
}
