/*
 * Counts a player's kills that pass the two held-stack checks, storing the count per player in
 * FistKillSavedData for the server world. Progress messages are sent at 10, 50, 100, 200 and 300,
 * and at 500 the player gets a HAKIFISTRED stack. The count is capped at 500, so the final branch
 * can fire only once per player for that saved data. giveAwakenedFist is public: it returns early
 * when the inventory check already matches the item, and otherwise builds the stack with a
 * drop_chance_material value and a lore line before inserting or dropping it.
 */
package net.fensania.zazaaddon.events;

import net.fensania.zazaaddon.data.FistKillSavedData;
import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class FistKillMilestoneEvent {

    public static final String NBT_KEY = "zaza_fist_kills";

    /**
     * The 500 entry must match the cap and the final-milestone branch below. The other values only
     * need to equal a count exactly.
     */
    private static final int[] MILESTONES = {10, 50, 100, 200, 300, 500};

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {

        Entity source = event.getSource().func_76346_g();
        // Non-player sources stop here, before any saved data is loaded.
        if (!(source instanceof PlayerEntity)) return;

        PlayerEntity player = (PlayerEntity) source;

        if (!player.func_184614_ca().func_190926_b()) return;
        if (!player.func_184592_cb().func_190926_b()) return;
        if (player.field_70170_p.field_72995_K) return;

        ServerWorld world = player.func_184102_h().func_241755_D_();
        FistKillSavedData data = FistKillSavedData.get(world);

        int kills = data.getKills(player.func_110124_au());
        // From 500 on the count stays frozen, so later kills change nothing and this path cannot
        // grant the reward twice.
        if (kills >= 500) return;

        kills += 1;
        // The count is saved before the milestone check, so every qualifying kill is recorded even
        // when no message follows.
        data.setKills(player.func_110124_au(), kills);

        // Check milestone match
        for (int milestone : MILESTONES) {
            // kills rises by exactly one per kill, so each milestone matches once. For example,
            // the 50th kill prints 50 / 500.
            if (kills == milestone) {

                if (milestone < 500) {
                    player.func_145747_a(
                            new StringTextComponent("§8[§4Haki§8] §7Fist Mastery: §c" + kills + "§7 / §c500"),
                            player.func_110124_au());
                } else {
                	// Final milestone
                    player.func_145747_a(
                            new StringTextComponent("§8[§4Haki§8] §cYour fists have awakened."),
                            player.func_110124_au());

                    giveAwakenedFist(player);
                }
                break;
            }
        }
    }

    // --------------------------------------------------------------
    // Gives the awakened fist (drop_chance_material 100 + no-drop lore)
    // --------------------------------------------------------------
    public static void giveAwakenedFist(PlayerEntity player) {

        // Returns without giving anything when func_70431_c matches a plain stack of the item.
        if (player.field_71071_by.func_70431_c(new ItemStack(ModWeapons.HAKIFISTRED.get()))) return;

        ItemStack reward = new ItemStack(ModWeapons.HAKIFISTRED.get());

        // The value is written first. The display edits below work on the tag from a second
        // func_196082_o call, which func_77982_d then sets back on the stack.
        reward.func_196082_o().func_74768_a("drop_chance_material", 100);

        CompoundNBT tag = reward.func_196082_o();
        // An existing display compound and Lore list are reused only when their type checks pass;
        // otherwise new ones are created.
        CompoundNBT display =
                tag.func_150297_b("display", 10) ? tag.func_74775_l("display") : new CompoundNBT();

        ListNBT lore =
                display.func_150297_b("Lore", 9) ? display.func_150295_c("Lore", 8) : new ListNBT();

        StringTextComponent line = new StringTextComponent("No-Drop Chance: 100%");
        // Lore lines are stored as JSON text strings, so the component is serialized before being
        // wrapped in StringNBT.
        String json = ITextComponent.Serializer.func_150696_a(line);
        lore.add(StringNBT.func_229705_a_(json));

        display.func_218657_a("Lore", lore);
        tag.func_218657_a("display", display);
        reward.func_77982_d(tag);

        // When func_191521_c returns false, the same stack is passed to func_71019_a instead.
        if (!player.func_191521_c(reward)) {
            player.func_71019_a(reward, false);
        }
    }
}
