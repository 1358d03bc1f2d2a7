// Stand-in for the cart addon, written from this mod's calls; not the cart addon's code.
package net.MrMagicalCart.cartaddon.entities.mobs.goals.abilities.oni;

public class SmashingFistWrapperGoal {
}
