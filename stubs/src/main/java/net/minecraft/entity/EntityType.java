// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/** A kind of entity: how to make one, its category and size. */
public class EntityType<T extends Entity> extends net.minecraftforge.registries.ForgeRegistryEntry<EntityType<?>> {
    /** The player type (players are made by the player list, not by this factory). */
    public static final EntityType<net.minecraft.entity.player.PlayerEntity> field_200729_aH = named(Builder.<net.minecraft.entity.player.PlayerEntity>func_220319_a(EntityClassification.MISC).func_220321_a(0.6F, 1.8F).func_206830_a("player"));
    public static final EntityType<net.minecraft.entity.item.ItemEntity> field_200765_E = named(Builder.<net.minecraft.entity.item.ItemEntity>func_220322_a(net.minecraft.entity.item.ItemEntity::new, EntityClassification.MISC).func_220321_a(0.25F, 0.25F).func_206830_a("item"));
    public static final EntityType<net.minecraft.entity.item.BoatEntity> field_200793_g = named(Builder.<net.minecraft.entity.item.BoatEntity>func_220322_a(net.minecraft.entity.item.BoatEntity::new, EntityClassification.MISC).func_220321_a(1.375F, 0.5625F).func_206830_a("boat"));

    /** Names the vanilla type (and its English name) and puts it in the entity registry, as the game's bootstrap does. */
    private static <E extends Entity> EntityType<E> named(EntityType<E> t) {
        t.setRegistryName(new net.minecraft.util.ResourceLocation("minecraft", t.id));
        TranslationTextComponent.nameFromId(t.func_210760_d(), t.id);
        net.minecraftforge.registries.ForgeRegistries.ENTITIES.register(t);
        return t;
    }

    private final IFactory<T> factory;
    private final EntityClassification classification;
    private final EntitySize size;
    private final boolean immuneToFire;
    private final int trackingRange;
    private final int updateInterval;
    private final String id;

    public EntityType(IFactory<T> factory, EntityClassification classification, EntitySize size, boolean immuneToFire, int trackingRange, int updateInterval, String id) {
        this.factory = factory; this.classification = classification; this.size = size; this.immuneToFire = immuneToFire;
        this.trackingRange = trackingRange; this.updateInterval = updateInterval; this.id = id;
    }

    /** A new entity of this type in the world (not yet added), or null when the type has no factory. */
    public T func_200721_a(World world) { return factory == null ? null : factory.create(this, world); }

    /** Spawns as from the item (a spawn egg): its tag and display name are used. */
    public T func_220331_a(ServerWorld world, net.minecraft.item.ItemStack stack, PlayerEntity player, BlockPos pos, SpawnReason reason, boolean alignToTop, boolean offsetY) {
        return func_220342_a(world, stack == null ? null : stack.func_77978_p(), stack != null && stack.func_82837_s() ? stack.func_200301_q() : null, player, pos, reason, alignToTop, offsetY);
    }

    /** Makes an entity at the block position, prepares a mob for spawning and adds it to the world. */
    public T func_220342_a(ServerWorld world, CompoundNBT itemNbt, ITextComponent name, PlayerEntity player, BlockPos pos, SpawnReason reason, boolean alignToTop, boolean offsetY) {
        T e = func_200721_a(world);
        if (e == null) return null;
        e.func_70012_b(pos.func_177958_n() + 0.5D, pos.func_177956_o() + (offsetY ? 1.0D : 0.0D), pos.func_177952_p() + 0.5D, world.field_73012_v.nextFloat() * 360.0F, 0.0F);
        if (e instanceof MobEntity) {
            MobEntity mob = (MobEntity) e;
            mob.field_70759_as = mob.field_70177_z;
            mob.field_70761_aq = mob.field_70177_z;
            mob.func_213386_a(world, world.func_175649_E(pos), reason, null, itemNbt);
        }
        if (name != null) e.func_200203_b(name);
        world.func_217376_c(e);
        return e;
    }

    public EntityClassification func_220339_d() { return classification; }
    public EntitySize func_220334_j() { return size; }
    public float func_220345_k() { return size.field_220315_a; }
    public float func_220344_m() { return size.field_220316_b; }
    public boolean func_220338_c() { return immuneToFire; }
    /** The id given to the builder. */
    public String func_210760_d() {
        net.minecraft.util.ResourceLocation rl = getRegistryName();
        return rl != null ? "entity." + rl.func_110624_b() + "." + rl.func_110623_a().replace('/', '.') : "entity." + id;
    }
    public ITextComponent func_212546_e() { return new TranslationTextComponent(func_210760_d()); }
    @Override public String toString() { return getRegistryName() != null ? getRegistryName().toString() : id; }

    public static class Builder<T extends Entity> {
        private final IFactory<T> factory;
        private final EntityClassification classification;
        private EntitySize size = EntitySize.func_220311_c(0.6F, 1.8F);
        private boolean immuneToFire;
        private int trackingRange = 5;
        private int updateInterval = 3;

        private Builder(IFactory<T> factory, EntityClassification classification) { this.factory = factory; this.classification = classification; }

        public static <T extends Entity> Builder<T> func_220322_a(IFactory<T> factory, EntityClassification classification) { return new Builder<>(factory, classification); }
        public static <T extends Entity> Builder<T> func_220319_a(EntityClassification classification) { return new Builder<>(null, classification); }

        public Builder<T> func_220321_a(float width, float height) { this.size = EntitySize.func_220311_c(width, height); return this; }
        public Builder<T> func_200705_b() { this.immuneToFire = true; return this; }
        public Builder<T> func_233606_a_(int range) { this.trackingRange = range; return this; }
        public Builder<T> func_233608_b_(int interval) { this.updateInterval = interval; return this; }
        public Builder<T> setTrackingRange(int range) { return func_233606_a_(range); }
        public Builder<T> setUpdateInterval(int interval) { return func_233608_b_(interval); }
        public Builder<T> setShouldReceiveVelocityUpdates(boolean v) { return this; }
        /** Builds the type. The result takes the entity type its target asks for, so a factory given as an
         * overloaded constructor reference still yields the right EntityType. */
        @SuppressWarnings("unchecked") public <E extends Entity> EntityType<E> func_206830_a(String id) { return (EntityType<E>) (EntityType<?>) new EntityType<>(factory, classification, size, immuneToFire, trackingRange, updateInterval, id); }
    }

    @FunctionalInterface
    public interface IFactory<T extends Entity> {
        /** The type is taken raw, so a constructor reference to an overloaded constructor still fixes T. */
        @SuppressWarnings("rawtypes") T create(EntityType type, World world);
    }
}
