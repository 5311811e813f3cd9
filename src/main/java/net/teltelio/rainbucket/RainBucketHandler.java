package net.teltelio.rainbucket;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Decision logic for the rain bucket mechanic.
 *
 * All "can it rain here" and "is this water infinite" checks live here so the
 * event handler stays thin. Only {@link #tryFillHeldBucket} and
 * {@link #tickDroppedBucket} change state (sound + item swap).
 */
public final class RainBucketHandler {
    private RainBucketHandler() {}

    /**
     * Ticks a dropped bucket must have been tracked before it fills from an
     * infinite water source. ~1.5 seconds at 20 TPS.
     */
    public static final int WATER_FILL_TICKS = 30;
    /**
     * Ticks a dropped bucket must have been tracked before it fills in open
     * rain. ~2 seconds at 20 TPS — 10 ticks after the infinite-water window.
     */
    public static final int RAIN_FILL_TICKS = 40;

    /** True if the stack is an empty bucket item. */
    public static boolean isEmptyBucket(ItemStack stack) {
        // Guarding on isEmpty first means an air or zero-count stack never counts as a bucket,
        // even if its item would match.
        return !stack.isEmpty() && stack.is(Items.BUCKET);
    }

    /** True if the given position contains a source (non-flowing) water block. */
    public static boolean isWaterSource(Level level, BlockPos pos) {
        FluidState fluidState = level.getFluidState(pos);
        // Only still source water counts; flowing water at the position never qualifies.
        return fluidState.isSourceOfType(Fluids.WATER);
    }

    /**
     * A bucket is in an infinite water source when the block at its position,
     * below it or above it is a water source and at least two of the four
     * cardinal neighbours on that y-layer are also water sources.
     */
    public static boolean isInInfiniteWaterSource(Level level, BlockPos pos) {
        // The bucket's own block plus the one below and above are tried, so a bucket resting on
        // the surface or just under it can still qualify.
        BlockPos[] checkPositions = new BlockPos[] {
                pos,
                pos.below(),
                pos.above()
        };
        for (BlockPos checkPos : checkPositions) {
            if (!isWaterSource(level, checkPos)) {
                continue;
            }
            // Counts sources around the layer that matched, not around the bucket; with two or
            // more found, the same test passes for each layer.
            int sourceCount = 0;
            BlockPos[] adjacent = new BlockPos[] {
                    checkPos.north(),
                    checkPos.south(),
                    checkPos.east(),
                    checkPos.west()
            };
            for (BlockPos adjacentPos : adjacent) {
                if (isWaterSource(level, adjacentPos)) {
                    sourceCount++;
                }
            }
            if (sourceCount >= 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if an open bucket at {@code pos} would collect rainwater: the level
     * is raining and it is raining at the position or up to three blocks above it.
     */
    public static boolean canRainReach(Level level, BlockPos pos) {
        if (!level.isRaining()) {
            return false;
        }
        // Checks the position and the three blocks above it, four positions in all, so a bucket
        // standing under a low overhang can still fill.
        for (int y = 0; y <= 3; y++) {
            if (level.isRainingAt(pos.above(y))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Attempts to fill a held bucket on right-click in open rain. No-ops on the
     * client, for spectators, when the held stack isn't an empty bucket, or when
     * rain cannot reach.
     *
     * @return true if the fill succeeded (i.e. the event should be swallowed)
     */
    public static boolean tryFillHeldBucket(Player player, InteractionHand hand) {
        // Filling is server-side only; the client gets the result through normal inventory sync.
        Level level = player.level();
        if (level.isClientSide() || player.isSpectator()) {
            return false;
        }
        ItemStack held = player.getItemInHand(hand);
        if (!isEmptyBucket(held)) {
            return false;
        }
        if (!canRainReach(level, player.blockPosition())) {
            return false;
        }
        // createFilledResult handles stacks of several buckets and creative mode, so the hand may
        // keep empty buckets while the water bucket goes to the inventory.
        ItemStack filled = ItemUtils.createFilledResult(held, player, new ItemStack(Items.WATER_BUCKET));
        player.setItemInHand(hand, filled);
        playFillSound(level, player.blockPosition());
        return true;
    }

    /**
     * Advances auto-fill logic for a dropped vanilla {@link ItemEntity}.
     * {@code ticksElapsed} is the number of ticks the item has been tracked.
     *
     * @return true when the item was auto-filled, is gone, or is no longer an
     *     empty bucket, so the caller should stop tracking it; false to keep tracking
     */
    public static boolean tickDroppedBucket(ItemEntity entity, int ticksElapsed) {
        if (entity.isRemoved() || !entity.isAlive()) {
            return true;
        }
        ItemStack stack = entity.getItem();
        if (!isEmptyBucket(stack)) {
            return true;
        }
        Level level = entity.level();
        BlockPos pos = entity.blockPosition();

        // Infinite water takes priority: while the bucket sits in such water the rain check is
        // never reached, so it fills on the water timer only.
        if (isInInfiniteWaterSource(level, pos)) {
            // The counter starts at 0 when tracking begins, so with 30 the fill happens on the
            // 31st server tick the bucket is processed.
            if (ticksElapsed >= WATER_FILL_TICKS) {
                fillDropped(entity, stack);
                return true;
            }
            return false;
        }

        // Dropped buckets check rain only at their own block, unlike held buckets, which also
        // accept rain up to three blocks above.
        if (ticksElapsed >= RAIN_FILL_TICKS && level.isRaining() && level.isRainingAt(pos)) {
            fillDropped(entity, stack);
            return true;
        }
        return false;
    }

    private static void fillDropped(ItemEntity entity, ItemStack emptyStack) {
        // Keeps the stack size, so a dropped stack of several empty buckets becomes the same
        // number of water buckets.
        ItemStack water = new ItemStack(Items.WATER_BUCKET, emptyStack.getCount());
        entity.setItem(water);
        playFillSound(entity.level(), entity.blockPosition());
    }

    private static void playFillSound(Level level, BlockPos pos) {
        // A null player sends the sound to every nearby client, including the one who caused it.
        level.playSound(null, pos, SoundEvents.BUCKET_FILL, SoundSource.PLAYERS, 1.0F, 1.0F);
    }
}
