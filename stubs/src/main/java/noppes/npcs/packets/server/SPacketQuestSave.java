// Stand-in for CustomNPCs, written from this mod's calls; not CustomNPCs's code.
package noppes.npcs.packets.server;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.PacketBuffer;

/**
 * The packet that sends an edited quest (as NBT) to the server; func_148840_b writes it. The mod's
 * SPacketQuestSaveMixin reads data at the start of the write.
 */
public class SPacketQuestSave {
    private CompoundNBT data;

    public SPacketQuestSave(CompoundNBT data) {
        this.data = data;
    }

    public void func_148840_b(PacketBuffer buf) {
        buf.func_150786_a(this.data);
    }
}
