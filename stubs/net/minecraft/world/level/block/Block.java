// Stand-in for Block (vanilla tags only).
package net.minecraft.world.level.block;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public final SoundType soundType;
    public final List<String> tags;
    protected BlockState defaultState = new BlockState(this, Map.of());

    public Block() {
        this(SoundType.STONE);
    }

    public Block(SoundType soundType, String... tags) {
        this.soundType = soundType;
        this.tags = List.of(tags);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    public BlockState getStateForPlacement(BlockPlaceContext context) {
        return defaultState;
    }

    /**
     * Always true; Minecraft checks the block's required feature flags.
     */
    public boolean isEnabled(Set<String> enabledFeatures) {
        return true;
    }
}
