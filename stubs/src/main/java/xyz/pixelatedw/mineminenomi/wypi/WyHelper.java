// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.wypi;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.block.BlockState;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.particles.IParticleData;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.BlockRayTraceResult;
import net.minecraft.util.math.EntityRayTraceResult;
import net.minecraft.util.math.RayTraceContext;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/** Small helpers: random numbers, colours, names, nearby things, ray traces, particles. */
public class WyHelper {
    private static final Random RANDOM = new Random();

    /** A random number in [-1, 1). */
    public static double randomDouble() {
        return RANDOM.nextDouble() * 2.0D - 1.0D;
    }

    /** A random whole number from min to max, both included. */
    public static int randomWithRange(int min, int max) {
        return min + RANDOM.nextInt(max - min + 1);
    }

    /** percent % of value. */
    public static double percentage(double percent, double value) {
        return value * percent / 100.0D;
    }

    /** A random shade from tolerance to 1. */
    public static float colorTolerance(float tolerance) {
        return tolerance + RANDOM.nextFloat() * (1.0F - tolerance);
    }

    /** "#RRGGBB" or "#RRGGBBAA". */
    public static Color hexToRGB(String hex) {
        String h = hex.startsWith("#") ? hex.substring(1) : hex;
        int r = Integer.parseInt(h.substring(0, 2), 16);
        int g = Integer.parseInt(h.substring(2, 4), 16);
        int b = Integer.parseInt(h.substring(4, 6), 16);
        int a = h.length() >= 8 ? Integer.parseInt(h.substring(6, 8), 16) : 255;
        return new Color(r, g, b, a);
    }

