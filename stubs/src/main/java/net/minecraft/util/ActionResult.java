// Stand-in for Minecraft, written from this mod's calls; not Minecraft's code.
package net.minecraft.util;

/** A result type with a value (e.g. the stack after a right-click). */
public class ActionResult<T> {
    private final ActionResultType type;
    private final T result;
    public ActionResult(ActionResultType type, T result) { this.type = type; this.result = result; }
    public ActionResultType func_188397_a() { return type; }
    public T func_188398_b() { return result; }
    public static <T> ActionResult<T> func_226248_a_(T v) { return new ActionResult<>(ActionResultType.SUCCESS, v); }
    public static <T> ActionResult<T> func_226249_b_(T v) { return new ActionResult<>(ActionResultType.CONSUME, v); }
    public static <T> ActionResult<T> func_226250_c_(T v) { return new ActionResult<>(ActionResultType.PASS, v); }
    public static <T> ActionResult<T> func_226251_d_(T v) { return new ActionResult<>(ActionResultType.FAIL, v); }
}
