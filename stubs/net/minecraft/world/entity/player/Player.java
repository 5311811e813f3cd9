// Stand-in for the game's Player: two hands, an inventory, creative and spectator modes.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Unlike the game's Player, hands and inventory are plain fields here, not one Inventory object.
 */
public class Player extends Entity {
    private final ItemStack[] hands = {new ItemStack(null, 0), new ItemStack(null, 0)};
    public final List<ItemStack> inventory = new ArrayList<>();
    public boolean creative;
    public boolean spectator;

    public Player(Level level, BlockPos pos) { super(level, pos); }

    public boolean isSpectator() { return spectator; }
    public ItemStack getItemInHand(InteractionHand hand) { return hands[hand.ordinal()]; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { hands[hand.ordinal()] = stack; }
}
