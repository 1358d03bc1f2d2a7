/*
 * Queues this add-on's game content into Forge deferred registers and records translation keys
 * with their display text in one shared map. Most helpers turn a localized name into a resource
 * id, put the matching lang key into langMap, and queue a supplier on the fitting
 * DeferredRegister. A returned RegistryObject resolves only after its register is attached to an
 * event bus, through registerAll or the registerItemsOnly/registerNonItems pair. Items pass
 * through a config-driven weapon gate that runs lazily inside the supplier and swaps disabled
 * items for a hidden placeholder. Block helpers chain into the item helpers to add a BlockItem
 * under the same name.
 */
package net.fensania.zazaaddon.api;

import com.mojang.datafixers.types.Type;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.fensania.zazaaddon.ZaZaAddon;
import net.fensania.zazaaddon.config.ZaZaCommonConfig;
import net.minecraft.block.Block;
import net.minecraft.enchantment.Enchantment;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.ai.attributes.Attribute;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.ContainerType;
import net.minecraft.item.BlockItem;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.item.ItemStack;
import net.minecraft.particles.ParticleType;
import net.minecraft.potion.Effect;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityType;
import net.minecraft.util.NonNullList;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.TranslationTextComponent;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.gen.feature.Feature;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.extensions.IForgeContainerType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.network.IContainerFactory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.IForgeRegistryEntry;
import net.minecraftforge.registries.RegistryBuilder;
import net.minecraftforge.registries.RegistryManager;

import xyz.pixelatedw.mineminenomi.api.ModRegistries;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.challenges.ChallengeCore;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.quests.Quest;
import xyz.pixelatedw.mineminenomi.api.quests.QuestId;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;
import xyz.pixelatedw.mineminenomi.wypi.WyHelper;

@Mod.EventBusSubscriber(modid = "zazaaddon")
public class IsaiahRegistry {
    /**
     * Returns the live map, not a copy, so callers see every key added by later register calls.
     */
    public static HashMap<String, String> getLangMap() {
        return langMap;
    }

    /**
     * Maps each translation key to its display text and is filled by the helpers as they are
     * called; a repeated key keeps only the last text put.
     */
    private static final HashMap<String, String> langMap = new HashMap<>();

    /**
     * Each register is tied to the zazaaddon namespace and only queues suppliers; nothing is
     * created until it is attached to a bus.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "zazaaddon");
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "zazaaddon");
    public static final DeferredRegister<ContainerType<?>> CONTAINER_TYPES = DeferredRegister.create(ForgeRegistries.CONTAINERS, "zazaaddon");
    public static final DeferredRegister<Effect> EFFECTS = DeferredRegister.create(ForgeRegistries.POTIONS, "zazaaddon");
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS, "zazaaddon");
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITIES, "zazaaddon");
    public static final DeferredRegister<TileEntityType<?>> TILE_ENTITIES = DeferredRegister.create(ForgeRegistries.TILE_ENTITIES, "zazaaddon");
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "zazaaddon");
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(ForgeRegistries.FEATURES, "zazaaddon");
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "zazaaddon");
    public static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(ForgeRegistries.ATTRIBUTES, "zazaaddon");
    public static final DeferredRegister<Biome> BIOMES = DeferredRegister.create(ForgeRegistries.BIOMES, "zazaaddon");

    /**
     * These five target registries declared in ModRegistries rather than ForgeRegistries, and they
     * are attached along with the rest.
     */
    public static final DeferredRegister<ParticleEffect<?>> PARTICLE_EFFECTS = DeferredRegister.create(ModRegistries.PARTICLE_EFFECTS, "zazaaddon");
    public static final DeferredRegister<AbilityCore<?>> ABILITIES = DeferredRegister.create(ModRegistries.ABILITIES, "zazaaddon");
    public static final DeferredRegister<QuestId<?>> QUESTS = DeferredRegister.create(ModRegistries.QUESTS, "zazaaddon");
    public static final DeferredRegister<ChallengeCore<?>> CHALLENGES = DeferredRegister.create(ModRegistries.CHALLENGES, "zazaaddon");
    public static final DeferredRegister<MorphInfo> MORPHS_DR = DeferredRegister.create(ModRegistries.MORPHS, "zazaaddon");

