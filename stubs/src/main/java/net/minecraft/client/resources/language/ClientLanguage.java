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

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.locale.Language;
import net.minecraft.util.GsonHelper;

public class ClientLanguage extends Language {
    private static final Pattern UNSUPPORTED_FORMAT = Pattern.compile("%(\\d+\\$)?[\\d.]*[df]");
    private static final Pattern MCA_FLAG = Pattern.compile("#[A-Za-z][^.]*\\.");
    private final Map<String, String> storage;
    private final boolean defaultRightToLeft;

    // A mixin may replace the map argument at HEAD, so it is kept exactly as passed.
    public ClientLanguage(Map<String, String> storage, boolean defaultRightToLeft) {
        this.storage = storage;
        this.defaultRightToLeft = defaultRightToLeft;
    }

    public static ClientLanguage loadFrom(List<String> namespaces) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = ClassLoader.getSystemClassLoader();
        Map<String, String> map = new HashMap<>();
        for (String namespace : namespaces) {
            try {
                for (URL url : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet())
                            map.put(e.getKey(), UNSUPPORTED_FORMAT.matcher(GsonHelper.m_13805_(e.getValue(), e.getKey()))
                                    .replaceAll("%$1s"));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new ClientLanguage(map, false);
    }

    private String find(String key) {
        String value = storage.get(key);
        return value == null && key.indexOf('#') >= 0 ? storage.get(MCA_FLAG.matcher(key).replaceAll("")) : value;
    }

    @Override
    public String getOrDefault(String key, String fallback) {
        String value = find(key);
        return value != null ? value : fallback;
    }

    @Override
    public boolean has(String key) {
        return find(key) != null;
    }

    public boolean isDefaultRightToLeft() {
        return defaultRightToLeft;
    }
}
