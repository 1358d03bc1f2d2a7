/*
 * Defines a racial punch ability for Buccaneers that opens a 200-tick window of added speed and
 * jump height, wrapped in a lightning aura tinted with the user's Haoshoku Haki colour and closed
 * by one empowered strike. Use needs the fruitless check and at least 80 total Haki experience.
 * The continuity start event spawns the aura, the tick event keeps it on the user and plays a
 * periodic sound, and the end event lets it fade, all three sharing one field. A hit sets the
 * active flag, stops continuity, spawns a small discharge at the aimed point, then deals 80 damage
 * and pushes the target away horizontally.
 */
package net.fensania.zazaaddon.abilities.buccaneers;

import java.awt.Color;
import java.util.UUID;
import java.util.function.Predicate;

import net.MrMagicalCart.cartaddon.api.helpers.AbilityLimits;
import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility2;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.IHakiData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModDamageSource;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class WillOfOppression extends PunchAbility2 {
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/will.png");
    private static final ITextComponent[] DESCRIPTION = {
            new StringTextComponent("Unleash Buccaneer wrath: immense speed, powerful jump, and a devastating single strike (Fruitless).")
    };

    /**
     * The tooltip's ten seconds and single strike match DURATION of 200 ticks at 20 per second and
     * getUseLimit of 1; the 900 given to the cooldown tooltip mirrors COOLDOWN and has to be kept
     * in step by hand.
     */
    public static final AbilityCore<WillOfOppression> INSTANCE = new AbilityCore.Builder<>(
            "Will of Oppression", AbilityCategory.RACIAL, WillOfOppression::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    (e, a) -> new StringTextComponent("One empowered strike within 10 seconds."),
                    ChangeStatsComponent.getTooltip(),
                    CooldownComponent.getTooltip(900))
            .setUnlockCheck(WillOfOppression::canUnlock)
            .setIcon(ICON)
            .build();

    private static final float DURATION = 200f;
    private static final float COOLDOWN = 900f;
    /**
     * Compared against total Haki experience in the use check; the failure message spells out 80
     * as text, so both must change together.
     */
    private static final float REQUIRED_HAKI_EXP = 80f;
    private static final float KNOCKBACK_FORCE = 20.0F;

    /**
     * Each modifier carries a fixed UUID so the attribute system recognises the same modifier when
     * it is removed again; ADDITION adds a flat 0.30 to movement speed.
     */
    private static final AttributeModifier SPEED_MOD = new AttributeModifier(
            UUID.fromString("91d8be60-8bfa-4d71-9278-993d2c22e445"), "OppressionSpeedBoost",
            0.30, AttributeModifier.Operation.ADDITION);
    /**
     * Adds a flat 6.5 to the mod's jump height attribute, keyed by its own fixed UUID.
     */
    private static final AttributeModifier JUMP_MOD = new AttributeModifier(
            UUID.fromString("b123bc12-9c11-4e22-a1ab-1234567890aa"), "OppressionJumpBoost",
            6.5D, AttributeModifier.Operation.ADDITION);

    /**
     * Set on the first hit and read by getPunchDamage: damage is 0 before any hit and 80 from then
     * on, since nothing in this class sets it back.
     */
    private boolean active = false;
    /**
     * Aura created in startAura, moved by tickAura and faded then cleared by endAura, so null
     * means no aura is live.
     */
    private LightningDischargeEntity discharge;

    public WillOfOppression(AbilityCore<WillOfOppression> core) {
        super(core);
        statsComponent.addAttributeModifier(Attributes.field_233821_d_, SPEED_MOD);
        statsComponent.addAttributeModifier(ModAttributes.JUMP_HEIGHT.get(), JUMP_MOD);

        // The aura handlers chain onto the inherited continuous component, so they run with the
        // same punch window it drives.
        continuousComponent.addStartEvent(this::startAura)
                .addTickEvent(this::tickAura)
                .addEndEvent(this::endAura);

        this.addCanUseCheck(AbilityLimits::fruitless);
        setDisplayIcon(ICON);


        // Missing Haki data counts as failure, as does any total below 80: 79.9 fails, 80 passes.
        this.addCanUseCheck((entity, ability) -> {
            IHakiData data = HakiDataCapability.get(entity);
            return data == null || data.getTotalHakiExp() < REQUIRED_HAKI_EXP
                    ? AbilityUseResult.fail(new StringTextComponent("Requires at least 80 Haki Experience"))
                    : AbilityUseResult.success();
        });

        this.addUseEvent(0, (entity, ability) -> {
            IHakiData data = HakiDataCapability.get(entity);
            if (data == null || data.getTotalHakiExp() < REQUIRED_HAKI_EXP) {
            }
        });

    }

    /* -------- aura -------- */

    private void startAura(LivingEntity entity, IAbility ability) {
        IHakiData data = HakiDataCapability.get(entity);
        // The packed Haoshoku colour is unpacked once so its channels can be reused with a custom
        // alpha below.
        Color hc = new Color(data.getHaoshokuHakiColour());
        // Spawned 1.5 above the user's position and given the user's two rotation values.
        discharge = new LightningDischargeEntity(
                entity,
                entity.func_226277_ct_(), entity.func_226278_cu_() + 1.5D, entity.func_226281_cx_(),
                entity.field_70177_z, entity.field_70125_A
        );
        // This -1 lifetime is later replaced by 20 in endAura, which bounds how long the aura
        // remains once the window closes.
        discharge.setAliveTicks(-1);
        discharge.setUpdateRate(8);
        discharge.setLightningLength(18.0F);
        // The fill uses the Haki colour at alpha 120 of 255, while the outline keeps the fully
        // opaque colour built from the int.
        discharge.setColor(new Color(hc.getRed(), hc.getGreen(), hc.getBlue(), 120));
        discharge.setOutlineColor(hc);
        discharge.setRenderTransparent();
        discharge.setDetails(16);
        discharge.setDensity(16);
        discharge.setSize(1.0F);
        discharge.setSkipSegments(1);
        // Only adding the entity to the user's world makes it appear; the setters above just
        // configure it.
        entity.field_70170_p.func_217376_c(discharge);
    }

    private void tickAura(LivingEntity entity, IAbility ability) {
        // Null once endAura has run, so any later tick leaves the aura alone.
        if (discharge != null) {
            discharge.func_70107_b(
                    entity.func_226277_ct_(),
                    entity.func_226278_cu_() + 1.0D,
                    entity.func_226281_cx_()
            );
        }

        // The sound plays when the continue time is a multiple of 10, twice a second at 20 ticks
        // per second; pitch is 0.5 plus a random float below 1, so it lies between 0.5 and 1.5.
        if (continuousComponent.getContinueTime() % 10 == 0) {
            entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(),
                    ModSounds.HAKI_RELEASE_SFX.get(), SoundCategory.PLAYERS, 2.0F, 0.5F + entity.func_70681_au().nextFloat());
        }
    }

    private void endAura(LivingEntity entity, IAbility ability) {
        // Giving 20 more alive ticks lets the aura linger one second, and clearing the field makes
        // the next start build a fresh one.
        if (discharge != null) {
            discharge.setAliveTicks(20);
            discharge = null;
        }
    }

    /* -------- punch ability -------- */

    @Override public float getPunchHoldTime()         { return DURATION; }
    @Override public float getPunchCooldown()         { return COOLDOWN; }
    /**
     * Damage depends on active, so this reports 0 until the first hit sets it.
     */
    @Override public float getPunchDamage()           { return active ? 80.0F : 0.0F; }
    /**
     * Punches count only while the aura's continuity is running.
     */
    @Override public Predicate<LivingEntity> canActivate() { return e -> continuousComponent.isContinuous(); }
    @Override public int getUseLimit()                { return 1; }

    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, ModDamageSource source) {

        // Active is set before getPunchDamage is read below, so the very first hit already deals
        // 80.
        if (!active) { active = true; }

        // Continuity is stopped first, closing the window after this single strike.
        continuousComponent.stopContinuity(entity);

        // Any error while building the impact visual is swallowed, so the damage and knockback
        // below still happen.
        try {
            IHakiData data = HakiDataCapability.get(entity);
            Color hc = new Color(data.getHaoshokuHakiColour());
            // The impact visual sits where a 6-block block ray from the user ends.
            RayTraceResult ray = WyHelper.rayTraceBlocks(entity, 6.0D);
            double hx = ray.func_216347_e().field_72450_a;
            double hy = ray.func_216347_e().field_72448_b;
            double hz = ray.func_216347_e().field_72449_c;
            LightningDischargeEntity hit = new LightningDischargeEntity(entity, hx, hy, hz, entity.field_70177_z, entity.field_70125_A);
            hit.setAliveTicks(12);
            hit.setUpdateRate(4);
            hit.setLightningLength(6.0F);
            hit.setColor(new Color(hc.getRed(), hc.getGreen(), hc.getBlue(), 160));
            hit.setOutlineColor(hc);
            hit.setRenderTransparent();
            hit.setDetails(8);
            hit.setDensity(8);
            hit.setSize(0.6F);
            hit.setSkipSegments(1);
            entity.field_70170_p.func_217376_c(hit);
        } catch (Exception ignored) { }

        // With the rage flag set in the user's persistent data, 80 becomes 80 × 1.5 = 120.
        float dmg = getPunchDamage();
        if (entity.getPersistentData().func_74767_n("BuccaneerRageActive")) {
            dmg *= 1.5f;
        }
        target.func_70097_a(ModDamageSource.causeAbilityDamage(entity, this), dmg);

        // Horizontal direction from user to target, normalised; the 0.01 floor keeps the division
        // finite when both stand on the same spot. Example: dx 3 and dz 4 give length 5 and unit
        // (0.6, 0.8), so 12 and 16 are added to the target's motion along with 0.2 upward.
        double dx = target.func_226277_ct_() - entity.func_226277_ct_();
        double dz = target.func_226281_cx_() - entity.func_226281_cx_();
        double len = Math.max(0.01, Math.sqrt(dx * dx + dz * dz));
        dx /= len; dz /= len;
        target.func_213293_j(
                target.func_213322_ci().field_72450_a + dx * KNOCKBACK_FORCE,
                target.func_213322_ci().field_72448_b + 0.2F,
                target.func_213322_ci().field_72449_c + dz * KNOCKBACK_FORCE
        );
        target.field_70133_I = true;

        return true;
    }

    @Override public boolean isParallel() { return true; }

    /* -------- unlock -------- */
    private static boolean canUnlock(LivingEntity entity) {
        // Lower bar than Titan Guard: a Buccaneer with 2000 Doriki or more may unlock it, and
        // exactly 2000 passes.
        IEntityStats props = EntityStatsCapability.get(entity);
        return props.getRace().equals(ZazaValues.BUCCANEER)
                && props.getDoriki() >= 2000;
    }
}
