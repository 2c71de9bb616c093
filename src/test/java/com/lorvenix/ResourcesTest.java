/*
 * Checks the mod's client resources against what the code and registries use. One test collects
 * every quoted message.lorvenix key from the main Java sources, adds a translation key for each of
 * the mod's blocks and items and for the golem entity, and expects all to translate and two
 * formatted messages to fill in their arguments. The other follows model and texture references
 * from each block's blockstate and each item's model through their parent models, and requires
 * every file to exist on the test classpath.
 */
package com.lorvenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;

import org.junit.jupiter.api.Test;

/** The language file and the block and item models that the client loads for the mod. */
class ResourcesTest {
    /**
     * Captures the property name and path of lorvenix references written as "key": "lorvenix:path"
     * with one space after the colon; references to other namespaces are not followed.
     */
    private static final Pattern REFERENCE = Pattern.compile("\"(model|parent|all)\": \"lorvenix:([a-z_/]+)\"");

    /**
     * Reads a classpath resource as UTF-8; a missing file fails the assertion, with its path as
     * the message, before any read.
     */
    private static String resource(String path) throws IOException {
        try (InputStream in = ResourcesTest.class.getClassLoader().getResourceAsStream(path)) {
            assertNotNull(in, path);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Registry paths under the mod's namespace only, sorted, so failures come in a stable order.
     */
    private static Set<String> ownPaths(IForgeRegistry<?> registry) {
        Set<String> paths = new TreeSet<>();
        registry.getKeys().stream().filter(key -> key.getNamespace().equals(LorveNixMod.MOD_ID))
                .map(ResourceLocation::getPath).forEach(paths::add);
        return paths;
    }

    @Test
    void everyKeyTheCodeSendsAndEveryNameResolvesToText() throws IOException {
        Host.load();
        Set<String> keys = new TreeSet<>();
        // The walk is relative to the working directory, so the test must run from the project
        // root; only keys written as whole string literals are found, not keys assembled at run
        // time.
        try (Stream<Path> sources = Files.walk(Path.of("src/main/java"))) {
            for (Path source : sources.filter(Files::isRegularFile).toList()) {
                Matcher matcher = Pattern.compile("\"(message\\.lorvenix\\.[a-z_]+)\"").matcher(Files.readString(source));
                while (matcher.find()) {
                    keys.add(matcher.group(1));
                }
            }
        }
        // Pins the number of distinct message keys in the sources; adding or removing one means
        // changing 11 here.
        assertEquals(11, keys.size());
        ownPaths(ForgeRegistries.BLOCKS).forEach(path -> keys.add("block.lorvenix." + path));
        ownPaths(ForgeRegistries.ITEMS).forEach(path -> keys.add("item.lorvenix." + path));
        keys.add("entity.lorvenix.turtle_golem");
        for (String key : keys) {
            // A key whose text comes back equal to the key itself counts as untranslated.
            assertNotEquals(key, Component.m_237115_(key).getString());
        }
        String autopilot = Component.m_237110_("message.lorvenix.helm_autopilot_on", "east").getString();
        String repaired = Component.m_237110_("message.lorvenix.repaired", 120, 250).getString();
        // Each check fails if a placeholder is left unfilled or an argument is lost; the second
        // regex also requires 120 to come before 250.
        assertFalse(autopilot.contains("%") || !autopilot.contains("east"), autopilot);
        assertFalse(repaired.contains("%") || !repaired.matches(".*120.*250.*"), repaired);
    }

    /** Follows every lorvenix: model and texture that the file names; each must exist. */
    private static void assertResolves(String file) throws IOException {
        // Example: "model": "lorvenix:block/x" leads to assets/lorvenix/models/block/x.json, which
        // is read and followed the same way, while "all": "lorvenix:block/x" only needs
        // textures/block/x.png to exist.
        Matcher reference = REFERENCE.matcher(resource("assets/lorvenix/" + file));
        while (reference.find()) {
            if (reference.group(1).equals("all")) {
                assertNotNull(ResourcesTest.class.getClassLoader().getResource("assets/lorvenix/textures/" + reference.group(2) + ".png"));
            } else {
                assertResolves("models/" + reference.group(2) + ".json");
            }
        }
    }

    @Test
    void everyBlockHasABlockstateAndEveryItemAModelThatResolve() throws IOException {
        Host.load();
        // Each own block needs blockstates/<path>.json and each own item models/item/<path>.json;
        // resource() fails the test when either is absent.
        for (String block : ownPaths(ForgeRegistries.BLOCKS)) {
            assertResolves("blockstates/" + block + ".json");
        }
        for (String item : ownPaths(ForgeRegistries.ITEMS)) {
            assertResolves("models/item/" + item + ".json");
        }
    }
}
