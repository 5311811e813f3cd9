/*
 * Routes NeoForge events into RainBucketHandler: a right-click fills a held bucket at once, while
 * empty buckets joining a server level go into a shared identity map and are advanced once per
 * server tick until the handler says to drop them.
 */
package net.teltelio.rainbucket;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class RainbucketEvents {
    private RainbucketEvents() {}

    /**
     * Pending dropped buckets waiting to auto-fill, keyed by entity identity,
     * mapped to the number of ticks each has been tracked.
     */
    private static final Map<ItemEntity, Integer> DROPPED_BUCKETS = new IdentityHashMap<>();

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (RainBucketHandler.tryFillHeldBucket(event.getEntity(), event.getHand())) {
            // Cancelling with SUCCESS stops the item's normal use from also running on this click.
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (event.getLevel().isClientSide()) {
            return;
        }
        if (event.getEntity() instanceof ItemEntity item && RainBucketHandler.isEmptyBucket(item.getItem())) {
            // putIfAbsent keeps an existing counter if the same entity joins again.
            DROPPED_BUCKETS.putIfAbsent(item, 0);
        }
    }

    /**
     * Advances the auto-fill counter on each tracked dropped bucket and stops
     * tracking those that are finished.
     */
    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        if (DROPPED_BUCKETS.isEmpty()) {
            return;
        }
        DROPPED_BUCKETS.entrySet().removeIf(entry -> {
            ItemEntity entity = entry.getKey();
            int ticks = entry.getValue();
            // The count passed is the number of earlier checks: a new entry is checked with 0, so
            // water filling at 30 happens on its 31st tick.
            if (RainBucketHandler.tickDroppedBucket(entity, ticks)) {
                return true;
            }
            entry.setValue(ticks + 1);
            return false;
        });
    }
}
