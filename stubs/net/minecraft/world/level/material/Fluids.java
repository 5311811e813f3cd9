// Stand-in for the game's fluid registry: only water.
package net.minecraft.world.level.material;

public enum Fluids { WATER }
