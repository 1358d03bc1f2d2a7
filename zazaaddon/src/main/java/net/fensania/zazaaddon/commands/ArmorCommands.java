/*
 * Operator command that builds one enchanted, named item carrying an ability tag and puts it in
 * the feet slot of the source's own player. There is no target argument, so the command always
 * acts on whoever runs it.
 */
package net.fensania.zazaaddon.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.enchantment.Enchantments;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.text.StringTextComponent;

public class ArmorCommands {

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(
                Commands.func_197057_a("givespeedboots")
                        .requires(src -> src.func_197034_c(2))
                        .executes(ctx -> {
                            ServerPlayerEntity player = ctx.getSource().func_197035_h();

                            ItemStack boots = new ItemStack(Items.field_234766_lv_);
                            boots.func_77966_a(Enchantments.field_180310_c, 4);
                            boots.func_196082_o().func_74757_a("Unbreakable", true);
                            boots.func_200302_a(new StringTextComponent("§bZeph Boots"));

                            // Add Zeph ability
                            CompoundNBT abilityTag = new CompoundNBT();
                            // The ability id is stored one level down: the stack's root tag gets a
                            // compound under the key MMNMAbility, and that compound in turn holds
                            // the id string under the same key.
                            abilityTag.func_74778_a("MMNMAbility", "zazaaddon:zeph_ability");
                            CompoundNBT root = boots.func_196082_o();
                            root.func_218657_a("MMNMAbility", abilityTag);

                            // This code does not return whatever the feet slot held before to the
                            // player's inventory.
                            player.func_184201_a(EquipmentSlotType.FEET, boots);
                            ctx.getSource().func_197030_a(new StringTextComponent("§aGiven Mink Awaken Speed Boots"),
                                    false);

                            return 1;
                        }));
    }
}
