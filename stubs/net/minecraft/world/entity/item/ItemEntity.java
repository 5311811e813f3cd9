// Stand-in for the game's ItemEntity: an item stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Never moves or despawns here, unlike the game's, which falls and despawns after 6000 ticks.
 */
public class ItemEntity extends Entity {
    private ItemStack item;

    public ItemEntity(Level level, BlockPos pos, ItemStack item) { super(level, pos); this.item = item; }

    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }
}
