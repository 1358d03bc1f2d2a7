/*
 * Every 6000 server ticks (20 * 60 * 5), walks each online player's main inventory list and strips
 * the enchantments whose ids EnchantBlacklistData reports as banned. The static counter only
 * counts END phase ticks, so each tick adds exactly one.
 */
package net.fensania.zazaaddon.events;

import net.fensania.zazaaddon.data.EnchantBlacklistData;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class EnchantBlacklistEnforcer {

    private static final int INTERVAL_TICKS = 20 * 60 * 5; // 5 minutes
    private static int tickCounter = 0;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END)
            return;

        // The counter resets before the server and data checks, so a sweep skipped for lack of
        // either waits a full interval again.
        tickCounter++;
        if (tickCounter < INTERVAL_TICKS)
            return;
        tickCounter = 0;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null)
            return;

        EnchantBlacklistData data = EnchantBlacklistData.get();
        if (data == null)
            return;

        for (PlayerEntity player : server.func_184103_al().func_181057_v()) {
            for (ItemStack stack : player.field_71071_by.field_70462_a) {
                if (stack.func_190926_b() || !stack.func_77948_v())
                    continue;

                ListNBT enchants = stack.func_77986_q();
                boolean changed = false;

                // Walks backwards so that removing index i does not shift the entries still to be
                // visited; an entry whose parsed id is null is kept.
                for (int i = enchants.size() - 1; i >= 0; i--) {
                    CompoundNBT tag = enchants.func_150305_b(i);
                    ResourceLocation id = ResourceLocation.func_208304_a(tag.func_74779_i("id"));
                    if (id != null && data.isBanned(id)) {
                        enchants.remove(i);
                        changed = true;
                    }
                }

                if (changed) {
                    // Only stacks that lost at least one enchantment are written back.
                    stack.func_77982_d(stack.func_196082_o());
                }
            }
        }
    }
}
