// Stand-in for AttachedStemBlock.
package net.minecraft.world.level.block;

public class AttachedStemBlock extends Block {
}
