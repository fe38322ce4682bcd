/*
 * JUnit tests for the mod's right-click handling. Each test stacks chosen blocks in one column at
 * x = 0, z = 0 from y = 0, posts a RightClickBlock on NeoForge.EVENT_BUS, then checks
 * cancellation, the cancellation result, the blocks left behind and the packets sent. The mod is
 * constructed once, before any test, so its handling is in place when events are posted. Config
 * values are static and shared by every test, so the one test that changes them restores them in
 * finally.
 */
package nl.lorbetix.oopsallflowers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock;

class PlantBlockPlacementHandlerTest {
    /**
     * A block item, so the handler has a block to place; tests that expect nothing to happen use a
     * plain Item instead.
     */
    private static final Item COBBLESTONE = new BlockItem(Blocks.COBBLESTONE);

    /**
     * Runs once for the whole class; every test relies on the mod having been constructed before
     * its first click.
     */
    @BeforeAll
    static void startMod() {
        new OopsAllFlowers(BusBuilder.builder().build(), new ModContainer());
    }

    /**
     * Puts column[y] at (0, y, 0); any DoublePlantBlock above y = 0 gets HALF = UPPER, so
     * ROSE_BUSH, ROSE_BUSH gives a lower half at 0 and an upper half at 1. clientSide decides
     * whether the level reports itself as client side.
     */
    private static ServerPlayer playerAt(boolean clientSide, Block... column) {
        ServerPlayer player = new ServerPlayer(new Level(clientSide));
        for (int y = 0; y < column.length; y++) {
            player.level().setBlock(new BlockPos(0, y, 0), column[y] instanceof DoublePlantBlock && y > 0
                    ? column[y].defaultBlockState().setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER)
                    : column[y].defaultBlockState(), 3);
        }
        return player;
    }

    /**
     * Clicks the top face of (0, y, 0) with the main hand and returns the posted event, so callers
     * read isCanceled and getCancellationResult after the handler has run.
     */
    private static RightClickBlock click(ServerPlayer player, Item held, int y) {
        return NeoForge.EVENT_BUS.post(new RightClickBlock(
                player, InteractionHand.MAIN_HAND, new ItemStack(held), new BlockPos(0, y, 0), Direction.UP));
    }

    /**
     * Checks only heights 0 to column.length - 1; a position never set reads as air.
     */
    private static void assertColumn(ServerPlayer player, Block... column) {
        for (int y = 0; y < column.length; y++) {
            assertEquals(column[y], player.level().getBlockState(new BlockPos(0, y, 0)).getBlock());
        }
    }

    /**
     * Plants one block at y = 0 and clicks it; the event must be cancelled exactly when replaced
     * is true, y = 0 must then hold cobblestone or still the plant, and y = 1 must stay air.
     */
    private static void assertReplaced(boolean replaced, Item held, Block plant) {
        ServerPlayer player = playerAt(false, plant);
        assertEquals(replaced, click(player, held, 0).isCanceled());
        assertColumn(player, replaced ? Blocks.COBBLESTONE : plant, Blocks.AIR);
    }

    @Test
    void placesHeldBlockWherePlantStood() {
        ServerPlayer player = playerAt(false, Blocks.POPPY);
        RightClickBlock event = click(player, COBBLESTONE, 0);
        // A server-side replacement cancels the event with a result that consumes the action.
        assertTrue(event.isCanceled() && event.getCancellationResult().consumesAction());
        assertColumn(player, Blocks.COBBLESTONE);
        // Exactly one packet reaches the clicking player's connection, which Main prints as the
        // sounds.
        assertEquals(1, player.connection.sent.size());
    }

    @Test
    void clearsWholePlantFootprint() {
        // Clicking the upper half at y = 1 puts cobblestone at the plant's base, y = 0, and leaves
        // y = 1 as air.
        ServerPlayer player = playerAt(false, Blocks.ROSE_BUSH, Blocks.ROSE_BUSH);
        click(player, COBBLESTONE, 1);
        assertColumn(player, Blocks.COBBLESTONE, Blocks.AIR);

        // Two stems under a head: clicking the head at y = 2 puts cobblestone at the bottom stem,
        // y = 0, and clears y = 1 and y = 2.
        player = playerAt(false, Blocks.BIG_DRIPLEAF_STEM, Blocks.BIG_DRIPLEAF_STEM, Blocks.BIG_DRIPLEAF);
        click(player, COBBLESTONE, 2);
        assertColumn(player, Blocks.COBBLESTONE, Blocks.AIR, Blocks.AIR);
    }

    @Test
    void leavesOtherClicksToNormalPlacement() {
        // A plain item, a non-plant block and a solid block each leave the event uncancelled and
        // the block in place.
        assertReplaced(false, new Item(), Blocks.POPPY);
        assertReplaced(false, COBBLESTONE, Blocks.GRASS_BLOCK);
        assertReplaced(false, COBBLESTONE, Blocks.COBBLESTONE);
        // A player who may not build gets no replacement, even on a listed plant.
        ServerPlayer spectator = playerAt(false, Blocks.POPPY);
        spectator.mayBuild = false;
        assertEquals(false, click(spectator, COBBLESTONE, 0).isCanceled());
    }

    @Test
    void clientOnlyCancelsWithSuccess() {
        ServerPlayer player = playerAt(true, Blocks.POPPY);
        RightClickBlock event = click(player, COBBLESTONE, 0);
        // On the client the event is still cancelled with SUCCESS, but the world is left alone and
        // the poppy stays.
        assertTrue(event.isCanceled() && event.getCancellationResult() == InteractionResult.SUCCESS);
        assertColumn(player, Blocks.POPPY);
    }

    @Test
    void readsConfigAtEachClick() {
        // Registered under a non-minecraft namespace, so it counts as a modded plant; the
        // registration stays in the shared registry for later tests.
        Block glowcap = Registry.register(BuiltInRegistries.BLOCK, Identifier.parse("examplemod:glowcap"), new Block());
        // Saved so finally can put the list back.
        List<? extends String> plants = OopsAllFlowersConfig.REPLACEABLE_PLANTS.get();
        try {
            // The malformed entry must not stop glowcap from matching below; wheat is listed yet
            // still expected to stay, so being listed is not enough on its own.
            OopsAllFlowersConfig.REPLACEABLE_PLANTS.set(List.of("Not An Id!", "examplemod:glowcap", "minecraft:wheat"));
            // Listed but modded, so it is refused while allowModdedPlants is still false.
            assertReplaced(false, COBBLESTONE, glowcap);
            OopsAllFlowersConfig.ALLOW_MODDED_PLANTS.set(true);
            assertReplaced(true, COBBLESTONE, glowcap);
            assertReplaced(false, COBBLESTONE, Blocks.WHEAT);
            OopsAllFlowersConfig.ALLOW_TAG_FALLBACK.set(false);
            // Poppy is not in the list set above, so with the tag fallback off it is no longer
            // replaced.
            assertReplaced(false, COBBLESTONE, Blocks.POPPY);
        } finally {
            // Puts back the values the other tests expect: the saved list, modded plants off, tag
            // fallback on.
            OopsAllFlowersConfig.REPLACEABLE_PLANTS.set(plants);
            OopsAllFlowersConfig.ALLOW_MODDED_PLANTS.set(false);
            OopsAllFlowersConfig.ALLOW_TAG_FALLBACK.set(true);
        }
    }

    @Test
    void restoresPlantWhenPlacementFails() {
        ServerPlayer player = playerAt(false, Blocks.ROSE_BUSH, Blocks.ROSE_BUSH);
        Item failing = new BlockItem(Blocks.COBBLESTONE) {
            @Override
            public InteractionResult place(BlockPlaceContext context) {
                return InteractionResult.FAIL;
            }
        };
        // When placement returns FAIL, that FAIL becomes the event's result, and both halves of
        // the rose bush must be back in place.
        assertEquals(InteractionResult.FAIL, click(player, failing, 0).getCancellationResult());
        assertColumn(player, Blocks.ROSE_BUSH, Blocks.ROSE_BUSH);
    }
}
