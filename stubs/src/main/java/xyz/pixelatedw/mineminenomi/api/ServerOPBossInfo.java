// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.ITextComponent;

/**
 * A boss bar on the server: a name, a fill (the boss's health share, set each tick) and the players who see it.
 * Drawing it is the client's part and does nothing here.
 */
public class ServerOPBossInfo {
    private ITextComponent name;
    private float percent = 1.0F;
    private final Set<ServerPlayerEntity> players = new LinkedHashSet<>();

    public ServerOPBossInfo(ITextComponent name) {
        this.name = name;
    }

    public ITextComponent getName() {
        return this.name;
    }

    /** Sets the name shown on the bar. */
    public void func_186739_a(ITextComponent name) {
        this.name = name;
    }

    /** Shows the bar to this player. */
    public void func_186760_a(ServerPlayerEntity player) {
        this.players.add(player);
    }

    /** Hides the bar from this player. */
    public void func_186761_b(ServerPlayerEntity player) {
        this.players.remove(player);
    }

    public Set<ServerPlayerEntity> getPlayers() {
        return Collections.unmodifiableSet(this.players);
    }

    /** Follows the boss: the fill becomes its health over its max health. */
    public void tick(LivingEntity boss) {
        float max = boss.func_110138_aP();
        this.percent = max <= 0.0F ? 0.0F : Math.max(0.0F, Math.min(1.0F, boss.func_110143_aJ() / max));
    }
}
