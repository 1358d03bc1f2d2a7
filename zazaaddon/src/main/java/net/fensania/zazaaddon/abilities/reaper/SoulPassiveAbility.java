/*
 * Holds a soul count kept between 0 and 100, saved to NBT under "souls", and turns it into a
 * movement speed bonus. addSoul clamps the new count, refreshes the speed modifier and syncs the
 * ability to the owning player's client. Soul Guillotine reads and spends the count through
 * getSouls and addSoul. On the client, a gauge component draws the ability icon with the count to
 * one decimal place.
 */
package net.fensania.zazaaddon.abilities.reaper;

import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.Color;
import java.text.DecimalFormat;
import java.util.UUID;

import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.client.Minecraft;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;
import xyz.pixelatedw.mineminenomi.api.abilities.components.GaugeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.RendererHelper;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModResources;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SSyncAbilityPacket;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;
import xyz.pixelatedw.mineminenomi.wypi.WyNetwork;

public class SoulPassiveAbility extends PassiveAbility2 {

    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "soul_passive",
            Pair.of("Gain souls from landing M1 attacks.", null));

    // ===== ICON =====
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/soul.png");
    
    /**
     * Always shows one decimal place; for example, 7 souls render as "7.0".
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("#0.0");

    public static final float MAX_SOUL = 100.0f;

    // Attribute speed modifier
    private static final UUID SPEED_UUID = UUID.fromString("3f1afb88-b4a1-4b23-9c48-7c9c828a8e91");

    public static final AbilityCore<SoulPassiveAbility> INSTANCE = new AbilityCore.Builder<>(
            "Soul Harvest",
            AbilityCategory.STYLE,
            AbilityType.PASSIVE,
            SoulPassiveAbility::new)
            .addDescriptionLine(DESCRIPTION)
            .setHidden()
            .setUnlockCheck(SoulPassiveAbility::canUnlock)
            .setIcon(ICON)
            .build();

    private float souls = 0.0f;

    // Soul count before the last change
    private float prevSouls = 0.0f;

    public SoulPassiveAbility(AbilityCore<SoulPassiveAbility> ability) {
        super(ability);

        // The gauge and display icon are only set up on the client, where rendering happens.
        if (super.isClientSide()) {
            GaugeComponent gauge = new GaugeComponent(this,
                    (player, stack, posX, posY, ability1) -> renderGauge(player, stack, posX, posY, (SoulPassiveAbility) ability1));

            this.addComponents(gauge);
            this.setDisplayIcon(ICON);
        }
    }

    private static boolean canUnlock(LivingEntity entity) {
        if (!(entity instanceof PlayerEntity))
            return false;

        PlayerEntity player = (PlayerEntity) entity;
        IEntityStats props = EntityStatsCapability.get(player);
        if (props.getFightingStyle() == null)
            return false;

        return props.getFightingStyle().equals(ZazaValues.REAPER_STYLE);
    }

    /**
     * Each change records the previous count, then clamps; for example, 10 souls plus -15 gives 0,
     * and 95 plus 10 gives 100.
     */
    public void addSoul(LivingEntity entity, float amount) {
        prevSouls = souls;
        souls = MathHelper.func_76131_a(souls + amount, 0.0f, MAX_SOUL);
        updateSpeed(entity);

        if (entity instanceof PlayerEntity) {
            // Only players get the sync packet, so their client gauge shows the new count.
            WyNetwork.sendTo(new SSyncAbilityPacket(entity.func_145782_y(), this), (PlayerEntity) entity);
        }
    }

    private void updateSpeed(LivingEntity entity) {
        // For example, 50 souls give a scale of 0.5 and a bonus of 0.05, added directly to the
        // base speed.
        double scale = souls / MAX_SOUL; // 0..1
        double speedBonus = scale * 0.10; // 0..0.10 extra speed

        // The old modifier is removed first so repeated calls never stack bonuses; at zero souls
        // nothing is added back.
        entity.func_110148_a(Attributes.field_233821_d_).func_188479_b(SPEED_UUID);
        if (speedBonus > 0.0) {
            AttributeModifier mod = new AttributeModifier(SPEED_UUID, "Soul Speed Bonus", speedBonus, AttributeModifier.Operation.ADDITION);
            entity.func_110148_a(Attributes.field_233821_d_).func_233769_c_(mod);
        }
    }

    public float getSouls() {
        return souls;
    }

    public float getPrevSouls() {
        return prevSouls;
    }

    public void setPrevSouls(float prevSouls) {
        this.prevSouls = prevSouls;
    }

    @Override
    public CompoundNBT save(CompoundNBT nbt) {
        nbt.func_74776_a("souls", souls);
        return nbt;
    }

    @Override
    public void load(CompoundNBT nbt) {
        // Only the count is restored here; prevSouls is not part of the saved data.
        souls = nbt.func_74760_g("souls");
    }

    @OnlyIn(Dist.CLIENT)
    public void renderGauge(PlayerEntity player, MatrixStack stack, int posX, int posY, SoulPassiveAbility ability) {
        RenderSystem.enableBlend();
        Minecraft mc = Minecraft.func_71410_x();

        mc.func_110434_K().func_110577_a(ModResources.WIDGETS);
        // The icon is drawn 38 pixels above the given position.
        RendererHelper.drawAbilityIcon(INSTANCE, stack, posX, posY - 38, 0, 32.0F, 32.0F);

        String text = FORMAT.format(ability.getSouls());
        // Subtracting half the text width from posX + 16 centers the count over the 32-pixel-wide
        // icon.
        WyHelper.drawStringWithBorder(mc.field_71466_p, stack, text, posX + 16 - mc.field_71466_p.func_78256_a(text) / 2, posY - 25, Color.WHITE.getRGB());

        RenderSystem.disableBlend();
    }
}
