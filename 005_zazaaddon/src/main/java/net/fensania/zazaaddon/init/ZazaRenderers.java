/*
 * Registers client renderer factories for the addon's projectile and boss entity types with
 * Forge's RenderingRegistry, all inside one static method. Each entity holder is first checked for
 * null and for presence, so only types that exist at call time get a renderer, and absent ones are
 * skipped without a log line. Most projectiles use the configurable
 * AbilityProjectileRenderer.Factory, built from a model plus texture, color, scale, glow and
 * rotation settings. Bosses and special effects use their own renderer factories, constructor
 * references or lambdas. Every registration sits in a single try block, so the first exception
 * stops all registrations after it.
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
import net.fensania.zazaaddon.renderers.entities.GiantCloneRenderer;
import net.fensania.zazaaddon.renderers.entities.KaidoRenderer;
import net.fensania.zazaaddon.renderers.entities.OrderEntityRenderer;
import net.fensania.zazaaddon.renderers.entities.RanorStoryBossRenderer;
import net.fensania.zazaaddon.renderers.entities.RenderAuraFlat;
import net.fensania.zazaaddon.renderers.entities.ShanksRenderer;
import net.fensania.zazaaddon.renderers.entities.WhiteBeardRenderer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.fml.client.registry.RenderingRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import xyz.pixelatedw.mineminenomi.models.abilities.SphereModel;
import xyz.pixelatedw.mineminenomi.models.entities.projectiles.CrescentModel;
import xyz.pixelatedw.mineminenomi.models.entities.projectiles.NoroNoroBeamModel;
import xyz.pixelatedw.mineminenomi.models.entities.projectiles.PlaneModel;
import xyz.pixelatedw.mineminenomi.renderers.abilities.AbilityProjectileRenderer;

/**
 * Silences compiler warnings for any API use in this class that is marked deprecated with
 * forRemoval.
 */
@SuppressWarnings("removal")
public class ZazaRenderers {
    /**
     * The no-argument getLogger() names the logger after this class; it is used for progress lines
     * and for the error caught at the end.
     */
    private static final Logger LOGGER = LogManager.getLogger();
    
    /**
     * Must run only once the holders in ZazaProjectiles and ZazaEntities can resolve, because each
     * guarded block calls get() on them. A holder that is null or not yet present is skipped and
     * never retried, and registrations happen in source order.
     */
    public static void registerRenderers() {
        LOGGER.info("Registering ZaZaAddon entity renderers");
        
        // One try wraps every registration, so an exception thrown anywhere jumps straight to the
        // catch and leaves the remaining types with no renderer. Class.forName both loads and
        // initializes the named class, so its static initializers run here. If that class can't be
        // found, ClassNotFoundException ends the block before HEAVEN_SLASH is reached.
        try {
            // Force load the ParasiteStringRenderer class to ensure it's available
            Class.forName("net.fensania.zazaaddon.renderers.entities.ParasiteStringRenderer");
			// Every block uses the same guard: the null check keeps isPresent() from being called
			// on an unassigned field, and isPresent() means get() is only reached for entries that
			// report being present.
			if (ZazaProjectiles.HEAVEN_SLASH != null && ZazaProjectiles.HEAVEN_SLASH.isPresent()) {
			    // CrescentModel is stretched with separate x, y, z scales (0.5, 5.0, 3.0) and
			    // turned 90 degrees about the first axis. No setTexture call is made here, unlike
			    // the slashes below that point at sword_slash.png.
			    RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.HEAVEN_SLASH.get(), 
			        new AbilityProjectileRenderer.Factory(new CrescentModel())
			            .setColor("#FFFFFF")
			            .setScale(0.5, 5.0, 3.0)
			            .setGlowing()
			            .setRotation(90.0F, 0.0F, 0.0F)); // Rotate for proper orientation
			    LOGGER.info("Registered renderer for HEAVEN_SLASH with CrescentModel");
			}
        
            
            // Register GUILLOTINE_PROJECTILE
            if (ZazaProjectiles.GUILLOTINE_PROJECTILE != null && ZazaProjectiles.GUILLOTINE_PROJECTILE.isPresent()) {
                // Uses the one-argument setScale(5.0) and rotates 90 degrees about the third axis
                // rather than the first, so this crescent is oriented differently from
                // HEAVEN_SLASH. No log line is written for this type, so its absence from the log
                // does not mean registration failed.
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.GUILLOTINE_PROJECTILE.get(), 
                    new AbilityProjectileRenderer.Factory(new CrescentModel())
                        .setTexture(new ResourceLocation("zazaaddon", "textures/entity/sword_slash.png"))
                        .setColor("#320016FF")
                        .setScale(5.0)
                        .setGlowing()
                        .setRotation(0.0F, 0.0F, 90.0F)); // Rotate for proper orientation
            }
            
