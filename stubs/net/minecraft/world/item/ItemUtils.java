// Stand-in for the game's ItemUtils: what a player holds after filling one item of a stack.
package net.minecraft.world.item;

import net.minecraft.world.entity.player.Player;

public final class ItemUtils {
    private ItemUtils() {}

    /** Returns the hand's new stack; a filled item that isn't in it goes to the inventory. */
    public static ItemStack createFilledResult(ItemStack empty, Player player, ItemStack filled) {
        // Adds it even if the inventory already has one, unlike the game.
        if (player.creative) {
            player.inventory.add(filled);
            return empty;
        }
        if (empty.getCount() == 1) {
            return filled;
        }
        empty.shrink(1);
        // Never dropped, unlike the game, which drops it when the inventory is full.
        player.inventory.add(filled);
        return empty;
    }
}
