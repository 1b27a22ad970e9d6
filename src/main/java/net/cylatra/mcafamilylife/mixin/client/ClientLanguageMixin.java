package net.cylatra.mcafamilylife.mixin.client;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.client.resources.language.ClientLanguage;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Strips a leading list number (such as {@code "1. "}) from translations whose key ends in a {@code /number} variant suffix.
 * The original map is kept unless something was changed.
 */
@Mixin(ClientLanguage.class)
public abstract class ClientLanguageMixin {

    /**
     * Matches keys ending in a slash and digits, such as "greeting/3".
     */
    private static final Pattern VARIANT_KEY = Pattern.compile("/[0-9]+$");

    /**
     * Turns "2. Hello" into "Hello". The required whitespace leaves "2.5 blocks" alone.
     */
    private static final Pattern LIST_NUMBER = Pattern.compile("^[0-9]+\\.\\s+");

    /**
     * Swaps the constructor's map argument before ClientLanguage uses it.
     */
    @ModifyVariable(method = "<init>", at = @At("HEAD"), argsOnly = true)
    private static Map<String, String> mcafamilylife$stripListNumbers(Map<String, String> storage) {
        // The copy is made only on the first change. The loop keeps iterating the original while
        // writing into the copy.
        Map<String, String> cleaned = null;
        for (Map.Entry<String, String> entry : storage.entrySet()) {
            if (VARIANT_KEY.matcher(entry.getKey()).find() && LIST_NUMBER.matcher(entry.getValue()).find()) {
                if (cleaned == null) {
                    cleaned = new HashMap<>(storage);
                }
                cleaned.put(entry.getKey(), LIST_NUMBER.matcher(entry.getValue()).replaceFirst(""));
            }
        }
        return cleaned == null ? storage : cleaned;
    }
}
