// Stand-in for Minecraft's EntityType; not part of the mod.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();

    public static final EntityType<Entity> PLAYER = new EntityType<>("minecraft:player", null);
    public static final EntityType<Entity> ITEM = new EntityType<>("minecraft:item", null);
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>("minecraft:zombie", Zombie::new);

    private final String id; // "namespace:path"
    private final EntityFactory<T> factory;

    public EntityType(String id, EntityFactory<T> factory) {
        this.id = id;
        this.factory = factory;
        BY_ID.put(id, this);
    }

    public T create(Level level) { return factory.create(this, level); }

    /**
     * Only types with a factory can be loaded, so item tags give empty here, unlike Minecraft,
     * which rebuilds items from a tag.
     */
    public static Optional<Entity> create(CompoundTag tag, Level level) {
        EntityType<?> type = BY_ID.get(tag.getString("id"));
        if (type == null || type.factory == null) return Optional.empty();
        Entity entity = type.create(level);
        entity.load(tag);
        return Optional.of(entity);
    }

    public String getDescriptionId() { return "entity." + id.replace(':', '.'); }

    @Override
    public String toString() { return id; }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }
}
