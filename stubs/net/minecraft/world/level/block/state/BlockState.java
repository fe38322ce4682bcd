// Stand-in for BlockState.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;

public record BlockState(Block getBlock, Map<Property<?>, Object> values) {
    public boolean is(Block block) {
        return getBlock == block;
    }

    /**
     * Matches on the tag's path alone, ignoring its namespace, so c:flowers and minecraft:flowers
     * both match a block tagged flowers; Minecraft checks real tag membership.
     */
    public boolean is(TagKey<Block> tag) {
        return getBlock.tags.contains(tag.location().getPath());
    }

    public boolean isAir() {
        return getBlock == Blocks.AIR;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    public <T> T getValue(Property<T> property) {
        return (T) values.get(property);
    }

    public <T> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> changed = new HashMap<>(values);
        changed.put(property, value);
        return new BlockState(getBlock, changed);
    }

    /**
     * Always true; Minecraft asks the block whether it can stay at that position.
     */
    public boolean canSurvive(Level level, BlockPos pos) {
        return true;
    }

    public SoundType getSoundType(Level level, BlockPos pos, Player player) {
        return getBlock.soundType;
    }
}