    /**
     * Looks the morph registry up by its entry class in the active registry manager on each call,
     * not through MORPHS_DR.
     */
    public static IForgeRegistry<MorphInfo> getMorphRegistry() {
        return RegistryManager.ACTIVE.getRegistry(MorphInfo.class);
    }

    // Stands in for a disabled weapon; never shown in any creative tab.
    private static final class HiddenPlaceholderItem extends Item {
        HiddenPlaceholderItem() {
            super(new Item.Properties());
        }

        /**
         * The empty body adds no stacks to the list it is handed, and it exists on the client side
         * only.
         */
        @OnlyIn(Dist.CLIENT)
        public void func_150895_a(ItemGroup group, NonNullList<ItemStack> items) {}
    }

    /**
     * Records the pair and returns the key unchanged, so a call can sit inline wherever a key is
     * expected.
     */
    public static String registerName(String key, String localizedName) {
        langMap.put(key, localizedName);
        return key;
    }

    /**
     * Records the pair through registerName and wraps the key, not the display text, in a
     * translation component.
     */
    public static TranslationTextComponent registerTextComponent(String key, String localizedName) {
        return new TranslationTextComponent(registerName(key, localizedName));
    }

    /**
     * Creates a registry for the given type with IDs capped at Integer.MAX_VALUE - 1. The created
     * registry is not kept here, so it must be looked up later, as getMorphRegistry does by class.
     */
    public static <T extends IForgeRegistryEntry<T>> void make(ResourceLocation name, Class<T> type) {
        new RegistryBuilder<T>().setName(name).setType(type).setMaxID(Integer.MAX_VALUE - 1).create();
    }

    /**
     * Checks run in a fixed order. imu_trident is always enabled. Next, a false ENABLE_ALL_WEAPONS
     * disables every other id, including ids the switch does not list. Only after that does a
     * listed id read its own flag, while unlisted ids pass. Example: with the global flag true and
     * ENABLE_ENMABB false, "enmabb" gives false and "foo" gives true; with the global flag false,
     * both give false.
     */
    private static boolean shouldEnableWeapon(String id) {
        if ("imu_trident".equals(id)) {
            return true;
        }
        // Config values are read each time this runs, not cached.
        if (!(Boolean) ZaZaCommonConfig.ENABLE_ALL_WEAPONS.get()) {
            return false;
        }
        switch (id) {
            case "enmabb":
                return (Boolean) ZaZaCommonConfig.ENABLE_ENMABB.get();
            case "shusuibb":
                return (Boolean) ZaZaCommonConfig.ENABLE_SHUSUIBB.get();
            case "amebb":
                return (Boolean) ZaZaCommonConfig.ENABLE_AMEBB.get();
            case "acebb":
                return (Boolean) ZaZaCommonConfig.ENABLE_ACEBB.get();
            case "gryphonbb":
                return (Boolean) ZaZaCommonConfig.ENABLE_GRYPHONBB.get();
            case "murabb":
                return (Boolean) ZaZaCommonConfig.ENABLE_MURABB.get();
            case "nidaibb":
                return (Boolean) ZaZaCommonConfig.ENABLE_NIDAIBB.get();
            case "wadobb":
                return (Boolean) ZaZaCommonConfig.ENABLE_WADOBB.get();
            default:
                return true;
        }
    }

