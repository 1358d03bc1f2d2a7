/*
 * Grants an entity a block-protection rule singleton from classes that are loaded only by name
 * through reflection. grant tries three routes in a fixed order and returns after the first one
 * that completes: a static registry method, then a static API method, then a capability object
 * that it asks the entity for. Each route passes the same INSTANCE object as the rule.
 */
package net.fensania.zazaaddon.util;

import java.lang.reflect.Method;

import net.minecraft.entity.Entity;

public final class DarknessProtectionGranter {
    private DarknessProtectionGranter() {}

    /** 给实体授予“暗黑世界”方块破坏保护（以反射方式依次尝试多个接口） */
    public static void grant(Entity entity) {
        // Nothing is granted for a null entity, for an entity whose field_70170_p is null, or when
        // func_201670_d() returns true.
        if (entity == null || entity.field_70170_p == null || entity.field_70170_p.func_201670_d()) return;
        try {
            Class<?> instanceCls = Class.forName("xyz.pixelatedw.mineminenomi.api.protection.block.DarknessBlockProtectionRule");
            // The rule is a static singleton. If its class or INSTANCE field is absent, nothing is
            // granted.
            Object instance = instanceCls.getField("INSTANCE").get(null);

            // 1) BlockProtectionRegistry.registerEntityRule
            try {
                Class<?> registryCls = Class.forName("xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRegistry");
                // getMethod finds only a public method whose parameters are exactly Entity and
                // BlockProtectionRule. It is invoked with a null receiver, so it is expected to be
                // static.
                Method m = registryCls.getMethod("registerEntityRule", Entity.class, Class.forName("xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule"));
                // Only a missing class or method moves on to the next route. An exception thrown
                // during invoke reaches the outer catch, so the later routes are not tried.
                m.invoke(null, entity, instance);
                return;
            } catch (NoSuchMethodException | ClassNotFoundException ignored) {
                // 2) ProtectionAPI.grantRule
                try {
                    Class<?> apiCls = Class.forName("xyz.pixelatedw.mineminenomi.api.protection.ProtectionAPI");
                    Method grant = apiCls.getMethod("grantRule", Entity.class, Class.forName("xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule"));
                    grant.invoke(null, entity, instance);
                    return;
                } catch (NoSuchMethodException | ClassNotFoundException ignored2) {
                    // 3) fallback：直接从实体获取 IBlockProtectionCapability 并 addRule
                    try {
                        Class<?> capCls = Class.forName("xyz.pixelatedw.mineminenomi.api.protection.IBlockProtectionCapability");
                        Object cap = entity.getClass().getMethod("getCapability", capCls).invoke(entity);
                        // The third way adds the rule only when a capability object comes back;
                        // null does nothing.
                        if (cap != null) {
                            // addRule is looked up on the capability object's runtime class rather
                            // than on the interface.
                            Method addRule = cap.getClass().getMethod("addRule", Class.forName("xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule"));
                            addRule.invoke(cap, instance);
                        }
                    } catch (Throwable ignored3) { /* 均失败则放弃 */ }
                }
            }
        } catch (Throwable ignored) { /* class 或 field 不存在时直接返回 */ }
    }
}
