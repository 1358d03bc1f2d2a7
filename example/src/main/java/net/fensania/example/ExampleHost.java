package net.fensania.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.SpawnReason;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.EffectInstance;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.DamageSource;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;
import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityUseResult;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import top.theillusivec4.curios.api.CuriosApi;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.entitystats.IEntityStats;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.quests.QuestDataCapability;

/**
 * The example host: loads the mod as Forge would, starts a server and does the game's part around
 * the mod, one line at a time from standard input (see README.md for the lines). Run with the
 * argument "client" for single player (a client in the same process).
 */
public class ExampleHost {
    private final MinecraftServer server;
    /** the single-player client, null on a dedicated server */
    private final Minecraft mc;

    public ExampleHost(boolean client) {
        server = StandInLoader.load(client);
        mc = client ? Minecraft.func_71410_x() : null;
        server.consoleOutput = c -> System.out.println(c.getString());
        ServerPlayerEntity.MESSAGE_LISTENER = (player, line) -> System.out.println("[" + player.func_146103_bH().getName() + "] " + line);
    }

    public static void main(String[] args) throws IOException {
        ExampleHost host = new ExampleHost(Arrays.asList(args).contains("client"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            try {
                host.run(line.trim());
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }

    public void run(String line) {
        if (line.isEmpty()) {
            return;
        }
        if (line.startsWith("/")) {
            server.func_195571_aL().func_197059_a(server.func_195573_aM(), line);
            return;
        }
        String[] a = line.split(" +");
        switch (a[0]) {
            case "join":
                if (mc != null && mc.field_71439_g == null) {
                    mc.joinIntegratedServer(server, a[1]);
                } else {
                    server.func_184103_al().login(a[1]);
                }
                break;
            case "leave":
                if (mc != null && mc.field_71439_g != null && mc.field_71439_g.func_146103_bH().getName().equals(a[1])) {
                    mc.leaveIntegratedServer(server);
                } else {
                    server.func_184103_al().logout(a[1]);
                }
                break;
            case "frame":
                client().runFrame(1.0F);
                break;
            case "key":
                client(a[1]).pressKey(a[2]);
                break;
            case "tooltip":
                if (client(a[1]).hoverHeldItem().isEmpty()) {
                    System.out.println(a[1] + " holds nothing");
                }
                break;
            case "respawn":
                server.func_184103_al().func_232644_a_(player(a[1]), false);
                break;
            case "op":
                server.func_184103_al().func_152605_a(player(a[1]).func_146103_bH());
                System.out.println("Made " + a[1] + " a server operator");
                break;
            case "as":
                server.func_195571_aL().func_197059_a(player(a[1]).func_195051_bN(), line.substring(line.indexOf('/')));
                break;
            case "tick":
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) {
                    server.tick();
                    if (mc != null) {
                        mc.func_71407_l();
                    }
                }
                break;
            case "spawn":
                spawn(a);
                break;
            case "give":
                give(a);
                break;
            case "set":
                set(player(a[1]), a[2], a[3]);
                break;
            case "ability":
                ability(player(a[1]), a[2]);
                break;
            case "use":
                use(player(a[1]), a[2]);
                break;
            case "hit":
                hit(entity(a[1]), entity(a[2]), a.length > 3 ? Float.parseFloat(a[3]) : -1);
                break;
            case "click":
                ServerPlayerEntity p = player(a[1]);
                BlockPos target = a.length > 4 ? pos(a, 2) : null;
                if (target != null) {
                    // Right-clicking a block means looking at it first.
                    double dx = target.func_177958_n() + 0.5 - p.func_226277_ct_();
                    double dy = target.func_177956_o() + 0.5 - p.func_226280_cw_();
                    double dz = target.func_177952_p() + 0.5 - p.func_226281_cx_();
                    p.field_70177_z = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
                    p.field_70125_A = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
                }
                p.field_71134_c.rightClick(target);
                break;
            case "break":
                boolean gone = player(a[1]).field_71134_c.func_180237_b(pos(a, 2));
                System.out.println(gone ? "Broke " + a[2] + " " + a[3] + " " + a[4] : "The block stayed");
                break;
            case "ride":
                Entity rider = entity(a[1]);
                boolean boarded = rider.func_184220_m(entity(a[2]));
                System.out.println(boarded ? rider.func_145748_c_().getString() + " rides " + a[2] : "Refused: " + a[1] + " cannot ride " + a[2]);
                break;
            case "biome":
                biome();
                break;
            case "say":
                say(player(a[1]), line.substring(line.indexOf(a[1]) + a[1].length()).trim());
                break;
            case "show":
                if (a.length > 3) {
                    System.out.println(a[1] + " " + a[2] + " " + a[3] + ": " + server.func_241755_D_().func_180495_p(pos(a, 1)).func_177230_c().getRegistryName());
                } else {
                    show(entity(a[1]));
                }
                break;
            default:
                System.out.println("Unknown line: " + line);
        }
    }

    /** the client with a player in the world (client mode, after the first join) */
    private Minecraft client() {
        if (mc == null || mc.field_71439_g == null) {
            throw new IllegalStateException("No client player: start with the argument client, then join");
        }
        return mc;
    }

    /** the client, whose player must be the one named */
    private Minecraft client(String name) {
        if (!client().field_71439_g.func_146103_bH().getName().equals(name)) {
            throw new IllegalArgumentException(name + " is not the client's player");
        }
        return mc;
    }

    /** The block position written in the line's words from, from + 1 and from + 2. */
    private static BlockPos pos(String[] a, int from) {
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private ServerPlayerEntity player(String name) {
        ServerPlayerEntity p = server.func_184103_al().func_152612_a(name);
        if (p == null) {
            throw new IllegalArgumentException("No player online named " + name);
        }
        return p;
    }

    /** A player by name, or an entity by the number that spawn printed. */
    private Entity entity(String ref) {
        if (!ref.matches("\\d+")) {
            return player(ref);
        }
        for (ServerWorld w : server.func_212370_w()) {
            Entity e = w.func_73045_a(Integer.parseInt(ref));
            if (e != null) {
                return e;
            }
        }
        throw new IllegalArgumentException("No entity numbered " + ref);
    }

    private void spawn(String[] a) {
        EntityType<?> type = ForgeRegistries.ENTITIES.getValue(new ResourceLocation(a[1]));
        if (type == null) {
            throw new IllegalArgumentException("Unknown entity type " + a[1]);
        }
        ServerWorld world = server.func_241755_D_();
        BlockPos pos = a.length > 4 ? new BlockPos((int) Math.floor(Double.parseDouble(a[2])), (int) Math.floor(Double.parseDouble(a[3])),
                (int) Math.floor(Double.parseDouble(a[4]))) : world.func_241135_u_();
        // As /summon and spawn eggs do: the entity is placed, runs its spawn setup and joins the world.
        Entity e = type.func_220331_a(world, null, null, pos, SpawnReason.COMMAND, false, false);
        System.out.println("Spawned " + a[1] + " as " + e.func_145782_y());
    }

    private void give(String[] a) {
        ServerPlayerEntity p = player(a[1]);
        ResourceLocation id = new ResourceLocation(a[2]);
        Item item = ForgeRegistries.ITEMS.containsKey(id) ? ForgeRegistries.ITEMS.getValue(id) : null;
        if (item == null) {
            throw new IllegalArgumentException("Unknown item " + a[2]);
        }
        ItemStack stack = new ItemStack(item, a.length > 3 ? Integer.parseInt(a[3]) : 1);
        String given = "Gave " + stack.func_190916_E() + " " + a[2] + " to " + a[1];
        if (a.length > 4 && a[4].startsWith("curios:")) {
            // A Curios slot (e.g. curios:fist), as its screen would put it there: only an item in the slot's tag.
            String slot = a[4].substring(7);
            if (!ItemTags.createOptional(new ResourceLocation("curios", slot)).func_230235_a_(item)) {
                throw new IllegalArgumentException(a[2] + " does not go into the " + a[4] + " slot");
            }
            CuriosApi.getCuriosHelper().getCuriosHandler(p).orElse(null)
                    .getStacksHandler(slot).orElseThrow(() -> new IllegalArgumentException("No Curios slot " + a[4]))
                    .getStacks().setStackInSlot(0, stack);
        } else if (a.length > 4) {
            p.func_184201_a(EquipmentSlotType.valueOf(a[4].toUpperCase(Locale.ROOT)), stack);
        } else {
            p.field_71071_by.func_70441_a(stack);
        }
        System.out.println(given);
    }

    /** Sets what the base mod's character creator and progression would: race, style, faction, doriki, haki, cola, a finished quest. */
    private void set(ServerPlayerEntity p, String what, String value) {
        IEntityStats stats = EntityStatsCapability.get(p);
        switch (what) {
            case "race":
                stats.setRace(new ResourceLocation(value));
                break;
            case "style":
                stats.setFightingStyle(new ResourceLocation(value));
                break;
            case "faction":
                stats.setFaction(new ResourceLocation(value));
                break;
            case "doriki":
                stats.setDoriki(Double.parseDouble(value));
                break;
            case "quest":
                QuestDataCapability.get(p).addFinishedQuest(ModRegistries.QUESTS.getValue(new ResourceLocation(value)));
                break;
            case "cola":
                stats.setCola(Integer.parseInt(value));
                break;
            case "haki":
                HakiDataCapability.get(p).setBusoshokuHakiExp(Float.parseFloat(value));
                HakiDataCapability.get(p).setKenbunshokuHakiExp(Float.parseFloat(value));
                break;
            default:
                throw new IllegalArgumentException("Unknown stat " + what);
        }
        System.out.println("Set " + what + " of " + p.func_146103_bH().getName() + " to " + value);
    }

    private AbilityCore<?> core(String id) {
        AbilityCore<?> core = ModRegistries.ABILITIES.getValue(new ResourceLocation(id));
        if (core == null) {
            throw new IllegalArgumentException("Unknown ability " + id);
        }
        return core;
    }

    private void ability(ServerPlayerEntity p, String id) {
        AbilityCore<?> core = core(id);
        if (!core.canUnlock(p)) {
            System.out.println("Refused: " + p.func_146103_bH().getName() + " does not meet the requirements of " + id);
            return;
        }
        IAbilityData data = AbilityDataCapability.get(p);
        data.addUnlockedAbility(core);
        if (core.getType() != AbilityType.PASSIVE && !data.hasEquippedAbility(core)) {
            data.addEquippedAbility(core.createAbility());
        }
        System.out.println("Gave " + id + " to " + p.func_146103_bH().getName());
    }

    private void use(ServerPlayerEntity p, String id) {
        // A passive is not equipped; its key press goes to it all the same.
        AbilityCore<?> core = core(id);
        Object ability = AbilityDataCapability.get(p).getEquippedAbility(core);
        if (ability == null) {
            ability = AbilityDataCapability.get(p).getPassiveAbility(core);
        }
        if (ability == null) {
            throw new IllegalArgumentException(p.func_146103_bH().getName() + " has no " + id + " equipped");
        }
        AbilityUseResult result = ((Ability) ability).use(p);
        System.out.println(result.isSuccess() ? "Used " + id : "Refused: " + (result.getMessage() == null ? "" : result.getMessage().getString()));
    }

    private void hit(Entity attacker, Entity target, float damage) {
        LivingEntity a = (LivingEntity) attacker;
        float amount = damage >= 0 ? damage : (float) a.func_233637_b_(Attributes.field_233823_f_);
        DamageSource source = a instanceof PlayerEntity ? DamageSource.func_76365_a((PlayerEntity) a) : DamageSource.func_76358_a(a);
        boolean hurt = target.func_70097_a(source, amount);
        System.out.println(hurt ? "Hit for " + amount : "The hit did nothing");
    }

    /** The overworld biome's spawn lists, per category: type, weight, group size. */
    private void biome() {
        MobSpawnInfo spawns = server.func_241755_D_().func_226691_t_(BlockPos.field_177992_a).func_242433_b();
        for (EntityClassification category : EntityClassification.values()) {
            for (MobSpawnInfo.Spawners entry : spawns.func_242559_a(category)) {
                System.out.println(category.func_220363_a() + ": " + entry.field_242588_c.getRegistryName() + " " + entry.field_242591_f
                        + " (" + entry.field_242589_d + "-" + entry.field_242590_e + ")");
            }
        }
    }

    private void say(ServerPlayerEntity p, String text) {
        String name = p.func_146103_bH().getName();
        ServerChatEvent event = new ServerChatEvent(p, text, new StringTextComponent("<" + name + "> " + text));
        if (!MinecraftForge.EVENT_BUS.post(event)) {
            server.func_184103_al().func_148539_a(event.getComponent());
        }
    }

    private void show(Entity e) {
        StringBuilder s = new StringBuilder(e.func_145748_c_().getString());
        s.append(String.format(Locale.ROOT, " #%d at %.1f %.1f %.1f", e.func_145782_y(), e.func_226277_ct_(), e.func_226278_cu_(), e.func_226281_cx_()));
        if (e.func_184187_bx() != null) {
            s.append(" riding ").append(e.func_184187_bx().func_145748_c_().getString()).append(" #").append(e.func_184187_bx().func_145782_y());
        }
        if (e instanceof LivingEntity) {
            LivingEntity l = (LivingEntity) e;
            s.append(String.format(Locale.ROOT, "\n  health %.1f / %.1f%s", l.func_110143_aJ(), l.func_110138_aP(), l.func_70089_S() ? "" : " (dead)"));
            for (EffectInstance effect : l.func_70651_bq()) {
                s.append("\n  effect ").append(effect.func_188419_a().getRegistryName()).append(" level ").append(effect.func_76458_c() + 1)
                        .append(", ").append(effect.func_76459_b()).append(" ticks");
            }
            for (EquipmentSlotType slot : EquipmentSlotType.values()) {
                ItemStack stack = l.func_184582_a(slot);
                if (!stack.func_190926_b()) {
                    s.append("\n  ").append(slot.name().toLowerCase(Locale.ROOT)).append(": ").append(stack.func_190916_E()).append(" ")
                            .append(stack.func_77973_b().getRegistryName()).append(stack.func_77942_o() ? " " + stack.func_77978_p() : "");
                }
            }
            if (l instanceof PlayerEntity) {
                for (int i = 0; i < ((PlayerEntity) l).field_71071_by.func_70302_i_(); i++) {
                    ItemStack stack = ((PlayerEntity) l).field_71071_by.func_70301_a(i);
                    if (!stack.func_190926_b()) {
                        s.append("\n  inventory ").append(i).append(": ").append(stack.func_190916_E()).append(" ")
                                .append(stack.func_77973_b().getRegistryName()).append(stack.func_77942_o() ? " " + stack.func_77978_p() : "");
                    }
                }
            }
            IEntityStats stats = EntityStatsCapability.get(l);
            s.append("\n  doriki ").append(stats.getDoriki()).append(", bounty ").append(stats.getBounty())
                    .append(", race ").append(stats.getRace()).append(", style ").append(stats.getFightingStyle())
                    .append(", faction ").append(stats.getFaction())
                    .append(", fruit ").append(DevilFruitCapability.get(l).getDevilFruit().orElse(null)).append(DevilFruitCapability.get(l).hasYamiPower() ? " and the Yami power" : "").append(", damage x").append(stats.getDamageMultiplier());
            for (AbilityCore<?> core : AbilityDataCapability.get(l).getUnlockedAbilities()) {
                s.append("\n  ability ").append(core.getRegistryName());
            }
        }
        s.append("\n  data ").append(e.getPersistentData());
        System.out.println(s);
    }
}
