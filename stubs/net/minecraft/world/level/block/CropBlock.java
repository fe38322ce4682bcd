// Stand-in for CropBlock.
package net.minecraft.world.level.block;

public class CropBlock extends Block {
}
