// Stand-in for Mine Mine no Mi, written from this mod's calls; not Mine Mine no Mi's code.
package xyz.pixelatedw.mineminenomi.entities.mobs.goals.abilities.rokushiki;

public class ShiganWrapperGoal {
}
