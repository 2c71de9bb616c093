/*
 * Tests how a player controls a golem and how the golem fights and takes damage. A player can heal
 * or seat the golem with an item, take or leave the helm, and steer with the placed helm, the
 * behaviour switch or an empty-hand click on the deck. Clicks that must not steer are left
 * uncancelled. On the combat side the tests cover the bite, the crush and stomp, which mobs count
 * as hostile, the health cap with slow regeneration, and damage immunities, including fire for a
 * golem spawned in a nether biome. Every test starts with a fresh level, a player at (3.5, 71,
 * 0.5) on the deck and a golem at x 0.5.
 */
package com.lorvenix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorvenix.block.TurtleBehaviorSwitchBlock;
import com.lorvenix.block.TurtleHelmBlock;
import com.lorvenix.entity.LorveNixEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.Test;

/** Jobs 11 to 14, 17 and 18 of JOBS.md. */
class ControlAndCombatTest {
    private static final InteractionHand MAIN = InteractionHand.MAIN_HAND;
    /**
     * DECK is a deck block of the golem at x 0.5; ON_DECK is the position just above it, where the
     * helm and the switch are set.
     */
    private static final BlockPos DECK = new BlockPos(3, 70, 0);
    private static final BlockPos ON_DECK = DECK.m_7494_();
    // Hostile by class alone; by category alone until tamed; neutral.
    private static final EntityType<Monster> ENEMY = Host.mobType(Monster::new, MobCategory.CREATURE);
    /**
     * PET has the MONSTER category on a tamable class, so it counts as hostile only while it has
     * no owner.
     */
    private static final EntityType<TamableAnimal> PET = Host.mobType(TamableAnimal::new, MobCategory.MONSTER);
    private static final EntityType<TamableAnimal> ANIMAL = Host.mobType(TamableAnimal::new, MobCategory.CREATURE);
    private final ServerLevel level = new ServerLevel();
    private final ServerPlayer player = Host.player(level, 3.5D, 71.0D, 0.5D);
    private final LorveNixEntity golem = golem(0.5D);
    private final BlockState helm = LorveNixMod.TURTLE_HELM.get().m_49966_();
    private final BlockState toggle = LorveNixMod.TURTLE_BEHAVIOR_SWITCH.get().m_49966_();

    /**
     * Builds a mob of the given type at (x, y, 0.5) and adds it to the level, so golem ticks can
     * find it.
     */
    private <T extends Mob> T add(EntityType<T> type, double x, double y) {
        T mob = type.m_20615_(level);
        mob.m_6034_(x, y, 0.5D);
        level.m_7967_(mob);
        return mob;
    }

    private LorveNixEntity golem(double x) {
        return Host.spawnGolem(level, x, 64.0D, 0.5D, MobSpawnType.COMMAND);
    }

    private String text() {
        return player.actionBarMessage.getString();
    }

    /**
     * Sets the state first and then runs the block's use call with the player's main hand, so the
     * block reacts as if it had been placed and then right-clicked from above.
     */
    private void use(BlockPos pos, BlockState state) {
        level.m_7731_(pos, state, 3);
        state.m_60734_().m_6227_(state, level, pos, player, MAIN, new BlockHitResult(pos, Direction.UP));
    }

    private boolean click(InteractionHand hand, BlockPos pos) {
        PlayerInteractEvent.RightClickBlock event = new PlayerInteractEvent.RightClickBlock(player, hand, pos);
        MinecraftForge.EVENT_BUS.post(event);
        // Every handled click must be cancelled with CONSUME and every ignored click must stay
        // uncancelled; this check runs on every call, including the ones whose result the test
        // ignores.
        assertEquals(event.isCanceled(), event.getCancellationResult() == InteractionResult.CONSUME);
        return event.isCanceled();
    }

    private boolean hurt(LorveNixEntity target, DamageType type) {
        // A source with no entity attached, dealing 10, so only the damage type decides whether
        // the golem is immune.
        return target.m_6469_(new DamageSource(type, null), 10.0F);
    }

