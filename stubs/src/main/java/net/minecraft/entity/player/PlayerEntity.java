// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.Pose;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.attributes.GlobalEntityTypeAttributes;
import net.minecraft.entity.item.ItemEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.PlayerContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.util.CooldownTracker;
import net.minecraft.util.DamageSource;
import net.minecraft.util.HandSide;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.GameRules;
import net.minecraft.world.World;

/**
 * A player: a game profile, an inventory that backs the hand and armor slots, abilities, item cooldowns.
 * On death the inventory is dropped (unless the keepInventory rule is on).
 */
public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory(this);
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();
    public final PlayerContainer field_71069_bz;
    public Container field_71070_bA;
    private final GameProfile gameProfile;
    private final CooldownTracker cooldownTracker = new CooldownTracker();
    public int field_71068_ca;
    public int field_71067_cb;
    public float field_71106_cc;

    public PlayerEntity(World world, BlockPos pos, float yaw, GameProfile profile) {
        super(EntityType.field_200729_aH, world);
        this.gameProfile = profile;
        this.field_96093_i = profile.getId() != null ? profile.getId() : UUID.nameUUIDFromBytes(("OfflinePlayer:" + profile.getName()).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        this.field_189513_ar = field_96093_i.toString();
        this.field_71069_bz = new PlayerContainer(this);
        this.field_71070_bA = field_71069_bz;
        this.func_174828_a(pos, yaw, 0.0F);
    }

    /** The player's attributes: the living ones plus attack damage, attack speed and luck. */
    public static AttributeModifierMap.MutableAttribute func_234570_el_() {
        return LivingEntity.func_233639_cI_().func_233815_a_(Attributes.field_233823_f_, 1.0D).func_233815_a_(Attributes.field_233821_d_, 0.1D).func_233814_a_(Attributes.field_233825_h_);
    }

    public GameProfile func_146103_bH() { return gameProfile; }
    public CooldownTracker func_184811_cZ() { return cooldownTracker; }
    @Override public ITextComponent func_200200_C_() { return new StringTextComponent(gameProfile.getName()); }
    @Override public String func_195047_I_() { return gameProfile.getName(); }
    public ITextComponent func_145748_c_() { return func_200200_C_(); }
    public boolean func_184812_l_() { return field_71075_bZ.field_75098_d; }
    @Override public boolean func_175149_v() { return false; }
    @Override public HandSide func_184591_cq() { return HandSide.RIGHT; }
    @Override public EntitySize func_213305_a(Pose pose) {
        if (pose == Pose.CROUCHING) return EntitySize.func_220311_c(0.6F, 1.5F);
        if (pose == Pose.SWIMMING || pose == Pose.FALL_FLYING || pose == Pose.SPIN_ATTACK) return EntitySize.func_220311_c(0.6F, 0.6F);
        if (pose == Pose.SLEEPING || pose == Pose.DYING) return EntitySize.func_220314_b(0.2F, 0.2F);
        return EntitySize.func_220311_c(0.6F, 1.8F);
    }
    @Override protected float func_213348_b(Pose pose, EntitySize size) {
        if (pose == Pose.CROUCHING) return 1.27F;
        if (pose == Pose.SWIMMING || pose == Pose.FALL_FLYING || pose == Pose.SPIN_ATTACK) return 0.4F;
        return 1.62F;
    }

    // ---------------------------------------------------------------- equipment from the inventory
    @Override public ItemStack func_184582_a(EquipmentSlotType slot) {
        if (slot == EquipmentSlotType.MAINHAND) return field_71071_by.func_70448_g();
        if (slot == EquipmentSlotType.OFFHAND) return field_71071_by.field_184439_c.get(0);
        return field_71071_by.field_70460_b.get(slot.func_188454_b());
    }
    @Override public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        if (stack == null) stack = ItemStack.field_190927_a;
        if (slot == EquipmentSlotType.MAINHAND) field_71071_by.field_70462_a.set(field_71071_by.field_70461_c, stack);
        else if (slot == EquipmentSlotType.OFFHAND) field_71071_by.field_184439_c.set(0, stack);
        else field_71071_by.field_70460_b.set(slot.func_188454_b(), stack);
    }

    // ---------------------------------------------------------------- items
    /** Adds to the inventory; true when all of it went in. */
    public boolean func_191521_c(ItemStack stack) { return field_71071_by.func_70441_a(stack); }
    /** Throws the stack in front of the player (or scattered when dropAround). */
    public ItemEntity func_71019_a(ItemStack stack, boolean traceItem) { return func_146097_a(stack, false, traceItem); }
    public ItemEntity func_146097_a(ItemStack stack, boolean dropAround, boolean traceItem) {
        if (stack.func_190926_b()) return null;
        ItemEntity ie = new ItemEntity(field_70170_p, func_226277_ct_(), func_226280_cw_() - 0.3D, func_226281_cx_(), stack);
        ie.func_174867_a(40);
        if (traceItem) ie.func_200217_b(func_110124_au());
        if (captureDrops != null) captureDrops.add(ie);
        else if (!field_70170_p.field_72995_K) field_70170_p.func_217376_c(ie);
        return ie;
    }
    public boolean func_71043_e(boolean ignoreHunger) { return ignoreHunger || func_184812_l_(); }

    @Override protected void func_70436_m() {
        if (!field_70170_p.func_82736_K().func_223586_b(GameRules.field_223600_c)) field_71071_by.func_70436_m();
    }

    // ---------------------------------------------------------------- messages
    /** A chat line (actionBar false) or action-bar line (true) for this player. */
    public void func_146105_b(ITextComponent message, boolean actionBar) {}

    @Override public boolean func_180431_b(DamageSource source) {
        return super.func_180431_b(source) || (field_71075_bZ.field_75102_a && !source.func_76357_e());
    }

    @Override public void func_70071_h_() {
        cooldownTracker.func_185144_a();
        super.func_70071_h_();
    }

    /** A living player picks up the item entities it touches. */
    @Override public void func_70636_d() {
        super.func_70636_d();
        if (func_110143_aJ() > 0.0F && !func_175149_v() && !field_70170_p.field_72995_K) {
            for (ItemEntity ie : field_70170_p.func_217357_a(ItemEntity.class, func_174813_aQ().func_72314_b(1.0D, 0.5D, 1.0D))) {
                if (ie.func_70089_S()) ie.func_70100_b_(this);
            }
        }
    }

    @Override public void func_213281_b(CompoundNBT nbt) {
        super.func_213281_b(nbt);
        nbt.func_218657_a("Inventory", field_71071_by.func_70442_a(new ListNBT()));
        nbt.func_74768_a("SelectedItemSlot", field_71071_by.field_70461_c);
        nbt.func_74768_a("XpLevel", field_71068_ca);
    }
    @Override public void func_70037_a(CompoundNBT nbt) {
        super.func_70037_a(nbt);
        field_71071_by.func_70443_b(nbt.func_150295_c("Inventory", 10));
        field_71071_by.field_70461_c = nbt.func_74762_e("SelectedItemSlot");
        field_71068_ca = nbt.func_74762_e("XpLevel");
    }

    @Override public String toString() { return getClass().getSimpleName() + "['" + gameProfile.getName() + "'/" + func_145782_y() + "]"; }
}
