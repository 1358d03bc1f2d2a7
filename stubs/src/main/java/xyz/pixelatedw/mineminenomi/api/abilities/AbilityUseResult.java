// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.api.abilities;

import javax.annotation.Nullable;

import net.minecraft.util.text.ITextComponent;

/** The answer of a can-use check: success, or a failure with an optional message for the user. */
public class AbilityUseResult {
    private static final AbilityUseResult SUCCESS = new AbilityUseResult(true, null);

    private final boolean success;
    @Nullable
    private final ITextComponent message;

    private AbilityUseResult(boolean success, @Nullable ITextComponent message) {
        this.success = success;
        this.message = message;
    }

    public static AbilityUseResult success() {
        return SUCCESS;
    }

    public static AbilityUseResult fail(@Nullable ITextComponent message) {
        return new AbilityUseResult(false, message);
    }

    public boolean isSuccess() {
        return this.success;
    }

    public boolean isFail() {
        return !this.success;
    }

    @Nullable
    public ITextComponent getMessage() {
        return this.message;
    }
}
