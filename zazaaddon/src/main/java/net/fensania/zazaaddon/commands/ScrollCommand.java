/*
 * Registers a command, gated by its requires predicate, that hands the sender a renamed paper item
 * carrying a drop-chance percentage in its NBT. The handler reads the validated percent, builds
 * the stack through createDropChanceScroll and gives it to the player, falling back to a second
 * call when the first hand-off reports failure.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.StringTextComponent;

public final class ScrollCommand {
    private ScrollCommand() {}

    public static void register(CommandDispatcher<CommandSource> dispatcher,
                                LiteralArgumentBuilder<CommandSource> master) {
        dispatcher.register(
                Commands.func_197057_a("scroll")
                        .requires(src -> src.func_197034_c(2))
                        // /scroll dropchance <1-100>
                        .then(Commands.func_197057_a("dropchance")
                                .then(Commands.func_197056_a("percent", IntegerArgumentType.integer(1, 100))
                                        .executes(ctx -> {
                                            CommandSource src = ctx.getSource();
                                            ServerPlayerEntity player = src.func_197035_h();
                                            int percent = IntegerArgumentType.getInteger(ctx, "percent");

                                            ItemStack scroll = createDropChanceScroll(percent);
                                            boolean ok = player.func_191521_c(scroll);
                                            // The same stack goes to the fallback call only when
                                            // the first attempt returned false.
                                            if (!ok) player.func_71019_a(scroll, false);

                                            src.func_197030_a(new StringTextComponent("Gave Drop Chance Scroll (" + percent + "%)"), true);
                                            return 1;
                                        })))
        );
    }

    /**
     * For percent 25 the result is named "Drop Chance Scroll (25%)" and its tag holds zaza_scroll
     * with type "dropchance" and value 25; the name is only display text, and the compound is what
     * carries the data.
     */
    private static ItemStack createDropChanceScroll(int percent) {
        ItemStack paper = new ItemStack(Items.field_151121_aF); // Paper

        paper.func_200302_a(new StringTextComponent("Drop Chance Scroll (" + percent + "%)"));

        CompoundNBT tag = paper.func_196082_o();
        CompoundNBT scrollTag = new CompoundNBT();
        scrollTag.func_74778_a("type", "dropchance");
        scrollTag.func_74768_a("value", percent);
        tag.func_218657_a("zaza_scroll", scrollTag);

        return paper;
    }
}
