/*
 * Registers the mod's projectile and effect entity types under the "zazaaddon" namespace through
 * one deferred entity register, and adds a weather tornado spawn entry to biomes that carry
 * certain dictionary tags. The static block builds every RegistryObject field in order, starting
 * with the register itself. Each lambda only describes how to build its type and runs later, when
 * the register fires. A caller must pass the mod event bus to register before any of these types
 * exist; only after that can other code, setupCategorySpawns included, call get() on the fields.
 * Every type here is classed MISC.
 */
package net.fensania.zazaaddon.entities.projectiles;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Set;

import net.fensania.zazaaddon.entities.AuraEntity;
import net.fensania.zazaaddon.entities.AuraFlatEntity;
import net.fensania.zazaaddon.entities.WeatherTornadoEntity;
import net.fensania.zazaaddon.entities.projectiles.buccaneer.BuccaneerPunchProjectile;
import net.fensania.zazaaddon.entities.projectiles.reaper.GuillotineProjectile;
import net.fensania.zazaaddon.entities.projectiles.reaper.NewReaperSlash;
import net.fensania.zazaaddon.entities.projectiles.reaper.ReaperRyuseiProjectile;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.registry.Registry;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraftforge.common.BiomeDictionary;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Listens on the mod bus, so static methods here that carry SubscribeEvent receive mod lifecycle
 * events rather than game events.
 */
@Mod.EventBusSubscriber(
   bus = Mod.EventBusSubscriber.Bus.MOD
)
public class ZazaProjectiles {
   /**
    * Owns every registration below; each register call returns a RegistryObject whose value is
    * filled in when the entity registry is populated.
    */
   public static final DeferredRegister<EntityType<?>> ENTITY_TYPES;
   public static final RegistryObject<EntityType<HeavenSlash>> HEAVEN_SLASH;
   public static final RegistryObject<EntityType<GuillotineProjectile>> GUILLOTINE_PROJECTILE;
   public static final RegistryObject<EntityType<BoostProjectile>> BOOST_PROJECTILE;
   public static final RegistryObject<EntityType<ReaperRyuseiProjectile>> REAPER_RYUSEI;
   public static final RegistryObject<EntityType<OffItemProjectile>> OFF_ITEM_PROJECTILE;
   public static final RegistryObject<EntityType<NewReaperSlash>> REAPER_SLASH;
   public static final RegistryObject<EntityType<PlainPheasantProjectile>> PLAIN_PHEASANT;
   public static final RegistryObject<EntityType<NidaiProj>> NIDAIPROJ;
   public static final RegistryObject<EntityType<InvisProj>> INVIS_PROJ;
   public static final RegistryObject<EntityType<InvisProj>> SLASH;
   public static final RegistryObject<EntityType<HakiInfused>> HAKI_INFUSED;
   public static final RegistryObject<EntityType<ShockwavePunch>> SHOCKWAVE_PUNCH;
   public static final RegistryObject<EntityType<WeatherTornadoEntity>> WEATHER_TORNADO;
   public static final RegistryObject<EntityType<Hakoku>> HAKOKU;
   public static final RegistryObject<EntityType<Ikoku>> IKOKU;
   public static final RegistryObject<EntityType<BuccaneerPunchProjectile>> BUCCANEER_PUNCH;
   public static final RegistryObject<EntityType<SyringeProjectileGreen>> SYRINGE_PROJECTILE;
   public static final RegistryObject<EntityType<SyringeProjectileRed>> REDSYRINGE_PROJECTILE;
   /**
    * Biome dictionary tags that admit the tornado spawn; a biome needs only one of them to match.
    */
   public static final ArrayList<BiomeDictionary.Type> WEATHER_BIOMES;
   public static final RegistryObject<EntityType<AuraEntity>> AURA;
   public static final RegistryObject<EntityType<AuraFlatEntity>> AURA_FLAT;

