// Stand-in for DoublePlantBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class DoublePlantBlock extends Block {
    public static final Property<DoubleBlockHalf> HALF = new Property<>("half");

    public DoublePlantBlock(SoundType soundType, String... tags) {
        super(soundType, tags);
        defaultState = defaultState.setValue(HALF, DoubleBlockHalf.LOWER);
    }
}
