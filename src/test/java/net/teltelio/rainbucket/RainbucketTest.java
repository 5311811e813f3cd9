/*
 * Tests the mod's behaviour by loading it once and posting right-click, entity-join and
 * server-tick events to the static game bus, then checking stacks, the event's cancellation and
 * the sounds the level recorded. Held buckets fill at once when rain reaches the player. Dropped
 * buckets are tracked from when they join and fill after a count of ticks. Infinite water is
 * checked directly through RainBucketHandler.
 */
package net.teltelio.rainbucket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Loads the mod as the loader does and posts the server's events. */
class RainbucketTest {
    private static final BlockPos AT = new BlockPos(0, 64, 0);

    /**
     * Runs once for the class; NeoForge.EVENT_BUS is a static field, so whatever the mod registers
     * there serves every test.
     */
    @BeforeAll
    static void load() {
        new Rainbucket(BusBuilder.builder().build(), new ModContainer(Rainbucket.MODID));
    }

    private static void source(Level level, BlockPos pos) {
        level.fluids.put(pos, new FluidState(Fluids.WATER, true));
    }

    /**
     * post returns the event it was given, so callers read its cancellation afterwards.
     */
    private static PlayerInteractEvent.RightClickItem click(Player player, ItemStack held) {
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        return NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
    }

