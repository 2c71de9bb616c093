// Stand-in for Minecraft 1.20.1 / Forge 47, not the game.
package net.minecraftforge.fml.javafmlmod;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

// Loads one @Mod class as FML does, in the plainest form: checks that META-INF/mods.toml declares
// its id, constructs it with its own mod bus current, registers its @Mod.EventBusSubscriber classes,
// then posts the mod-bus events of loading. As a client it also loads the mod's en_us language
// file and posts the client events.
public class FMLModContainer {
    public final String modId;
    public final IEventBus eventBus = new EventBus();
    public final Object mod;
    public final Map<ResourceKey<CreativeModeTab>, List<Item>> tabContents = new LinkedHashMap<>();
    public Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions = Collections.emptyMap();
    public Map<EntityType<?>, EntityRendererProvider<?>> renderers = Collections.emptyMap();

    public FMLModContainer(Class<?> modClass, Dist dist) throws ReflectiveOperationException, IOException {
        Mod annotation = modClass.getAnnotation(Mod.class);
        if (annotation == null) {
            throw new IllegalArgumentException(modClass + " is not annotated with @Mod");
        }
        this.modId = annotation.value();
        if (!declaredInModsToml(modClass.getClassLoader(), modId)) {
            throw new IllegalStateException("META-INF/mods.toml declares no mod with modId " + modId);
        }
        FMLJavaModLoadingContext.setCurrent(new FMLJavaModLoadingContext(eventBus));
        this.mod = modClass.getConstructor().newInstance();
        // Only classes nested in the mod class are scanned and their modid is ignored; Forge scans
        // every class in the mod file.
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? eventBus : MinecraftForge.EVENT_BUS).register(nested);
            }
        }
        // Only these three registries get a RegisterEvent; Forge posts one for every registry.
        eventBus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        eventBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        eventBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        eventBus.post(new EntityAttributeCreationEvent());
        eventBus.post(new SpawnPlacementRegisterEvent());
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            eventBus.post(event);
            tabContents.put(tab, event.entries);
        }
        if (dist == Dist.CLIENT) {
            // Reads only this mod's en_us file from the classpath; the game loads language files
            // through its resource manager for the selected language.
            try (InputStream lang = modClass.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json")) {
                if (lang != null) {
                    Language.load(lang);
                }
            }
            EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
            eventBus.post(layers);
            this.layerDefinitions = layers.definitions;
            EntityRenderersEvent.RegisterRenderers renderersEvent = new EntityRenderersEvent.RegisterRenderers();
            eventBus.post(renderersEvent);
            this.renderers = renderersEvent.renderers;
        }
    }

    private static boolean declaredInModsToml(ClassLoader loader, String modId) throws IOException {
        // Matches a modId line by pattern instead of parsing TOML, the way Forge reads mods.toml.
        Pattern declaration = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"" + Pattern.quote(modId) + "\"");
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            try (InputStream in = url.openStream()) {
                if (declaration.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8)).find()) {
                    return true;
                }
            }
        }
        return false;
    }
}
