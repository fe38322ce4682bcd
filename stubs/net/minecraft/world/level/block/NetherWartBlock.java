// Stand-in for NetherWartBlock.
package net.minecraft.world.level.block;

public class NetherWartBlock extends Block {
}
