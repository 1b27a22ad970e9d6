// Stand-in for Minecraft's ClientLanguage (English only); not part of the mod.
package net.minecraft.client.resources.language;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import com.google.gson.JsonParser;
import net.minecraft.locale.Language;
import net.minecraft.util.GsonHelper;

public class ClientLanguage extends Language {
    private static final Pattern MCA_FLAG = Pattern.compile("#[A-Za-z][^.]*\\.");
    private final Map<String, String> storage;

    // A mixin may replace the map argument at HEAD, so it is kept exactly as passed.
    public ClientLanguage(Map<String, String> storage, boolean defaultRightToLeft) { this.storage = storage; }

    public static ClientLanguage loadFrom(List<String> namespaces) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        Map<String, String> map = new HashMap<>();
        for (String namespace : namespaces) {
            try {
                for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        JsonParser.parseReader(reader).getAsJsonObject().asMap().forEach((k, v) -> map.put(k, GsonHelper.m_13805_(v, k)));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new ClientLanguage(map, false);
    }

    @Override
    public String getOrDefault(String key, String fallback) {
        String value = storage.get(key);
        // Keys with a '#' get a second lookup with every '#', letter and text up to the next dot
        // removed, so "a.#b.c" falls back to "a.c"; Minecraft's ClientLanguage does no such
        // stripping.
        if (value == null && key.indexOf('#') >= 0) value = storage.get(MCA_FLAG.matcher(key).replaceAll(""));
        return value != null ? value : fallback;
    }
}
