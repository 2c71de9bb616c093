// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public class Component {
    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component m_237115_(String key) {
        return new Component(key, new Object[0]);
    }

    public static Component m_237110_(String key, Object... args) {
        return new Component(key, args);
    }

    public String getKey() {
        return key;
    }

    // As the client shows it: the translation with %s filled, or the key when there is none.
    public String getString() {
        Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
        return shown.length == 0 ? Language.getOrDefault(key) : String.format(Language.getOrDefault(key), shown);
    }
}