    /**
     * The lang key is stored at once, but the enable check runs inside the supplier, so the config
     * is read when the item registry builds the entry, not when this is called. The id is
     * registered in both cases, as a HiddenPlaceholderItem when disabled, so the returned handle
     * still names an existing item.
     */
    public static RegistryObject<Item> registerItemById(String id, String displayName, Supplier<? extends Item> factory) {
        langMap.put("item.zazaaddon." + id, displayName);
        return ITEMS.register(id, () -> {
            boolean enabled = shouldEnableWeapon(id);
            // Logs one line per id, recording which branch was taken.
            ZaZaAddon.LOGGER.info("[ZaZaAddon] registering {} enabled={}", id, Boolean.valueOf(enabled));
            return enabled ? (Item) factory.get() : new HiddenPlaceholderItem();
        });
    }

    /**
     * Gives public access to the same gate; it rereads the config on every call instead of
     * reporting what registration decided.
     */
    public static boolean isWeaponEnabled(String id) {
        return shouldEnableWeapon(id);
    }

    /**
     * The id is WyHelper.getResourceName of the localized name, and the localized name itself
     * becomes the display text; every item added here passes the weapon gate.
     */
    public static RegistryObject<Item> registerItem(String localizedName, Supplier<? extends Item> item) {
        String resourceName = WyHelper.getResourceName(localizedName);
        return registerItemById(resourceName, localizedName, item);
    }


    /**
     * Bypasses the weapon gate and registers supp directly. If getResourceName yields x for the
     * entity name N, the item id is x_spawn_egg and its text is "Spawn N".
     */
    public static RegistryObject<ForgeSpawnEggItem> registerSpawnEggItem(String localizedEntityName, Supplier<ForgeSpawnEggItem> supp) {
        String entityResName = WyHelper.getResourceName(localizedEntityName);
        String resourceName = entityResName + "_spawn_egg";
        String localizedName = "Spawn " + localizedEntityName;
        langMap.put("item.zazaaddon." + resourceName, localizedName);

        return ITEMS.register(resourceName, supp);
    }

    /**
     * With a null tab, the BlockItem gets default properties.
     */
    public static <T extends Block> RegistryObject<T> registerBlock(String localizedName, Supplier<T> block) {
        return registerBlock(localizedName, block, (ItemGroup) null);
    }

    public static <T extends Block> RegistryObject<T> registerBlock(String localizedName, Supplier<T> block, @Nullable ItemGroup tab) {
        Item.Properties props = new Item.Properties();
        // The properties are built now, at call time, and the tab is applied only when one is
        // given.
        if (tab != null)
            props.func_200916_a(tab);
        return registerBlock(localizedName, block, props);
    }

    /**
     * Queues the block, then a BlockItem under the same resource name through registerItem. The
     * block item therefore also passes the weapon gate and becomes a placeholder whenever the gate
     * returns false, for instance with ENABLE_ALL_WEAPONS off.
     */
    public static <T extends Block> RegistryObject<T> registerBlock(String localizedName, Supplier<T> block, Item.Properties props) {
        String resourceName = WyHelper.getResourceName(localizedName);
        langMap.put("block.zazaaddon." + resourceName, localizedName);

        RegistryObject<T> reg = BLOCKS.register(resourceName, block);
        // reg.get() runs only when the item supplier runs, which relies on the block entry already
        // existing at that point.
        registerItem(localizedName, () -> new BlockItem(reg.get(), props));
        return reg;
    }

    /**
     * Works like the Properties overload, but the caller builds the BlockItem from the resolved
     * block.
     */
    public static <T extends Block> RegistryObject<T> registerBlock(String localizedName, Supplier<T> block, Function<T, BlockItem> blockItemFunc) {
        String resourceName = WyHelper.getResourceName(localizedName);
        langMap.put("block.zazaaddon." + resourceName, localizedName);

        RegistryObject<T> reg = BLOCKS.register(resourceName, block);
        registerItem(localizedName, () -> blockItemFunc.apply(reg.get()));
        return reg;
    }

