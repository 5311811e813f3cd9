// Stand-in for the loader's ModContainer: the loaded mod's id.
package net.neoforged.fml;

public record ModContainer(String modId) {}
