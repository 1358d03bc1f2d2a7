/*
 * Extends a Giant player's block breaking. While this passive is equipped, unpaused and enabled, a
 * static Forge BreakEvent handler also breaks every other non-air block in the 5x5x5 cube around
 * the broken one. The handler first finds the player's own ability instance, so the pause state,
 * disable state and breaking guard it reads are per player. Equipping pauses the ability on one
 * side, so the handler returns early until something unpauses it.
 */
package net.fensania.zazaaddon.abilities.giantrace;

import net.fensania.zazaaddon.init.ZazaValues;
import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.world.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility2;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;

/**
 * While active, breaking a block in the world will also break a 5x5x5 area around it
 * (radius = 2).
 */
@Mod.EventBusSubscriber(modid = "zazaaddon")
public class GiantBlockBreakPassive extends PassiveAbility2 {
    private static final ResourceLocation ICON = new ResourceLocation("zazaaddon",
            "textures/abilities/giantalts/giant_immune.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon",
            "blockbreakgiant",
            new Pair[]{(Pair) ImmutablePair.of("Break blocks in a 5x5 area while active.", null)});

    public static final AbilityCore<GiantBlockBreakPassive> INSTANCE = new AbilityCore.Builder<>("Giant Block Break Passive",
            AbilityCategory.RACIAL, AbilityType.PASSIVE, GiantBlockBreakPassive::new)
        .addDescriptionLine(DESCRIPTION)
        .setUnlockCheck(GiantBlockBreakPassive::canUnlock)
            .build();

    /**
     * Reentrancy guard on this instance. It is set while the area loop runs, so break events
     * raised by the extra breaks return early instead of each starting a new 5x5x5 sweep.
     */
    private boolean breaking = false;

    public GiantBlockBreakPassive(AbilityCore<GiantBlockBreakPassive> core) {
        super(core);
        this.addEquipEvent(this::onEquip);
        this.setDisplayIcon(ICON);
    }

    /**
     * Pauses the tick component only when user.field_70170_p.field_72995_K is false. On the other
     * side, equipping leaves the pause state untouched.
     */
    private void onEquip(LivingEntity user, IAbility ability) {
        if (user != null && !user.field_70170_p.field_72995_K) {
            // Start paused when equipped
            this.pauseTickComponent.setPause(user, true);
        }

    }

    /**
     * Unlike the stat passive, this requires only the Giant race, with no doriki floor, and treats
     * missing stats data as locked. equals is called on the constant, so a null race also yields
     * false.
     */
    private static boolean canUnlock(LivingEntity entity) {
        IEntityStats props = EntityStatsCapability.get(entity);
        return props != null && ZazaValues.GIANT.equals(props.getRace());
    }

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Handles only server players, because the area break goes through the player's
        // field_71134_c and the world is cast to ServerWorld below.
        if (!(event.getPlayer() instanceof ServerPlayerEntity))
            return;
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        if (player.field_70170_p.field_72995_K)
            return;

        // Find our passive instance on the player
                GiantBlockBreakPassive ability = AbilityDataCapability.get(player).getEquippedAndPassiveAbilities().stream()
            .filter(a -> a.getCore() == INSTANCE)
            .map(GiantBlockBreakPassive.class::cast)
            .findFirst().orElse(null);
        // A player without this ability among its equipped and passive abilities gets the normal
        // single-block break. The match is by core identity, and the first match is taken if there
        // are several.
        if (ability == null)
            return;

        // Only active if not paused/disabled
        if (ability.pauseTickComponent.isPaused())
            return;
        if (ability.disableComponent.isDisabled())
            return;

        // Skip the break events fired by our own area breaking
        if (ability.breaking)
            return;

        ServerWorld world = (ServerWorld) player.field_70170_p;
        BlockPos origin = event.getPos();
        int radius = 2; // 5x5x5 total (center + 2 in each direction)

        // The guard is raised before the loop and cleared in finally, so an exception from any one
        // break cannot leave it stuck and quietly disable the passive for that player.
        ability.breaking = true;
        try {
            // Walks dx, dy and dz from -2 to 2 each, which is 125 positions; skipping the origin
            // leaves at most 124 extra breaks per event. For example, with origin (10, 64, 10) the
            // opposite corners are (8, 62, 8) and (12, 66, 12).
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dz = -radius; dz <= radius; dz++) {
                        BlockPos target = origin.func_177982_a(dx, dy, dz);
                        if (target.equals(origin))
                            continue; // primary block already handled by the event
                        BlockState state = world.func_180495_p(target);
                        if (state.isAir(world, target))
                            continue;
                        // Never break bedrock
                        if (state.func_177230_c() == Blocks.field_150357_h)
                            continue;
                        // Let the player attempt to break it via interaction manager (handles tools/logic)
                        player.field_71134_c.func_180237_b(target);
                    }
                }
            }
        } finally {
            ability.breaking = false;
        }
    }
}
