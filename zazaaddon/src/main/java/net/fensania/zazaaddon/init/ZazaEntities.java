/*
 * Registers thirteen entity types and one spawn egg item through two Forge DeferredRegisters under
 * the zazaaddon namespace. The public RegistryObject fields only queue suppliers at class load;
 * the EntityType objects are built once register(bus) has attached both registers to the mod event
 * bus and Forge fires its registry events. Every type uses the same builder chain and differs only
 * in factory, classification and size, and only order_member gets a spawn egg, through
 * registerWithSpawnEgg. The nested Attributes listener later supplies a default attribute map for
 * each registered type from that entity class's createAttributes.
 */
package net.fensania.zazaaddon.init;

import java.util.function.Supplier;

import net.fensania.zazaaddon.entities.mobs.GiantEntity;
import net.fensania.zazaaddon.entities.mobs.OrderMemberEntity;
import net.fensania.zazaaddon.entities.mobs.ability.GiantCloneEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.EldrenSecondStoryBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.HordyStoryBossEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.RanorStoryBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BigMomBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.MonkeyDLuffyEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.ShanksBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.WhitebeardBossEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.MobEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public final class ZazaEntities {
    /**
     * The zazaaddon namespace makes every id below resolve as zazaaddon:<id>; entries reach the
     * game only after register(bus) runs.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITIES, "zazaaddon");
    /**
     * Within this class, only registerWithSpawnEgg adds to ITEMS, so it holds the order_member
     * spawn egg alone.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "zazaaddon");

    /**
     * Registers the type, then a ForgeSpawnEggItem under id + "_spawn_egg", so order_member gives
     * order_member_spawn_egg. The egg receives reg itself rather than reg.get(): the item is built
     * during item registration, which Forge runs before entity registration, so the type may not
     * exist yet. The colours are packed RGB ints, primary first.
     */
    private static <T extends MobEntity> RegistryObject<EntityType<T>> registerWithSpawnEgg(String id,
                                                                                          Supplier<EntityType<T>> entitySupplier,
                                                                                          int primaryColor,
                                                                                          int secondaryColor) {
        RegistryObject<EntityType<T>> reg = ENTITIES.register(id, entitySupplier);
        ITEMS.register(id + "_spawn_egg", () -> new ForgeSpawnEggItem(reg,
                primaryColor,
                secondaryColor,
                new Item.Properties().func_200916_a(ItemGroup.field_78026_f)));
        return reg;
    }

    /**
     * Builder chain shared by every type below: factory and classification, then hitbox width and
     * height, then 64, an update interval of 3 ticks, and the id string. Here that string is
     * zazaaddon:giant_clone, the same text as the registry id.
     */
    public static final RegistryObject<EntityType<GiantCloneEntity>> GIANT_CLONE = ENTITIES.register(
            "giant_clone",
            () -> EntityType.Builder.func_220322_a(GiantCloneEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(0.6F, 1.8F)
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a(new ResourceLocation("zazaaddon", "giant_clone").toString()));
    //Boss
    public static final RegistryObject<EntityType<ShanksBossEntity>> SHANKS_BOSS = ENTITIES.register(
            "shanks_boss",
            () -> EntityType.Builder.func_220322_a(ShanksBossEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(0.6F, 1.95F)
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a(new ResourceLocation("zazaaddon", "shanks_boss").toString()));
    /**
     * At 0.8 by 3.2 this hitbox is larger than the 0.6 by 1.95 most bosses here use.
     */
    public static final RegistryObject<EntityType<KaidoBossEntity>> KAIDO_BOSS = ENTITIES.register(
            "kaido_boss",
            () -> EntityType.Builder.func_220322_a(KaidoBossEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(0.8F, 3.2F)
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a(new ResourceLocation("zazaaddon", "kaido_boss").toString()));
    public static final RegistryObject<EntityType<DoflamingoBossEntity>> DOFLAMINGO_BOSS = ENTITIES.register(
            "doflamingo_boss",
            () -> EntityType.Builder.func_220322_a(DoflamingoBossEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(0.6F, 2.05F)
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a(new ResourceLocation("zazaaddon", "doflamingo_boss").toString()));
    /**
     * The id string bigmom_boss, not the field name BIGMOM_BOSS, is the registry name that saved
     * worlds refer to, so changing the string renames the type.
     */
    public static final RegistryObject<EntityType<BigMomBossEntity>> BIGMOM_BOSS = ENTITIES.register(
            "bigmom_boss",
            () -> EntityType.Builder.func_220322_a(BigMomBossEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(0.6F, 2.05F)
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a(new ResourceLocation("zazaaddon", "bigmom_boss").toString()));
    public static final RegistryObject<EntityType<BlackBeardBossEntity>> BLACKBEARD_BOSS = ENTITIES.register(
            "blackbeard_boss",
            () -> EntityType.Builder.func_220322_a(BlackBeardBossEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(0.6F, 1.95F)
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a(new ResourceLocation("zazaaddon", "blackbeard_boss").toString()));
    /**
     * The only type given a spawn egg and the only one classed MISC instead of MONSTER. Its id is
     * written as the literal zazaaddon:order_member, which equals what new
     * ResourceLocation("zazaaddon", id).toString() yields for the other entries.
     */
    public static final RegistryObject<EntityType<OrderMemberEntity>> ORDER_MEMBER = registerWithSpawnEgg(
            "order_member",
            () -> EntityType.Builder.func_220322_a(OrderMemberEntity::new, EntityClassification.MISC)
                    .func_220321_a(0.6F, 1.95F)
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a("zazaaddon:order_member"),
            0x2A0033, 0x000000);
    /**
     * The id ranor differs from the class name RanorStoryBossEntity; Attributes reaches it through
     * the RANOR field.
     */
    public static final RegistryObject<EntityType<RanorStoryBossEntity>> RANOR = ENTITIES.register(
            "ranor",
            () -> EntityType.Builder.func_220322_a(RanorStoryBossEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(0.6F, 1.95F)
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a(new ResourceLocation("zazaaddon", "ranor").toString()));
    /**
     * Apart from GIANT, this is the widest hitbox in the class, at 1.7.
     */
    public static final RegistryObject<EntityType<WhitebeardBossEntity>> WHITEBEARD_BOSS = ENTITIES.register(
            "whitebeard_boss",
            () -> EntityType.Builder.func_220322_a(WhitebeardBossEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(1.7F, 3.8F) // ~ a bit taller than Kaido
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a(new ResourceLocation("zazaaddon", "whitebeard_boss").toString()));
    public static final RegistryObject<EntityType<MonkeyDLuffyEntity>> LUFFY_BOSS = ENTITIES.register(
            "luffy_boss",
            () -> EntityType.Builder.func_220322_a(MonkeyDLuffyEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(0.6F, 1.95F)
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a(new ResourceLocation("zazaaddon", "luffy_boss").toString()));
    /**
     * The hitbox is the humanoid one scaled by 4, the factor GiantRenderer draws the model at.
     */
    public static final RegistryObject<EntityType<GiantEntity>> GIANT = ENTITIES.register(
            "giant",
            () -> EntityType.Builder.func_220322_a(GiantEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(2.4F, 7.2F)
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a(new ResourceLocation("zazaaddon", "giant").toString()));
    /**
     * The hitbox is the humanoid one scaled by 1.25, the factor HordyRenderer draws the model at.
     */
    public static final RegistryObject<EntityType<HordyStoryBossEntity>> HORDY = ENTITIES.register(
            "hordy",
            () -> EntityType.Builder.func_220322_a(HordyStoryBossEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(0.75F, 2.45F)
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a(new ResourceLocation("zazaaddon", "hordy").toString()));
    /**
     * Last type registered here; a type added after it also needs its own event.put line in
     * Attributes.
     */
    public static final RegistryObject<EntityType<EldrenSecondStoryBossEntity>> ELDREN = ENTITIES.register(
            "eldren",
            () -> EntityType.Builder.func_220322_a(EldrenSecondStoryBossEntity::new, EntityClassification.MONSTER)
                    .func_220321_a(0.6F, 1.95F)
                    .func_233606_a_(64)
                    .setUpdateInterval(3)
                    .func_206830_a(new ResourceLocation("zazaaddon", "eldren").toString()));

    /**
     * Must be called with the mod event bus before the registry events fire. Without it no type or
     * egg is registered, and the fields above never get a value for get() to return.
     */
    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
        ITEMS.register(bus);
    }

    /**
     * The annotation subscribes this class to the mod bus, so it needs no manual registration.
     */
    @Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class Attributes {
        /**
         * Each put pairs a type with the map built from its class's createAttributes; the event
         * fires after registration, so get() has a value here. All thirteen registered types
         * appear once, and a living type added above needs a matching line here to receive default
         * attributes.
         */
        @SubscribeEvent
        public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
            event.put(GIANT_CLONE.get(), GiantCloneEntity.createAttributes().func_233813_a_());
            event.put(SHANKS_BOSS.get(), ShanksBossEntity.createAttributes().func_233813_a_());
            event.put(KAIDO_BOSS.get(), KaidoBossEntity.createAttributes().func_233813_a_());
            event.put(DOFLAMINGO_BOSS.get(), DoflamingoBossEntity.createAttributes().func_233813_a_());
            event.put(WHITEBEARD_BOSS.get(), WhitebeardBossEntity.createAttributes().func_233813_a_());
            event.put(BLACKBEARD_BOSS.get(), BlackBeardBossEntity.createAttributes().func_233813_a_());
            event.put(BIGMOM_BOSS.get(), BigMomBossEntity.createAttributes().func_233813_a_());
            event.put(ORDER_MEMBER.get(), OrderMemberEntity.createAttributes().func_233813_a_());
            event.put(RANOR.get(), RanorStoryBossEntity.createAttributes().func_233813_a_());
            event.put(LUFFY_BOSS.get(), MonkeyDLuffyEntity.createAttributes().func_233813_a_());
            event.put(GIANT.get(), GiantEntity.createAttributes().func_233813_a_());
            event.put(HORDY.get(), HordyStoryBossEntity.createAttributes().func_233813_a_());
            event.put(ELDREN.get(), EldrenSecondStoryBossEntity.createAttributes().func_233813_a_());
        }
    }

    /**
     * Private constructor, since the class only exposes static registers and handles.
     */
    private ZazaEntities() {
    }
}
