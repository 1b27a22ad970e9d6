// Stand-in for Minecraft's Direction; not part of the mod.
package net.minecraft.core;

public enum Direction { DOWN, UP, NORTH, SOUTH, WEST, EAST }