    /**
     * Writes the lang key and queues the block only: no item form is added and the weapon gate is
     * not consulted.
     */
    public static <T extends Block> RegistryObject<T> registerBlockOnly(String localizedName, Supplier<T> block) {
        String resourceName = WyHelper.getResourceName(localizedName);
        langMap.put("block.zazaaddon." + resourceName, localizedName);

        return BLOCKS.register(resourceName, block);
    }

    public static <C extends Container> RegistryObject<ContainerType<C>> registerContainer(String localizedName, IContainerFactory<C> containerFactory) {
        String resourceName = WyHelper.getResourceName(localizedName);
        langMap.put("container.zazaaddon." + resourceName, localizedName);
        // IForgeContainerType.create runs inside the supplier, so the container type is built at
        // registry time.
        return CONTAINER_TYPES.register(resourceName, () -> IForgeContainerType.create(containerFactory));
    }

    public static <T extends Effect> RegistryObject<T> registerEffect(String localizedName, Supplier<T> effect) {
        String resourceName = WyHelper.getResourceName(localizedName);
        langMap.put("effect.zazaaddon." + resourceName, localizedName);
        return EFFECTS.register(resourceName, effect);
    }

    /**
     * Splits the id from the text: the id comes from resourceKey, while localizedName is only the
     * display string.
     */
    public static <T extends Effect> RegistryObject<T> registerEffect(String localizedName, String resourceKey, Supplier<T> effect) {
        String resourceName = WyHelper.getResourceName(resourceKey);
        langMap.put("effect.zazaaddon." + resourceName, localizedName);
        return EFFECTS.register(resourceName, effect);
    }

    public static <T extends Enchantment> RegistryObject<T> registerEnchantment(String localizedName, Supplier<T> enchantment) {
        String resourceName = WyHelper.getResourceName(localizedName);
        langMap.put("enchantment.zazaaddon." + resourceName, localizedName);
        return ENCHANTMENTS.register(resourceName, enchantment);
    }

    public static RegistryObject<Attribute> registerAttribute(String localizedName, Supplier<Attribute> attr) {
        String resourceName = WyHelper.getResourceName(localizedName);
        // The lang key and the registry id differ in shape: for a name that resolves to x, the
        // lang key is attribute.name.generic.zazaaddon.x while the registered path is generic.x.
        langMap.put("attribute.name.generic.zazaaddon." + resourceName, localizedName);
        return ATTRIBUTES.register("generic." + resourceName, attr);
    }

    /**
     * Uses tracking range 128 and update interval 3, against 10 and 1 in createEntityType; the
     * classification is always MISC.
     */
    public static <T extends Entity> EntityType.Builder<T> createFastEntityType(EntityType.IFactory<T> factory) {
        EntityType.Builder<T> builder = EntityType.Builder.func_220322_a(factory, EntityClassification.MISC);
        builder.setTrackingRange(128).setShouldReceiveVelocityUpdates(true).setUpdateInterval(3);
        // Both builders apply the same 0.6F and 1.8F pair, and callers can still change the
        // returned builder before building it.
        builder.func_220321_a(0.6F, 1.8F);
        return builder;
    }

    public static <T extends Entity> EntityType.Builder<T> createEntityType(EntityType.IFactory<T> factory) {
        return createEntityType(factory, EntityClassification.MISC);
    }

    public static <T extends Entity> EntityType.Builder<T> createEntityType(EntityType.IFactory<T> factory, EntityClassification classification) {
        EntityType.Builder<T> builder = EntityType.Builder.func_220322_a(factory, classification);
        builder.setTrackingRange(10).setShouldReceiveVelocityUpdates(true).setUpdateInterval(1);
        builder.func_220321_a(0.6F, 1.8F);
        return builder;
    }

    public static <T extends Entity> RegistryObject<EntityType<T>> registerEntityType(String localizedName, Supplier<EntityType<T>> supp) {
        String resourceName = WyHelper.getResourceName(localizedName);
        langMap.put("entity.zazaaddon." + resourceName, localizedName);
        return ENTITY_TYPES.register(resourceName, supp);
    }

