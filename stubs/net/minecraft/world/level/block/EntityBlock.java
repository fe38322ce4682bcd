// Stand-in for EntityBlock.
package net.minecraft.world.level.block;

public interface EntityBlock {
}
