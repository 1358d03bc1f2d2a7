/*
 * Handles Forge's command-registration event by passing the server's Brigadier dispatcher to each
 * command class listed here, so each one can add its own tree. Most of them also receive an
 * optional shared parent builder. A log line at the end confirms that registration ran.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.fensania.zazaaddon.ZaZaAddon;
import net.fensania.zazaaddon.commands.bounty.BountyCommands;
import net.minecraft.command.CommandSource;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class CommandManager {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSource> dispatcher = event.getDispatcher();

        LiteralArgumentBuilder<CommandSource> master = null;
        ClearCombatCommand.register(dispatcher, master);
        DamageMultiplierCommand.register(dispatcher, master);
        ScrollCommand.register(dispatcher, master);
        CrateCommand.register(dispatcher, master);
        // ShopCommand and BountyCommands take only the dispatcher, so they never receive the
        // shared parent builder.
        ShopCommand.register(dispatcher);
        SetFirstLootCommand.register(dispatcher, master);

        // Register bounty system commands
        BountyCommands.register(dispatcher);

        // The parent builder is handed to the dispatcher only when it is non-null.
        if (master != null) {
            dispatcher.register(master);
        }

        ZaZaAddon.LOGGER.info("ZaZaAddon commands registered (including bounty system)");
    }
}
