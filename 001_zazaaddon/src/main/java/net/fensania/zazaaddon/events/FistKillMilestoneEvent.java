/*
 * Counts kills a player makes with both hands empty and keeps the running total in the player's
 * persistent data under NBT_KEY. Each qualifying death raises the count by one. When the count
 * reaches an entry in MILESTONES, the player gets a progress message. At 500 the player instead
 * gets a final message and a reward from giveAwakenedFist, tagged with the 100 no-drop chance that
 * DropChanceHandler reads on death.
 */
package net.fensania.zazaaddon.events;

import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class FistKillMilestoneEvent {

    public static final String NBT_KEY = "zaza_fist_kills";
    /**
     * Each entry is compared for exact equality with the new count, so with the 500 cap each one
     * can fire at most once.
     */
    private static final int[] MILESTONES = {10, 50, 100, 200, 300, 500};

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        // Only deaths whose damage source resolves to a player entity count; any other killer
        // returns here.
        Entity source = event.getSource().func_76346_g();
        if (!(source instanceof PlayerEntity)) return;

        PlayerEntity player = (PlayerEntity) source;

        // Both hands must be empty, so holding anything in either hand disqualifies the kill.
        if (!player.func_184614_ca().func_190926_b()) return;
        if (!player.func_184592_cb().func_190926_b()) return;

        int kills = player.getPersistentData().func_74762_e(NBT_KEY);
        // The count stops at 500, so later kills neither change the total nor trigger the reward
        // again.
        if (kills >= 500) return; // already awakened

        kills++;
        player.getPersistentData().func_74768_a(NBT_KEY, kills);

        // Example: a stored 49 becomes 50, matches the second entry and sends "50 / 500"; a new
        // count of 51 matches nothing and stays silent.
        for (int milestone : MILESTONES) {
            if (kills == milestone) {
                if (milestone < 500) {
                    player.func_145747_a(
                            new StringTextComponent("§8[§4Haki§8] §7Fist Mastery: §c" + kills + "§7 / §c500"),
                            player.func_110124_au()
                    );
                } else {
                    player.func_145747_a(
                            new StringTextComponent("§8[§4Haki§8] §cYour fists have awakened."),
                            player.func_110124_au()
                    );
                    giveAwakenedFist(player);
                }
                break;
            }
        }
    }

    public static void giveAwakenedFist(PlayerEntity player) {
        // Already have it? Do not give a duplicate.
        if (player.field_71071_by.func_70431_c(new ItemStack(ModWeapons.HAKIFISTRED.get()))) return;

        // The stack is tagged with a 100 no-drop chance, which DropChanceHandler's death roll
        // turns into always keeping the item.
        ItemStack reward = new ItemStack(ModWeapons.HAKIFISTRED.get());

        // Put chance on the stack for gameplay logic
        reward.func_196082_o().func_74768_a("drop_chance_material", 100);

        // Also add a lore line
        CompoundNBT tag = reward.func_196082_o();
        // 10 and 9 are the NBT compound and list type ids; an existing display compound or Lore
        // list of strings (type 8) is reused, otherwise a new one is created.
        CompoundNBT display = tag.func_150297_b("display", 10) ? tag.func_74775_l("display") : new CompoundNBT();
        ListNBT lore = display.func_150297_b("Lore", 9) ? display.func_150295_c("Lore", 8) : new ListNBT();

        StringTextComponent line = new StringTextComponent("No-Drop Chance: 100%");
        String json = ITextComponent.Serializer.func_150696_a(line);
        lore.add(StringNBT.func_229705_a_(json));
        display.func_218657_a("Lore", lore);
        tag.func_218657_a("display", display);
        reward.func_77982_d(tag);

        // If the inventory cannot take the item, it is dropped at the player's position instead.
        if (!player.func_191521_c(reward)) {
            player.func_71019_a(reward, false);
        }
    }
}
