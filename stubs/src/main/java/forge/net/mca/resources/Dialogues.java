// Stand-in for MCA's Dialogues and GiftLoader (data/<ns>/dialogues, data/<ns>/gifts); not part of the mod.
package forge.net.mca.resources;

import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Stream;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import forge.net.mca.entity.VillagerEntityMCA;
import forge.net.mca.entity.interaction.gifts.GiftPredicate;
import forge.net.mca.entity.interaction.gifts.GiftType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class Dialogues {
    // Question id (file base name) -> the answers of every file with that id.
    private static final Map<String, JsonArray> ANSWERS = new HashMap<>();

    // MCA's reload listeners: the data of MCA and the mod, read again at each server start.
    @SubscribeEvent
    public static void onServerStarting(ServerStartingEvent event) {
        ANSWERS.clear();
        GiftType.clear();
        read("dialogues", (id, json) -> {
            if (json.has("answers")) ANSWERS.computeIfAbsent(id.getPath().substring(id.getPath().lastIndexOf('/') + 1),
                    k -> new JsonArray()).addAll(json.getAsJsonArray("answers"));
        });
        read("gifts", (id, json) -> GiftType.register(GiftType.fromJson(id, json)));
    }

    /**
     * Reads only the mca and mcafamilylife folders found through the system class loader, once per
     * server start. A Minecraft reload listener reads its folder from every loaded data pack
     * instead, and runs again on /reload.
     */
    private static void read(String folder, BiConsumer<ResourceLocation, JsonObject> loader) {
        for (String namespace : List.of("mca", "mcafamilylife")) {
            try {
                for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("data/" + namespace + "/" + folder))) {
                    URI uri = url.toURI();
                    if (uri.getScheme().equals("jar")) {
                        try { FileSystems.newFileSystem(uri, Map.of()); } catch (FileSystemAlreadyExistsException ignored) {}
                    }
                    Path root = Path.of(uri);
                    try (Stream<Path> files = Files.walk(root)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).sorted().toList()) {
                            String path = root.relativize(file).toString().replace('\\', '/');
                            try (Reader reader = Files.newBufferedReader(file)) {
                                loader.accept(new ResourceLocation(namespace, path.substring(0, path.length() - 5)),
                                        JsonParser.parseReader(reader).getAsJsonObject());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("Could not read data/" + namespace + "/" + folder, e);
            }
        }
    }

    // A player's click on an answer: a weighted pick among its results, then that result's actions in key order.
    public static void selectAnswer(VillagerEntityMCA villager, ServerPlayer player, String questionId, String answerName) {
        for (JsonElement element : ANSWERS.getOrDefault(questionId, new JsonArray())) {
            JsonObject answer = element.getAsJsonObject();
            if (!answer.get("name").getAsString().equals(answerName)) continue;
            JsonArray results = answer.getAsJsonArray("results");
            int[] weights = new int[results.size()];
            int total = 0;
            for (int i = 0; i < weights.length; i++) {
                JsonObject result = results.get(i).getAsJsonObject();
                int weight = intOr(result, "baseChance");
                if (result.has("conditions")) for (JsonElement c : result.getAsJsonArray("conditions")) {
                    weight += (int) (intOr(c.getAsJsonObject(), "chance")
                            * GiftPredicate.fromJson(c.getAsJsonObject()).test(villager, ItemStack.f_41583_, player));
                }
                weights[i] = Math.max(0, weight);
                total += weights[i];
            }
            // as MCA: a draw below the total walks the weights; with no weight at all the last result is chosen
            int draw = total == 0 ? 0 : villager.m_217043_().m_188503_(total);
            int chosen = -1;
            while (chosen < weights.length - 1 && (draw -= weights[++chosen]) >= 0) {}
            for (Map.Entry<String, JsonElement> action : results.get(chosen).getAsJsonObject().getAsJsonObject("actions").entrySet()) {
                switch (action.getKey()) {
                    case "command" -> villager.getInteractions().handle(player, action.getValue().getAsString());
                    // a next question is shown by its text; a final line is said the same way
                    case "say", "next" -> villager.sendChatMessage(player, "dialogue." + action.getValue().getAsString());
                }
            }
            return;
        }
    }

    private static int intOr(JsonObject json, String key) {
        return json.has(key) ? json.get(key).getAsInt() : 0;
    }
}
