/*
 * Registers the addon's mob entity types, plus one spawn egg item, through two Forge
 * DeferredRegisters under the zazaaddon namespace, and supplies each type's attribute map. Each
 * entity type is described by a supplier whose EntityType.Builder chain runs only when the
 * registry fires, and the resulting RegistryObjects are kept in static fields. The register method
 * must be called with the mod event bus so both registers are attached. The nested Attributes
 * class, found through its annotation, then reads every field with get, so it depends on those
 * registrations having completed.
 */
package net.fensania.zazaaddon.init;

import java.util.function.Supplier;

import net.fensania.zazaaddon.entities.mobs.OrderMemberEntity;
import net.fensania.zazaaddon.entities.mobs.ability.GiantCloneEntity;
import net.fensania.zazaaddon.entities.mobs.bosses.RanorStoryBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BigMomBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.BlackBeardBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.DoflamingoBossEntity;
import net.fensania.zazaaddon.entities.mobs.worldbosses.KaidoBossEntity;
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

    // DeferredRegister keeps track of all the objects which need to be registered
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITIES, "zazaaddon");

    /**
     * In this class only ORDER_MEMBER's spawn egg is added to this item register, through
     * registerWithSpawnEgg.
     */
    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "zazaaddon");

    /**
     * Only static members are used, so instances are never needed.
     */
    private ZazaEntities() {}

    /**
     * Register all mob entities and their spawn eggs with the FML mod event bus.
     */
    public static void register(final IEventBus eventBus) {
        // Both registers have to be attached here. If either is skipped, its entries are never
        // created and the matching static fields stay empty.
        ENTITIES.register(eventBus);
        ITEMS.register(eventBus);
    }

    /**
     * Registers the entity type under name, then an item named name plus "_spawn_egg". For
     * example, "order_member" gives "order_member_spawn_egg". It returns the entity's
     * RegistryObject so the caller can store it in a static field like the plain registrations.
     */
    private static <T extends MobEntity> RegistryObject<EntityType<T>> registerWithSpawnEgg(
            String name,
            Supplier<EntityType<T>> entityTypeSupplier,
            int primaryColor,
            int secondaryColor
    ){
        RegistryObject<EntityType<T>> entityRegistryObject = ENTITIES.register(name, entityTypeSupplier);

        // The egg receives the RegistryObject itself rather than the result of its get call.
        // primaryColor and secondaryColor are passed through to ForgeSpawnEggItem unchanged.
        ITEMS.register(name + "_spawn_egg", () -> new ForgeSpawnEggItem(entityRegistryObject, primaryColor, secondaryColor, new Item.Properties().func_200916_a(ItemGroup.field_78026_f)));

        return entityRegistryObject;
    }

     /**
      * The id string is ResourceLocation("zazaaddon", "giant_clone").toString(), which gives
      * "zazaaddon:giant_clone" and matches the registry name. Each boss field below repeats this
      * builder chain with its own class, float pair and name, and none of them gets a spawn egg.
      */
     public static final RegistryObject<EntityType<GiantCloneEntity>> GIANT_CLONE =
             ENTITIES.register("giant_clone", () -> EntityType.Builder.func_220322_a(GiantCloneEntity::new, EntityClassification.MONSTER)
               .func_220321_a(0.6F, 1.8F)
               .func_233606_a_(64)
               .setUpdateInterval(3)
               .func_206830_a(new ResourceLocation("zazaaddon", "giant_clone").toString()));
     
	/**
	 * Shanks uses the float pair 0.6 and 1.95, the same pair as the black beard, order member and
	 * ranor types.
	 */
	public static final RegistryObject<EntityType<ShanksBossEntity>> SHANKS_BOSS =
            ENTITIES.register("shanks_boss", () -> EntityType.Builder.func_220322_a(ShanksBossEntity::new, EntityClassification.MONSTER)
            		.func_220321_a(0.6f, 1.95f)
            		.func_233606_a_(64)
            		.setUpdateInterval(3)
            		.func_206830_a(new ResourceLocation("zazaaddon", "shanks_boss").toString()));

	
	
	/**
	 * Kaido is given larger values, 0.8 and 3.2, than every other type here except the whitebeard
	 * boss.
	 */
	public static final RegistryObject<EntityType<KaidoBossEntity>> KAIDO_BOSS =
            ENTITIES.register("kaido_boss", () -> EntityType.Builder.func_220322_a(KaidoBossEntity::new, EntityClassification.MONSTER)
            		.func_220321_a(0.8f, 3.2f)
            		.func_233606_a_(64)
            		.setUpdateInterval(3)
            		.func_206830_a(new ResourceLocation("zazaaddon", "kaido_boss").toString()));
	
	public static final RegistryObject<EntityType<DoflamingoBossEntity>> DOFLAMINGO_BOSS =
            ENTITIES.register("doflamingo_boss", () -> EntityType.Builder.func_220322_a(DoflamingoBossEntity::new, EntityClassification.MONSTER)
            		.func_220321_a(0.6f, 2.05f)
            		.func_233606_a_(64)
            		.setUpdateInterval(3)
            		.func_206830_a(new ResourceLocation("zazaaddon", "doflamingo_boss").toString()));

	public static final RegistryObject<EntityType<BigMomBossEntity>> BIGMOM_BOSS =
            ENTITIES.register("bigmom_boss", () -> EntityType.Builder.func_220322_a(BigMomBossEntity::new, EntityClassification.MONSTER)
            		.func_220321_a(0.6f, 2.05f)
            		.func_233606_a_(64)
            		.setUpdateInterval(3)
            		.func_206830_a(new ResourceLocation("zazaaddon", "bigmom_boss").toString()));
	
   public static final RegistryObject<EntityType<BlackBeardBossEntity>> BLACKBEARD_BOSS =
            ENTITIES.register("blackbeard_boss", () -> EntityType.Builder.func_220322_a(BlackBeardBossEntity::new, EntityClassification.MONSTER)
            		.func_220321_a(0.6f, 1.95f)
            		.func_233606_a_(64)
            		.setUpdateInterval(3)
            		.func_206830_a(new ResourceLocation("zazaaddon", "blackbeard_boss").toString()));
   /**
    * This is the only type registered through registerWithSpawnEgg and the only one classed as
    * MISC instead of MONSTER. Its id is written as the literal "zazaaddon:order_member", the same
    * text the other fields build with ResourceLocation.toString. The two hex values become the
    * egg's primary and secondary colours.
    */
   public static final RegistryObject<EntityType<OrderMemberEntity>> ORDER_MEMBER =
           registerWithSpawnEgg("order_member",
                   () -> EntityType.Builder.func_220322_a(OrderMemberEntity::new, EntityClassification.MISC)
           .func_220321_a(0.6f, 1.95f)
           .func_233606_a_(64)
           .setUpdateInterval(3)
           .func_206830_a("zazaaddon:order_member"), 0x2A0033, 0x000000);
   /**
    * The registry name here is "ranor", without the "_boss" suffix the other boss names carry, so
    * its id is "zazaaddon:ranor".
    */
   public static final RegistryObject<EntityType<RanorStoryBossEntity>> RANOR =
           ENTITIES.register("ranor",
                   () -> EntityType.Builder.func_220322_a(RanorStoryBossEntity::new, EntityClassification.MONSTER)
           .func_220321_a(0.6f, 1.95f)
           .func_233606_a_(64)
           .setUpdateInterval(3)
           .func_206830_a(new ResourceLocation("zazaaddon","ranor").toString()));
   public static final RegistryObject<EntityType<WhitebeardBossEntity>> WHITEBEARD_BOSS =
           ENTITIES.register("whitebeard_boss",
                   () -> EntityType.Builder.func_220322_a(WhitebeardBossEntity::new, EntityClassification.MONSTER)
           .func_220321_a(1.7F, 3.8F)
           .func_233606_a_(64)
           .setUpdateInterval(3)
           .func_206830_a(new ResourceLocation("zazaaddon", "whitebeard_boss").toString()));

   /**
    * Bus.MOD is required because EntityAttributeCreationEvent is posted on the mod event bus, not
    * the Forge event bus. The annotation subscribes this class's static methods there when the mod
    * loads.
    */
   @Mod.EventBusSubscriber(modid = "zazaaddon", bus = Mod.EventBusSubscriber.Bus.MOD)
   public static class Attributes {
       @SubscribeEvent
       public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
           // Each put pairs a registered type with the attribute builder from that entity class's
           // createAttributes, finished by func_233813_a_. All nine entity fields above have
           // exactly one entry, so any new mob field needs a matching put here. The entries are
           // independent of one another, so their order has no effect.
           event.put(GIANT_CLONE.get(), GiantCloneEntity.createAttributes().func_233813_a_());
           event.put(SHANKS_BOSS.get(), ShanksBossEntity.createAttributes().func_233813_a_());
           event.put(KAIDO_BOSS.get(), KaidoBossEntity.createAttributes().func_233813_a_()); 
           event.put(DOFLAMINGO_BOSS.get(), DoflamingoBossEntity.createAttributes().func_233813_a_()); 
           event.put(WHITEBEARD_BOSS.get(), WhitebeardBossEntity.createAttributes().func_233813_a_()); 
           event.put(BLACKBEARD_BOSS.get(), BlackBeardBossEntity.createAttributes().func_233813_a_());
           event.put(BIGMOM_BOSS.get(), BigMomBossEntity.createAttributes().func_233813_a_());
           event.put(ORDER_MEMBER.get(), OrderMemberEntity.createAttributes().func_233813_a_());
           event.put(RANOR.get(), RanorStoryBossEntity.createAttributes().func_233813_a_());
       }
   }

}
