// Stand-in for Minecraft's GsonHelper; not part of the mod.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {
    }

    public static String m_13805_(JsonElement json, String name) {
        if (json != null && json.isJsonPrimitive()) return json.getAsString();
        throw new JsonSyntaxException("Expected " + name + " to be a string, was " + getType(json));
    }

    public static String getType(JsonElement json) {
        String s = String.valueOf(json);
        if (s.length() > 10) s = s.substring(0, 4) + "..." + s.substring(s.length() - 3);
        if (json == null) return "null (missing)";
        if (json.isJsonNull()) return "null (json)";
        if (json.isJsonArray()) return "an array (" + s + ")";
        if (json.isJsonObject()) return "an object (" + s + ")";
        if (json.getAsJsonPrimitive().isNumber()) return "a number (" + s + ")";
        if (json.getAsJsonPrimitive().isBoolean()) return "a boolean (" + s + ")";
        return s;
    }
}