    @Test
    void repairItemHealsTheGolem() {
        // 100.4 plus the item's 25 is 125.4. The message shows 125 of 250, so the fraction is
        // dropped, and exactly one of the three items is used up.
        golem.m_21153_(100.4F);
        player.m_21008_(MAIN, new ItemStack(Items.f_42594_, 3));
        golem.m_6071_(player, MAIN);
        assertEquals(125.4F, golem.m_21223_(), 1.0E-4F);
        assertEquals(2, player.m_21120_(MAIN).m_41613_());
        assertEquals("Turtle golem repaired: 125 / 250 health", text());
    }

    @Test
    void golemUseBranches() {
        golem.m_21153_(200.0F);
        player.m_21008_(InteractionHand.OFF_HAND, new ItemStack(Items.f_41998_));
        // An off-hand item gives no message: the golem ignores it.
        golem.m_6071_(player, InteractionHand.OFF_HAND);
        assertNull(player.actionBarMessage);
        player.m_150110_().f_35937_ = true;
        player.m_21008_(MAIN, new ItemStack(Items.f_42019_));
        // With that player flag set, the healing item takes health from 200 to 225; at the full
        // 250 the same use seats the golem instead, and the stack stays at 1.
        golem.m_6071_(player, MAIN);
        assertEquals(225.0F, golem.m_21223_());
        golem.m_21153_(250.0F);
        golem.m_6071_(player, MAIN);
        assertEquals(1, player.m_21120_(MAIN).m_41613_());
        assertEquals("The turtle golem sits down", text());
        // With a helm bound, the next use with the item stands the golem up again.
        golem.bindHelm();
        golem.m_6071_(player, MAIN);
        assertEquals("The turtle golem stands up", text());
        player.m_21008_(MAIN, ItemStack.EMPTY);
        player.shiftKeyDown = true;
        // An empty hand with shift held turns on autopilot; without shift the player mounts, and
        // m_20202_ then returns the golem.
        golem.m_6071_(player, MAIN);
        assertTrue(golem.isAutopilotActive());
        player.shiftKeyDown = false;
        golem.m_6071_(player, MAIN);
        assertSame(golem, player.m_20202_());

        level.m_7731_(new BlockPos(40, 70, 0), helm, 3);
        // A block already at (40,70,0), inside the footprint of a golem spawned at 40.5, means
        // there is no room to build its shell there, and the use reports this.
        golem(40.5D).m_6071_(player, MAIN);
        assertEquals("There is no room for the golem's shell here", text());
    }

    @Test
    void helmPlacedAndUsed() {
        // The player's facing, not the clicked face, decides which way the placed helm points.
        player.facing = Direction.EAST;
        BlockItem item = (BlockItem) LorveNixMod.TURTLE_HELM_ITEM.get();
        player.m_21008_(MAIN, new ItemStack(item));
        item.m_6225_(new UseOnContext(player, MAIN, new BlockHitResult(DECK, Direction.UP)));
        BlockState placed = level.m_8055_(ON_DECK);
        assertEquals(Direction.EAST, placed.m_61143_(TurtleHelmBlock.FACING));
        player.shiftKeyDown = true;
        // A shift-use binds the helm to the golem under it, turns on autopilot in the helm's
        // direction and removes the helm block from the world.
        use(ON_DECK, placed);
        assertTrue(golem.hasBoundHelm() && golem.isAutopilotActive());
        assertTrue(level.m_8055_(ON_DECK).m_60795_());
        assertEquals("Autopilot on, heading east", text());
    }

