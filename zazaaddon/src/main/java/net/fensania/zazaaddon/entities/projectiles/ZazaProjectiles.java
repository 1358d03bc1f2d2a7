/*
 * Registers the addon's entity types with Forge through one DeferredRegister under the zazaaddon
 * namespace, and adds a biome spawn entry for the tornado. Each RegistryObject holds a supplier
 * that builds its EntityType only when the deferred register fires. So register(eventBus) must be
 * called before any .get(), including the calls in the syringe projectiles' thrower constructors.
 * The class annotation subscribes its static @SubscribeEvent method to the mod bus, while
 * setupCategorySpawns has no such annotation and only runs where it is added as a
 * BiomeLoadingEvent listener, reading WEATHER_BIOMES to choose where the tornado spawns.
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

@SuppressWarnings("rawtypes")
@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class ZazaProjectiles {
    
    /**
     * Names passed to register become zazaaddon:<name>; each builder's func_206830_a string is
     * rebuilt from the same pair, so renaming one without the other leaves them out of step.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITIES, "zazaaddon");
    
    /**
     * Every full entry follows this chain: the (EntityType, World) constructor as factory with
     * MISC classification, a float pair to func_220321_a, a tracking range, func_233608_b_(1) and
     * velocity updates on; here the pair is 1.5 and 0.8.
     */
    public static final RegistryObject<EntityType<HeavenSlash>> HEAVEN_SLASH = ENTITY_TYPES.register("heaven_slash",
            () -> EntityType.Builder.func_220322_a(HeavenSlash::new, EntityClassification.MISC)
            .func_220321_a(1.5f, 0.8f) 
            .setTrackingRange(64)
            .func_233608_b_(1)
            .setShouldReceiveVelocityUpdates(true)
            .func_206830_a(new ResourceLocation("zazaaddon", "heaven_slash").toString()));

    /**
     * Same pair (6.0, 15.0) as BOOST_PROJECTILE below; NIDAIPROJ keeps the 15.0 second value with
     * 3.0 first.
     */
    public static final RegistryObject<EntityType<GuillotineProjectile>> GUILLOTINE_PROJECTILE = ZazaProjectiles.ENTITY_TYPES.register("guillotine_projectile",
            () -> EntityType.Builder.func_220322_a(GuillotineProjectile::new, EntityClassification.MISC)
                    .func_220321_a(6.0f, 15.0f)
                    .setTrackingRange(64)
                    .func_233608_b_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .func_206830_a(new ResourceLocation("zazaaddon", "guillotine_projectile").toString()));
    
    public static final RegistryObject<EntityType<BoostProjectile>> BOOST_PROJECTILE = ZazaProjectiles.ENTITY_TYPES.register("boost_projectile",
            () -> EntityType.Builder.func_220322_a(BoostProjectile::new, EntityClassification.MISC)
                    .func_220321_a(6.0f, 15.0f)
                    .setTrackingRange(64)
                    .func_233608_b_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .func_206830_a(new ResourceLocation("zazaaddon", "boost_projectile").toString()));
    
    /**
     * Only this entry and BUCCANEER_PUNCH use tracking range 128; every other entry sets 64 or
     * leaves it at the builder default. Its 24.0 first value is the largest pair value here.
     */
    public static final RegistryObject<EntityType<ReaperRyuseiProjectile>> REAPER_RYUSEI = ZazaProjectiles.ENTITY_TYPES.register("reaper_ryusei",
            () -> EntityType.Builder.func_220322_a(ReaperRyuseiProjectile::new, EntityClassification.MISC)
                    .func_220321_a(24.0f, 15.0f)
                    .setTrackingRange(128)
                    .func_233608_b_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .func_206830_a(new ResourceLocation("zazaaddon", "reaper_ryusei").toString()));

    /**
     * 0.5 and 0.5, the same pair as HAKOKU and both syringe types.
     */
    public static final RegistryObject<EntityType<OffItemProjectile>> OFF_ITEM_PROJECTILE = ZazaProjectiles.ENTITY_TYPES.register("off_item_projectile",
        () -> EntityType.Builder.func_220322_a(OffItemProjectile::new, EntityClassification.MISC)
                .func_220321_a(0.5F, 0.5F)
                .setTrackingRange(64)
                .func_233608_b_(1)
                .setShouldReceiveVelocityUpdates(true)
                .func_206830_a(new ResourceLocation("zazaaddon", "off_item_projectile").toString()));
    
    /**
     * ENMA_IKOKU and IKOKU share the 22.0 and 1.0 pair but use different classes and ids.
     */
    public static final RegistryObject<EntityType<EnmaIkoku>> ENMA_IKOKU = ZazaProjectiles.ENTITY_TYPES.register("enma_ikoku",
        () -> EntityType.Builder.func_220322_a(EnmaIkoku::new, EntityClassification.MISC)
                .func_220321_a(22.0F, 1.0F)
                .setTrackingRange(64)
                .func_233608_b_(1)
                .setShouldReceiveVelocityUpdates(true)
                .func_206830_a(new ResourceLocation("zazaaddon", "enma_ikoku").toString()));

    public static final RegistryObject<EntityType<NewReaperSlash>> REAPER_SLASH = ZazaProjectiles.ENTITY_TYPES.register("reaper_slash",
            () -> EntityType.Builder.func_220322_a(NewReaperSlash::new, EntityClassification.MISC)
            .func_220321_a(14F, 0.75F) 
            .setTrackingRange(64)
            .func_233608_b_(1)
            .setShouldReceiveVelocityUpdates(true)
            .func_206830_a(new ResourceLocation("zazaaddon", "reaper_slash").toString()));
    public static final RegistryObject<EntityType<PlainPheasantProjectile>> PLAIN_PHEASANT = ZazaProjectiles.ENTITY_TYPES.register("plain_pheasant",
            () -> EntityType.Builder.func_220322_a(PlainPheasantProjectile::new, EntityClassification.MISC)
            .func_220321_a(2.0F, 2.0F) 
            .setTrackingRange(64)
            .func_233608_b_(1)
            .setShouldReceiveVelocityUpdates(true)
            .func_206830_a(new ResourceLocation("zazaaddon", "plain_pheasant").toString()));
    
    public static final RegistryObject<EntityType<NidaiProj>> NIDAIPROJ = ZazaProjectiles.ENTITY_TYPES.register("nidai_proj",
            () -> EntityType.Builder.func_220322_a(NidaiProj::new, EntityClassification.MISC)
                    .func_220321_a(3.0f, 15.0f)
                    .setTrackingRange(64)
                    .func_233608_b_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .func_206830_a(new ResourceLocation("zazaaddon", "nidai_proj").toString()));
    public static final RegistryObject<EntityType<InvisProj>> INVIS_PROJ = ZazaProjectiles.ENTITY_TYPES.register("invis_proj",
            () -> EntityType.Builder.func_220322_a(InvisProj::new, EntityClassification.MISC)
                    .func_220321_a(1.85F, 1.85F)
                    .setTrackingRange(64)
                    .func_233608_b_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .func_206830_a(new ResourceLocation("zazaaddon", "invis_proj").toString()));
    
    /**
     * A second entry for the InvisProj class, with 1.25 instead of 1.85; which of the two
     * EntityType objects an instance is built with decides its id and settings, and the field's
     * generic type does not tell them apart.
     */
    public static final RegistryObject<EntityType<InvisProj>> SLASH = ZazaProjectiles.ENTITY_TYPES.register("slash",
            () -> EntityType.Builder.func_220322_a(InvisProj::new, EntityClassification.MISC)
                    .func_220321_a(1.25F, 1.25F)
                    .setTrackingRange(64)
                    .func_233608_b_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .func_206830_a(new ResourceLocation("zazaaddon", "slash").toString()));

    public static final RegistryObject<EntityType<HakiInfused>> HAKI_INFUSED = ZazaProjectiles.ENTITY_TYPES.register("haki_infused",
    		() -> EntityType.Builder.func_220322_a(HakiInfused::new, EntityClassification.MISC)
    		.func_220321_a(1.0F, 1.5F) 
    		.setTrackingRange(64)
    		.func_233608_b_(1)
    		.setShouldReceiveVelocityUpdates(true)
    		.func_206830_a(new ResourceLocation("zazaaddon", "haki_infused").toString()));

    public static final RegistryObject<EntityType<ShockwavePunch>> SHOCKWAVE_PUNCH = ZazaProjectiles.ENTITY_TYPES.register("shockwave_punch",
    		() -> EntityType.Builder.func_220322_a(ShockwavePunch::new, EntityClassification.MISC)
    		.func_220321_a(3.0F, 3.0F)
    		.setTrackingRange(64)
    		.func_233608_b_(1)
    		.setShouldReceiveVelocityUpdates(true)
    		.func_206830_a(new ResourceLocation("zazaaddon", "shockwave_punch").toString()));

    /**
     * Also the spawn entry's type in setupCategorySpawns, whose .get() there needs the deferred
     * register to have fired already.
     */
    public static final RegistryObject<EntityType<WeatherTornadoEntity>> WEATHER_TORNADO = ZazaProjectiles.ENTITY_TYPES.register("weather_tornado",
    		() -> EntityType.Builder.func_220322_a(WeatherTornadoEntity::new, EntityClassification.MISC)
    		.func_220321_a(3.0F, 6.0F)
    		.setTrackingRange(64)
    		.func_233608_b_(1)
    		.setShouldReceiveVelocityUpdates(true)
    		.func_206830_a(new ResourceLocation("zazaaddon", "weather_tornado").toString()));

    public static final RegistryObject<EntityType<Hakoku>> HAKOKU = ZazaProjectiles.ENTITY_TYPES.register("hakoku",
            () -> EntityType.Builder.func_220322_a(Hakoku::new, EntityClassification.MISC)
                    .func_220321_a(0.5F, 0.5F)
                    .setTrackingRange(64)
                    .func_233608_b_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .func_206830_a(new ResourceLocation("zazaaddon", "hakoku").toString()));
    
    public static final RegistryObject<EntityType<Ikoku>> IKOKU = ZazaProjectiles.ENTITY_TYPES.register("ikoku",
        () -> EntityType.Builder.func_220322_a(Ikoku::new, EntityClassification.MISC)
                .func_220321_a(22.0F, 1.0F)
                .setTrackingRange(64)
                .func_233608_b_(1)
                .setShouldReceiveVelocityUpdates(true)
                .func_206830_a(new ResourceLocation("zazaaddon", "ikoku").toString()));
    
    /**
     * No func_220321_a call, so the builder keeps its default for that setting.
     */
    public static final RegistryObject<EntityType<BuccaneerPunchProjectile>> BUCCANEER_PUNCH = ZazaProjectiles.ENTITY_TYPES.register("buccaneer_punch",
            () -> EntityType.Builder.func_220322_a(BuccaneerPunchProjectile::new, EntityClassification.MISC)
                    .setTrackingRange(128)
                    .func_233608_b_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .func_206830_a(new ResourceLocation("zazaaddon", "buccaneer_punch").toString()));

    /**
     * SyringeProjectileGreen's thrower constructor pulls this type with .get(); the id ends in
     * _green while the field name does not.
     */
    public static final RegistryObject<EntityType<SyringeProjectileGreen>> SYRINGE_PROJECTILE = ZazaProjectiles.ENTITY_TYPES.register("syringe_projectile_green",
            () -> EntityType.Builder.func_220322_a(SyringeProjectileGreen::new, EntityClassification.MISC)
                    .func_220321_a(0.5F, 0.5F)
                    .setTrackingRange(64)
                    .func_233608_b_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .func_206830_a(new ResourceLocation("zazaaddon", "syringe_projectile_green").toString()));

    /**
     * Looked up by SyringeProjectileRed's thrower constructor.
     */
    public static final RegistryObject<EntityType<SyringeProjectileRed>> REDSYRINGE_PROJECTILE = ZazaProjectiles.ENTITY_TYPES.register("syringe_projectile_red",
            () -> EntityType.Builder.func_220322_a(SyringeProjectileRed::new, EntityClassification.MISC)
                    .func_220321_a(0.5F, 0.5F)
                    .setTrackingRange(64)
                    .func_233608_b_(1)
                    .setShouldReceiveVelocityUpdates(true)
                    .func_206830_a(new ResourceLocation("zazaaddon", "syringe_projectile_red").toString()));

    /**
     * Biome tags that qualify for tornado spawns. final only fixes the reference; the ArrayList
     * itself stays mutable, so a type added before biomes load widens the spawn set.
     */
    public static final ArrayList<BiomeDictionary.Type> WEATHER_BIOMES =
            Lists.newArrayList(BiomeDictionary.Type.PLAINS,
                    BiomeDictionary.Type.OCEAN,
                    BiomeDictionary.Type.MOUNTAIN);

    /**
     * AURA and AURA_FLAT set only the factory and id, leaving tracking range, velocity updates and
     * the rest at builder defaults.
     */
    public static final RegistryObject<EntityType<AuraEntity>> AURA = ZazaProjectiles.ENTITY_TYPES.register("aura",
            () -> EntityType.Builder.func_220322_a(AuraEntity::new, EntityClassification.MISC)
                    .func_206830_a(new ResourceLocation("zazaaddon", "aura").toString()));

    public static final RegistryObject<EntityType<AuraFlatEntity>> AURA_FLAT = ZazaProjectiles.ENTITY_TYPES.register("aura_flat",
            () -> EntityType.Builder.func_220322_a(AuraFlatEntity::new, EntityClassification.MISC)
                    .func_206830_a(new ResourceLocation("zazaaddon", "aura_flat").toString()));

    @SubscribeEvent
    @SuppressWarnings({"unchecked"})
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
    }

    /**
     * Attaches the deferred register to the given bus; call it once, with the mod bus, before any
     * RegistryObject .get().
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }

    public static void setupCategorySpawns(BiomeLoadingEvent event) {
        // A nameless event is skipped, since the key below is built from the name.
        if (event.getName() != null) {

            // The key joins field_239720_u_ with the event's name so that BiomeDictionary can look
            // up the tags given to that biome.
            RegistryKey<Biome> key = RegistryKey.func_240903_a_(Registry.field_239720_u_, event.getName());
            Set<BiomeDictionary.Type> types = BiomeDictionary.getTypes(key);
            // anyMatch adds at most one entry per biome: a biome tagged both PLAINS and MOUNTAIN
            // still gets a single spawner, and one tagged only OCEAN gets one too.
            if (WEATHER_BIOMES.stream().anyMatch(types::contains)) {
                // Weight 5 with a group size of 1 to 1, under MISC like the type's own
                // classification.
                event.getSpawns().func_242575_a(EntityClassification.MISC, new MobSpawnInfo.Spawners(WEATHER_TORNADO.get(), 5, 1, 1));
            }


        }
    }

}
