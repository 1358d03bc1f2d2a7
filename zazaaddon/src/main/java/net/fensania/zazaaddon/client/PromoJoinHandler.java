/*
 * Builds two chat announcements for the local player: a promo message and a shop message. Each has
 * a coloured bracketed prefix, plain body text and an appended link component that opens its URL
 * when clicked. Both senders do nothing when there is no local player.
 */
package net.fensania.zazaaddon.client;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Util;
import net.minecraft.util.text.IFormattableTextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.Style;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(
        value = Dist.CLIENT,
        modid = "zazaaddon",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public final class PromoJoinHandler {

    private static final boolean DISABLED = true;

    private static final String PROMO_URL = "https://community.example/invite";
    private static final String SHOP_URL = "https://shop.example/category/1";

    private static int promoDelay = -1;
    private static int shopDelay = -1;

    private PromoJoinHandler() {
    }

    @SubscribeEvent
    public static void onClientLoggedIn(ClientPlayerNetworkEvent.LoggedInEvent e) {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent e) {
    }

    private static void sendPromoMessage() {
        Minecraft mc = Minecraft.func_71410_x();
        // Without a local player there is no chat to send to.
        if (mc.field_71439_g == null) return;

        // RESET after the prefix stops the gold colour from carrying into the body text.
        StringTextComponent base = new StringTextComponent(
                TextFormatting.GOLD + "[ZaZaAddon] " + TextFormatting.RESET
                        + "Hi! I hope you enjoy the features of Example Mod Pack. If so, check out my Discord — "
                        + "it features all my content: mods, YouTube, and the ZaZa server: "
        );

        // The link style starts from the empty style, then gets its colour and an OPEN_URL click
        // event, so clicking the text opens PROMO_URL.
        IFormattableTextComponent link = new StringTextComponent(PROMO_URL)
                .func_230530_a_(Style.field_240709_b_
                        .func_240712_a_(TextFormatting.RED)
                        .func_244282_c(true)
                        .func_240715_a_(new ClickEvent(ClickEvent.Action.OPEN_URL, PROMO_URL)));

        // The link is appended as a sibling, so it renders directly after the body text on the
        // same line.
        base.func_230529_a_(link);
        // The message goes only to the local player's own chat, using the sender id constant from
        // Util.
        mc.field_71439_g.func_145747_a(base, Util.field_240973_b_);
    }

    private static void sendShopMessage() {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;

        StringTextComponent base = new StringTextComponent(
                TextFormatting.BLUE + "" + TextFormatting.BOLD + "[ZaZa Shop] " + TextFormatting.RESET
                        + "Support the server & get exclusive items: "
        );

        IFormattableTextComponent link = new StringTextComponent(SHOP_URL)
                .func_230530_a_(Style.field_240709_b_
                        .func_240712_a_(TextFormatting.AQUA)
                        .func_244282_c(true)
                        .func_240715_a_(new ClickEvent(ClickEvent.Action.OPEN_URL, SHOP_URL)));

        base.func_230529_a_(link);
        mc.field_71439_g.func_145747_a(base, Util.field_240973_b_);
    }
}
