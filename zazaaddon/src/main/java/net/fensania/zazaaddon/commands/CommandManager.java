/*
 * Registers every addon command when Forge fires RegisterCommandsEvent, found through the
 * EventBusSubscriber annotation for the zazaaddon mod id. onRegisterCommands takes the event's
 * dispatcher and passes it to each command class in turn. Some register methods also take the
 * shared masterBuilder, which is registered after all the others, and only if it is non-null. A
 * log line is written at the end.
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
        // The dispatcher comes from the event, so every command below lands in the same tree built
        // during this registration pass.
        CommandDispatcher<CommandSource> dispatcher = event.getDispatcher();

        LiteralArgumentBuilder<CommandSource> masterBuilder = null;

        ClearCombatCommand.register(dispatcher, masterBuilder);

        DamageMultiplierCommand.register(dispatcher, masterBuilder);

        ScrollCommand.register(dispatcher, masterBuilder);

        CrateCommand.register(dispatcher, masterBuilder);

        ShopCommand.register(dispatcher);

        SetFirstLootCommand.register(dispatcher, masterBuilder);

        // ──────── BOUNTY SYSTEM COMMANDS
        BountyCommands.register(dispatcher);

        FistMilestoneCommand.register(dispatcher, masterBuilder);

        SetFirstJoinSpawnCommand.register(dispatcher);

        TimedSpawnerCommand.register(dispatcher);

        PlayerTrackerScrollCommand.register(dispatcher, masterBuilder);

        ZaZaBossKillCommand.register(dispatcher);

        EnchantBanCommand.register(dispatcher);

        SetSurnameCommand.register(dispatcher);

        CheckSurnameCommand.register(dispatcher);

        ZaZaCustomKillZoneCommand.register(dispatcher);

        TimedSpawnerResetCommand.register(dispatcher);

        GiveWorldGovScrollCommand.register(dispatcher);

        ArmorCommands.register(dispatcher);

        AdminGivenRankCommand.register(dispatcher);

        if (masterBuilder != null) {
            dispatcher.register(masterBuilder);
        }

        // The log line is written only after every register call above has returned without
        // throwing.
        ZaZaAddon.LOGGER.info("ZaZaAddon commands registered (including bounty system)");
    }
}