   /**
    * Adds the weather tornado to a loading biome's MISC spawn list when the biome carries at least
    * one tag from WEATHER_BIOMES, and otherwise leaves the list untouched.
    */
   public static void setupCategorySpawns(BiomeLoadingEvent event) {
      // A biome without a name cannot be looked up in the dictionary, so it gets no spawn entry.
      if (event.getName() != null) {
         // Wraps the biome's name in a key for the biome registry, which is the form
         // BiomeDictionary.getTypes expects.
         RegistryKey<Biome> key = RegistryKey.func_240903_a_(Registry.field_239720_u_, event.getName());
         Set<BiomeDictionary.Type> types = BiomeDictionary.getTypes(key);
         // For example, a biome tagged OCEAN and COLD matches through OCEAN, while one tagged only
         // FOREST does not.
         if (WEATHER_BIOMES.stream().anyMatch(types::contains)) {
            // Spawn weight 5 with a group of exactly one tornado (min 1, max 1); get() here needs
            // the tornado type to be registered already.
            event.getSpawns().func_242575_a(EntityClassification.MISC, new MobSpawnInfo.Spawners((EntityType)WEATHER_TORNADO.get(), 5, 1, 1));
         }
      }

   }

   @SubscribeEvent
   public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
   }

   /**
    * Hooks the deferred register to the given bus; until this is done and the registry event
    * fires, none of the suppliers in the static block run and the fields have no value for get()
    * to return.
    */
   public static void register(IEventBus eventBus) {
      ENTITY_TYPES.register(eventBus);
   }

   static {
      // Created first because every register call below goes through it; the namespace string
      // becomes the prefix of each entity id.
      ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITIES, "zazaaddon");
      // Each chain sets the factory and MISC class, then width and height, a tracking range, an
      // update interval of 1 so position is sent every tick, velocity syncing, and finally an id
      // that mirrors the register name as "zazaaddon:<name>". The heaven slash is 2.0 wide and 2.8
      // tall.
      HEAVEN_SLASH = ENTITY_TYPES.register("heaven_slash", () -> {
         return EntityType.Builder.func_220322_a(HeavenSlash::new, EntityClassification.MISC).func_220321_a(2.0F, 2.8F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "heaven_slash")).toString());
      });
      // The guillotine and boost projectiles share the same tall 6 by 15 box and a tracking range
      // of 64.
      GUILLOTINE_PROJECTILE = ENTITY_TYPES.register("guillotine_projectile", () -> {
         return EntityType.Builder.func_220322_a(GuillotineProjectile::new, EntityClassification.MISC).func_220321_a(6.0F, 15.0F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "guillotine_projectile")).toString());
      });
      BOOST_PROJECTILE = ENTITY_TYPES.register("boost_projectile", () -> {
         return EntityType.Builder.func_220322_a(BoostProjectile::new, EntityClassification.MISC).func_220321_a(6.0F, 15.0F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "boost_projectile")).toString());
      });
      // The widest box here, 24 by 15, and double the usual tracking range at 128, so clients
      // farther away still receive it.
      REAPER_RYUSEI = ENTITY_TYPES.register("reaper_ryusei", () -> {
         return EntityType.Builder.func_220322_a(ReaperRyuseiProjectile::new, EntityClassification.MISC).func_220321_a(24.0F, 15.0F).setTrackingRange(128).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "reaper_ryusei")).toString());
      });
      OFF_ITEM_PROJECTILE = ENTITY_TYPES.register("off_item_projectile", () -> {
         return EntityType.Builder.func_220322_a(OffItemProjectile::new, EntityClassification.MISC).func_220321_a(0.5F, 0.5F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "off_item_projectile")).toString());
      });
      // A flat box, 14 wide but only 0.75 tall.
      REAPER_SLASH = ENTITY_TYPES.register("reaper_slash", () -> {
         return EntityType.Builder.func_220322_a(NewReaperSlash::new, EntityClassification.MISC).func_220321_a(14.0F, 0.75F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "reaper_slash")).toString());
      });
      PLAIN_PHEASANT = ENTITY_TYPES.register("plain_pheasant", () -> {
         return EntityType.Builder.func_220322_a(PlainPheasantProjectile::new, EntityClassification.MISC).func_220321_a(2.0F, 2.0F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "plain_pheasant")).toString());
      });
      NIDAIPROJ = ENTITY_TYPES.register("nidai_proj", () -> {
         return EntityType.Builder.func_220322_a(NidaiProj::new, EntityClassification.MISC).func_220321_a(3.0F, 15.0F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "nidai_proj")).toString());
      });
      INVIS_PROJ = ENTITY_TYPES.register("invis_proj", () -> {
         return EntityType.Builder.func_220322_a(InvisProj::new, EntityClassification.MISC).func_220321_a(1.85F, 1.85F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "invis_proj")).toString());
      });
      // Smaller than INVIS_PROJ at 1.25 by 1.25, but otherwise built the same way.
      SLASH = ENTITY_TYPES.register("slash", () -> {
         return EntityType.Builder.func_220322_a(InvisProj::new, EntityClassification.MISC).func_220321_a(1.25F, 1.25F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "slash")).toString());
      });
      HAKI_INFUSED = ENTITY_TYPES.register("haki_infused", () -> {
         return EntityType.Builder.func_220322_a(HakiInfused::new, EntityClassification.MISC).func_220321_a(1.0F, 1.5F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "haki_infused")).toString());
      });
      SHOCKWAVE_PUNCH = ENTITY_TYPES.register("shockwave_punch", () -> {
         return EntityType.Builder.func_220322_a(ShockwavePunch::new, EntityClassification.MISC).func_220321_a(3.0F, 3.0F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "shockwave_punch")).toString());
      });
      // The tornado is the only type that setupCategorySpawns adds to natural spawns; it is 3 wide
      // and 6 tall.
      WEATHER_TORNADO = ENTITY_TYPES.register("weather_tornado", () -> {
         return EntityType.Builder.func_220322_a(WeatherTornadoEntity::new, EntityClassification.MISC).func_220321_a(3.0F, 6.0F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "weather_tornado")).toString());
      });
      HAKOKU = ENTITY_TYPES.register("hakoku", () -> {
         return EntityType.Builder.func_220322_a(Hakoku::new, EntityClassification.MISC).func_220321_a(0.5F, 0.5F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "hakoku")).toString());
      });
      IKOKU = ENTITY_TYPES.register("ikoku", () -> {
         // Another flat, wide box, 22 by 1.
         return EntityType.Builder.func_220322_a(Ikoku::new, EntityClassification.MISC).func_220321_a(22.0F, 1.0F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "ikoku")).toString());
      });
      BUCCANEER_PUNCH = ENTITY_TYPES.register("buccaneer_punch", () -> {
         // No size call, so this type keeps the builder's default dimensions; its tracking range
         // of 128 matches reaper_ryusei.
         return EntityType.Builder.func_220322_a(BuccaneerPunchProjectile::new, EntityClassification.MISC).setTrackingRange(128).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "buccaneer_punch")).toString());
      });
      SYRINGE_PROJECTILE = ENTITY_TYPES.register("syringe_projectile_green", () -> {
         return EntityType.Builder.func_220322_a(SyringeProjectileGreen::new, EntityClassification.MISC).func_220321_a(0.5F, 0.5F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "syringe_projectile_green")).toString());
      });
      REDSYRINGE_PROJECTILE = ENTITY_TYPES.register("syringe_projectile_red", () -> {
         return EntityType.Builder.func_220322_a(SyringeProjectileRed::new, EntityClassification.MISC).func_220321_a(0.5F, 0.5F).setTrackingRange(64).func_233608_b_(1).setShouldReceiveVelocityUpdates(true).func_206830_a((new ResourceLocation("zazaaddon", "syringe_projectile_red")).toString());
      });
      // Assigned between registrations, but static initialization ends before any method of this
      // class can run, so setupCategorySpawns always sees the filled list.
      WEATHER_BIOMES = Lists.newArrayList(new BiomeDictionary.Type[]{BiomeDictionary.Type.PLAINS, BiomeDictionary.Type.OCEAN, BiomeDictionary.Type.MOUNTAIN});
      AURA = ENTITY_TYPES.register("aura", () -> {
         // The aura types set no size, tracking range, update interval or velocity syncing, so
         // each of these falls back to the builder's defaults.
         return EntityType.Builder.func_220322_a(AuraEntity::new, EntityClassification.MISC).func_206830_a((new ResourceLocation("zazaaddon", "aura")).toString());
      });
      AURA_FLAT = ENTITY_TYPES.register("aura_flat", () -> {
         return EntityType.Builder.func_220322_a(AuraFlatEntity::new, EntityClassification.MISC).func_206830_a((new ResourceLocation("zazaaddon", "aura_flat")).toString());
      });
   }
}
