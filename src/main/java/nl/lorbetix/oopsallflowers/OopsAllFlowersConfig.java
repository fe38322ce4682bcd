/*
 * Declares the mod's settings on one shared builder: a switch for plants of other mods, a switch
 * for falling back on the flower, sapling and mushroom tags, and a list of replaceable block ids,
 * with SPEC built last from that same builder.
 */
package nl.lorbetix.oopsallflowers;

import java.util.List;
import java.util.stream.Stream;

import net.neoforged.neoforge.common.ModConfigSpec;

public class OopsAllFlowersConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue ALLOW_MODDED_PLANTS = BUILDER
            .comment("Whether plants of other mods may be replaced")
            .define("allowModdedPlants", false);

    public static final ModConfigSpec.BooleanValue ALLOW_TAG_FALLBACK = BUILDER
            .comment("Whether unlisted plants in the flower, sapling and mushroom tags count")
            .define("allowTagFallback", true);

    /**
     * Defaults are vanilla paths given the minecraft namespace, so poppy becomes minecraft:poppy;
     * the validator accepts any String, so a malformed id still passes here.
     */
    public static final ModConfigSpec.ConfigValue<List<? extends String>> REPLACEABLE_PLANTS = BUILDER
            .comment("Block ids of the plants that a held block replaces")
            .defineListAllowEmpty("replaceablePlants", Stream.of(
                    "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip", "orange_tulip",
                    "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose",
                    "torchflower", "sunflower", "lilac", "rose_bush", "peony",
                    "oak_sapling", "spruce_sapling", "birch_sapling", "jungle_sapling", "acacia_sapling",
                    "dark_oak_sapling", "cherry_sapling", "pale_oak_sapling", "mangrove_propagule",
                    "brown_mushroom", "red_mushroom", "big_dripleaf"
            ).map(path -> "minecraft:" + path).toList(), id -> id instanceof String);

    /**
     * Declared after every define because static fields initialise in textual order; placed above
     * them, build would run before those values were defined.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();
}
