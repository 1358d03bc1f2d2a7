package net.fensania.zazaaddon.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.Supplier;

import net.fensania.zazaaddon.TestServer;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.world.server.ServerWorld;
import net.minecraft.world.storage.WorldSavedData;

/** What the command tests share: players of their own, lines run at a level, a saved-data restart. */
final class Cmd {
    private Cmd() {
    }

    static ServerWorld overworld() {
        return TestServer.server().func_241755_D_();
    }

    /** An operator standing at x 64 0 (each test its own x), looking ahead. */
    static ServerPlayerEntity op(String name, int x) {
        ServerPlayerEntity p = TestServer.op(name);
        p.func_70012_b(x + 0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        return p;
    }

    /** Runs the line as the player with exactly that permission level; returns what the player was told. */
    static List<String> atLevel(ServerPlayerEntity p, int level, String line) {
        return TestServer.said(p, () -> TestServer.server().func_195571_aL().func_197059_a(p.func_195051_bN().func_197026_b(level), line));
    }

    /** The line is refused before it runs: the source cannot see the command (or its branch). */
    static void refused(List<String> reply) {
        assertEquals(1, reply.size(), reply.toString());
        assertTrue(reply.get(0).matches("(Unknown command|Incorrect argument for command|Unknown or incomplete command).*"), reply.get(0));
    }

    /** The first stack of that item id in the player's inventory (empty when none). */
    static ItemStack find(PlayerEntity p, String id) {
        for (int i = 0; i < p.field_71071_by.func_70302_i_(); i++) {
            ItemStack s = p.field_71071_by.func_70301_a(i);
            if (!s.func_190926_b() && id.equals(String.valueOf(s.func_77973_b().getRegistryName()))) {
                return s;
            }
        }
        return ItemStack.field_190927_a;
    }

    /** Saves the data and puts a copy read back from that save in its place, as a restart would. */
    static <T extends WorldSavedData> T restart(ServerWorld w, T data, Supplier<T> factory) {
        T fresh = factory.get();
        fresh.func_76184_a(data.func_189551_b(new CompoundNBT()));
        w.func_217481_x().func_215757_a(fresh);
        return fresh;
    }
}
