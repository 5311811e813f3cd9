package net.teltelio.rainbucket;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Mod entry point. Registers the global event subscriber that wires bus
 * events for both held-right-click rain collection and dropped-bucket
 * auto-fill into {@link RainBucketHandler}.
 */
@Mod(Rainbucket.MODID)
public class Rainbucket {
    public static final String MODID = "rainbucket";

    public Rainbucket(IEventBus modEventBus, ModContainer modContainer) {
        // Registers the class itself, so only its static @SubscribeEvent methods receive events.
        NeoForge.EVENT_BUS.register(RainbucketEvents.class);
    }
}