    /** The RGB of an int colour, with the given alpha. */
    public static Color intToRGB(int rgb, int alpha) {
        return new Color((rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF, alpha);
    }

    /** "Haki Killer" -> "haki_killer": lower case, spaces to "_", other signs dropped. */
    public static String getResourceName(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.trim().toLowerCase().toCharArray()) {
            if ((c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '_' || c == '.' || c == '/') {
                sb.append(c);
            } else if (c == ' ' || c == '-') {
                sb.append('_');
            }
        }
        return sb.toString();
    }

    public static boolean isInChallengeDimension(World world) {
        return false;
    }

    /** In combat: something hurt the player lately (it still has a revenge target). */
    public static boolean isInCombat(PlayerEntity player) {
        return player.func_70643_av() != null;
    }

    /** The user's look direction scaled by x and z horizontally (the vertical part unscaled). */
    public static Vector3d propulsion(LivingEntity entity, double extraVelX, double extraVelZ) {
        Vector3d look = entity.func_70040_Z();
        return new Vector3d(look.field_72450_a * extraVelX, look.field_72448_b, look.field_72449_c * extraVelZ);
    }

    // ---- nearby things ----

    @SafeVarargs
    public static <T extends Entity> List<T> getNearbyEntities(Vector3d pos, World world, double radius, @Nullable Predicate<Entity> predicate, Class<? extends T>... classes) {
        return getNearbyEntities(pos, world, radius, radius, radius, predicate, classes);
    }

    @SafeVarargs
    @SuppressWarnings("unchecked")
    public static <T extends Entity> List<T> getNearbyEntities(Vector3d pos, World world, double sizeX, double sizeY, double sizeZ, @Nullable Predicate<Entity> predicate, Class<? extends T>... classes) {
        AxisAlignedBB box = new AxisAlignedBB(pos.field_72450_a - sizeX, pos.field_72448_b - sizeY, pos.field_72449_c - sizeZ,
                pos.field_72450_a + sizeX, pos.field_72448_b + sizeY, pos.field_72449_c + sizeZ);
        List<Class<? extends T>> kinds = classes == null || classes.length == 0 ? new ArrayList<>() : Arrays.asList(classes);
        List<T> out = new ArrayList<>();
        for (Entity e : world.func_175647_a(Entity.class, box, e -> predicate == null || predicate.test(e))) {
            boolean match = kinds.isEmpty();
            for (Class<? extends T> k : kinds) {
                match |= k.isInstance(e);
            }
            if (match) {
                out.add((T) e);
            }
        }
        return out;
    }

    public static List<LivingEntity> getNearbyLiving(Vector3d pos, World world, double radius, @Nullable Predicate<Entity> predicate) {
        return getNearbyEntities(pos, world, radius, predicate, LivingEntity.class);
    }

    /** The positions around pos (within the three radii) whose block passes the predicate. */
    public static List<BlockPos> getNearbyBlocks(BlockPos pos, World world, int radiusX, int radiusY, int radiusZ, @Nullable Predicate<BlockState> predicate) {
        List<BlockPos> out = new ArrayList<>();
        for (int x = -radiusX; x <= radiusX; x++) {
            for (int y = -radiusY; y <= radiusY; y++) {
                for (int z = -radiusZ; z <= radiusZ; z++) {
                    BlockPos p = pos.func_177982_a(x, y, z);
                    if (predicate == null || predicate.test(world.func_180495_p(p))) {
                        out.add(p);
                    }
                }
            }
        }
        return out;
    }

    public static List<BlockPos> getNearbyBlocks(LivingEntity entity, int radius) {
        return getNearbyBlocks(entity.func_233580_cy_(), entity.field_70170_p, radius, radius, radius, null);
    }

    // ---- ray traces (from the eyes along the look direction) ----

    private static Vector3d eyes(LivingEntity entity) {
        return new Vector3d(entity.func_226277_ct_(), entity.func_226278_cu_() + entity.func_70047_e(), entity.func_226281_cx_());
    }

    private static Vector3d reach(LivingEntity entity, double distance) {
        Vector3d look = entity.func_70040_Z();
        Vector3d start = eyes(entity);
        return new Vector3d(start.field_72450_a + look.field_72450_a * distance, start.field_72448_b + look.field_72448_b * distance, start.field_72449_c + look.field_72449_c * distance);
    }

    /** The first block hit along the look within distance (a MISS result at the end when none). */
    public static BlockRayTraceResult rayTraceBlocks(LivingEntity entity, double distance) {
        return entity.field_70170_p.func_217299_a(new RayTraceContext(eyes(entity), reach(entity, distance), RayTraceContext.BlockMode.COLLIDER, RayTraceContext.FluidMode.NONE, entity));
    }

    /** The nearest entity (not the user) whose box the look ray crosses within distance, or null. */
    @Nullable
    public static EntityRayTraceResult rayTraceEntities(LivingEntity entity, double distance) {
        Vector3d start = eyes(entity);
        Vector3d look = entity.func_70040_Z();
        List<Entity> candidates = entity.field_70170_p.func_175647_a(Entity.class, entity.func_174813_aQ().func_186662_g(distance + 1), e -> e != entity && e.func_70089_S());
        candidates.sort(Comparator.comparingDouble(e -> e.func_70068_e(entity)));
        for (double d = 0; d <= distance; d += 0.25D) {
            double x = start.field_72450_a + look.field_72450_a * d;
            double y = start.field_72448_b + look.field_72448_b * d;
            double z = start.field_72449_c + look.field_72449_c * d;
            for (Entity e : candidates) {
                AxisAlignedBB box = e.func_174813_aQ();
                if (x >= box.field_72340_a && x <= box.field_72336_d && y >= box.field_72338_b && y <= box.field_72337_e && z >= box.field_72339_c && z <= box.field_72334_f) {
                    return new EntityRayTraceResult(e, new Vector3d(x, y, z));
                }
            }
        }
        return null;
    }

    /** Whichever comes first along the look: an entity or a block. */
    public static RayTraceResult rayTraceBlocksAndEntities(LivingEntity entity, double distance) {
        BlockRayTraceResult block = rayTraceBlocks(entity, distance);
        EntityRayTraceResult hit = rayTraceEntities(entity, distance);
        if (hit == null) {
            return block;
        }
        Vector3d start = eyes(entity);
        if (block.func_216346_c() == RayTraceResult.Type.MISS || dist(start, hit.func_216347_e()) < dist(start, block.func_216347_e())) {
            return hit;
        }
        return block;
    }

    public static RayTraceResult rayTraceBlocksAndEntities(LivingEntity entity) {
        return rayTraceBlocksAndEntities(entity, 1024);
    }

    /** The last position along the look, within distance, before the first block (safe to stand in). */
    public static BlockPos.Mutable rayTraceBlockSafe(LivingEntity entity, float distance) {
        BlockRayTraceResult block = rayTraceBlocks(entity, distance);
        Vector3d start = eyes(entity);
        Vector3d end = block.func_216347_e();
        Vector3d dir = entity.func_70040_Z();
        double back = block.func_216346_c() == RayTraceResult.Type.MISS ? 0 : 1.0D;
        double len = Math.max(0, dist(start, end) - back);
        return new BlockPos.Mutable(start.field_72450_a + dir.field_72450_a * len, start.field_72448_b + dir.field_72448_b * len, start.field_72449_c + dir.field_72449_c * len);
    }

    private static double dist(Vector3d a, Vector3d b) {
        double dx = a.field_72450_a - b.field_72450_a;
        double dy = a.field_72448_b - b.field_72448_b;
        double dz = a.field_72449_c - b.field_72449_c;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    // ---- particles, effects to clients, drawing ----

    /** Shows a particle effect (not drawn here: nothing else happens). */
    public static <T> void spawnParticleEffect(ParticleEffect<T> effect, Entity entity, double x, double y, double z, T details) {
        if (effect != null) {
            effect.spawn(entity, entity.field_70170_p, x, y, z, details);
        }
    }

    public static void spawnParticleEffect(ParticleEffect<?> effect, Entity entity, double x, double y, double z) {
        if (effect != null) {
            effect.spawn(entity, entity.field_70170_p, x, y, z, null);
        }
    }

    /** Sends particles to the clients around (particles are not drawn here). */
    public static void spawnParticles(IParticleData data, ServerWorld world, double x, double y, double z) {
    }

    /** Tells the clients near pos that the entity got the effect (the effect itself is on the entity already). */
    public static void sendApplyEffectToAllNearby(LivingEntity entity, Vector3d pos, int distance, EffectInstance effect) {
    }

    /** Draws text with a dark border (the border is not drawn here; the text is drawn once). */
    public static void drawStringWithBorder(FontRenderer font, MatrixStack matrixStack, String text, int x, int y, int color) {
        font.func_238421_b_(matrixStack, text, x, y, color);
    }

    /** Turns a lying body (a client drawing helper; the matrix stack is left as it is here). */
    public static void rotateCorpse(MatrixStack matrixStack, LivingEntity entity, float ageInTicks, float rotationYaw, float partialTicks) {
    }
}
