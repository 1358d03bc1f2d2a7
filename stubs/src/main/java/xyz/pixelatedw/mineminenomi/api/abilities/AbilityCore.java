// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.entity.LivingEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.registries.ForgeRegistryEntry;

import xyz.pixelatedw.mineminenomi.api.damagesource.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesource.SourceType;

/**
 * The kind of an ability: its name, category, type, tooltip, unlock rule, damage nature and icon,
 * and the factory that makes one instance of it for one entity. Registered in ModRegistries.ABILITIES.
 */
public class AbilityCore<A extends IAbility> extends ForgeRegistryEntry<AbilityCore<?>> {
    private final String name;
    private final AbilityCategory category;
    private final AbilityType type;
    private final IFactory<A> factory;
    private final List<AbilityDescriptionLine.IDescriptionLine> descriptionLines;
    private final List<AbilityDescriptionLine.IDescriptionLine> advancedDescriptionLines;
    private final ICanUnlock unlockCheck;
    private final SourceHakiNature sourceHakiNature;
    private final List<SourceType> sourceTypes;
    private final SourceElement sourceElement;
    private final boolean hidden;
    @Nullable
    private ResourceLocation icon;

    private AbilityCore(Builder<A> b) {
        this.name = b.name;
        this.category = b.category;
        this.type = b.type;
        this.factory = b.factory;
        this.descriptionLines = new ArrayList<>(b.descriptionLines);
        this.advancedDescriptionLines = new ArrayList<>(b.advancedDescriptionLines);
        this.unlockCheck = b.unlockCheck;
        this.sourceHakiNature = b.sourceHakiNature;
        this.sourceTypes = new ArrayList<>(b.sourceTypes);
        this.sourceElement = b.sourceElement;
        this.hidden = b.hidden;
        this.icon = b.icon;
    }

    /** The name the ability was built with; its resource name is made from it. */
    public String getId() {
        return this.name;
    }

    public String getName() {
        return this.name;
    }

    /** The English display name, as written into the lang table. */
    public String getUnlocalizedName() {
        return this.name;
    }

    public ITextComponent getDisplayName() {
        return new StringTextComponent(this.name);
    }

    public AbilityCategory getCategory() {
        return this.category;
    }

    public AbilityType getType() {
        return this.type;
    }

    /** A new instance of this ability, for one entity. */
    public A createAbility() {
        return this.factory.create(this);
    }

    /** The ability's own unlock rule (fruit, race, style, doriki ... requirements). */
    public boolean canUnlock(LivingEntity entity) {
        return this.unlockCheck == null || this.unlockCheck.canUnlock(entity);
    }

    public boolean isHidden() {
        return this.hidden;
    }

    public SourceHakiNature getSourceHakiNature() {
        return this.sourceHakiNature;
    }

    public List<SourceType> getSourceTypes() {
        return this.sourceTypes;
    }

    public SourceElement getSourceElement() {
        return this.sourceElement;
    }

    @Nullable
    public ResourceLocation getIcon() {
        return this.icon;
    }

    public void setIcon(ResourceLocation icon) {
        this.icon = icon;
    }

    /** The tooltip text for this entity and ability instance, advanced lines included when asked. */
    @SuppressWarnings("unchecked")
    public List<ITextComponent> getDescription(LivingEntity entity, @Nullable A ability, boolean advanced) {
        List<ITextComponent> out = new ArrayList<>();
        List<AbilityDescriptionLine.IDescriptionLine> lines = new ArrayList<>(this.descriptionLines);
        if (advanced) {
            lines.addAll(this.advancedDescriptionLines);
        }
        for (AbilityDescriptionLine.IDescriptionLine line : lines) {
            ITextComponent text = line.create(entity, ability);
            if (text != null) {
                out.add(text);
            }
        }
        return out;
    }

    @Override
    public String toString() {
        return "AbilityCore[" + this.name + "]";
    }

    public interface ICanUnlock {
        boolean canUnlock(LivingEntity entity);
    }

    public interface IFactory<A extends IAbility> {
        A create(AbilityCore<A> core);
    }

    public static class Builder<A extends IAbility> {
        private final String name;
        private final AbilityCategory category;
        private final AbilityType type;
        private final IFactory<A> factory;
        private final List<AbilityDescriptionLine.IDescriptionLine> descriptionLines = new ArrayList<>();
        private final List<AbilityDescriptionLine.IDescriptionLine> advancedDescriptionLines = new ArrayList<>();
        private ICanUnlock unlockCheck;
        private SourceHakiNature sourceHakiNature = SourceHakiNature.UNKNOWN;
        private final List<SourceType> sourceTypes = new ArrayList<>();
        private SourceElement sourceElement = SourceElement.NONE;
        private boolean hidden;
        private ResourceLocation icon;

        public Builder(String name, AbilityCategory category, IFactory<A> factory) {
            this(name, category, AbilityType.ACTION, factory);
        }

        public Builder(String name, AbilityCategory category, AbilityType type, IFactory<A> factory) {
            this.name = name;
            this.category = category;
            this.type = type;
            this.factory = factory;
        }

        public Builder<A> addDescriptionLine(ITextComponent... lines) {
            for (ITextComponent line : lines) {
                this.descriptionLines.add((entity, ability) -> line);
            }
            return this;
        }

        public Builder<A> addDescriptionLine(AbilityDescriptionLine.IDescriptionLine... lines) {
            this.descriptionLines.addAll(Arrays.asList(lines));
            return this;
        }

        public Builder<A> addAdvancedDescriptionLine(AbilityDescriptionLine.IDescriptionLine... lines) {
            this.advancedDescriptionLines.addAll(Arrays.asList(lines));
            return this;
        }

        public Builder<A> setUnlockCheck(ICanUnlock check) {
            this.unlockCheck = check;
            return this;
        }

        public Builder<A> setSourceHakiNature(SourceHakiNature nature) {
            this.sourceHakiNature = nature;
            return this;
        }

        public Builder<A> setSourceType(SourceType... types) {
            this.sourceTypes.clear();
            this.sourceTypes.addAll(Arrays.asList(types));
            return this;
        }

        public Builder<A> setSourceElement(SourceElement element) {
            this.sourceElement = element;
            return this;
        }

        public Builder<A> setIcon(ResourceLocation icon) {
            this.icon = icon;
            return this;
        }

        public Builder<A> setHidden() {
            this.hidden = true;
            return this;
        }

        public AbilityCore<A> build() {
            return new AbilityCore<>(this);
        }
    }
}
