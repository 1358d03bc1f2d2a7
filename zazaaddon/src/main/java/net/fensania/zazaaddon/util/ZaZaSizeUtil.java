/*
 * Reads and writes a player's size as a double under the key "size" inside the compound
 * "zazaaddon_data" of the player's persistent NBT. A null player, a missing compound or a missing
 * key returns the given default.
 */
package net.fensania.zazaaddon.util;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;

/** 尺寸读写辅助：保存在玩家的持久化 NBT 中。 */
public final class ZaZaSizeUtil {
    private static final String ROOT_TAG = "zazaaddon_data";
    private static final String SIZE_KEY  = "size";

    private ZaZaSizeUtil() {}

    public static double getPersistedSize(PlayerEntity player, double def) {
        if (player == null) return def;
        CompoundNBT root = player.getPersistentData();
        // 10 is the NBT compound type id, so a tag of another type under this name reads as
        // absent.
        if (!root.func_150297_b(ROOT_TAG, 10)) return def;
        CompoundNBT zaza = root.func_74775_l(ROOT_TAG);
        return zaza.func_74764_b(SIZE_KEY) ? zaza.func_74769_h(SIZE_KEY) : def;
    }

    public static void setPersistedSize(PlayerEntity player, double size) {
        if (player == null) return;
        CompoundNBT root = player.getPersistentData();
        // The compound is fetched, updated and written back under ROOT_TAG, so the size is stored
        // even when no compound existed before.
        CompoundNBT zaza = root.func_74775_l(ROOT_TAG);
        zaza.func_74780_a(SIZE_KEY, size);
        root.func_218657_a(ROOT_TAG, zaza);
    }
}
