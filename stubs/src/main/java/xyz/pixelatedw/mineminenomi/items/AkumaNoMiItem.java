// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ActionResult;
import net.minecraft.util.Hand;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;

import xyz.pixelatedw.mineminenomi.api.enums.FruitType;
import xyz.pixelatedw.mineminenomi.api.events.onefruit.EatDevilFruitEvent;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/** A devil fruit: an item of one fruit type, known by its registry name; eating it gives its power. */
public class AkumaNoMiItem extends Item {
    private final FruitType type;

    public AkumaNoMiItem(FruitType type) {
        super(new Item.Properties());
        this.type = type;
    }

    public FruitType getType() {
        return this.type;
    }

    /**
     * Right-click eats the fruit (on the server): EatDevilFruitEvent.Pre is posted first, and a
     * cancelled event or a player who already has a fruit eats nothing. Eating gives the player this
     * fruit and uses one fruit up.
     */
    @Override
    public ActionResult<ItemStack> func_77659_a(World world, PlayerEntity player, Hand hand) {
        ItemStack stack = player.func_184586_b(hand);
        if (world.field_72995_K) {
            return ActionResult.func_226250_c_(stack);
        }
        IDevilFruit fruit = DevilFruitCapability.get(player);
        if (fruit.hasAnyDevilFruit() || MinecraftForge.EVENT_BUS.post(new EatDevilFruitEvent.Pre(player, stack))) {
            return ActionResult.func_226251_d_(stack);
        }
        fruit.setDevilFruit(this);
        stack.func_190918_g(1);
        return ActionResult.func_226249_b_(stack);
    }
}
