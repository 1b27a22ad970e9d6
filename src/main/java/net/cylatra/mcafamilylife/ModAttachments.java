/*
 * Stores this mod's persistent data. Villager state lives in a Forge capability attached to every
 * MCA villager and saved as NBT through Mojang codecs. A player's birthday is an int in the
 * player's "PlayerPersisted" tag. On the client, one villager's wedding date is cached, keyed by
 * entity id. Capability registration on the mod bus must happen before the attach event can hand
 * out Store instances.
 */
package net.cylatra.mcafamilylife;

import com.mojang.serialization.Codec;

import forge.net.mca.entity.VillagerEntityMCA;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Persistent Family Life data: all villager data lives in a single capability
 * on each MCA villager.
 * <p>
 * Player data (the player's birthday) rides on the player's persisted data tag.
 */
public final class ModAttachments {

    public static final Capability<Store> STORE = CapabilityManager.get(new CapabilityToken<Store>() {});

    private static final ResourceLocation STORE_ID = new ResourceLocation(McaFamilyLife.MOD_ID, "data");
    private static final String PLAYER_BIRTHDAY = McaFamilyLife.MOD_ID + ":birthday";

    /** Client-side: the entity id the wedding date below belongs to. */
    private static int clientWeddingEntity = -1;
    private static Component clientWeddingDate;

    private ModAttachments() {
    }

    /** The Family Life data of a villager. */
    public static VillagerLife villagerLife(VillagerEntityMCA villager) {
        return store(villager).life;
    }

    public static Milestones milestones(VillagerEntityMCA villager) {
        return store(villager).milestones;
    }

    private static Store store(VillagerEntityMCA villager) {
        // A villager without the capability gets a new, detached Store: reads see defaults, and
        // changes to it are not saved.
        return villager.getCapability(STORE).orElseGet(Store::new);
    }

    public static int playerBirthday(Player player) {
        // Returns 0 when no birthday has been set.
        return persisted(player).m_128451_(PLAYER_BIRTHDAY);
    }

    public static void setPlayerBirthday(Player player, int day) {
        CompoundTag data = persisted(player);
        data.m_128405_(PLAYER_BIRTHDAY, day);
        // The compound is put back because getCompound returns a new, unattached tag when the key
        // is missing. Forge copies this tag to the new player entity on respawn.
        player.getPersistentData().m_128365_("PlayerPersisted", data);
    }

    private static CompoundTag persisted(Player player) {
        return player.getPersistentData().m_128469_("PlayerPersisted");
    }

    /** Client-side: the wedding date received for this villager, or null. */
    public static Component clientWeddingDate(Entity entity) {
        // Matches by entity id, so any other entity gets null.
        return entity.m_19879_() == clientWeddingEntity ? clientWeddingDate : null;
    }

    /** Client-side: records the wedding date received for a villager. */
    public static void setClientWeddingDate(int entityId, Component date) {
        clientWeddingEntity = entityId;
        clientWeddingDate = date;
    }

    public static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        event.register(Store.class);
    }

    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (event.getObject() instanceof VillagerEntityMCA) {
            Store store = new Store();
            event.addCapability(STORE_ID, store);
            // Invalidates the optional when the entity's capabilities are invalidated, so stale
            // references stop resolving.
            event.addListener(store.optional::invalidate);
        }
    }

    /** All Family Life data attached to one villager. */
    public static final class Store implements ICapabilitySerializable<CompoundTag> {

        private VillagerLife life = new VillagerLife();
        private Milestones milestones = new Milestones();
        private final LazyOptional<Store> optional = LazyOptional.of(() -> this);

        @NotNull
        @Override
        public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // Hands out the store only for the STORE capability; any other request gets an empty
            // optional.
            return STORE.orEmpty(cap, optional);
        }

        @Override
        public CompoundTag serializeNBT() {
            CompoundTag tag = new CompoundTag();
            // If encoding fails, the error is logged and the key is left out, so that part loads
            // as defaults next time.
            encode(VillagerLife.CODEC, life).ifPresent(value -> tag.m_128365_("life", value));
            encode(Milestones.CODEC, milestones).ifPresent(value -> tag.m_128365_("milestones", value));
            return tag;
        }

        @Override
        public void deserializeNBT(CompoundTag tag) {
            // A missing key loads a fresh default. On a parse error it logs, keeps any partial
            // result, and otherwise falls back to a fresh default.
            life = decode(VillagerLife.CODEC, tag.m_128423_("life"), VillagerLife::new);
            milestones = decode(Milestones.CODEC, tag.m_128423_("milestones"), Milestones::new);
        }

        private static <T> Optional<Tag> encode(Codec<T> codec, T value) {
            return codec.encodeStart(NbtOps.f_128958_, value)
                    .resultOrPartial(error -> McaFamilyLife.LOGGER.error("Could not save Family Life data: {}", error));
        }

        private static <T> T decode(Codec<T> codec, @Nullable Tag tag, Supplier<T> fallback) {
            if (tag == null) {
                return fallback.get();
            }
            return codec.parse(NbtOps.f_128958_, tag)
                    .resultOrPartial(error -> McaFamilyLife.LOGGER.error("Could not load Family Life data: {}", error))
                    .orElseGet(fallback);
        }
    }
}
