// Stand-in for Minecraft's TranslatableContents; not part of the mod.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key, String fallback, Object[] args) implements ComponentContents {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    public String m_237508_() { return key; }

    public Object[] m_237523_() { return args; }

    public String m_264577_() { return fallback; }

    // A malformed format or a missing argument shows the format as is, as vanilla does.
    @Override
    public String resolve() {
        Language language = Language.getInstance();
        String format = fallback != null ? language.getOrDefault(key, fallback) : language.getOrDefault(key);
        StringBuilder out = new StringBuilder();
        Matcher m = FORMAT.matcher(format);
        int next = 0, last = 0;
        while (m.find()) {
            out.append(format, last, m.start());
            last = m.end();
            String type = m.group(2);
            if (type.equals("%") && m.group(1) == null) {
                out.append('%');
                continue;
            }
            if (!type.equals("s")) return format;
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index < 0 || index >= args.length) return format;
            Object arg = args[index];
            // Component arguments are flattened to plain text here, unlike Minecraft, which
            // inserts the argument component itself with its own style.
            out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
        }
        return out.append(format.substring(last)).toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TranslatableContents t && key.equals(t.key) && Objects.equals(fallback, t.fallback)
                && Arrays.equals(args, t.args);
    }

    @Override
    public int hashCode() { return Objects.hash(key, fallback, Arrays.hashCode(args)); }

    @Override
    public String toString() {
        return "translation{key='" + key + "', fallback='" + fallback + "', args=" + Arrays.toString(args) + "}";
    }
}
