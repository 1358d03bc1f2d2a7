/*
 * Hooks Forge's command registration event and hands the server's Brigadier dispatcher to each
 * command class in turn, so every command listed here is rebuilt whenever Forge fires that event.
 * Some register methods also take a shared literal builder, which is passed in as null. That
 * builder goes to the dispatcher only when it is non-null. A log line confirms the pass has
 * finished.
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
        // Each register call adds its own tree to this one dispatcher, and Brigadier merges
        // literals of the same name that several classes register.
        CommandDispatcher<CommandSource> dispatcher = event.getDispatcher();

        LiteralArgumentBuilder<CommandSource> masterBuilder = null;

        ClearCombatCommand.register(dispatcher, masterBuilder);
        DamageMultiplierCommand.register(dispatcher, masterBuilder);
        ScrollCommand.register(dispatcher, masterBuilder);
        CrateCommand.register(dispatcher, masterBuilder);
        ShopCommand.register(dispatcher);
        SetFirstLootCommand.register(dispatcher, masterBuilder);
        BountyCommands.register(dispatcher);
        FistMilestoneCommand.register(dispatcher, masterBuilder);
        SetFirstJoinSpawnCommand.register(dispatcher);
        TimedSpawnerCommand.register(dispatcher);
        PlayerTrackerScrollCommand.register(dispatcher, masterBuilder);
        ZaZaBossKillCommand.register(dispatcher);
        EnchantBanCommand.register(dispatcher);

        if (masterBuilder != null) {
            dispatcher.register(masterBuilder);
        }

        ZaZaAddon.LOGGER.info("ZaZaAddon commands registered (including bounty system)");
    }
}
