// Stand-in for the game's item registry: only the items the mod uses.
package net.minecraft.world.item;

public enum Items { BUCKET, WATER_BUCKET }
