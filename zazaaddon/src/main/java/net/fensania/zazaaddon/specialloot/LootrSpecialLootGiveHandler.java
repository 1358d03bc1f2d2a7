/*
 * Gives a chest's stored special rewards once, when a player opens a Lootr special chest. Lootr is
 * reached only through reflection, so nothing here needs Lootr classes at load time. State lives
 * in the tile's own NBT: a ready flag it only reads, a list of item compounds, and a consumed flag
 * it writes after giving.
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

/**
 * Optional Lootr integration: gives the stored special loot once when a player opens a Lootr chest
 * whose tile data has {@code zaza_first_loot_ready} set.
 */
@Mod.EventBusSubscriber
public class LootrSpecialLootGiveHandler {
	@SubscribeEvent
	public static void onOpen(PlayerContainerEvent.Open event) {
		// Without this check, Class.forName below would throw whenever Lootr is absent.
		if (!ModList.get().isLoaded("lootr")) {
			return;
		}
		PlayerEntity player = event.getPlayer();
		if (player.field_70170_p.field_72995_K) {
			return;
		}
		TileEntity te = null;
		try {
			if (event.getContainer() instanceof ChestContainer) {
				Object inv =
					((ChestContainer) event.getContainer()).func_85151_d();
				Class<?> specialInvClass =
					Class.forName("noobanidus.mods.lootr.data.SpecialChestInventory");
				// Other chest containers leave te null, so the handler ends.
				if (specialInvClass.isInstance(inv)) {
					BlockPos pos =
						(BlockPos) specialInvClass.getMethod("getPos").invoke(inv);
					te = player.field_70170_p.func_175625_s(pos);
				}
			}
			if (te == null) {
				return;
			}
			Class<?> lootTileInterface =
				Class.forName("noobanidus.mods.lootr.api.tile.ILootTile");
			if (!lootTileInterface.isInstance(te)) {
				return;
			}
			CompoundNBT tag = te.getTileData();
			// A missing key reads as false, so only a tile marked ready and not yet consumed gives
			// anything.
			if (!tag.func_74767_n("zaza_first_loot_ready")) {
				return;
			}
			if (tag.func_74767_n("zaza_special_loot_consumed")) {
				return;
			}
			// Type 9 is an NBT list, and its elements are read as compounds (type 10), one item
			// stack each.
			if (tag.func_150297_b("zaza_special_loot_list", 9)) {
				ListNBT list = tag.func_150295_c("zaza_special_loot_list", 10);
				for (int i = 0; i < list.size(); i++) {
					ItemStack reward = ItemStack.func_199557_a(list.func_150305_b(i));
					if (!reward.func_190926_b()) {
						player.func_191521_c(reward);
						// Any part that did not fit in the inventory is still in the stack and is
						// dropped at the player.
						if (!reward.func_190926_b()) {
							player.func_71019_a(reward, false);
						}
					}
				}
			}
			// Set even when the list is absent, so later opens give nothing, and func_70296_d
			// marks the tile so the flag is saved.
			tag.func_74757_a("zaza_special_loot_consumed", true);
			te.func_70296_d();
		} catch (Throwable ignored) {
		}
	}
}
