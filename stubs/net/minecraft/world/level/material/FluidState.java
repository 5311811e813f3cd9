// Stand-in for the game's FluidState: a fluid at a block, a source or flowing.
package net.minecraft.world.level.material;

public record FluidState(Fluids fluid, boolean source) {
    public boolean isSourceOfType(Fluids type) { return source && fluid == type; }
}
