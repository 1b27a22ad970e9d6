// Stand-in for Forge's NetworkDirection; not part of the mod.
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_CLIENT
}
