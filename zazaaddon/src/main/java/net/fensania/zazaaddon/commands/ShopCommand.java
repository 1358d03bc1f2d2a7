/*
 * Registers a /shop command with no requirement, so any source may run it, which sends the player
 * a three-part chat message whose last part shows the shop address and opens it when clicked. The
 * same constant feeds both the visible text and the click event, so the two cannot differ.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Util;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;

public class ShopCommand {
    /**
     * Changing this value changes both what the player reads and where the click leads.
     */
    private static final String SHOP_URL = "https://shop.example/category/515561";

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
                Commands.func_197057_a("shop")
                        .executes(ctx -> {
                            CommandSource src = ctx.getSource();
                            ServerPlayerEntity player = src.func_197035_h();

                            // build a clickable chat message: [ZaZa Shop] <click to open>
                            IFormattableTextComponent msg = new StringTextComponent("")
                                    .func_230529_a_(new StringTextComponent("[ZaZa Shop] ").func_240701_a_(TextFormatting.BLUE, TextFormatting.BOLD))
                                    .func_230529_a_(new StringTextComponent("Click here to open the shop: ").func_240699_a_(TextFormatting.RESET))
                                    .func_230529_a_(new StringTextComponent(SHOP_URL)
                                            .func_240700_a_((style) -> style.func_240712_a_(TextFormatting.AQUA)
                                                    .setUnderlined(true)
                                                    .func_240715_a_(
                                                            new ClickEvent(ClickEvent.Action.OPEN_URL, SHOP_URL)
                                                    )));

                            // send as a chat/system message so it is clickable in chat
                            player.func_145747_a(msg, Util.field_240973_b_);

                            // Success is reported once the message is sent; the handler has no
                            // failure branch.
                            return 1;
                        })
        );
    }
}
