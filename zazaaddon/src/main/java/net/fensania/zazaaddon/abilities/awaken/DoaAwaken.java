package net.fensania.zazaaddon.abilities.awaken;

import net.fensania.zazaaddon.init.ModResources;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModSounds;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

/**
 * Opens a door in the air and steps through it: the user is moved to the last free spot along its
 * line of sight, at most MAX_DISTANCE blocks ahead, and the cooldown starts.
 */
public class DoaAwaken extends Ability {
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "door transport",
            new Pair[]{ImmutablePair.of("Awakens the user's Door abilities, opening a door in the air that carries the user to the spot they are looking at.", null)});
    private static final ResourceLocation DEFAULT_ICON = ModResources.DoorTransport;
    private static final float MAX_DISTANCE = 30.0F;
    private static final int COOLDOWN = 200;

    public static final AbilityCore<DoaAwaken> INSTANCE = new AbilityCore.Builder("Door Transport", AbilityCategory.DEVIL_FRUITS, DoaAwaken::new)
            .addDescriptionLine(DESCRIPTION)
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[] {
                    AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN)
            })
            .setIcon(DEFAULT_ICON)
            .build();

    public DoaAwaken(AbilityCore<DoaAwaken> core) {
        super(core);
        this.isNew = true;
        this.setDisplayIcon(DEFAULT_ICON);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) {
            return;
        }
        // The destination is the free spot just before the first block the user looks at; the ray
        // runs at eye height, so the feet land that far below it.
        BlockPos target = WyHelper.rayTraceBlockSafe(entity, MAX_DISTANCE);
        entity.func_70634_a(target.func_177958_n() + 0.5D, target.func_177956_o() - (int) entity.func_70047_e(), target.func_177952_p() + 0.5D);
        entity.field_70143_R = 0.0F;
        entity.field_70170_p.func_184133_a(null, entity.func_233580_cy_(), ModSounds.LIGHTNING_TELEPORT.get(), SoundCategory.PLAYERS, 1.0F, 1.0F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
