/*
 * Declares BlockProtectionRule as a class with no fields or methods.
 */
package net.fensania.zazaaddon.api.protection;

public class BlockProtectionRule {
}
