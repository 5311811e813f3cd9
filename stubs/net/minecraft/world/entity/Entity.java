// Stand-in for the game's Entity: a thing at a block position in a level.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Entity {
    private final Level level;
    private final BlockPos pos;
    /**
     * Set directly here; the game removes an entity through remove with a reason.
     */
    public boolean removed;

    public Entity(Level level, BlockPos pos) { this.level = level; this.pos = pos; }

    public Level level() { return level; }
    public BlockPos blockPosition() { return pos; }
    public boolean isRemoved() { return removed; }
    public boolean isAlive() { return !removed; }
}
