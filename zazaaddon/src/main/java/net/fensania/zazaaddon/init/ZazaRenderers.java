/*
 * Binds a renderer factory to each of the addon's projectile and creature entity types through
 * Forge's RenderingRegistry. A single static method checks a fixed series of registry entries from
 * ZazaProjectiles and ZazaEntities. For each entry that is non-null and present, it builds a
 * factory and registers it against that EntityType. Most projectiles use mineminenomi's
 * AbilityProjectileRenderer.Factory builder, set up with a model and some of texture, color,
 * alpha, scale, glow and rotation. The rest pass a renderer constructor, a lambda or a dedicated
 * Factory instance. All registrations share one try block, so an exception stops every block after
 * the one that threw it.
 */
package net.fensania.zazaaddon.init;

import net.fensania.zazaaddon.entities.projectiles.ZazaProjectiles;
import net.fensania.zazaaddon.renderers.abilities.AnimatedPheasantWrapper;
import net.fensania.zazaaddon.renderers.abilities.GiantSlash;
import net.fensania.zazaaddon.renderers.abilities.OffItemProjectileRenderer;
import net.fensania.zazaaddon.renderers.abilities.SyringeProjectileGreenRenderer;
import net.fensania.zazaaddon.renderers.abilities.SyringeProjectileRedRenderer;
import net.fensania.zazaaddon.renderers.abilities.WeatherTornadoRenderer;
import net.fensania.zazaaddon.renderers.entities.AuraRenderer;
import net.fensania.zazaaddon.renderers.entities.BigMomRenderer;
import net.fensania.zazaaddon.renderers.entities.BlackBeardRenderer;
import net.fensania.zazaaddon.renderers.entities.DoflamingoRenderer;
import net.fensania.zazaaddon.renderers.entities.EldrenStoryBossRenderer;
import net.fensania.zazaaddon.renderers.entities.GiantCloneRenderer;
import net.fensania.zazaaddon.renderers.entities.GiantRenderer;
import net.fensania.zazaaddon.renderers.entities.HordyRenderer;
import net.fensania.zazaaddon.renderers.entities.KaidoRenderer;
import net.fensania.zazaaddon.renderers.entities.LuffyRenderer;
import net.fensania.zazaaddon.renderers.entities.OrderEntityRenderer;
import net.fensania.zazaaddon.renderers.entities.RanorStoryBossRenderer;
import net.fensania.zazaaddon.renderers.entities.RenderAuraFlat;
import net.fensania.zazaaddon.renderers.entities.ShanksRenderer;
import net.fensania.zazaaddon.renderers.entities.WhiteBeardRenderer;
import net.minecraft.client.renderer.entity.model.EntityModel;
import net.minecraft.entity.EntityType;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.registry.IRenderFactory;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import xyz.pixelatedw.mineminenomi.models.abilities.SphereModel;
import xyz.pixelatedw.mineminenomi.models.entities.projectiles.CrescentModel;
import xyz.pixelatedw.mineminenomi.models.entities.projectiles.NoroNoroBeamModel;
import xyz.pixelatedw.mineminenomi.models.entities.projectiles.PlaneModel;
import xyz.pixelatedw.mineminenomi.renderers.abilities.AbilityProjectileRenderer;

/**
 * Has only static members: a logger and the one registration method, with no state kept between
 * calls.
 */
public class ZazaRenderers {
    /**
     * LogManager.getLogger() with no argument names the logger after the calling class; the
     * success lines and the catch-all error both go through it.
     */
    private static final Logger LOGGER = LogManager.getLogger();

