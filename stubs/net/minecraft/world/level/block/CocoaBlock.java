// Stand-in for CocoaBlock.
package net.minecraft.world.level.block;

public class CocoaBlock extends Block {
}
