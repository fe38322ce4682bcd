// Stand-in for Level.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;

public class Level {
    private final Map<BlockPos, BlockState> states = new HashMap<>();
    private final boolean clientSide;

    public Level(boolean clientSide) {
        this.clientSide = clientSide;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public BlockState getBlockState(BlockPos pos) {
        return states.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Stores the state and returns true whatever the flags; Minecraft also updates neighbours and
     * clients.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        states.put(pos, state);
        return true;
    }

    public Object getBlockEntity(BlockPos pos) {
        return null;
    }

    /**
     * Always true; Minecraft checks for entities in the way.
     */
    public boolean isUnobstructed(BlockState state, BlockPos pos, CollisionContext context) {
        return true;
    }

    public Set<String> enabledFeatures() {
        return Set.of("vanilla");
    }

    public Random getRandom() {
        return new Random();
    }
}
