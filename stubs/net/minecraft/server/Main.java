// Stand-in for the host, Minecraft with NeoForge: starts the mod, then right-clicks plants.
package net.minecraft.server;

import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent.RightClickBlock;
import nl.lorbetix.oopsallflowers.OopsAllFlowers;

public class Main {
    /**
     * Unlike Minecraft's server entry point, which starts a dedicated server, this treats args as
     * block ids: the first is held, each later one is placed at x equal to its index and clicked.
     */
    public static void main(String[] args) {
        Blocks.AIR.defaultBlockState(); // bootstrap: the vanilla blocks enter BuiltInRegistries.BLOCK
        new OopsAllFlowers(BusBuilder.builder().build(), new ModContainer());
        Level level = new Level(false);
        ServerPlayer player = new ServerPlayer(level);
        Item held = BuiltInRegistries.BLOCK.getOptional(Identifier.parse(args[0])).<Item>map(BlockItem::new).orElseGet(Item::new);
        for (int x = 1; x < args.length; x++) {
            Block plant = BuiltInRegistries.BLOCK.getOptional(Identifier.parse(args[x])).orElseThrow();
            BlockPos pos = new BlockPos(x, 0, 0);
            level.setBlock(pos, plant.defaultBlockState(), 3);
            if (plant instanceof DoublePlantBlock) {
                level.setBlock(pos.above(), plant.defaultBlockState().setValue(DoublePlantBlock.HALF, DoubleBlockHalf.UPPER), 3);
            }
            player.connection.sent.clear();
            RightClickBlock event = NeoForge.EVENT_BUS.post(
                    new RightClickBlock(player, InteractionHand.MAIN_HAND, new ItemStack(held), pos, Direction.UP));
            System.out.println(args[x] + ": cancelled=" + event.isCanceled() + " result=" + event.getCancellationResult()
                    + " blocks=" + Stream.of(pos, pos.above()).map(at -> BuiltInRegistries.BLOCK.getKey(level.getBlockState(at).getBlock())).toList()
                    + " sounds=" + player.connection.sent);
        }
    }
}
