// Stand-in for Minecraft's BuiltInRegistries; not part of the mod.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class BuiltInRegistries {
    public static final Registry<Item> f_257033_ = new Registry<>();

    static {
        Items.bootstrap();
    }
}
