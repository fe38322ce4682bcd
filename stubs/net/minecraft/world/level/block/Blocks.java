// Stand-in for Blocks, with a few plants to try the mod with.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Blocks {
    public static final Block AIR = register("air", new Block());
    public static final Block GRASS_BLOCK = register("grass_block", new Block(SoundType.GRASS));
    public static final Block COBBLESTONE = register("cobblestone", new Block());
    /**
     * Tags here are fixed paths given at construction; Minecraft loads tag membership from data
     * packs.
     */
    public static final Block POPPY = register("poppy", new Block(SoundType.GRASS, "small_flowers", "flowers"));
    public static final Block ROSE_BUSH = register("rose_bush", new DoublePlantBlock(SoundType.GRASS, "tall_flowers", "flowers"));
    public static final Block OAK_SAPLING = register("oak_sapling", new Block(SoundType.GRASS, "saplings"));
    public static final Block RED_MUSHROOM = register("red_mushroom", new Block(SoundType.GRASS, "mushrooms"));
    public static final Block WHEAT = register("wheat", new CropBlock());
    /**
     * Plain blocks here, unlike Minecraft's BigDripleafBlock and BigDripleafStemBlock.
     */
    public static final Block BIG_DRIPLEAF = register("big_dripleaf", new Block(SoundType.GRASS));
    public static final Block BIG_DRIPLEAF_STEM = register("big_dripleaf_stem", new Block(SoundType.GRASS));

    private static Block register(String path, Block block) {
        return Registry.register(BuiltInRegistries.BLOCK, Identifier.parse(path), block);
    }
}
