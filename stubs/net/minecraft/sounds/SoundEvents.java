// Stand-in for the game's sound events: only the one the mod plays.
package net.minecraft.sounds;

public enum SoundEvents { BUCKET_FILL }
