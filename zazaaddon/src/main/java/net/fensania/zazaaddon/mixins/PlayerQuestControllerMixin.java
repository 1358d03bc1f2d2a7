/*
 * Gates quests on the player's faction. Before PlayerQuestController.addActiveQuest runs, the
 * quest's public questData compound is read by reflection, and its RequiredFaction string is
 * compared with the result of getNormalizedFaction; a mismatch cancels the call and plays a
 * message and sound. The setQuestFinished hook makes the same comparison but only shows a notice.
 * A requirement of "criminals" matches any entry of CRIMINAL_FACTIONS, and any thrown error lets
 * the original method run unchanged.
 */
package net.fensania.zazaaddon.mixins;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.StringTextComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

/**
 * adds faction to the quests
 */
@Pseudo
@Mixin(targets = "noppes.npcs.controllers.PlayerQuestController", remap = false)
public abstract class PlayerQuestControllerMixin {

    /**
     * Normalized ids that satisfy a "criminals" requirement; entries must match the output of
     * getNormalizedFaction, which maps revolutionary_army to revolutionary.
     */
    private static final Set<String> CRIMINAL_FACTIONS = new HashSet<>(Arrays.asList(
            "pirate",
            "revolutionary",
            "bounty_hunter"
    ));

    // Prevent quest from being accepted if requirements not met
    @Inject(method = "addActiveQuest", at = @At("HEAD"), cancellable = true)
    private static void onAddActiveQuest(@Coerce Object quest, PlayerEntity player, CallbackInfo ci) {
        try {
            if (quest == null || player == null) return;

            // getField finds only a public questData field, looked up on the quest's runtime
            // class; if it fails, control drops to the catch and the quest is accepted.
            CompoundNBT questData = (CompoundNBT) quest.getClass().getField("questData").get(quest);
            if (questData == null || !questData.func_74764_b("RequiredFaction")) return;

            String required = questData.func_74779_i("RequiredFaction").trim().toLowerCase();
            if (required.isEmpty() || required.equals("empty")) return; // keep vanilla behavior

            String playerFaction = getNormalizedFaction(player);

            // --- Special handling for "criminals" ---
            if (required.equals("criminals")) {
                // For example, a player whose faction normalizes to marine is denied, while
                // bounty_hunter passes, and the return below skips the single-faction check.
                if (!CRIMINAL_FACTIONS.contains(playerFaction)) {
                    deny(player, "Only pirates, revolutionaries, or bounty hunters can accept this quest!");
                    ci.cancel();
                }
                return;
            }

            // --- Standard single-faction requirement ---
            if (!playerFaction.equals(required)) {
                // formatDisplay never gets an empty string here because the isEmpty check above
                // already returned, and its charAt(0) needs at least one character.
                deny(player, "You must be part of the " + formatDisplay(required) + " faction to accept this quest!");
                ci.cancel();
            }

        } catch (Throwable ignored) {}
    }

    // Message if quest completed by wrong faction
    @Inject(method = "setQuestFinished", at = @At("HEAD"))
    private static void onSetQuestFinished(@Coerce Object quest, PlayerEntity player, CallbackInfo ci) {
        try {
            if (quest == null || player == null) return;

            CompoundNBT questData = (CompoundNBT) quest.getClass().getField("questData").get(quest);
            if (questData == null || !questData.func_74764_b("RequiredFaction")) return;

            String required = questData.func_74779_i("RequiredFaction").trim().toLowerCase();
            if (required.isEmpty() || required.equals("empty")) return;

            String playerFaction = getNormalizedFaction(player);

            // Allow if same or if "criminals" and in criminal pool
            if (!playerFaction.equals(required)) {
                // Unlike the accept hook, a mismatch here only messages the player; ci is never
                // cancelled, so the quest still completes.
                if (required.equals("criminals") && CRIMINAL_FACTIONS.contains(playerFaction)) {
                    return; // allowed
                }
                player.func_146105_b(new StringTextComponent("§7(You completed a quest not meant for your faction.)"), true);
            }

        } catch (Throwable ignored) {}
    }

    // Helpers
    private static String getNormalizedFaction(PlayerEntity player) {
        IEntityStats stats = EntityStatsCapability.get(player);
        // Players without stats or a faction become "none", which matches only a requirement
        // literally set to none.
        if (stats == null || stats.getFaction() == null) return "none";

        ResourceLocation faction = stats.getFaction();
        String raw = faction.toString().toLowerCase().trim();

        // strip the namespace
        if (raw.contains(":")) {
            // Cuts at the first colon, so ns:revolutionary_army becomes revolutionary_army, which
            // the alias below then maps to revolutionary.
            raw = raw.substring(raw.indexOf(':') + 1);
        }

        // aliases
        if (raw.equals("revolutionary_army")) raw = "revolutionary";

        return raw;
    }

    private static String formatDisplay(String internal) {
        switch (internal) {
            case "revolutionary": return "Revolutionary Army";
            case "bounty_hunter": return "Bounty Hunter";
            case "world_government": return "World Government";
            case "pirate": return "Pirate Crew";
            case "marine": return "Marine";
            // The fallback uppercases only the first letter, so navy shows as Navy and any
            // underscores stay.
            default: return Character.toUpperCase(internal.charAt(0)) + internal.substring(1);
        }
    }

    /**
     * Sends the message with the §c formatting prefix, then plays SoundEvents.field_187913_gm
     * through func_184133_a in the PLAYERS category at volume 0.8 and pitch 1.0.
     */
    private static void deny(PlayerEntity player, String message) {
        player.func_146105_b(new StringTextComponent("§c" + message), true);
        player.field_70170_p.func_184133_a(null, player.func_233580_cy_(),
                SoundEvents.field_187913_gm, SoundCategory.PLAYERS, 0.8F, 1.0F);
    }
}
