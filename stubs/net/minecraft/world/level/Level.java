// Stand-in for the game's Level: weather, solid blocks and fluids set by a host, and the sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.material.FluidState;

public class Level {
    private final boolean clientSide;
    private final boolean raining;
    public final Set<BlockPos> solids = new HashSet<>();
    public final Map<BlockPos, FluidState> fluids = new HashMap<>();
    public final List<String> sounds = new ArrayList<>();

    public Level(boolean clientSide, boolean raining) { this.clientSide = clientSide; this.raining = raining; }

    public boolean isClientSide() { return clientSide; }
    public boolean isRaining() { return raining; }

    /** Rain falls at a position while it rains and no solid block stands at or above it. */
    public boolean isRainingAt(BlockPos pos) {
        // Only weather and solids count; the game also needs open sky and a biome with rain, not
        // snow.
        return raining && solids.stream().noneMatch(b -> b.x() == pos.x() && b.z() == pos.z() && b.y() >= pos.y());
    }

    /**
     * A block without fluid gives a null fluid here, where the game gives the empty fluid.
     */
    public FluidState getFluidState(BlockPos pos) { return fluids.getOrDefault(pos, new FluidState(null, false)); }

    public void playSound(Player player, BlockPos pos, SoundEvents sound, SoundSource source, float volume, float pitch) {
        // Records every sound; the game on a server leaves out the player passed.
        sounds.add(sound + " at " + pos);
    }
}
