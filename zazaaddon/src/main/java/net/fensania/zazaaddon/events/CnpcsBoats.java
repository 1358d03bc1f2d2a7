/*
 * Keeps living non-players out of boats, treating any entity whose class simple name contains
 * "Boat" as a boat. Mount attempts by such riders are cancelled. At the end of each server world
 * tick, any such passengers already aboard are dismounted. Players and non-living passengers are
 * left in place. Custom NPCs are recognised by walking the class hierarchy for a class name, so
 * that mod need not be loaded.
 */
package net.fensania.zazaaddon.events;

import net.minecraft.entity.Entity;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityMountEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class CnpcsBoats {

   private static final String CNPCS_ENTITY_CLASS = "noppes.npcs.entity.EntityNPCInterface";

   @SubscribeEvent
   public static void onMount(EntityMountEvent event) {
      // Dismount events pass straight through, so leaving a boat is never blocked.
      if (!event.isMounting()) return;

      Entity ridden = event.getEntityBeingMounted();
      if (ridden == null) return;
      // Matching is by name alone, so a class named SpeedBoatEntity counts, while a boat class
      // without that substring does not.
      if (!ridden.getClass().getSimpleName().contains("Boat")) return;

      Entity rider = event.getEntityMounting();

      // Checked before the living test, so a custom NPC is refused even if it is not a
      // LivingEntity.
      if (isCustomNPC(rider)) {
         event.setCanceled(true);
         return;
      }

      // Block all non-player mobs
      if (rider instanceof LivingEntity && !(rider instanceof PlayerEntity)) {
         event.setCanceled(true);
      }
   }

   @SubscribeEvent
   public static void onWorldTick(TickEvent.WorldTickEvent event) {
      if (event.phase != TickEvent.Phase.END) return;
      if (!(event.world instanceof ServerWorld)) return;

      ServerWorld world = (ServerWorld) event.world;

      // Sweeps every entity the world returns for this name filter, once per end-phase tick, so
      // passengers already aboard are caught whatever route put them there.
      for (Entity e : world.func_217482_a(null, ent -> ent.getClass().getSimpleName().contains("Boat"))) {
         if (e.func_184188_bt().isEmpty()) continue;

         // Dismount all living non-player passengers (mobs + CNPCs)
         e.func_184188_bt().removeIf(passenger -> {
            if (passenger instanceof PlayerEntity) return false;

            if (passenger instanceof LivingEntity) {
               if (isCustomNPC(passenger)) {
                  passenger.func_184210_p();
                  return true;
               }
               passenger.func_184210_p();
               return true;
            }
            return false;
         });
      }
   }

   /**
    * Compares fully qualified names up the superclass chain instead of using instanceof, so there
    * is no compile-time link to that class. The loop ends when getSuperclass returns null after
    * Object.
    */
   private static boolean isCustomNPC(Entity entity) {
      Class<?> cls = entity.getClass();
      while (cls != null) {
         if (cls.getName().equals(CNPCS_ENTITY_CLASS)) return true;
         cls = cls.getSuperclass();
      }
      return false;
   }
}
