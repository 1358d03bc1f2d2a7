/*
 * Summons a trident item for as long as the ability stays active. Using the ability goes to the
 * continuous component; its start handler hands the user a new trident stack, and its end handler
 * removes the items the spawn component gave out. The icon is chosen from the client config at
 * construction and again on every equip.
 */
package net.fensania.zazaaddon.abilities.imu;

import net.fensania.zazaaddon.init.ModWeapons;
import net.minecraft.entity.LivingEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ItemSpawnComponent;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.config.ClientConfig;

public class ImuTrident extends Ability {
    private static final ResourceLocation DEFAULT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/trident.png");
    private static final ResourceLocation ALT_ICON = new ResourceLocation("zazaaddon", "textures/abilities/alts/trident.png");
    private static final ITextComponent[] DESCRIPTION = AbilityHelper.registerDescriptionText("zazaaddon", "imu_trident", 
        ImmutablePair.of("Summons a powerful trident used by Imu", null)
    );
    
    public static final AbilityCore<ImuTrident> INSTANCE = new AbilityCore.Builder<ImuTrident>(
        "Imu Trident", 
        AbilityCategory.DEVIL_FRUITS, 
        ImuTrident::new
    )
    .addDescriptionLine(DESCRIPTION)
    .setIcon(DEFAULT_ICON)
    .setSourceHakiNature(SourceHakiNature.IMBUING)
    .setSourceElement(SourceElement.POISON)
    .setSourceType(SourceType.BLUNT)
    .build();
    
    private final ContinuousComponent continuousComponent;
    private final ItemSpawnComponent itemSpawnComponent;
    
    public ImuTrident(AbilityCore<ImuTrident> core) {
        super(core);
        // The start and end handlers are chained onto the component, so spawning and despawning
        // follow its on and off transitions.
        this.continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onContinuityStart)
            .addEndEvent(this::onContinuityEnd);
        this.itemSpawnComponent = new ItemSpawnComponent(this);
        
        this.isNew = true;
        this.addComponents(continuousComponent, itemSpawnComponent);
        this.addUseEvent(this::onUseEvent);
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            this.setDisplayIcon(ALT_ICON);
        }
        // Registering equipEvent re-runs the icon choice each time the ability is equipped.
        addEquipEvent(this::equipEvent);
    }

    public void equipEvent(LivingEntity entity, Ability ability) {
        this.setDisplayIcon(DEFAULT_ICON);
        if (ClientConfig.INSTANCE.isGoroBlue()) {
            this.setDisplayIcon(ALT_ICON);
        }
    }
    
    /**
     * Use goes straight to the continuous component; the trident is spawned and removed only
     * through its start and end handlers.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity);
    }
    
    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        // Creates a fresh stack of the registered trident item on each start.
        this.itemSpawnComponent.spawnItem(entity, new ItemStack(ModWeapons.IMU_TRIDENT.get()));
    }
    
    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        // Removes the items handed out by the spawn component, so the trident does not outlast the
        // active state.
        this.itemSpawnComponent.despawnItems(entity);
    }
}
