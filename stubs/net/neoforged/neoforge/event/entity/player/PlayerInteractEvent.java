// Stand-in for the loader's player interaction events: only the right-click with an item.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Cancellation result starts null here, while the loader's RightClickItem defaults it to PASS.
 */
public abstract class PlayerInteractEvent extends Event {
    public static class RightClickItem extends PlayerInteractEvent implements ICancellableEvent {
        private final Player player;
        private final InteractionHand hand;
        private InteractionResult cancellationResult;

        public RightClickItem(Player player, InteractionHand hand) { this.player = player; this.hand = hand; }

        public Player getEntity() { return player; }
        public InteractionHand getHand() { return hand; }
        public InteractionResult getCancellationResult() { return cancellationResult; }
        public void setCancellationResult(InteractionResult result) { cancellationResult = result; }
    }
}
