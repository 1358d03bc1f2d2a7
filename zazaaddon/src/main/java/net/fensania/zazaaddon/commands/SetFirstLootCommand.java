/*
 * Registers setfirstloot only when the lootr mod is loaded. Run by a player holding an item, it
 * looks for a tile entity implementing Lootr's ILootTile at the player's block or the block below.
 * It appends a serialized copy of the held stack to the zaza_special_loot_list in that tile's data
 * and sets zaza_first_loot_ready. It then calls func_70296_d on the tile and func_184138_a on its
 * world, passing the tile's state as both arguments.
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

        // Because of this check, the command is never registered without Lootr, rather than
        // failing only when run.
        if (!ModList.get().isLoaded("lootr")) return;

        dispatcher.register(
            Commands.func_197057_a("setfirstloot")
                .requires(src -> src.func_197034_c(4))
                .executes(ctx -> {

                    CommandSource src = ctx.getSource();
                    ServerPlayerEntity player = src.func_197035_h();
                    ItemStack held = player.func_184614_ca();

                    if (held.func_190926_b()) {
                        src.func_197021_a(new StringTextComponent("Hold the item you want to assign!"));
                        return 0;
                    }

                    Class<?> lootTileClass;
                    try {
                        // The interface is looked up by name at run time, so this class has no
                        // compile-time reference to Lootr. Catching Throwable also covers linkage
                        // errors, not only ClassNotFoundException.
                        lootTileClass = Class.forName("noobanidus.mods.lootr.api.tile.ILootTile");
                    } catch (Throwable t) {
                        src.func_197021_a(new StringTextComponent("Lootr is not available."));
                        return 0;
                    }

                    BlockPos pos = new BlockPos(player.func_213303_ch());
                    TileEntity te = player.field_70170_p.func_175625_s(pos);

                    // Fall back to the block below the player
                    if (te == null || !lootTileClass.isInstance(te)) {
                        pos = pos.func_177977_b();
                        te = player.field_70170_p.func_175625_s(pos);
                    }

                    if (te != null && lootTileClass.isInstance(te)) {

                        final TileEntity tile = te;

                        CompoundNBT data = tile.getTileData();
                        // 9 = list tag, 10 = compound elements
                        ListNBT list = data.func_150297_b("zaza_special_loot_list", 9)
                                ? data.func_150295_c("zaza_special_loot_list", 10)
                                : new ListNBT();

                        CompoundNBT itemTag = new CompoundNBT();
                        // The held stack is serialized into a fresh compound, and nothing here
                        // removes it from the player's hand.
                        held.func_77946_l().func_77955_b(itemTag);
                        list.add(itemTag);

                        // The list is put back under its key, which is what stores it when a new
                        // ListNBT was created above.
                        data.func_218657_a("zaza_special_loot_list", list);
                        data.func_74757_a("zaza_first_loot_ready", true);

                        tile.func_70296_d();
                        tile.func_145831_w().func_184138_a(
                            pos,
                            tile.func_195044_w(),
                            tile.func_195044_w(),
                            3
                        );

                        src.func_197030_a(new StringTextComponent("§aAdded special first-open loot to this Lootr container!"), false);
                        return 1;
                    }

                    // Reached when neither position holds an ILootTile, including when a tile of
                    // some other type is there.
                    src.func_197021_a(new StringTextComponent(
                        "Stand on a Lootr chest, barrel, or shulker to assign special loot."
                    ));
                    return 0;
                })
        );
    }
}
