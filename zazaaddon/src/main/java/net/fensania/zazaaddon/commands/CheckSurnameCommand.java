/*
 * Shows a player's surname and the attribute bonuses tied to it. The command reads the target's
 * stats, and when they implement IHasSurname it builds one chat message. The message has a header
 * with the surname and, for a set surname, one line per matching attribute modifier added through
 * append. Append is called for fifteen attributes in a fixed order, so the output lines follow
 * that order.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.fensania.zazaaddon.api.IHasSurname;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.ModifiableAttributeInstance;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.ForgeMod;

import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class CheckSurnameCommand {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // No requires predicate is attached, so unlike the admin commands here it has no
        // permission-level gate.
        dispatcher.register(
                Commands.func_197057_a("checksurname")
                        .then(Commands.func_197056_a("target", EntityArgument.func_197096_c())
                                .executes(ctx -> {
                                    ServerPlayerEntity target = EntityArgument.func_197089_d(ctx, "target");

                                    IEntityStats stats = EntityStatsCapability.get(target);
                                    // Stats that do not implement IHasSurname, including null, end
                                    // the command with success and no message.
                                    if (!(stats instanceof IHasSurname)) {
                                        return 1;
                                    }

                                    String surname = ((IHasSurname) stats).getSurname();
                                    // A null or whitespace-only surname is shown as "None", and
                                    // the bonus section below is then skipped. A surname stored
                                    // literally as "None" takes the same path through that check.
                                    if (surname == null || surname.trim().isEmpty()) {
                                        surname = "None";
                                    }

                                    StringBuilder out = new StringBuilder();
                                    out.append("§b").append(target.func_200200_C_().getString())
                                            .append(" §7Surname: §f").append(surname);

                                    if (!surname.equals("None")) {

                                        append(out, target, Attributes.field_233823_f_, "Attack Damage");
                                        append(out, target, Attributes.field_233825_h_, "Attack Speed");
                                        append(out, target, Attributes.field_233821_d_, "Movement Speed");
                                        append(out, target, Attributes.field_233818_a_, "Max Health");
                                        append(out, target, Attributes.field_233826_i_, "Armor");
                                        append(out, target, Attributes.field_233820_c_, "KB Resist");
                                        append(out, target, ForgeMod.REACH_DISTANCE.get(), "Reach");
                                        append(out, target, ModAttributes.JUMP_HEIGHT.get(), "Jump Height");
                                        append(out, target, ModAttributes.REGEN_RATE.get(), "Regen Rate");
                                        append(out, target, ModAttributes.STEP_HEIGHT.get(), "Step Height");
                                        append(out, target, ModAttributes.DAMAGE_REDUCTION.get(), "Damage Reduction");
                                        append(out, target, ModAttributes.ATTACK_RANGE.get(), "Attack Range");
                                        append(out, target, ModAttributes.PUNCH_DAMAGE.get(), "Punch Damage");
                                        append(out, target, ModAttributes.MINING_SPEED.get(), "Mining Speed");
                                        append(out, target, ModAttributes.TOUGHNESS.get(), "Toughness");

                                    }

                                    ctx.getSource().func_197030_a(
                                            new StringTextComponent(out.toString()),
                                            false);

                                    return 1;
                                })));
    }

    /**
     * Adds nothing when the player has no instance for the attribute. Each modifier named exactly
     * "ZaZa Surname Bonus" with a non-zero amount becomes its own line, so two such modifiers on
     * one attribute print two lines.
     */
    private static void append(StringBuilder out,
                               ServerPlayerEntity player,
                               Attribute attr,
                               String name) {

        ModifiableAttributeInstance inst = player.func_110148_a(attr);
        if (inst == null)
            return;

        inst.func_225505_c_().forEach(mod -> {

            if (!mod.func_111166_b().equals("ZaZa Surname Bonus"))
                return;

            double val = mod.func_111164_d();
            if (val == 0)
                return;

            // Only positive values get an explicit plus; negatives rely on the minus that
            // String.format prints. For example, 1.5 becomes "§a+1.50" and -0.25 becomes
            // "§c-0.25", each after "\n§7" and the attribute name.
            String sign = val > 0 ? "§a+" : "§c";

            out.append("\n§7")
                    .append(name)
                    .append(": ")
                    .append(sign)
                    .append(String.format("%.2f", val));
        });
    }
}
