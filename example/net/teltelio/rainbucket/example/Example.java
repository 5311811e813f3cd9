/*
 * Runs the mod outside the game as a demo. It builds the mod as the loader would, posts to the
 * shared game bus the events a server would send, and prints what changed. First a player holding
 * two empty buckets right-clicks in a raining server-side level. Then one dropped stack of three
 * buckets lies in infinite water while one lone bucket lies in open rain, and server ticks are
 * posted.
 */
package net.teltelio.rainbucket.example;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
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
import net.teltelio.rainbucket.Rainbucket;

/** Does the loader's and the server's part, and prints what the mod did. */
public final class Example {
    private Example() {}

    public static void main(String[] args) {
        // Built before any event is posted, so the mod is in place when the events below reach
        // NeoForge.EVENT_BUS.
        new Rainbucket(BusBuilder.builder().build(), new ModContainer(Rainbucket.MODID));

        // Server side (first flag false) and raining (second true); the tests show the mod does
        // nothing on a client level.
        Level level = new Level(false, true);

        Player player = new Player(level, new BlockPos(0, 64, 0));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.BUCKET, 2));
        PlayerInteractEvent.RightClickItem click =
                NeoForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND));
        System.out.println("Held fill: hand " + player.getItemInHand(InteractionHand.MAIN_HAND)
                + ", inventory " + player.inventory + ", cancelled " + click.isCanceled()
                + " with " + click.getCancellationResult());

        // A water source with two source neighbours is an infinite water source.
        BlockPos poolAt = new BlockPos(10, 63, 0);
        for (BlockPos pos : new BlockPos[] {poolAt, poolAt.north(), poolAt.east()}) {
            level.fluids.put(pos, new FluidState(Fluids.WATER, true));
        }
        ItemEntity pool = new ItemEntity(level, poolAt, new ItemStack(Items.BUCKET, 3));
        ItemEntity rain = new ItemEntity(level, new BlockPos(20, 64, 0), new ItemStack(Items.BUCKET));
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(pool, level));
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(rain, level));
        // Stops once neither stack is still an empty bucket, or after 60 ticks; the test expects
        // the pool stack to fill on tick 31 and the rain bucket on tick 41.
        for (int tick = 1; tick <= 60 && (pool.getItem().is(Items.BUCKET) || rain.getItem().is(Items.BUCKET)); tick++) {
            // A fill plays one sound, so a grown sound list marks the tick to print.
            int sounds = level.sounds.size();
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
            if (level.sounds.size() > sounds) {
                System.out.println("Tick " + tick + ": pool bucket " + pool.getItem() + ", rain bucket " + rain.getItem());
            }
        }
        System.out.println("Sounds: " + level.sounds);
    }
}
