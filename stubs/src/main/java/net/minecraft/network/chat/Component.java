// Stand-in for Minecraft's Component; not part of the mod.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents m_214077_();

    Style m_7383_();

    List<Component> m_7360_();

    default MutableComponent m_6879_() { return MutableComponent.create(m_214077_()); }

    default MutableComponent m_6881_() {
        return new MutableComponent(m_214077_(), new ArrayList<>(m_7360_()), m_7383_());
    }

    default String getString() {
        StringBuilder out = new StringBuilder(m_214077_().resolve());
        for (Component sibling : m_7360_()) out.append(sibling.getString());
        return out.toString();
    }

    static MutableComponent m_237113_(String text) { return MutableComponent.create(new LiteralContents(text)); }

    static MutableComponent m_237119_() { return m_237113_(""); }

    static MutableComponent m_237115_(String key) { return m_237110_(key); }

    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, null, args));
    }

    static MutableComponent m_264642_(String key, String fallback, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, fallback, args));
    }

    final class Serializer {
        public static String m_130703_(Component component) { return toJsonTree(component).toString(); }

        private static JsonObject toJsonTree(Component component) {
            JsonObject json = new JsonObject();
            if (component.m_214077_() instanceof TranslatableContents t) {
                json.addProperty("translate", t.m_237508_());
                if (t.m_264577_() != null) json.addProperty("fallback", t.m_264577_());
                JsonArray with = new JsonArray();
                for (Object arg : t.m_237523_())
                    with.add(arg instanceof Component c ? toJsonTree(c) : new JsonPrimitive(String.valueOf(arg)));
                if (!with.isEmpty()) json.add("with", with);
            } else {
                json.addProperty("text", component.m_214077_().resolve());
            }
            // Only the color is written; Minecraft also writes bold, italic, click and hover
            // events and other style fields.
            if (component.m_7383_().getColor() != null) json.addProperty("color", component.m_7383_().getColor().getName());
            JsonArray extra = new JsonArray();
            for (Component sibling : component.m_7360_()) extra.add(toJsonTree(sibling));
            if (!extra.isEmpty()) json.add("extra", extra);
            return json;
        }

        public static MutableComponent fromJson(String json) {
            // Only a JSON object is accepted; Minecraft also reads a bare string as literal text
            // and an array as a component with siblings.
            return fromJson(JsonParser.parseString(json).getAsJsonObject());
        }

        private static MutableComponent fromJson(JsonObject json) {
            MutableComponent out;
            if (json.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (json.has("with")) for (JsonElement e : json.getAsJsonArray("with"))
                    args.add(e.isJsonPrimitive() ? e.getAsString() : fromJson(e.getAsJsonObject()));
                String fallback = json.has("fallback") ? json.get("fallback").getAsString() : null;
                out = m_264642_(json.get("translate").getAsString(), fallback, args.toArray());
            } else {
                out = m_237113_(json.get("text").getAsString());
            }
            // Only named formatting colors parse here, so a hex value such as "#FF0000" makes
            // valueOf throw IllegalArgumentException, while Minecraft accepts hex colors.
            if (json.has("color")) out.m_6270_(Style.EMPTY.withColor(ChatFormatting.valueOf(json.get("color").getAsString().toUpperCase(Locale.ROOT))));
            if (json.has("extra")) for (JsonElement e : json.getAsJsonArray("extra")) out.m_7220_(fromJson(e.getAsJsonObject()));
            return out;
        }
    }
}
