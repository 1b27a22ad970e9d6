/*
 * Mod entry point, run once when Forge constructs the mod. It registers the server config, the
 * capability registration, the network channel, and the classes whose static handlers listen on
 * the Forge event bus. It then registers dialogue conditions. In development runs it adds a setup
 * check that the MCA classes patched by this mod's mixins still exist.
 */
package net.cylatra.mcafamilylife;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.cylatra.mcafamilylife.network.FamilyNetwork;

import org.slf4j.Logger;

@Mod(McaFamilyLife.MOD_ID)
public class McaFamilyLife {

    public static final String MOD_ID = "mcafamilylife";
    public static final Logger LOGGER = LogUtils.getLogger();

    public McaFamilyLife() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // SERVER config values are loaded per world on the server side.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, FamilyConfig.SPEC);

        // Capability registration is a mod-bus event, unlike the game events registered below.
        modBus.addListener(ModAttachments::onRegisterCapabilities);

        FamilyNetwork.register();

        // Registering the classes, not instances, subscribes only their static @SubscribeEvent
        // methods.
        MinecraftForge.EVENT_BUS.register(ModAttachments.class);
        MinecraftForge.EVENT_BUS.register(LifeTicker.class);
        MinecraftForge.EVENT_BUS.register(Occasions.class);
        MinecraftForge.EVENT_BUS.register(Defense.class);
        MinecraftForge.EVENT_BUS.register(FamilyCommands.class);

        Occasions.registerDialogueConditions();
        Childhood.registerDialogueConditions();

        if (!FMLEnvironment.production) {
            modBus.addListener((FMLCommonSetupEvent event) -> verifyMixins());
        }
    }

    /**
     * Fails at startup if any of the MCA classes targeted by the mixins can no
     * longer be found. Only runs outside production.
     */
    private static void verifyMixins() {
        String[] targets = {
                "forge.net.mca.entity.ai.Relationship",
                "forge.net.mca.entity.ai.Messenger",
                "forge.net.mca.entity.ai.BreedableRelationship",
                "forge.net.mca.entity.ai.brain.tasks.GreetPlayerTask",
                "forge.net.mca.entity.interaction.VillagerCommandHandler",
                FMLEnvironment.dist.isClient() ? "forge.net.mca.client.gui.InteractScreen" : "forge.net.mca.MCA",
        };
        for (String target : targets) {
            try {
                Class.forName(target);
            } catch (ClassNotFoundException e) {
                // Stops startup at once with the missing class name, instead of failing later
                // inside a mixin.
                throw new IllegalStateException("MCA class moved: " + target, e);
            }
        }
        LOGGER.info("All MCA Family Life mixin targets loaded");
    }
}
