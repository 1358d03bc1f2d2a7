/*
 * Registers giveplayertrackerscroll. The command creates a scroll stack flagged with the
 * zaza_tracker boolean in its tag and offers it to the executing player through func_191521_c.
 * When that returns false, it falls back to func_71019_a.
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

public class PlayerTrackerScrollCommand {

    /**
     * Tag key that marks a scroll as a tracker. Any code that reads this flag must use the same
     * string.
     */
    private static final String TAG_TRACKER = "zaza_tracker";

    public static void register(CommandDispatcher<CommandSource> dispatcher, Object ignored) {

        dispatcher.register(
            Commands.func_197057_a("giveplayertrackerscroll")
                .requires(src -> src.func_197034_c(2))
                .executes(ctx -> {

                    CommandSource src = ctx.getSource();
                    ServerPlayerEntity player = src.func_197035_h();

                    ItemStack scroll = new ItemStack(MiscItems.SCROLL.get());
                    CompoundNBT tag = scroll.func_196082_o();
                    // Only this boolean separates the tracker from other MiscItems.SCROLL stacks,
                    // such as the drop-chance scroll, which uses a zaza_scroll compound instead.
                    tag.func_74757_a(TAG_TRACKER, true);

                    if (!player.func_191521_c(scroll)) {
                        player.func_71019_a(scroll, false);
                    }
                    src.func_197030_a(new StringTextComponent("§aPlayer Tracker Scroll given."), false);
                    return 1;
                })
        );
    }
}
