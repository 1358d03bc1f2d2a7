// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi;

import net.minecraftforge.fml.ModList;

/** The base mod's main class: what the mod asks about the game around it. */
public class ModMain {

    /** Loads the base mod's (and the cart addon's) content classes, which put their entries into the registries. */
    public static void loadContent() {
        Class<?>[] content = {
            xyz.pixelatedw.mineminenomi.init.ModAttributes.class, xyz.pixelatedw.mineminenomi.init.ModEffects.class,
            xyz.pixelatedw.mineminenomi.init.ModSounds.class, xyz.pixelatedw.mineminenomi.init.ModBlocks.class,
            xyz.pixelatedw.mineminenomi.init.ModItems.class, xyz.pixelatedw.mineminenomi.init.ModWeapons.class,
            xyz.pixelatedw.mineminenomi.init.ModArmors.class, xyz.pixelatedw.mineminenomi.init.ModAbilities.class,
            xyz.pixelatedw.mineminenomi.init.ModParticleTypes.class, xyz.pixelatedw.mineminenomi.init.ModParticleEffects.class,
            xyz.pixelatedw.mineminenomi.init.ModQuests.class,
            net.MrMagicalCart.cartaddon.init.CartAbilities.class, net.MrMagicalCart.cartaddon.init.CartEffects.class,
            net.MrMagicalCart.cartaddon.init.CartArmors.class, net.MrMagicalCart.cartaddon.init.CartWeapons.class,
            net.MrMagicalCart.cartaddon.init.CartParticleTypes.class, net.MrMagicalCart.cartaddon.init.CartParticleEffects.class
        };
        for (Class<?> c : content) {
            try {
                Class.forName(c.getName(), true, ModMain.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static boolean hasCuriosInstalled() {
        return ModList.get().isLoaded("curios");
    }
}