    /**
     * Takes the id as given, without getResourceName.
     */
    public static <T extends Entity> RegistryObject<EntityType<T>> registerEntityType(String localizedName, String resourceName, Supplier<EntityType<T>> supp) {
        langMap.put("entity.zazaaddon." + resourceName, localizedName);
        return ENTITY_TYPES.register(resourceName, supp);
    }

    /**
     * Only records the lang entry under the derived id; the passed type is not queued anywhere.
     */
    public static <T extends Entity> void registerEntityType(EntityType<T> type, String localizedName) {
        String resourceName = WyHelper.getResourceName(localizedName);
        langMap.put("entity.zazaaddon." + resourceName, localizedName);
    }

    public static RegistryObject<TileEntityType<?>> registerTileEntity(String localizedName, Supplier<TileEntity> factory, Block... blocks) {
        String resourceName = WyHelper.getResourceName(localizedName);

        // The type is built once, at call time, and the supplier returns that same instance, so
        // the blocks array must hold finished Block objects when this is called. No lang entry is
        // written.
        TileEntityType<?> type = TileEntityType.Builder.func_223042_a(factory, blocks).func_206865_a((Type) null);
        return TILE_ENTITIES.register(resourceName, () -> type);
    }

    public static RegistryObject<ParticleType<SimpleParticleData>> registerParticleType(String name, Supplier<SimpleParticleData> factory) {
        String resourceName = WyHelper.getResourceName(name);
        return PARTICLE_TYPES.register(resourceName, () -> new ParticleType<SimpleParticleData>(false, SimpleParticleData.DESERIALIZER) {
            @Override
            public Codec<SimpleParticleData> func_230522_e_() {
                // Codec.unit carries no data: decoding yields the value that factory.get()
                // returned when this method ran, and factory.get() is called again on each call.
                return Codec.unit(factory.get());
            }
        });
    }

    /**
     * Particle effects, features and challenges get an id but no lang entry.
     */
    public static <T extends ParticleEffect<?>> RegistryObject<T> registerParticleEffect(String localizedName, Supplier<T> effect) {
        String resourceName = WyHelper.getResourceName(localizedName);
        return PARTICLE_EFFECTS.register(resourceName, effect);
    }

    public static <T extends Feature<?>> RegistryObject<T> registerFeature(String localizedName, Supplier<T> feature) {
        String resourceName = WyHelper.getResourceName(localizedName);
        return FEATURES.register(resourceName, feature);
    }

    public static <T extends Biome> RegistryObject<T> registerBiome(String localizedName, Supplier<T> biome) {
        String resourceName = WyHelper.getResourceName(localizedName);
        langMap.put("biome.zazaaddon." + resourceName, localizedName);
        return BIOMES.register(resourceName, biome);
    }

    public static RegistryObject<SoundEvent> registerSound(String localizedName) {
        String resourceName = WyHelper.getResourceName(localizedName);
        // Sound text is stored under zazaaddon.subtitle.<id>, and the event's location uses the
        // same namespace and id it is registered under.
        langMap.put("zazaaddon.subtitle." + resourceName, localizedName);
        // The event is created eagerly, and the supplier returns that instance.
        SoundEvent sound = new SoundEvent(new ResourceLocation("zazaaddon", resourceName));
        return SOUNDS.register(resourceName, () -> sound);
    }

