// Stand-in for Minecraft (Mojang libraries), written from this mod's calls; not Minecraft (Mojang libraries)'s code.
package com.mojang.blaze3d.vertex;

public interface IVertexBuilder {
}