            // Register PLAIN_PHEASANT
            if (ZazaProjectiles.PLAIN_PHEASANT != null && ZazaProjectiles.PLAIN_PHEASANT.isPresent()) {
                // Same builder as the crescent projectiles, but with AnimatedPheasantWrapper as
                // the model, reusing the sword_slash.png texture with a red tint.
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.PLAIN_PHEASANT.get(), 
                    new AbilityProjectileRenderer.Factory(new AnimatedPheasantWrapper())
                        .setTexture(new ResourceLocation("zazaaddon", "textures/entity/sword_slash.png"))
                        .setColor("#FF0000")
                        .setScale(5.0));
                LOGGER.info("Registered renderer for PLAIN_PHEASANT");
            }
            
            // Register NIDAIPROJ
            if (ZazaProjectiles.NIDAIPROJ != null && ZazaProjectiles.NIDAIPROJ.isPresent()) {
                // Like GUILLOTINE_PROJECTILE, but light grey, unrotated and without glow.
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.NIDAIPROJ.get(), 
                    new AbilityProjectileRenderer.Factory(new CrescentModel())
                        .setTexture(new ResourceLocation("zazaaddon", "textures/entity/sword_slash.png"))
                        .setColor("#D3D3D3")
                        .setScale(5.0));
                LOGGER.info("Registered renderer for NIDAIPROJ");
            }
            
            // Register REAPER_SLASH
            if (ZazaProjectiles.REAPER_SLASH != null && ZazaProjectiles.REAPER_SLASH.isPresent()) {
                // Same orientation as GUILLOTINE_PROJECTILE, but with no texture set and a
                // smaller, non-uniform scale.
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.REAPER_SLASH.get(), 
                    new AbilityProjectileRenderer.Factory(new CrescentModel())
                        .setColor("#4A003680")
                        .setScale(0.5, 3.5, 2.95f)
                        .setGlowing()
                        .setRotation(0.0F, 0.0F, 90.0F)); // Rotate to match the direction
                LOGGER.info("Registered renderer for REAPER_SLASH");
            }
            if (ZazaProjectiles.SYRINGE_PROJECTILE != null && ZazaProjectiles.SYRINGE_PROJECTILE.isPresent()) {
            	// Constructor reference: the factory receives the render manager and
            	// SyringeProjectileGreenRenderer's constructor builds the renderer from it, so
            	// model and color live in that class rather than in a builder here.
            	RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.SYRINGE_PROJECTILE.get(), SyringeProjectileGreenRenderer::new);
            	LOGGER.info("Registered renderer for SYRINGE_PROJECTILE (green)");
            }
     
            if (ZazaProjectiles.REDSYRINGE_PROJECTILE != null && ZazaProjectiles.REDSYRINGE_PROJECTILE.isPresent()) {
            	RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.REDSYRINGE_PROJECTILE.get(), SyringeProjectileRedRenderer::new);
            	LOGGER.info("Registered renderer for REDSYRINGE_PROJECTILE (red)");
            }
            
            if (ZazaProjectiles.SHOCKWAVE_PUNCH != null && ZazaProjectiles.SHOCKWAVE_PUNCH.isPresent()) {
                // The ResourceLocation is built inside the guard, so it exists only when the type
                // is present; INVIS_PROJ, HAKI_INFUSED and BUCCANEER_PUNCH repeat the same path in
                // their own locals.
                ResourceLocation emptyTexture = new ResourceLocation("zazaaddon", "textures/entity/empty.png");
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.SHOCKWAVE_PUNCH.get(), 
                    new AbilityProjectileRenderer.Factory(new PlaneModel()) // Using PlaneModel
                        .setTexture(emptyTexture)
                        .setColor("#3399FF")
                        .setScale(3.0, 3.0, 3.0) 
                        .setGlowing());
                LOGGER.info("Registered renderer for SHOCKWAVE_PUNCH");
            }
            
            if (ZazaProjectiles.INVIS_PROJ != null && ZazaProjectiles.INVIS_PROJ.isPresent()) {
                // Same settings as SHOCKWAVE_PUNCH apart from a uniform scale of 1.0 instead of
                // 3.0.
                ResourceLocation emptyTexture = new ResourceLocation("zazaaddon", "textures/entity/empty.png");
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.INVIS_PROJ.get(), 
                    new AbilityProjectileRenderer.Factory(new PlaneModel()) // Using PlaneModel
                        .setTexture(emptyTexture)
                        .setColor("#3399FF")
                        .setScale(1.0, 1.0, 1.0) 
                        .setGlowing());
                LOGGER.info("Registered renderer for INVIS_PROJ");
            }
            
            if (ZazaProjectiles.REAPER_RYUSEI != null && ZazaProjectiles.REAPER_RYUSEI.isPresent()) {
                // Crescent at a uniform 3.5 scale with no rotation or texture, unlike the
                // REAPER_SLASH entry above.
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.REAPER_RYUSEI.get(), 
                    new AbilityProjectileRenderer.Factory(new CrescentModel())
                        .setColor("#4A0036")
                        .setScale(3.5, 3.5, 3.5) 
                        .setGlowing());
                LOGGER.info("Registered renderer for REAPER_RYUSEI Meteor");
            }
            
            if (ZazaProjectiles.BOOST_PROJECTILE != null && ZazaProjectiles.BOOST_PROJECTILE.isPresent()) {
                // The only projectile here using NoroNoroBeamModel; it takes a texture from the
                // models/projectiles folder and sets no color or glow.
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.BOOST_PROJECTILE.get(), 
                    new AbilityProjectileRenderer.Factory(new NoroNoroBeamModel())
                        .setTexture(new ResourceLocation("zazaaddon", "textures/models/projectiles/boostproj.png"))
                        .setScale(3.5, 3.5, 3.5));
                LOGGER.info("Registered renderer for BOOST_PROJECTILE");
            }
            
            if (ZazaProjectiles.SLASH != null && ZazaProjectiles.SLASH.isPresent()) {
                // Same red as PLAIN_PHEASANT, at unit scale, rotated like the other slashes.
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.SLASH.get(), 
                    new AbilityProjectileRenderer.Factory(new CrescentModel())
                        .setColor("#FF0000") // Pure red
                        .setScale(1.0, 1.0, 1.0)
                        .setGlowing()
                        .setRotation(0.0F, 0.0F, 90.0F));
                LOGGER.info("Registered renderer for SLASH");
            }
            
            if (ZazaProjectiles.HAKI_INFUSED != null && ZazaProjectiles.HAKI_INFUSED.isPresent()) {
                ResourceLocation hakiTex = new ResourceLocation("zazaaddon", "textures/entity/empty.png");
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.HAKI_INFUSED.get(), 
                    new AbilityProjectileRenderer.Factory(new PlaneModel()) // Using PlaneModel
                        .setTexture(hakiTex)
                        .setColor("#FFFFFF") 
                        .setScale(2.8f, 2.8f, 2.8f) 
                        .setGlowing());
                LOGGER.info("Registered renderer for HAKI_INFUSED");
            }
            
            if (ZazaProjectiles.WEATHER_TORNADO != null && ZazaProjectiles.WEATHER_TORNADO.isPresent()) {
                // Like the syringe and aura entries, built through a constructor reference, so all
                // of its configuration lives in WeatherTornadoRenderer.
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.WEATHER_TORNADO.get(), WeatherTornadoRenderer::new);
                LOGGER.info("Registered custom renderer for WEATHER_TORNADO");
            }
            
            // AURA and AURA_FLAT register without writing a log line.
            if (ZazaProjectiles.AURA != null && ZazaProjectiles.AURA.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.AURA.get(), AuraRenderer::new);
            }
            
            if (ZazaProjectiles.AURA_FLAT != null && ZazaProjectiles.AURA_FLAT.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.AURA_FLAT.get(), RenderAuraFlat::new);
            }
            
            // From here the checks read ZazaEntities instead of ZazaProjectiles, and each type
            // gets a renderer-specific Factory instance created once, at registration.
            if (ZazaEntities.GIANT_CLONE != null && ZazaEntities.GIANT_CLONE.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(ZazaEntities.GIANT_CLONE.get(), new GiantCloneRenderer.Factory());
                LOGGER.info("Registered renderer for GIANT_CLONE (Geo)");
            }            
            if (ZazaEntities.SHANKS_BOSS != null && ZazaEntities.SHANKS_BOSS.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(ZazaEntities.SHANKS_BOSS.get(), new ShanksRenderer.Factory());
                LOGGER.info("Registered renderer for SHANKS_BOSS (PlayerModel layers)");
            }
            if (ZazaEntities.KAIDO_BOSS != null && ZazaEntities.KAIDO_BOSS.isPresent()) {
                // The lambda passes the render manager straight to KaidoRenderer's constructor,
                // which is equivalent to a constructor reference.
                RenderingRegistry.registerEntityRenderingHandler(ZazaEntities.KAIDO_BOSS.get(), manager -> new KaidoRenderer(manager));
                LOGGER.info("Registered renderer for KAIDO_BOSS (KaidoModel + horn layer)");
            }
            if (ZazaEntities.WHITEBEARD_BOSS != null && ZazaEntities.WHITEBEARD_BOSS.isPresent()) {
               RenderingRegistry.registerEntityRenderingHandler(ZazaEntities.WHITEBEARD_BOSS.get(), new WhiteBeardRenderer.Factory());
               LOGGER.info("Registered renderer for WHITEBEARD_BOSS");
            }
            
            if (ZazaEntities.ORDER_MEMBER != null && ZazaEntities.ORDER_MEMBER.isPresent()) {
               RenderingRegistry.registerEntityRenderingHandler(ZazaEntities.ORDER_MEMBER.get(), new OrderEntityRenderer.Factory());
               LOGGER.info("Registered renderer for ORDER_MEMBER");
            }
            
            if (ZazaEntities.RANOR != null && ZazaEntities.RANOR.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(ZazaEntities.RANOR.get(), new RanorStoryBossRenderer.Factory());
                LOGGER.info("Registered renderer for RANOR");
            }
            
            if (ZazaEntities.DOFLAMINGO_BOSS != null && ZazaEntities.DOFLAMINGO_BOSS.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(ZazaEntities.DOFLAMINGO_BOSS.get(), new DoflamingoRenderer.Factory());
                LOGGER.info("Registered renderer for DOFLAMINGO_BOSS");
            }
            
            if (ZazaEntities.BLACKBEARD_BOSS != null && ZazaEntities.BLACKBEARD_BOSS.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(ZazaEntities.BLACKBEARD_BOSS.get(), new BlackBeardRenderer.Factory());
                LOGGER.info("Registered renderer for BLACKBEARD_BOSS");
            }
            
            if (ZazaEntities.BIGMOM_BOSS != null && ZazaEntities.BIGMOM_BOSS.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(ZazaEntities.BIGMOM_BOSS.get(), new BigMomRenderer.Factory());
                LOGGER.info("Registered renderer for BIGMOM_BOSS");
            }
            // Projectile registrations resume after the boss entries; order matters here only in
            // that an exception stops every later entry.
            if (ZazaProjectiles.OFF_ITEM_PROJECTILE != null && ZazaProjectiles.OFF_ITEM_PROJECTILE.isPresent()) {
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.OFF_ITEM_PROJECTILE.get(), OffItemProjectileRenderer::new);
                LOGGER.info("Registered renderer for OFF_ITEM_PROJECTILE");
            }
            if (ZazaProjectiles.HAKOKU != null && ZazaProjectiles.HAKOKU.isPresent()) {
                // The lambda fixes a second constructor argument of 3.0f alongside the manager,
                // which a plain constructor reference could not supply.
                RenderingRegistry.registerEntityRenderingHandler(
                    ZazaProjectiles.HAKOKU.get(),
                    manager -> new GiantSlash<>(manager, 3.0f));
                LOGGER.info("Registered renderer for HAKOKU with GiantSlashModel");
            }
            
            // A SphereModel with setScale(0) and the empty.png texture; unlike most blocks, this
            // one writes no log line.
            if (ZazaProjectiles.BUCCANEER_PUNCH  != null && ZazaProjectiles.BUCCANEER_PUNCH .isPresent()) {
                 ResourceLocation emptyTexture = new ResourceLocation("zazaaddon", "textures/entity/empty.png");
                 RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.BUCCANEER_PUNCH .get(), 
                     new AbilityProjectileRenderer.Factory(new SphereModel())
                     .setTexture(emptyTexture)
                     .setScale(0)); 
             } 
            

            if (ZazaProjectiles.IKOKU != null && ZazaProjectiles.IKOKU.isPresent()) {
                // The only entry that calls setAlpha (0.95f); it scales to 1.0, 4.5, 5.25 and uses
                // the same third-axis rotation as the other slashes.
                RenderingRegistry.registerEntityRenderingHandler(ZazaProjectiles.IKOKU.get(), 
                    new AbilityProjectileRenderer.Factory(new CrescentModel())
                    .setColor("#A55BFA")
                    .setAlpha(0.95f)
                    .setGlowing()
                    .setScale(1.0, 4.5, 5.25)
                    .setGlowing()
                    .setRotation(0.0F, 0.0F, 90.0F)); // Rotate to match the direction
                LOGGER.info("Registered renderer for IKOKU");
            }

        } catch (Exception e) {
            // Logs the exception with its stack trace through Log4j, then printStackTrace writes
            // it again to standard error. The method returns normally, so the caller is not told
            // that registration stopped early.
            LOGGER.error("Error registering entity renderers", e);
            e.printStackTrace();
        }
    }
}