    /**
     * The id comes from abilityCore.getId(), and the lang value is whatever getUnlocalizedName()
     * returns. A new handle for zazaaddon:<id> is built first. If an equal handle is already
     * queued, the core is not queued again and its icon is left alone. Otherwise the core is
     * queued and, only when it has no icon, it gets textures/abilities/<id>.png. The new handle is
     * returned in both cases, never the one from register.
     */
    public static <T extends AbilityCore<?>> RegistryObject<T> registerAbility(T abilityCore) {
        String resourceName = WyHelper.getResourceName(abilityCore.getId());
        ResourceLocation key = new ResourceLocation("zazaaddon", resourceName);
        langMap.put("ability.zazaaddon." + resourceName, abilityCore.getUnlocalizedName());
        RegistryObject<T> ret = RegistryObject.of(key, ModRegistries.ABILITIES);
        if (!ABILITIES.getEntries().contains(ret)) {
            ABILITIES.register(resourceName, () -> abilityCore);
            if (abilityCore.getIcon() == null) {
                abilityCore.setIcon(new ResourceLocation("zazaaddon", "textures/abilities/" + resourceName + ".png"));
            }
        }
        return ret;
    }

    /**
     * Uses the same duplicate guard as registerAbility, but stores the quest name as its own
     * display text and returns the QuestId itself, not a handle.
     */
    public static <T extends Quest> QuestId<T> registerQuest(QuestId<T> quest) {
        String resourceName = WyHelper.getResourceName(quest.getName());
        langMap.put("quest.zazaaddon." + resourceName, quest.getName());
        ResourceLocation key = new ResourceLocation("zazaaddon", resourceName);
        RegistryObject<QuestId<?>> handle = RegistryObject.of(key, ModRegistries.QUESTS);
        if (!QUESTS.getEntries().contains(handle)) {
            QUESTS.register(resourceName, () -> quest);
        }
        return quest;
    }

    public static <T extends ChallengeCore<?>> RegistryObject<T> registerChallenge(String localizedName, Supplier<T> challenge) {
        String resourceName = WyHelper.getResourceName(localizedName);
        return CHALLENGES.register(resourceName, challenge);
    }

    /**
     * Registers a morph.
     */
    public static <T extends MorphInfo> RegistryObject<T> registerMorph(String resourceName, Supplier<T> morph) {
        // Uses the id exactly as passed, with no name conversion and no lang entry.
        return MORPHS_DR.register(resourceName, morph);
    }

    /**
     * Attaches every register to the bus; an entry queued in a register becomes a real object only
     * once that register is attached and its registry event fires.
     */
    public static void registerAll(IEventBus bus) {
        ITEMS.register(bus);
        BLOCKS.register(bus);
        CONTAINER_TYPES.register(bus);
        EFFECTS.register(bus);
        ENCHANTMENTS.register(bus);
        ENTITY_TYPES.register(bus);
        TILE_ENTITIES.register(bus);
        PARTICLE_TYPES.register(bus);
        FEATURES.register(bus);
        SOUNDS.register(bus);
        ATTRIBUTES.register(bus);
        BIOMES.register(bus);

        PARTICLE_EFFECTS.register(bus);
        ABILITIES.register(bus);
        QUESTS.register(bus);
        CHALLENGES.register(bus);
        MORPHS_DR.register(bus);
    }

    /**
     * registerItemsOnly and registerNonItems together attach exactly the registers that
     * registerAll does, so the pair replaces a registerAll call rather than adding to it.
     */
    public static void registerItemsOnly(IEventBus bus) {
        ITEMS.register(bus);
    }

    public static void registerNonItems(IEventBus bus) {
        BLOCKS.register(bus);
        CONTAINER_TYPES.register(bus);
        EFFECTS.register(bus);
        ENCHANTMENTS.register(bus);
        ENTITY_TYPES.register(bus);
        TILE_ENTITIES.register(bus);
        PARTICLE_TYPES.register(bus);
        FEATURES.register(bus);
        SOUNDS.register(bus);
        ATTRIBUTES.register(bus);
        BIOMES.register(bus);

        PARTICLE_EFFECTS.register(bus);
        ABILITIES.register(bus);
        QUESTS.register(bus);
        CHALLENGES.register(bus);
        MORPHS_DR.register(bus);
    }
}
