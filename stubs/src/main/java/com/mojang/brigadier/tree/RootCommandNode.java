// Stand-in for Brigadier's RootCommandNode; not part of the mod.
package com.mojang.brigadier.tree;

public class RootCommandNode<S> extends CommandNode<S> {
    public RootCommandNode() { super("", null, s -> true); }
}