    /**
     * Reads each registry entry at call time, so an entry that is null or not yet present when
     * this runs is skipped, not retried later. Apart from the shared try, the blocks don't depend
     * on each other; their order only decides which registrations are already done if a later
     * block throws.
     */
    public static void registerRenderers() {
        LOGGER.info("Registering ZaZaAddon entity renderers");

        try {
            // Package prefix used only to build the class name passed to Class.forName below.
            final String PKG = "net.fensania.zazaaddon.renderers.";
            // Class.forName loads and initializes the named class before any renderer is
            // registered. If it can't be found, the resulting ClassNotFoundException jumps
            // straight to the catch, and none of the registrations below happen.
            Class.forName(PKG + "entities.ParasiteStringRenderer");

            // The null test guards the static field itself and isPresent guards an entry with
            // nothing bound yet, so get() is reached only when both pass; otherwise this entity
            // type just gets no renderer from here.
            if (ZazaProjectiles.HEAVEN_SLASH != null && ZazaProjectiles.HEAVEN_SLASH.isPresent()) {
                // Each setter returns the factory, so the chain ends with the configured factory,
                // which is cast to the raw IRenderFactory the registry accepts. This is the only
                // crescent here with a non-zero first rotation value; the others rotate on the
                // last value.
                IRenderFactory heavensslashRenderer = (IRenderFactory) new AbilityProjectileRenderer.Factory(
                        (EntityModel) new CrescentModel())
                        .setColor("#FFFFFF")
                        .setScale(0.5, 5, 3)
                        .setGlowing()
                        .setRotation(90f, 0f, 0f);

                // Binds the factory to this entity type; the raw EntityType cast lets one factory
                // type be paired with any entity type without generic checks.
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.HEAVEN_SLASH.get(),
                        heavensslashRenderer
                );
                LOGGER.info("Registered renderer for HEAVEN_SLASH with CrescentModel");
            }
            // Loads its texture from the zazaaddon namespace, the same sword_slash texture that
            // PLAIN_PHEASANT and NIDAIPROJ use. Unlike most blocks, this one writes no log line,
            // so the log can't confirm it ran.
            if (ZazaProjectiles.GUILLOTINE_PROJECTILE != null && ZazaProjectiles.GUILLOTINE_PROJECTILE.isPresent()) {
                IRenderFactory GUILLOTINE_PROJECTILERenderer = (IRenderFactory) new AbilityProjectileRenderer.Factory(
                        (EntityModel)new CrescentModel()).setTexture(
                        new ResourceLocation("zazaaddon", "textures/entity/sword_slash.png"))
                        .setColor("#320016FF")
                        .setScale(5)
                        .setGlowing()
                        .setRotation(0f,0f,90f);
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.GUILLOTINE_PROJECTILE.get(),
                        GUILLOTINE_PROJECTILERenderer
                );
            }
            // The AnimatedPheasantWrapper is passed without a cast, so its type must already fit
            // the Factory constructor's model parameter. No glow or rotation is set, so the
            // factory's own defaults apply for those.
            if (ZazaProjectiles.PLAIN_PHEASANT != null
                    && ZazaProjectiles.PLAIN_PHEASANT.isPresent()) {

                IRenderFactory

                PLAIN_PHEASANTEffect = (IRenderFactory) new AbilityProjectileRenderer.Factory(
                        new AnimatedPheasantWrapper())
                        .setTexture(new ResourceLocation("zazaaddon", "textures/entity/sword_slash.png"))
                        .setColor("#FF0000")
                        .setScale(5);
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.PLAIN_PHEASANT.get(),
                        PLAIN_PHEASANTEffect
                );
                LOGGER.info("Registered renderer for PLAIN_PHEASANT");
            }
            // Same model and texture as the GUILLOTINE projectile but with a different color, a
            // single-value scale and no glow or rotation.
            if (ZazaProjectiles.NIDAIPROJ != null
                    && ZazaProjectiles.NIDAIPROJ.isPresent()) {

                IRenderFactory

                        NIDAIPROJEffect = (IRenderFactory) new AbilityProjectileRenderer.Factory(
                        (EntityModel)new CrescentModel())
                        .setTexture(new ResourceLocation("zazaaddon", "textures/entity/sword_slash.png"))
                        .setColor("#D3D3D3")
                        .setScale(5);
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.NIDAIPROJ.get(),
                        NIDAIPROJEffect
                );
                LOGGER.info("Registered renderer for NIDAIPROJ");
            }
            // Crescent configured like HEAVEN_SLASH, with a smaller three-value scale, a different
            // color string and rotation on the last value instead of the first.
            if (ZazaProjectiles.REAPER_SLASH != null && ZazaProjectiles.REAPER_SLASH.isPresent()) {
                IRenderFactory reaperslashRenderer = (IRenderFactory) new AbilityProjectileRenderer.Factory(
                        (EntityModel) new CrescentModel())
                        .setColor("#4A003680")
                        .setScale(0.5, 3.5, 2.95f)
                        .setGlowing()
                        .setRotation(0f, 0f, 90f);

                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.REAPER_SLASH.get(),
                        reaperslashRenderer
                );
                LOGGER.info("Registered renderer for REAPER_SLASH");
            }
            // A constructor reference works as IRenderFactory here, so
            // SyringeProjectileGreenRenderer must have a constructor taking the render manager the
            // registry supplies; a new renderer is built each time the factory is invoked.
            if (ZazaProjectiles.SYRINGE_PROJECTILE != null && ZazaProjectiles.SYRINGE_PROJECTILE.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.SYRINGE_PROJECTILE.get(),
                        SyringeProjectileGreenRenderer::new
                );
                LOGGER.info("Registered renderer for SYRINGE_PROJECTILE (green)");
            }
            // Same pattern as the green syringe, with a separate renderer class for the red
            // projectile.
            if (ZazaProjectiles.REDSYRINGE_PROJECTILE != null && ZazaProjectiles.REDSYRINGE_PROJECTILE.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.REDSYRINGE_PROJECTILE.get(),
                        SyringeProjectileRedRenderer::new
                );
                LOGGER.info("Registered renderer for REDSYRINGE_PROJECTILE (red)");
            }
            if (ZazaProjectiles.SHOCKWAVE_PUNCH != null && ZazaProjectiles.SHOCKWAVE_PUNCH.isPresent()) {
                // A local declared inside its own if block, so the same name can be declared again
                // in later blocks without clashing.
                ResourceLocation emptyTexture = new ResourceLocation("zazaaddon", "textures/entity/empty.png");
                // Plane model with the empty texture, a color, glow and a uniform scale of 3.0;
                // INVIS_PROJ below uses the same setup at scale 1.0.
                IRenderFactory FUCKHAKIRENDERER = (IRenderFactory)
                        new AbilityProjectileRenderer.Factory(
                                (EntityModel) new PlaneModel())
                                .setTexture(emptyTexture)
                                .setColor("#3399FF")
                                .setScale(3.0, 3.0, 3.0)
                                .setGlowing();

                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.SHOCKWAVE_PUNCH.get(),
                        FUCKHAKIRENDERER
                );

                LOGGER.info("Registered renderer for SHOCKWAVE_PUNCH");
            }
            // Differs from the SHOCKWAVE_PUNCH block only in scale (1.0 on every axis instead of
            // 3.0) and in the entity type it registers.
            if (ZazaProjectiles.INVIS_PROJ != null && ZazaProjectiles.INVIS_PROJ.isPresent()) {
                ResourceLocation emptyTexture = new ResourceLocation("zazaaddon", "textures/entity/empty.png");
                IRenderFactory projection = (IRenderFactory)
                        new AbilityProjectileRenderer.Factory(
                                (EntityModel) new PlaneModel())
                                .setTexture(emptyTexture)
                                .setColor("#3399FF")
                                .setScale(1.0, 1.0, 1.0)
                                .setGlowing();
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.INVIS_PROJ.get(),
                        projection
                );
                LOGGER.info("Registered renderer for INVIS_PROJ");
            }

            if (ZazaProjectiles.REAPER_RYUSEI != null && ZazaProjectiles.REAPER_RYUSEI.isPresent()) {
                // The name hayasuiRenderer is declared again in the SLASH block; each declaration
                // is scoped to its own if, so the two are separate variables.
                IRenderFactory hayasuiRenderer = (IRenderFactory)
                        new AbilityProjectileRenderer.Factory(
                                (EntityModel) new CrescentModel())
                                .setColor("#4A0036")
                                .setScale(3.5, 3.5, 3.5)
                                .setGlowing();
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.REAPER_RYUSEI.get(),
                        hayasuiRenderer
                );
                LOGGER.info("Registered renderer for REAPER_RYUSEI Meteor");
            }
            // No setColor or setGlowing call is made for this projectile, so whatever the factory
            // uses when they are unset applies; its texture comes from a models path instead of
            // the entity textures used above.
            if (ZazaProjectiles.BOOST_PROJECTILE != null && ZazaProjectiles.BOOST_PROJECTILE.isPresent()) {
                IRenderFactory boostRenderer = (IRenderFactory)
                        new AbilityProjectileRenderer.Factory((EntityModel) new NoroNoroBeamModel())
                                .setTexture(new ResourceLocation("zazaaddon", "textures/models/projectiles/boostproj.png"))
                                .setScale(3.5, 3.5, 3.5);
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.BOOST_PROJECTILE.get(),
                        boostRenderer
                );
                LOGGER.info("Registered renderer for BOOST_PROJECTILE");
            }
            if (ZazaProjectiles.SLASH != null && ZazaProjectiles.SLASH.isPresent()) {
                // Crescent at scale 1.0 with a red color string, glow and rotation on the last
                // value.
                IRenderFactory hayasuiRenderer = (IRenderFactory)
                        new AbilityProjectileRenderer.Factory(
                                (EntityModel) new CrescentModel())
                                .setColor("#FF0000")
                                .setScale(1.0, 1.0, 1.0)
                                .setGlowing()
                                .setRotation(0f, 0f, 90f);

                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.SLASH.get(),
                        hayasuiRenderer
                );
                LOGGER.info("Registered renderer for SLASH");
            }
            // Same plane-and-empty-texture setup as SHOCKWAVE_PUNCH, with a white color string and
            // float scale values of 2.8.
            if (ZazaProjectiles.HAKI_INFUSED != null && ZazaProjectiles.HAKI_INFUSED.isPresent()) {
                ResourceLocation hakiTex =
                        new ResourceLocation("zazaaddon", "textures/entity/empty.png");

                IRenderFactory FUCKHAKIRENDERER =
                        (IRenderFactory)
                                new AbilityProjectileRenderer.Factory(
                                        (EntityModel) new PlaneModel())
                                        .setTexture(hakiTex)
                                        .setColor("#FFFFFF")
                                        .setScale(2.8f, 2.8f, 2.8f)
                                        .setGlowing();

                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.HAKI_INFUSED.get(),
                        FUCKHAKIRENDERER
                );
                LOGGER.info("Registered renderer for HAKI_INFUSED");
            }
            // The fully qualified name refers to the same imported ZazaProjectiles class, so this
            // check works exactly like the shorter form used in the other blocks.
            if (net.fensania.zazaaddon.entities.projectiles.ZazaProjectiles.WEATHER_TORNADO != null
                    && net.fensania.zazaaddon.entities.projectiles.ZazaProjectiles.WEATHER_TORNADO.isPresent()) {
                // WeatherTornadoRenderer is given as a constructor reference, like the syringe
                // renderers, rather than built with the ability-projectile builder.
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) net.fensania.zazaaddon.entities.projectiles.ZazaProjectiles.WEATHER_TORNADO.get(),
                        WeatherTornadoRenderer::new
                );
                LOGGER.info("Registered custom renderer for WEATHER_TORNADO");
            }
            // The AURA and AURA_FLAT blocks register constructor references without writing a log
            // line.
            if (ZazaProjectiles.AURA != null && ZazaProjectiles.AURA.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler((EntityType) ZazaProjectiles.AURA.get(), AuraRenderer::new);
            }
            if (ZazaProjectiles.AURA_FLAT != null && ZazaProjectiles.AURA_FLAT.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler((EntityType) ZazaProjectiles.AURA_FLAT.get(), RenderAuraFlat::new);
            }
            // ZazaEntities is used without an import, so by Java's rules it is a class in this
            // same package. Creature entries pass a Factory instance that the registry keeps and
            // calls for each render manager.
            if (ZazaEntities.GIANT_CLONE != null && ZazaEntities.GIANT_CLONE.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaEntities.GIANT_CLONE.get(),
                        new GiantCloneRenderer.Factory()
                );
                LOGGER.info("Registered renderer for GIANT_CLONE (Geo)");
            }
            if (ZazaEntities.SHANKS_BOSS != null && ZazaEntities.SHANKS_BOSS.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaEntities.SHANKS_BOSS.get(),
                        new ShanksRenderer.Factory()
                );
                LOGGER.info("Registered renderer for SHANKS_BOSS (PlayerModel layers)");
            }
            // The lambda does the same job as a KaidoRenderer::new constructor reference: it
            // receives the manager and returns a new renderer.
            if (ZazaEntities.KAIDO_BOSS != null && ZazaEntities.KAIDO_BOSS.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaEntities.KAIDO_BOSS.get(),
                        manager -> new KaidoRenderer(manager)
                );
                LOGGER.info("Registered renderer for KAIDO_BOSS (KaidoModel + horn layer)");
            }
            // Each remaining creature block follows one pattern: check the entry, register one new
            // Factory instance, then log the name.
            if (ZazaEntities.WHITEBEARD_BOSS != null && ZazaEntities.WHITEBEARD_BOSS.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler((EntityType) ZazaEntities.WHITEBEARD_BOSS.get(), new WhiteBeardRenderer.Factory());
                LOGGER.info("Registered renderer for WHITEBEARD_BOSS");
            }
            if (ZazaEntities.ORDER_MEMBER != null && ZazaEntities.ORDER_MEMBER.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler((EntityType) ZazaEntities.ORDER_MEMBER.get(), new OrderEntityRenderer.Factory());
                LOGGER.info("Registered renderer for ORDER_MEMBER");
            }
            if (ZazaEntities.RANOR != null && ZazaEntities.RANOR.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler((EntityType) ZazaEntities.RANOR.get(), new RanorStoryBossRenderer.Factory());
                LOGGER.info("Registered renderer for RANOR");
            }
            if (ZazaEntities.DOFLAMINGO_BOSS != null && ZazaEntities.DOFLAMINGO_BOSS.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler((EntityType) ZazaEntities.DOFLAMINGO_BOSS.get(), new DoflamingoRenderer.Factory());
                LOGGER.info("Registered renderer for DOFLAMINGO_BOSS");
            }
            if (ZazaEntities.BLACKBEARD_BOSS != null && ZazaEntities.BLACKBEARD_BOSS.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler((EntityType) ZazaEntities.BLACKBEARD_BOSS.get(), new BlackBeardRenderer.Factory());
                LOGGER.info("Registered renderer for BLACKBEARD_BOSS");
            }
            if (ZazaEntities.BIGMOM_BOSS != null && ZazaEntities.BIGMOM_BOSS.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler((EntityType) ZazaEntities.BIGMOM_BOSS.get(), new BigMomRenderer.Factory());
                LOGGER.info("Registered renderer for BIGMOM_BOSS");
            }
            if (ZazaEntities.LUFFY_BOSS != null && ZazaEntities.LUFFY_BOSS.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler((EntityType) ZazaEntities.LUFFY_BOSS.get(), new LuffyRenderer.Factory());
                LOGGER.info("Registered renderer for LUFFY_BOSS");
            }
            if (ZazaEntities.GIANT != null && ZazaEntities.GIANT.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler((EntityType) ZazaEntities.GIANT.get(), new GiantRenderer.Factory());
                LOGGER.info("Registered renderer for GIANT");
            }
            if (ZazaEntities.HORDY != null && ZazaEntities.HORDY.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler((EntityType) ZazaEntities.HORDY.get(), new HordyRenderer.Factory());
                LOGGER.info("Registered renderer for HORDY");
            }
            if (ZazaEntities.ELDREN != null && ZazaEntities.ELDREN.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler((EntityType) ZazaEntities.ELDREN.get(), new EldrenStoryBossRenderer.Factory());
                LOGGER.info("Registered renderer for ELDREN");
            }
            // Registered by constructor reference, so OffItemProjectileRenderer must take the
            // render manager as its constructor argument.
            if (ZazaProjectiles.OFF_ITEM_PROJECTILE != null && ZazaProjectiles.OFF_ITEM_PROJECTILE.isPresent()) {

                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.OFF_ITEM_PROJECTILE.get(),
                        OffItemProjectileRenderer::new);


                LOGGER.info("Registered renderer for OFF_ITEM_PROJECTILE");
            }
            // The lambda passes 3.0f as an extra constructor argument beside the manager, and the
            // diamond lets the compiler infer GiantSlash's type argument.
            if (ZazaProjectiles.HAKOKU != null && ZazaProjectiles.HAKOKU.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.HAKOKU.get(),
                        manager -> new GiantSlash<>(manager, 3.0f)
                );
                LOGGER.info("Registered renderer for HAKOKU with GiantSlashModel");
            }if (ZazaProjectiles.BUCCANEER_PUNCH != null && ZazaProjectiles.BUCCANEER_PUNCH.isPresent()) {
                // This block opens on the same line that closes the HAKOKU block, but it is still
                // a separate if statement checked on its own. Sphere model with the empty texture
                // and a single scale value of 0; no log line is written for it.
                ResourceLocation emptyTexture = new ResourceLocation("zazaaddon", "textures/entity/empty.png");
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.BUCCANEER_PUNCH.get(),
                        (IRenderFactory)
                                new AbilityProjectileRenderer.Factory((EntityModel) new SphereModel())
                                        .setTexture(emptyTexture)
                                        .setScale(0)
                );
            }if (ZazaProjectiles.IKOKU != null && ZazaProjectiles.IKOKU.isPresent()) {
                // This is the only block that calls setAlpha (0.95) alongside a color string; the
                // builder result is passed inline without a local variable.
                RenderingRegistry.registerEntityRenderingHandler(
                        (EntityType) ZazaProjectiles.IKOKU.get(),
                        (IRenderFactory)
                                new AbilityProjectileRenderer.Factory((EntityModel) new CrescentModel())
                                        .setColor("#A55BFA")
                                        .setAlpha(0.95f)
                                        .setGlowing()
                                        .setScale(1.0, 4.5, 5.25f)
                                        .setGlowing()
                                        .setRotation(0f,0f,90f)
                );
                LOGGER.info("Registered renderer for IKOKU");
            }
        } catch (Exception e) {
            // Only Exception subclasses are caught, so a ClassNotFoundException from forName or a
            // failed get() is logged here. Errors such as ExceptionInInitializerError are not
            // caught and pass on to the caller.
            LOGGER.error("Error registering entity renderers", e);
            // Writes the same stack trace to standard error as well as to the log. The method then
            // returns normally, leaving any blocks after the failing one unregistered.
            e.printStackTrace();
        }
    }
}