    @Test
    void helmRules() {
        // Both rotations together leave the state facing east; mirroring it FRONT_BACK then turns
        // it to face west.
        BlockState east = helm.m_60717_(Rotation.COUNTERCLOCKWISE_90).m_60717_(Rotation.CLOCKWISE_180);
        assertEquals(Direction.WEST, east.m_60734_().m_6943_(east, Mirror.FRONT_BACK).m_61143_(TurtleHelmBlock.FACING));

        LorveNixEntity near = golem(13.5D);
        BlockPos top = new BlockPos(7, 118, 0);
        // The first golem controls (7,118,0), yet the uses below act on the golem at 13.5, so when
        // two golems can reach a spot the nearer one gets the command.
        assertTrue(golem.controlsBlock(top));
        player.shiftKeyDown = true;
        use(top, east);
        // The first shift-use turns on autopilot and the second switches it to hold, so repeated
        // shift-uses toggle between the two modes.
        use(top, east);
        assertTrue(near.isHoldingPosition());
        assertEquals("Autopilot off, the golem holds its position", text());
        player.shiftKeyDown = false;
        use(top, east);
        assertSame(near, player.m_20202_());
        assertEquals("You take the helm", text());
    }

    @Test
    void switchTogglesHoldAndWander() {
        // Using the switch sets STAY, puts the golem in hold mode and plays a sound at pitch 0.72;
        // using it again brings back the original state, turns hold off and plays pitch 0.62.
        use(ON_DECK, toggle);
        assertTrue(level.m_8055_(ON_DECK).m_61143_(TurtleBehaviorSwitchBlock.STAY));
        assertEquals(0.72F, level.lastSound.pitch());
        assertTrue(golem.isHoldingPosition());
        assertEquals("The golem stays where it is", text());
        use(ON_DECK, level.m_8055_(ON_DECK));
        assertSame(toggle, level.m_8055_(ON_DECK));
        assertEquals(0.62F, level.lastSound.pitch());
        assertFalse(golem.isHoldingPosition());
        assertEquals("The golem wanders freely", text());
    }

    @Test
    void noGolemNoChange() {
        BlockPos away = new BlockPos(40, 71, 40);
        for (BlockState state : new BlockState[] {toggle, helm}) {
            // The message is cleared on each pass, so the second block's check cannot pass on the
            // first block's message.
            player.actionBarMessage = null;
            use(away, state);
            // With no golem near (40,71,40), both blocks keep their state and only report that no
            // golem carries them.
            assertSame(state, level.m_8055_(away));
            assertEquals("No turtle golem carries this block", text());
        }
    }

    @Test
    void emptyHandClickSteers() {
        golem.bindHelm();
        player.shiftKeyDown = true;
        // Clicking the deck with an empty hand follows the same order as the helm: with shift,
        // first autopilot, then hold; without shift, the player mounts.
        assertTrue(click(MAIN, DECK));
        assertTrue(golem.isAutopilotActive());
        click(MAIN, DECK);
        assertTrue(golem.isHoldingPosition());
        player.shiftKeyDown = false;
        click(MAIN, DECK);
        assertSame(golem, player.m_20202_());
    }

    @Test
    void otherClicksLeftAlone() {
        // Every click in this test must stay uncancelled: without a bound helm, with the off hand,
        // with an item in hand, on the switch block itself, or while riding.
        assertFalse(click(MAIN, DECK));
        golem.bindHelm();
        assertFalse(click(InteractionHand.OFF_HAND, DECK));
        player.m_21008_(MAIN, new ItemStack(Items.STICK));
        assertFalse(click(MAIN, DECK));
        player.m_21008_(MAIN, ItemStack.EMPTY);
        level.m_7731_(ON_DECK, toggle, 3);
        assertFalse(click(MAIN, ON_DECK));
        player.m_7998_(golem, true);
        assertFalse(click(MAIN, DECK));
        // Over 14 from the player.
        player.m_8127_();
        player.m_6034_(13.5D, 71.0D, 0.5D);
        assertFalse(click(MAIN, new BlockPos(13, 70, 0)));
    }

    @Test
    void golemBitesAHostile() {
        Monster zombie = add(ENEMY, 9.5D, 63.5D);
        // A hostile mob 9 blocks east dies on the first tick, and the bite starts an 11-tick
        // cooldown that counts down to 0 over the next 11 ticks.
        Host.tick(golem, 1);
        assertFalse(zombie.m_6084_());
        assertEquals(11, golem.getSnapTicks());
        Host.tick(golem, 11);
        assertEquals(0, golem.getSnapTicks());
    }

