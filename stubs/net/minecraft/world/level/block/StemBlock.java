// Stand-in for StemBlock.
package net.minecraft.world.level.block;

public class StemBlock extends Block {
}
