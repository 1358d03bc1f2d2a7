/*
 * Operator command that creates a scroll item marked with the world_gov type and hands it to the
 * executing player. The stack gets its nested marker tag and a display name. It is then offered to
 * the player, with a fallback call when that offer is refused.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.fensania.zazaaddon.init.MiscItems;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.StringTextComponent;

public class GiveWorldGovScrollCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
                Commands.func_197057_a("giveworldgovscroll")
                        .requires(src -> src.func_197034_c(2))
                        .executes(ctx -> {
                            ServerPlayerEntity player = ctx.getSource().func_197035_h();

                            // The item is identified only by the "zaza_scroll" compound with
                            // "type" "world_gov", as every scroll reader expects. The display name
                            // is cosmetic, and renaming the item does not change its type.
                            ItemStack stack = new ItemStack(MiscItems.SCROLL.get());
                            // The marker lives in its own compound under the root tag, so other
                            // keys already in the root are left as they are.
                            CompoundNBT tag = stack.func_196082_o();
                            CompoundNBT scrollTag = new CompoundNBT();
                            scrollTag.func_74778_a("type", "world_gov");
                            tag.func_218657_a("zaza_scroll", scrollTag);

                            // Set custom light blue name
                            stack.func_200302_a(
                                    new StringTextComponent("§bWorld Government Scroll"));

                            // When func_191521_c returns false, the same stack goes to
                            // func_71019_a instead. The command reports success and returns 1 in
                            // both cases.
                            if (!player.func_191521_c(stack)) {
                                player.func_71019_a(stack, false);
                            }
                            ctx.getSource().func_197030_a(
                                    new StringTextComponent("§aGiven World Government Scroll"), false);

                            return 1;
                        }));
    }
}
