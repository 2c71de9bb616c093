/*
 * Registers the mod's shell blocks, helm and switch blocks, the turtle golem entity type and its
 * six variant spawn eggs through three deferred registers. The constructor attaches those
 * registers and the attribute, spawn-placement and creative-tab listeners to the mod event bus,
 * then puts this instance on the game event bus. On the server, block placements by players and
 * block breaks are passed to the nearest turtle whose controlsBlock accepts the position, through
 * registerPlayerBlock and unregisterPlayerBlock. A main-hand right click near a turtle with a
 * bound helm starts manual, autopilot or hold control. The nested client class registers the
 * renderer and model layer.
 */
package com.lorvenix;

import com.lorvenix.block.LivingShellBlock;
import com.lorvenix.block.TurtleBehaviorSwitchBlock;
import com.lorvenix.block.TurtleHelmBlock;
import com.lorvenix.entity.LorveNixEntity;
import com.lorvenix.entity.LorveNixModel;
import com.lorvenix.entity.LorveNixRenderer;
import com.lorvenix.item.TurtleVariantSpawnEggItem;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(LorveNixMod.MOD_ID)
public final class LorveNixMod {
    public static final String MOD_ID = "lorvenix";

    /**
     * Static fields initialise in textual order, so these registers must stay above every field
     * that calls register on them, or those calls hit a null register.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MOD_ID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MOD_ID);
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, MOD_ID);

    /**
     * SHELL_PLATFORM and SHELL_RIM spell out the same property chain that livingShell builds, with
     * their own colours and the same sound.
     */
    public static final RegistryObject<Block> SHELL_PLATFORM = BLOCKS.register("shell_platform", () -> new LivingShellBlock(
            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283784_).m_60913_(-1.0F, 3600000.0F)
                    .m_60918_(SoundType.f_56742_).m_222994_()));
    public static final RegistryObject<Block> SHELL_RIM = BLOCKS.register("shell_rim", () -> new LivingShellBlock(
            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283772_).m_60913_(-1.0F, 3600000.0F)
                    .m_60918_(SoundType.f_56742_).m_222994_()));
    /**
     * The five biome pairs go through livingShell, each block with its own colour and sound; no
     * shell block gets an item in this class.
     */
    public static final RegistryObject<Block> SNOW_SHELL_PLATFORM = livingShell("snow_shell_platform", MapColor.f_283811_, SoundType.f_56742_);
    public static final RegistryObject<Block> SNOW_SHELL_RIM = livingShell("snow_shell_rim", MapColor.f_283828_, SoundType.f_56744_);
    public static final RegistryObject<Block> DESERT_SHELL_PLATFORM = livingShell("desert_shell_platform", MapColor.f_283761_, SoundType.f_56742_);
    public static final RegistryObject<Block> DESERT_SHELL_RIM = livingShell("desert_shell_rim", MapColor.f_283895_, SoundType.f_56742_);
    public static final RegistryObject<Block> MUSHROOM_SHELL_PLATFORM = livingShell("mushroom_shell_platform", MapColor.f_283889_, SoundType.f_56742_);
    public static final RegistryObject<Block> MUSHROOM_SHELL_RIM = livingShell("mushroom_shell_rim", MapColor.f_283913_, SoundType.f_56711_);
    public static final RegistryObject<Block> PLAINS_SHELL_PLATFORM = livingShell("plains_shell_platform", MapColor.f_283824_, SoundType.f_56739_);
    public static final RegistryObject<Block> PLAINS_SHELL_RIM = livingShell("plains_shell_rim", MapColor.f_283947_, SoundType.f_56742_);
    public static final RegistryObject<Block> NETHER_SHELL_PLATFORM = livingShell("nether_shell_platform", MapColor.f_283820_, SoundType.f_56721_);
    public static final RegistryObject<Block> NETHER_SHELL_RIM = livingShell("nether_shell_rim", MapColor.f_283927_, SoundType.f_56730_);
    /**
     * The colour and sound are captured by the supplier, so a new LivingShellBlock is built only
     * when the register runs the supplier, not when this method is called.
     */
    private static RegistryObject<Block> livingShell(String name, MapColor color, SoundType sound) {
        return BLOCKS.register(name, () -> new LivingShellBlock(BlockBehaviour.Properties.m_284310_().m_284180_(color)
                .m_60913_(-1.0F, 3600000.0F).m_60918_(sound).m_222994_()));
    }
    /**
     * The helm and the behaviour switch are the only blocks here that get BlockItems.
     */
    public static final RegistryObject<Block> TURTLE_HELM = BLOCKS.register("turtle_helm", () -> new TurtleHelmBlock(
            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283825_).m_60978_(3.0F).m_60918_(SoundType.f_56736_)));
    public static final RegistryObject<Block> TURTLE_BEHAVIOR_SWITCH = BLOCKS.register("turtle_behavior_switch", () -> new TurtleBehaviorSwitchBlock(
            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283784_).m_60978_(2.5F).m_60918_(SoundType.f_56742_).m_60955_()));

    /**
     * A CREATURE-category type built from LorveNixEntity::new, with the string id MOD_ID +
     * ":turtle_golem", which is "lorvenix:turtle_golem".
     */
    public static final RegistryObject<EntityType<LorveNixEntity>> TURTLE_GOLEM = ENTITIES.register("turtle_golem", () -> EntityType.Builder
            .m_20704_(LorveNixEntity::new, MobCategory.CREATURE).m_20699_(4.5F, 4.5F).m_20702_(16).m_20717_(3)
            .m_20712_(MOD_ID + ":turtle_golem"));

    /**
     * The egg gets the RegistryObject itself, not get(), so the entity type need not exist when
     * this item is built. Each egg passes its own variant.
     */
    public static final RegistryObject<Item> TURTLE_GOLEM_SPAWN_EGG = ITEMS.register("turtle_golem_spawn_egg", () ->
            new TurtleVariantSpawnEggItem(TURTLE_GOLEM, 0x315B3A, 0x8D713C, LorveNixEntity.VARIANT_JUNGLE, new Item.Properties()));
    /**
     * All six eggs spawn the same TURTLE_GOLEM type, so the variant constant and the two colour
     * ints are the only differences between them.
     */
    public static final RegistryObject<Item> SNOW_TURTLE_GOLEM_SPAWN_EGG = ITEMS.register("snow_turtle_golem_spawn_egg", () ->
            new TurtleVariantSpawnEggItem(TURTLE_GOLEM, 0xDDECF2, 0x68A9C4, LorveNixEntity.VARIANT_SNOW, new Item.Properties()));
    public static final RegistryObject<Item> DESERT_TURTLE_GOLEM_SPAWN_EGG = ITEMS.register("desert_turtle_golem_spawn_egg", () ->
            new TurtleVariantSpawnEggItem(TURTLE_GOLEM, 0xD6A85F, 0x8C4E2B, LorveNixEntity.VARIANT_DESERT, new Item.Properties()));
    public static final RegistryObject<Item> MUSHROOM_TURTLE_GOLEM_SPAWN_EGG = ITEMS.register("mushroom_turtle_golem_spawn_egg", () ->
            new TurtleVariantSpawnEggItem(TURTLE_GOLEM, 0x6E355F, 0xD94B45, LorveNixEntity.VARIANT_MUSHROOM, new Item.Properties()));
    public static final RegistryObject<Item> PLAINS_TURTLE_GOLEM_SPAWN_EGG = ITEMS.register("plains_turtle_golem_spawn_egg", () ->
            new TurtleVariantSpawnEggItem(TURTLE_GOLEM, 0x7A5B3A, 0x71A84F, LorveNixEntity.VARIANT_PLAINS, new Item.Properties()));
    public static final RegistryObject<Item> NETHER_TURTLE_GOLEM_SPAWN_EGG = ITEMS.register("nether_turtle_golem_spawn_egg", () ->
            new TurtleVariantSpawnEggItem(TURTLE_GOLEM, 0x5A1914, 0xF06A24, LorveNixEntity.VARIANT_NETHER, new Item.Properties()));
    /**
     * TURTLE_HELM.get() is called inside the supplier, so it runs when the item is built during
     * registration rather than when this class loads.
     */
    public static final RegistryObject<Item> TURTLE_HELM_ITEM = ITEMS.register("turtle_helm", () ->
            new BlockItem(TURTLE_HELM.get(), new Item.Properties()));
    public static final RegistryObject<Item> TURTLE_BEHAVIOR_SWITCH_ITEM = ITEMS.register("turtle_behavior_switch", () ->
            new BlockItem(TURTLE_BEHAVIOR_SWITCH.get(), new Item.Properties()));

    public LorveNixMod() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        BLOCKS.register(bus);
        ITEMS.register(bus);
        ENTITIES.register(bus);
        // These three listeners go on the mod bus, while MinecraftForge.EVENT_BUS.register(this)
        // picks up the @SubscribeEvent instance methods for game events.
        bus.addListener(this::attributes);
        bus.addListener(this::spawnPlacements);
        bus.addListener(this::creativeTab);
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * Pairs TURTLE_GOLEM with the attribute set built from LorveNixEntity.createAttributes().
     */
    private void attributes(EntityAttributeCreationEvent event) {
        event.put(TURTLE_GOLEM.get(), LorveNixEntity.createAttributes().m_22265_());
    }

    /**
     * REPLACE overrides any placement already registered for the type. Spawns are placed ON_GROUND
     * against the heightmap that ignores leaves.
     */
    private void spawnPlacements(SpawnPlacementRegisterEvent event) {
        event.register(TURTLE_GOLEM.get(), SpawnPlacements.Type.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Mob::m_217057_, SpawnPlacementRegisterEvent.Operation.REPLACE);
    }

    /**
     * The tab keys are compared by identity. The eggs go into one tab and the helm and switch
     * items into another.
     */
    private void creativeTab(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_256731_) {
            event.accept(TURTLE_GOLEM_SPAWN_EGG);
            event.accept(SNOW_TURTLE_GOLEM_SPAWN_EGG);
            event.accept(DESERT_TURTLE_GOLEM_SPAWN_EGG);
            event.accept(MUSHROOM_TURTLE_GOLEM_SPAWN_EGG);
            event.accept(PLAINS_TURTLE_GOLEM_SPAWN_EGG);
            event.accept(NETHER_TURTLE_GOLEM_SPAWN_EGG);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.accept(TURTLE_HELM_ITEM);
            event.accept(TURTLE_BEHAVIOR_SWITCH_ITEM);
        }
    }

    /**
     * This only acts on the server and for player placements. Each placed position is offered to
     * the nearest turtle that controls it.
     */
    @SubscribeEvent
    public void playerPlacedBlock(BlockEvent.EntityPlaceEvent event) {
        if (!(event.getEntity() instanceof Player) || !(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        registerOwnedBlock(level, event.getPos());
        // A multi-place event also registers every replaced snapshot position, not just the main
        // one.
        if (event instanceof BlockEvent.EntityMultiPlaceEvent multi) {
            multi.getReplacedBlockSnapshots().forEach(snapshot -> registerOwnedBlock(level, snapshot.getPos()));
        }
    }

    /**
     * There is no check on who broke the block, so any server-side break drops the position from
     * the nearest turtle controlling it.
     */
    @SubscribeEvent
    public void playerBrokeBlock(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        nearestCarryingTurtle(level, event.getPos()).ifPresent(turtle -> turtle.unregisterPlayerBlock(event.getPos()));
    }

    /**
     * Handles right clicks on any block near a helm-bound turtle, not only on the helm itself.
     */
    @SubscribeEvent
    public void extendedBoundHelmInteraction(PlayerInteractEvent.RightClickBlock event) {
        // Exits when off the server, for the off hand, when the item-stack check or player check
        // fails, or when the clicked block is a TurtleBehaviorSwitchBlock, so those clicks fall
        // through to normal handling. Acting only for the main hand keeps one click from firing
        // twice.
        if (!(event.getLevel() instanceof ServerLevel level) || event.getHand() != InteractionHand.MAIN_HAND
                || !event.getItemStack().m_41619_() || event.getEntity().m_20159_()
                || level.m_8055_(event.getPos()).m_60734_() instanceof TurtleBehaviorSwitchBlock) {
            return;
        }
        Player player = event.getEntity();
        // Searches a box grown 14 blocks around the clicked block for turtles that pass m_6084_
        // and hasBoundHelm, and keeps the one with the smallest m_20280_ value to the player.
        LorveNixEntity turtle = level.m_6443_(LorveNixEntity.class, new AABB(event.getPos()).m_82400_(14.0),
                candidate -> candidate.m_6084_() && candidate.hasBoundHelm()).stream()
                .min(Comparator.comparingDouble(candidate -> candidate.m_20280_(player))).orElse(null);
        // The box is centred on the block, not the player, so a turtle found in it can still be
        // too far away. The value is compared against 14 × 14 = 196.
        if (turtle == null || turtle.m_20280_(player) > 14.0 * 14.0) {
            return;
        }
        // When player.m_6144_() is true the click toggles: active autopilot turns into hold, and
        // otherwise autopilot starts with the player's m_6350_() value.
        if (player.m_6144_()) {
            if (turtle.isAutopilotActive()) {
                turtle.setHoldControl();
            } else {
                turtle.setAutopilotControl(player.m_6350_());
            }
        } else {
            // Otherwise manual control starts, tied to this player and the clicked position.
            turtle.beginManualControl(player, event.getPos(), player.m_6350_());
        }
        // Cancelling with CONSUME stops the normal block interaction for this click after a turtle
        // has taken control.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.CONSUME);
    }

    /**
     * Does nothing when no turtle controls pos.
     */
    private void registerOwnedBlock(ServerLevel level, BlockPos pos) {
        nearestCarryingTurtle(level, pos).ifPresent(turtle -> turtle.registerPlayerBlock(pos));
    }

    /**
     * Searches 24 blocks around pos (56 up and down, to reach the top of the build volume) and
     * keeps only turtles whose controlsBlock(pos) is true.
     * Distance is measured to the block's bottom centre (x + 0.5, y, z + 0.5). The result is empty
     * when no turtle matches.
     */
    private Optional<LorveNixEntity> nearestCarryingTurtle(ServerLevel level, BlockPos pos) {
        // The controlsBlock filter runs inside the entity query, so distance only ranks matching
        // turtles. For example, a matching turtle 20 blocks away wins over a non-matching one 1
        // block away.
        return level.m_6443_(LorveNixEntity.class, new AABB(pos).m_82377_(24.0, 56.0, 24.0),
                turtle -> turtle.controlsBlock(pos)).stream()
                .min(Comparator.comparingDouble(turtle -> turtle.m_20275_(pos.m_123341_() + 0.5,
                        pos.m_123342_(), pos.m_123343_() + 0.5)));
    }

    /**
     * This class is subscribed to the mod bus and loaded only on the client, so rendering classes
     * stay off a dedicated server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ClientEvents {
        @SubscribeEvent
        public static void renderers(EntityRenderersEvent.RegisterRenderers event) {
            // Every turtle golem is drawn by LorveNixRenderer, whatever its variant.
            event.registerEntityRenderer(TURTLE_GOLEM.get(), LorveNixRenderer::new);
        }

        @SubscribeEvent
        public static void layers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            // Registers the body layer that LorveNixModel.createBodyLayer builds, under
            // LorveNixModel.LAYER.
            event.registerLayerDefinition(LorveNixModel.LAYER, LorveNixModel::createBodyLayer);
        }
    }
}
