// Stand-in for Minecraft's Component; not part of the mod.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    ComponentContents m_214077_();

    Style m_7383_();

    List<Component> m_7360_();

    default MutableComponent m_6879_() {
        return MutableComponent.create(m_214077_());
    }

    default MutableComponent m_6881_() {
        return new MutableComponent(m_214077_(), new ArrayList<>(m_7360_()), m_7383_());
    }

    default String getString() {
        StringBuilder out = new StringBuilder(m_214077_().resolve());
        for (Component sibling : m_7360_()) out.append(sibling.getString());
        return out.toString();
    }

    static MutableComponent m_237113_(String text) {
        return MutableComponent.create(new LiteralContents(text));
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    static MutableComponent m_237115_(String key) {
        return m_237110_(key);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, null, args));
    }

    static MutableComponent m_264642_(String key, String fallback, Object... args) {
        return MutableComponent.create(new TranslatableContents(key, fallback, args));
    }

    final class Serializer {
        private Serializer() {
        }

        public static String m_130703_(Component component) {
            return toJsonTree(component).toString();
        }

        public static JsonElement toJsonTree(Component component) {
            JsonObject json = new JsonObject();
            ComponentContents contents = component.m_214077_();
            if (contents instanceof TranslatableContents t) {
                json.addProperty("translate", t.m_237508_());
                if (t.m_264577_() != null) json.addProperty("fallback", t.m_264577_());
                if (t.m_237523_().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : t.m_237523_())
                        with.add(arg instanceof Component c ? toJsonTree(c) : new JsonPrimitive(String.valueOf(arg)));
                    json.add("with", with);
                }
            } else {
                json.addProperty("text", contents.resolve());
            }
            if (component.m_7383_().getColor() != null) json.addProperty("color", component.m_7383_().getColor().getName());
            if (!component.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.m_7360_()) extra.add(toJsonTree(sibling));
                json.add("extra", extra);
            }
            return json;
        }

        public static MutableComponent fromJson(String json) {
            return fromJson(JsonParser.parseString(json));
        }

        public static MutableComponent fromJson(JsonElement json) {
            if (json.isJsonPrimitive()) return m_237113_(json.getAsString());
            if (json.isJsonArray()) {
                MutableComponent first = null;
                for (JsonElement e : json.getAsJsonArray()) {
                    if (first == null) first = fromJson(e);
                    else first.m_7220_(fromJson(e));
                }
                if (first == null) throw new JsonParseException("Unexpected empty array of components");
                return first;
            }
            if (!json.isJsonObject()) throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            JsonObject obj = json.getAsJsonObject();
            MutableComponent out;
            if (obj.has("text")) {
                out = m_237113_(obj.get("text").getAsString());
            } else if (obj.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (obj.has("with"))
                    for (JsonElement e : obj.getAsJsonArray("with")) args.add(e.isJsonPrimitive() ? e.getAsString() : fromJson(e));
                String fallback = obj.has("fallback") ? obj.get("fallback").getAsString() : null;
                out = m_264642_(obj.get("translate").getAsString(), fallback, args.toArray());
            } else {
                throw new JsonParseException("Don't know how to turn " + json + " into a Component");
            }
            if (obj.has("color")) {
                ChatFormatting color = ChatFormatting.getByName(obj.get("color").getAsString());
                if (color == null || !color.isColor()) throw new JsonParseException("Unknown color " + obj.get("color"));
                out.m_6270_(Style.EMPTY.withColor(color));
            }
            if (obj.has("extra")) for (JsonElement e : obj.getAsJsonArray("extra")) out.m_7220_(fromJson(e));
            return out;
        }
    }
}
