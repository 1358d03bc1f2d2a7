/*
 * Registers the addon's commands when Forge fires its command registration event, handing the
 * dispatcher to each command class in turn and logging once all calls return. Most register calls
 * also receive the zazaMaster builder; ShopCommand and BountyCommands take only the dispatcher.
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

/**
 * The subscriber annotation lets Forge find the static handler below on its own, with no manual
 * bus registration.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon")
public class CommandManager {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSource> dispatcher = event.getDispatcher();

        LiteralArgumentBuilder<CommandSource> zazaMaster = null;
        ClearCombatCommand.register(dispatcher, zazaMaster);
        DamageMultiplierCommand.register(dispatcher, zazaMaster);
        ScrollCommand.register(dispatcher, zazaMaster);
        CrateCommand.register(dispatcher, zazaMaster);
        ShopCommand.register(dispatcher);
        SetFirstLootCommand.register(dispatcher, zazaMaster);
        BountyCommands.register(dispatcher);
        FistMilestoneCommand.register(dispatcher, zazaMaster);

        if (zazaMaster != null) dispatcher.register(zazaMaster);
        ZaZaAddon.LOGGER.info("ZaZaAddon commands registered (including bounty system)");
    }
}