    private static void join(ItemEntity... entities) {
        for (ItemEntity entity : entities) {
            NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, entity.level()));
        }
    }

    /**
     * Dropped-bucket timing is counted in these post-tick events, one per call.
     */
    private static void tick(int times) {
        for (int i = 0; i < times; i++) {
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
        }
    }

    /**
     * A single bucket is swapped for a water bucket in the hand, and the click is cancelled with
     * SUCCESS so the normal bucket use does not follow.
     */
    @Test
    void heldBucketFillsInRain() {
        Level level = new Level(false, true);
        Player player = new Player(level, AT);
        PlayerInteractEvent.RightClickItem event = click(player, new ItemStack(Items.BUCKET));
        assertTrue(player.getItemInHand(InteractionHand.MAIN_HAND).is(Items.WATER_BUCKET));
        assertTrue(event.isCanceled());
        assertEquals(InteractionResult.SUCCESS, event.getCancellationResult());
        assertEquals(List.of("BUCKET_FILL at " + AT), level.sounds);
    }

    /**
     * The pool stack fills on tick 31, not 30, and all three buckets become water buckets
     * together. The rain bucket fills on tick 41. One sound is recorded per entity, not per
     * bucket.
     */
    @Test
    void droppedBucketsFillInInfiniteWaterAndInRain() {
        Level level = new Level(false, true);
        BlockPos poolAt = new BlockPos(10, 63, 0);
        source(level, poolAt);
        source(level, poolAt.north());
        source(level, poolAt.east());
        ItemEntity pool = new ItemEntity(level, poolAt, new ItemStack(Items.BUCKET, 3));
        ItemEntity rain = new ItemEntity(level, AT, new ItemStack(Items.BUCKET));
        join(pool, rain);
        tick(30);
        assertTrue(pool.getItem().is(Items.BUCKET));
        tick(1);
        assertTrue(pool.getItem().is(Items.WATER_BUCKET));
        assertEquals(3, pool.getItem().getCount());
        tick(9);
        assertTrue(rain.getItem().is(Items.BUCKET));
        tick(1);
        assertTrue(rain.getItem().is(Items.WATER_BUCKET));
        assertEquals(2, level.sounds.size());
    }

    /**
     * Not raining, so only the water layout decides. AT has one source neighbour to the north and
     * a flowing one to the south, so the result is false. Adding west gives two source neighbours.
     * Positions one above and one below also count, through the source layer next to them.
     */
    @Test
    void infiniteWaterNeedsTwoSourceNeighboursOnAMatchingLayer() {
        Level level = new Level(false, false);
        source(level, AT);
        source(level, AT.north());
        level.fluids.put(AT.south(), new FluidState(Fluids.WATER, false));
        assertFalse(RainBucketHandler.isInInfiniteWaterSource(level, AT), "one source and one flowing neighbour");
        source(level, AT.west());
        assertTrue(RainBucketHandler.isInInfiniteWaterSource(level, AT));
        assertTrue(RainBucketHandler.isInInfiniteWaterSource(level, AT.above()), "source layer below");
        assertTrue(RainBucketHandler.isInInfiniteWaterSource(level, AT.below()), "source layer above");
    }

    /**
     * isRainingAt is false when a solid stands in the column at or above the position. A roof at
     * y+3 blocks every position from y to y+3, so no fill happens. A roof at y+2 leaves y+3 open,
     * so the fill succeeds.
     */
    @Test
    void heldBucketNeedsRainAtThePlayerOrUpToThreeAbove() {
        Level level = new Level(false, true);
        Player player = new Player(level, AT);
        level.solids.add(AT.above(3));
        assertFalse(click(player, new ItemStack(Items.BUCKET)).isCanceled(), "roof three above");
        level.solids.clear();
        level.solids.add(AT.above(2));
        assertTrue(click(player, new ItemStack(Items.BUCKET)).isCanceled(), "roof two above");
    }

    /**
     * Covers three cases that must leave the click alone: a client level, a spectator, and an item
     * that is not an empty bucket.
     */
    @Test
    void heldFillDoesNothingOnClientForSpectatorOrOtherItems() {
        Player spectator = new Player(new Level(false, true), AT);
        spectator.spectator = true;
        assertUnchanged(new Player(new Level(true, true), AT), Items.BUCKET);
        assertUnchanged(spectator, Items.BUCKET);
        assertUnchanged(new Player(new Level(false, true), AT), Items.WATER_BUCKET);
    }

    /**
     * ItemStack here has no equals, so this checks that the very same stack is still in the hand.
     * Each player has a fresh level, so an empty sound list means nothing filled.
     */
    private static void assertUnchanged(Player player, Items item) {
        ItemStack held = new ItemStack(item);
        assertFalse(click(player, held).isCanceled());
        assertEquals(held, player.getItemInHand(InteractionHand.MAIN_HAND));
        assertTrue(player.level().sounds.isEmpty());
    }

    /**
     * Ends after 50 ticks, past the 41 a dropped bucket needs in rain. The roofed bucket has a
     * solid directly above its own block. The picked-up bucket is removed at tick 10. The client
     * bucket's level is client side. The fourth joined as a water bucket and is emptied only
     * afterwards.
     */
    @Test
    void droppedBucketFillsOnlyWhenTrackedAndRainReachesItsOwnBlock() {
        Level level = new Level(false, true);
        level.solids.add(AT.above());
        ItemEntity roofed = new ItemEntity(level, AT, new ItemStack(Items.BUCKET));
        ItemEntity pickedUp = new ItemEntity(level, AT.east(), new ItemStack(Items.BUCKET));
        ItemEntity onClient = new ItemEntity(new Level(true, true), AT, new ItemStack(Items.BUCKET));
        // Were it tracked when it joins with water, the empty bucket put in later would fill.
        ItemEntity other = new ItemEntity(level, AT.west(), new ItemStack(Items.WATER_BUCKET));
        join(roofed, pickedUp, onClient, other);
        other.setItem(new ItemStack(Items.BUCKET));
        tick(10);
        pickedUp.removed = true;
        tick(40);
        for (ItemEntity entity : List.of(roofed, pickedUp, onClient, other)) {
            assertTrue(entity.getItem().is(Items.BUCKET));
            // Picked up, so that no bucket stays tracked for another test.
            entity.removed = true;
        }
        // One more tick after marking them removed, so the mod sees the removal before another
        // test posts ticks.
        tick(1);
    }
}
