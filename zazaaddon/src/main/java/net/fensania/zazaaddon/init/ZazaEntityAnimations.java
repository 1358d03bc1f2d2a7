/*
 * Declares an empty public class with no fields or methods.
 */
package net.fensania.zazaaddon.init;

public class ZazaEntityAnimations {
}
