// Stand-in for CustomNPCs, written from this mod's calls; not CustomNPCs's code.
package noppes.npcs.controllers.data;

import net.minecraft.nbt.CompoundNBT;

/**
 * A quest. The mod's mixins read its public questData compound (by reflection) and inject at the
 * end of its partial NBT read and write (QuestDataPersistMixin); the quest itself stores nothing
 * else here.
 */
public class Quest {
    /** Extra data of the quest (the mod keeps a "RequiredFaction" string in it). */
    public CompoundNBT questData = new CompoundNBT();

    public void readNBTPartial(CompoundNBT nbt) {
    }

    public CompoundNBT writeToNBTPartial(CompoundNBT nbt) {
        return nbt;
    }
}
