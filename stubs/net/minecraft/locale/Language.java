// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

// The client's en_us table, filled from each loaded mod's language file.
public final class Language {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static void load(InputStream in) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<?, ?> entries = new Gson().fromJson(reader, Map.class);
            entries.forEach((key, value) -> TRANSLATIONS.put((String) key, (String) value));
        }
    }

    public static String getOrDefault(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }
}