    @Test
    void hostileRule() {
        TamableAnimal pet = add(PET, 30.5D, 63.5D);
        TamableAnimal animal = add(ANIMAL, 30.5D, 63.5D);
        // The untamed PET counts as hostile by its category alone, and the ANIMAL counts while it
        // targets another ANIMAL.
        assertTrue(golem.m_6779_(pet));
        animal.m_6710_(add(ANIMAL, 30.5D, 63.5D));
        assertTrue(golem.m_6779_(animal));
        animal.m_6710_(add(ENEMY, 30.5D, 63.5D));
        // The same animal is no longer hostile once it targets an ENEMY, and the PET stops being
        // hostile once it has an owner.
        assertFalse(golem.m_6779_(animal));
        pet.owner = java.util.UUID.randomUUID();
        assertFalse(golem.m_6779_(pet));
        // m_7327_ on the owned pet returns false and leaves it alive.
        assertFalse(golem.m_7327_(pet));
        assertTrue(pet.m_6084_());
    }

    @Test
    void crushAndStomp() {
        // A hostile below, out of reach, keeps the bite busy.
        Monster decoy = add(ENEMY, 0.5D, 40.0D);
        Host.tick(golem, 1);
        Monster underfoot = add(ENEMY, 1.0D, 63.5D);
        Monster beside = add(ENEMY, 6.5D, 63.5D);
        // A push of 0.1 east makes the golem move, so a mob under it is crushed while the busy
        // bite does nothing to it.
        golem.m_20334_(0.1D, 0.0D, 0.0D);
        Host.tick(golem, 9);
        assertFalse(underfoot.m_6084_());
        assertEquals(0, golem.getSnapTicks());
        // The mob 6 blocks away is not crushed but stomped: it is left at 8 health and thrown east
        // by more than 1 per tick.
        assertEquals(8.0F, beside.m_21223_());
        assertTrue(beside.m_20184_().f_82479_ > 1.0D);

        // Standing still, the stomp reaches into the crush box.
        golem.m_20334_(0.0D, 0.0D, 0.0D);
        // The decoy is moved under the golem's new position, so the bite stays busy after the
        // golem has moved.
        decoy.m_6034_(golem.m_20185_(), 40.0D, golem.m_20189_());
        Monster close = add(ENEMY, golem.m_20185_(), 63.5D);
        Host.tick(golem, 10);
        assertEquals(8.0F, close.m_21223_());
    }

    @Test
    void golemHealsUpToItsCap() {
        // Raising the max-health attribute to 400 does not lift the cap: after one tick both the
        // max and the current health are back at 250.
        golem.m_21051_(Attributes.f_22276_).m_22100_(400.0D);
        golem.m_21153_(300.0F);
        Host.tick(golem, 1);
        assertEquals(250.0F, golem.m_21233_());
        assertEquals(250.0F, golem.m_21223_());
        golem.m_21153_(248.5F);
        // From 248.5, the golem gains exactly one point over 398 ticks.
        Host.tick(golem, 398);
        assertEquals(249.5F, golem.m_21223_());
    }

    @Test
    void immunities() {
        // The golem is immune to both of these damage types, and a 40-block fall leaves its health
        // at 250.
        assertFalse(hurt(golem, DamageTypes.f_268612_) || hurt(golem, DamageTypes.f_268671_));
        golem.fallFrom(40.0F);
        assertEquals(250.0F, golem.m_21223_());
        assertTrue(hurt(golem, DamageTypes.ON_FIRE));
        // m_6785_ returns false even for a distance of 1e9.
        assertFalse(golem.m_6785_(1.0E9D));
        level.biome.tags.add(BiomeTags.f_207612_);
        // The biome tag is added before this golem spawns, so fire hurts the golem at x 0.5 but
        // not this one.
        LorveNixEntity nether = golem(40.5D);
        assertFalse(hurt(nether, DamageTypes.ON_FIRE));
    }
}
