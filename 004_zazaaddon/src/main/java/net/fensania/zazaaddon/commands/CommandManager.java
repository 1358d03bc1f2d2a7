/*
 * Forge calls onRegisterCommands when commands are being registered. It takes the dispatcher from
 * the event and passes it to each command class's register method in a fixed sequence, then writes
 * one log line. Some register methods also receive the shared masterBuilder reference, which is
 * registered on the dispatcher at the end only if it is non-null.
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
 * Central registration point for every ZaZaAddon command.
 */
@Mod.EventBusSubscriber(modid = "zazaaddon")
public class CommandManager {

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        // The same dispatcher instance is handed to every register call below, so all commands end
        // up in one command tree.
        CommandDispatcher<CommandSource> dispatcher = event.getDispatcher();

        // 1. Core commands
        LiteralArgumentBuilder<CommandSource> masterBuilder = null;

        ClearCombatCommand.register(dispatcher, masterBuilder);
        DamageMultiplierCommand.register(dispatcher, masterBuilder);
        ScrollCommand.register(dispatcher, masterBuilder);
        CrateCommand.register(dispatcher, masterBuilder);
        ShopCommand.register(dispatcher);
        SetFirstLootCommand.register(dispatcher, masterBuilder);

        // 2. Bounty System
        BountyCommands.register(dispatcher);
        FistMilestoneCommand.register(dispatcher, masterBuilder);

        // 3. First join spawn
        SetFirstJoinSpawnCommand.register(dispatcher, masterBuilder);

        // 4. Timed spawner
        TimedSpawnerCommand.register(dispatcher);
        PlayerTrackerScrollCommand.register(dispatcher, masterBuilder);
        ZaZaBossKillCommand.register(dispatcher);

        // 5. Finalize once everything is registered
        if (masterBuilder != null) {
            dispatcher.register(masterBuilder);
        }
        
        // This line is reached only if every register call above returns without throwing.
        ZaZaAddon.LOGGER.info("ZaZaAddon commands registered (including bounty system)");
    }
}
