// Stand-in for Minecraft's GsonHelper; not part of the mod.
package net.minecraft.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    public static String m_13805_(JsonElement json, String name) {
        if (json != null && json.isJsonPrimitive()) return json.getAsString();
        throw new JsonSyntaxException("Expected " + name + " to be a string, was " + json);
    }
}
