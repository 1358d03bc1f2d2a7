/*
 * Registers a command, gated by its requires predicate, that attaches a copy of the held item to
 * the Lootr container the player stands in or on, but only when that mod is loaded. The handler
 * checks the held stack and finds the mod's tile interface by reflection. It then probes the
 * player's block and the one below, and appends the item's NBT to a list in the tile's data
 * together with a ready flag. Each failure sends a message and returns 0, and success returns 1.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.ModList;

public class SetFirstLootCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher, LiteralArgumentBuilder<CommandSource> master) {
        // The check runs once, at registration, so without the mod the command is never added at
        // all.
        if (!ModList.get().isLoaded("lootr")) return;

        dispatcher.register(Commands.func_197057_a("setfirstloot")
                .requires(src -> src.func_197034_c(2))
                .executes(ctx -> {
                    CommandSource src = ctx.getSource();
                    ServerPlayerEntity player = src.func_197035_h();
                    ItemStack held = player.func_184614_ca();
                    // An empty hand ends the command before any lookup, so an empty stack is never
                    // stored.
                    if (held.func_190926_b()) {
                        src.func_197021_a(new StringTextComponent("Hold the item you want to assign!"));
                        return 0;
                    }

                    // Lootr is optional, so its tile interface is looked up reflectively
                    Class<?> lootTileClass;
                    try {
                        lootTileClass = Class.forName("noobanidus.mods.lootr.api.tile.ILootTile");
                    } catch (Throwable t) {
                        src.func_197021_a(new StringTextComponent("Lootr is not available."));
                        return 0;
                    }

                    // check the block at the player's position, then the one below
                    BlockPos pos = new BlockPos(player.func_213303_ch());
                    TileEntity te = player.field_70170_p.func_175625_s(pos);
                    // Only a tile implementing the interface counts, so any other tile entity at
                    // the first position falls through to the lower block.
                    if (te == null || !lootTileClass.isInstance(te)) {
                        pos = pos.func_177977_b();
                        te = player.field_70170_p.func_175625_s(pos);
                    }

                    if (te == null || !lootTileClass.isInstance(te)) {
                        src.func_197021_a(new StringTextComponent("Stand on a Lootr chest, barrel, or shulker to assign special loot."));
                        return 0;
                    }

                    TileEntity tile = te;
                    CompoundNBT data = tile.getTileData();
                    // 9 is the NBT list type id, 10 the compound element type id. A missing key, or
                    // one holding another type, starts a fresh empty list.
                    ListNBT list = data.func_150297_b("zaza_special_loot_list", 9)
                            ? data.func_150295_c("zaza_special_loot_list", 10)
                            : new ListNBT();

                    CompoundNBT itemTag = new CompoundNBT();
                    held.func_77946_l().func_77955_b(itemTag);
                    // Repeated runs append rather than replace, so running twice with the same
                    // item leaves two entries.
                    list.add(itemTag);

                    // The list is written back under the key because a freshly made list is not
                    // yet attached to the tile data.
                    data.func_218657_a("zaza_special_loot_list", list);
                    data.func_74757_a("zaza_first_loot_ready", true);
                    tile.func_70296_d();
                    tile.func_145831_w().func_184138_a(pos, tile.func_195044_w(), tile.func_195044_w(), 3);

                    src.func_197030_a(new StringTextComponent("§aAdded special first-open loot to this Lootr container!"), false);
                    return 1;
                }));
    }
}
