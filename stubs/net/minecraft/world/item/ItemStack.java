// Stand-in for the game's ItemStack: an item and a count.
package net.minecraft.world.item;

/**
 * Has no ItemStack.EMPTY constant, unlike the game's class.
 */
public class ItemStack {
    private final Items item;
    private int count;

    public ItemStack(Items item) { this(item, 1); }
    public ItemStack(Items item, int count) { this.item = item; this.count = count; }

    public boolean isEmpty() { return item == null || count <= 0; }
    public boolean is(Items other) { return item == other; }
    public int getCount() { return count; }
    public void shrink(int n) { count -= n; }

    @Override
    public String toString() { return count + " " + item; }
}
