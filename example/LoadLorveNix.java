import com.lorvenix.LorveNixMod;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The host's part of starting LorveNix, as a Forge client would, on the stand-in in stubs/: loads
 * the mod and prints what it registered and what it put in each creative tab.
 */
public final class LoadLorveNix {
    public static void main(String[] args) throws Exception {
        FMLModContainer mod = new FMLModContainer(LorveNixMod.class, Dist.CLIENT);
        print("blocks", ForgeRegistries.BLOCKS.getKeys(), mod.modId);
        print("items", ForgeRegistries.ITEMS.getKeys(), mod.modId);
        print("entity types", ForgeRegistries.ENTITY_TYPES.getKeys(), mod.modId);
        mod.tabContents.forEach((tab, items) -> System.out.println("creative tab " + tab.location() + ": "
                + items.stream().map(ForgeRegistries.ITEMS::getKey).toList()));
        System.out.println("entity renderers: " + mod.renderers.keySet().stream().map(ForgeRegistries.ENTITY_TYPES::getKey).toList());
        System.out.println("layer definitions: " + mod.layerDefinitions.keySet());
    }

    private static void print(String what, Set<ResourceLocation> keys, String modId) {
        List<ResourceLocation> own = keys.stream().filter(key -> key.getNamespace().equals(modId)).toList();
        System.out.println(own.size() + " " + what + ":");
        own.forEach(key -> System.out.println("  " + key));
    }
}
