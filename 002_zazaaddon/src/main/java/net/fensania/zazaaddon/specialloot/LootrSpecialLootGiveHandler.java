/*
 * Gives a one-time special reward when a player opens a Lootr chest. On each container open, the
 * handler finds the chest's tile entity through reflection and reads a ready flag and an item list
 * from that tile's data. A flag stored per player means a second open by the same player gives
 * nothing.
 */
package net.fensania.zazaaddon.specialloot;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraftforge.event.entity.player.PlayerContainerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class LootrSpecialLootGiveHandler {

    @SubscribeEvent
    public static void onOpen(PlayerContainerEvent.Open event) {
        if (!ModList.get().isLoaded("lootr"))
            return;

        PlayerEntity player = (PlayerEntity) event.getPlayer();
        if (player.field_70170_p.field_72995_K)
            return;

        TileEntity te = null;
        try {
            if (event.getContainer() instanceof ChestContainer) {
                // Only a chest container whose func_85151_d() is a SpecialChestInventory yields a
                // position; otherwise te stays null and the handler returns.
                Object inv = ((ChestContainer) event.getContainer()).func_85151_d();
                Class<?> specialInvClass = Class.forName("noobanidus.mods.lootr.data.SpecialChestInventory");
                if (specialInvClass.isInstance(inv)) {
                    BlockPos pos = (BlockPos) specialInvClass.getMethod("getPos").invoke(inv);
                    te = player.field_70170_p.func_175625_s(pos);
                }
            }
            if (te == null)
                return;

            // ensure lootr tile and get tile data
            Class<?> lootTileInterface = Class.forName("noobanidus.mods.lootr.api.tile.ILootTile");
            if (!lootTileInterface.isInstance(te))
                return;
            CompoundNBT tag = te.getTileData();
            if (!tag.func_74767_n("zaza_first_loot_ready"))
                return;

            // The player's func_110124_au() value is appended to the key, so each player's flag is
            // stored separately on the same tile.
            String key = "zaza_first_loot_given_" + player.func_110124_au();
            if (tag.func_74767_n(key))
                return;

            // 9 and 10 are the NBT list and compound tag ids. Whatever func_191521_c leaves in a
            // stack is passed to func_71019_a.
            if (tag.func_150297_b("zaza_special_loot_list", 9)) {
                ListNBT list = tag.func_150295_c("zaza_special_loot_list", 10);
                for (int i = 0; i < list.size(); ++i) {
                    ItemStack reward = ItemStack.func_199557_a(list.func_150305_b(i));
                    if (!reward.func_190926_b()) {
                        player.func_191521_c(reward);
                        if (!reward.func_190926_b()) {
                            player.func_71019_a(reward, false);
                        }
                    }
                }
            }

            // The flag is set even when the list is absent or empty, and func_70296_d runs after
            // it so the changed data is marked for saving.
            tag.func_74757_a(key, true);
            te.func_70296_d();
        } catch (Throwable t) {
        }
    }
}
