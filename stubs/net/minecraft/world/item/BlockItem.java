// Stand-in for BlockItem.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public BlockPlaceContext updatePlacementContext(BlockPlaceContext context) {
        return context;
    }

    /**
     * Always sets the block with flags 11 and succeeds, skipping Minecraft's placement checks,
     * place sound and item use.
     */
    public InteractionResult place(BlockPlaceContext context) {
        context.getLevel().setBlock(context.getClickedPos(), block.getStateForPlacement(context), 11);
        return InteractionResult.SUCCESS;
    }
}
