/*
 * Implements a devil-fruit ability that, on use, fills a disc of radius 50 around the user with
 * darkness blocks all at once, from 6 below to 3 above the user's block Y. onUseEvent first has
 * buildPlacementList load every position that passes the placement check into blockPlacingHelper.
 * placeAllNow then places each queued block and drains the list. The helper is an instance field,
 * so the list is cleared at the start of each build.
 */
package net.fensania.zazaaddon.abilities.yami;

import java.util.Iterator;
import java.util.Set;

import net.minecraft.block.BlockState;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.BlockPos;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.init.ModBlocks;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.wypi.BlockPlacingHelper;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

public class DarkWorldAbility extends Ability {

    public static final AbilityCore<DarkWorldAbility> INSTANCE =
            new AbilityCore.Builder<>("Dark World",
                    AbilityCategory.DEVIL_FRUITS,
                    DarkWorldAbility::new).build();

    /**
     * The disc holds roughly 7,850 columns (about pi times 50 squared), each checked at the 10
     * heights from MIN_Y to MAX_Y inclusive, so one use makes on the order of 78,000 placement
     * checks.
     */
    private static final int RADIUS = 50;
    private static final int MIN_Y  = -6;
    private static final int MAX_Y  = 3;
    private static final float COOLDOWN = 900.0F;

    private final BlockPlacingHelper blockPlacingHelper = new BlockPlacingHelper();
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public DarkWorldAbility(AbilityCore<DarkWorldAbility> core) {
        super(core);
        this.isNew = true;

        this.addComponents(animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (entity.field_70170_p.field_72995_K) {
            return;
        }

        // Order matters: placeAllNow reads only what buildPlacementList has just queued.
        buildPlacementList(entity);
        placeAllNow(entity);
        cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void buildPlacementList(LivingEntity entity) {
        this.blockPlacingHelper.clearList();

        BlockState darkness = ModBlocks.DARKNESS.get().func_176223_P();
        BlockPos.Mutable mutablePos = new BlockPos.Mutable();

        // Flooring before the cast makes negative coordinates round down, so -0.5 gives -1 rather
        // than 0.
        int baseX = (int) Math.floor(entity.func_226277_ct_());
        int baseY = (int) Math.floor(entity.func_226278_cu_());
        int baseZ = (int) Math.floor(entity.func_226281_cx_());

        int radiusSquared = RADIUS * RADIUS;

        for (int dx = -RADIUS; dx <= RADIUS; dx++) {
            int dxSquared = dx * dx;

            for (int dz = -RADIUS; dz <= RADIUS; dz++) {
                // Comparing squared distances avoids a square root: dx 30, dz 40 gives 2500 and is
                // kept, while dx 30, dz 41 gives 2581 and is skipped.
                if (dxSquared + dz * dz > radiusSquared) {
                    continue;
                }

                int x = baseX + dx;
                int z = baseZ + dz;

                for (int dy = MIN_Y; dy <= MAX_Y; dy++) {
                    int y = baseY + dy;

                    if (AbilityHelper.canPlaceBlock(
                            entity.field_70170_p,
                            x, y, z,
                            darkness,
                            3, // block update flags
                            DefaultProtectionRules.CORE_FOLIAGE_ORE)) {

                        mutablePos.func_181079_c(x, y, z);
                        // The weight is the squared 3D distance from the base position, height
                        // included; for dx 3, dy -2, dz 4 it is 29.
                        int weight = dx * dx + dy * dy + dz * dz;
                        this.blockPlacingHelper.addBlockPos(mutablePos, weight);
                    }
                }
            }
        }
    }

    private void placeAllNow(LivingEntity entity) {
        BlockState darkness = ModBlocks.DARKNESS.get().func_176223_P();
        Set<BlockPos> blocks = this.blockPlacingHelper.getBlockList();
        Iterator<BlockPos> it = blocks.iterator();

        while (it.hasNext()) {
            BlockPos pos = it.next();

            // Each queued position is checked again here, with the same flags and protection
            // rules, before the block is placed.
            if (AbilityHelper.placeBlockIfAllowed(
                    entity,
                    pos,
                    darkness,
                    3, // flags: update + notify
                    DefaultProtectionRules.CORE_FOLIAGE_ORE)) {

                // particles where the block above isn't replaceable
                if (!entity.field_70170_p.func_180495_p(pos.func_177984_a()).func_185904_a().func_76218_k()) {
                    WyHelper.spawnParticleEffect(
                            ModParticleEffects.BLACK_HOLE.get(),
                            entity,
                            pos.func_177958_n() + 0.5D,
                            pos.func_177956_o() + 0.5D,
                            pos.func_177952_p() + 0.5D);
                }
            }

            // Every visited position is removed whether or not its block was placed, so the
            // helper's list is empty when the loop ends.
            it.remove();
        }
    }
}
