// Stand-in for Registry.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> byId = new HashMap<>();

    /**
     * Adds entries at any time; Minecraft's built-in registries throw once frozen, which happens
     * before mods handle clicks.
     */
    public static <T> T register(Registry<T> registry, Identifier id, T value) {
        registry.byId.put(id, value);
        return value;
    }

    public Identifier getKey(T value) {
        return byId.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(byId.get(id));
    }

    public T wrapAsHolder(T value) {
        return value;
    }
}
