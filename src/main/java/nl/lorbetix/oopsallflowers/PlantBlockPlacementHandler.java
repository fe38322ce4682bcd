/*
 * Intercepts right-clicks made with a block item and, when the clicked block is a plant that the
 * current configuration allows, places the held block in the plant's own space instead of beside
 * it. The click handler first resolves the plant's root (the lower half of a double plant, or the
 * lowest big-dripleaf stem) and checks that root against PlantRules, which is rebuilt from the
 * config on every click. On the server, placeBlockOverPlant checks the whole placement before
 * changing the world. It then saves and clears every block of the plant, runs the item's own
 * placement, and puts the saved blocks back if that fails. The client side only cancels the event
 * and reports success.
 */
package nl.lorbetix.oopsallflowers;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.AttachedStemBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.DoublePlantBlock;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public class PlantBlockPlacementHandler {
    /**
     * Flag value for every setBlock call here; 3 combines neighbor updates (1) with sending the
     * change to clients (2), so clearing and restoring behave like ordinary block changes.
     */
    private static final int UPDATE_FLAGS = 3;
    /**
     * Vanilla block tags used to recognise plants that are not listed by id, and only when tag
     * fallback is enabled.
     */
    private static final List<TagKey<Block>> FALLBACK_PLANT_TAGS = List.of(
            blockTag("flowers"),
            blockTag("small_flowers"),
            blockTag("tall_flowers"),
            blockTag("saplings"),
            blockTag("mushrooms")
    );

    /**
     * Determines whether any ordinary block placement should first remove a natural plant
     * directly in the clicked space. Non-plants such as cobblestone, other terrain blocks,
     * crops, and blocks with tile entities are skipped so normal adjacent placement continues.
     */
    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        ItemStack stack = event.getItemStack();
        // Non-block items and players who may not build fall through to vanilla handling
        // untouched.
        if (!(stack.getItem() instanceof BlockItem blockItem) || !event.getEntity().mayBuild()) {
            return;
        }

        Level level = event.getLevel();
        // Clicks on an upper half or on a dripleaf leaf are moved to the plant's lowest block, so
        // the checks and the placement all work from one position.
        BlockPos rootPos = normalizePlantRoot(level, event.getPos());
        BlockState rootState = level.getBlockState(rootPos);
        PlantRules rules = PlantRules.current();
        if (!isReplaceablePlant(level, rootPos, rootState, rules)) {
            return;
        }

        // Cancelled on both sides so vanilla's adjacent placement never runs; the client only
        // reports success, and the world is changed only in the server branch below.
        event.setCanceled(true);
        if (level.isClientSide()) {
            event.setCancellationResult(InteractionResult.SUCCESS);
            return;
        }

        InteractionResult result = placeBlockOverPlant(
                level,
                event.getEntity(),
                event.getHand(),
                stack,
                blockItem,
                rootPos,
                event.getFace()
        );
        event.setCancellationResult(result);
    }

    /**
     * Replaces the complete detected plant footprint only after the held block's real
     * placement context and placement state have been computed for the clicked plant position.
     * If the vanilla placement path still fails, the removed plant state is restored.
     */
    private static InteractionResult placeBlockOverPlant(
            Level level,
            Player player,
            InteractionHand hand,
            ItemStack stack,
            BlockItem blockItem,
            BlockPos rootPos,
            Direction clickedFace
    ) {
        // A missing face falls back to UP so the synthetic hit result always has a direction.
        Direction face = clickedFace != null ? clickedFace : Direction.UP;
        // The hit is rebuilt at the centre of the root, so that the placement targets the plant
        // block itself even when the player clicked its upper half or leaf.
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(rootPos), face, rootPos, false);
        BlockPlaceContext placementContext = new PlantReplaceBlockPlaceContext(level, player, hand, stack, hit);
        BlockPlaceContext itemContext = blockItem.updatePlacementContext(placementContext);
        // updatePlacementContext may refuse (null) or move the target; either outcome is treated
        // as failure, because only the root position is being cleared.
        if (itemContext == null || !itemContext.getClickedPos().equals(rootPos)) {
            debugFailure(rootPos, "block item did not produce a placement context for the plant position");
            return InteractionResult.FAIL;
        }

        Block block = blockItem.getBlock();
        if (!block.isEnabled(level.enabledFeatures())) {
            debugFailure(rootPos, "held block is not enabled by the current feature flags");
            return InteractionResult.FAIL;
        }
        BlockState placementState = block.getStateForPlacement(itemContext);
        if (placementState == null) {
            debugFailure(rootPos, "held block has no valid placement state at the plant position");
            return InteractionResult.FAIL;
        }
        CollisionContext collisionContext = CollisionContext.of(player);
        // Survival and collision are checked while the plant is still standing, so a rejected
        // placement returns before anything is removed.
        if (!placementState.canSurvive(level, rootPos)
                || !level.isUnobstructed(placementState, rootPos, collisionContext)) {
            debugFailure(rootPos, "held block cannot safely survive or fit at the plant position");
            return InteractionResult.FAIL;
        }

        Map<BlockPos, BlockState> oldStates = collectOldPlantStates(level, rootPos);
        // Cleared from the highest Y down, so that each upper block is removed before the block it
        // stands on. Example: a double plant at y=64/65 loses y=65 first, then y=64.
        oldStates.keySet().stream()
                .sorted((first, second) -> Integer.compare(second.getY(), first.getY()))
                .forEach(pos -> level.setBlock(pos, Blocks.AIR.defaultBlockState(), UPDATE_FLAGS));

        // The item's own place call does the placing and item handling; any result that does not
        // consume the action triggers a restore of the saved states.
        InteractionResult result = blockItem.place(itemContext);
        if (!result.consumesAction()) {
            restoreOldStates(level, oldStates);
            debugFailure(rootPos, "block placement failed after plant removal; restored old plant state");
            return InteractionResult.FAIL;
        }

        playPlaceSoundForPlacer(level, player, rootPos);
        return result;
    }

    private static void playPlaceSoundForPlacer(Level level, Player player, BlockPos pos) {
        // Only server players have a connection to send to; on the server branch that reaches this
        // method, other player types get no sound.
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }

        BlockState placedState = level.getBlockState(pos);
        SoundType soundType = placedState.getSoundType(level, pos, player);

        // The packet goes only to the placing player. Volume and pitch follow the block's sound
        // type: for example, volume 1.0 and pitch 1.0 give (1.0+1)/2 = 1.0 and 1.0*0.8 = 0.8.
        serverPlayer.connection.send(new ClientboundSoundPacket(
                BuiltInRegistries.SOUND_EVENT.wrapAsHolder(soundType.getPlaceSound()),
                SoundSource.BLOCKS,
                pos.getX() + 0.5D,
                pos.getY() + 0.5D,
                pos.getZ() + 0.5D,
                (soundType.getVolume() + 1.0F) / 2.0F,
                soundType.getPitch() * 0.8F,
                level.getRandom().nextLong()
        ));
    }

    /** Restores the saved plant footprint in bottom-up order. */
    private static void restoreOldStates(Level level, Map<BlockPos, BlockState> oldStates) {
        // The saved map has no order, so it is sorted by ascending Y to place each lower block
        // before the block that rests on it.
        oldStates.entrySet().stream()
                .sorted(Map.Entry.comparingByKey(Comparator.comparingInt(BlockPos::getY)))
                .forEach(entry -> level.setBlock(entry.getKey(), entry.getValue(), UPDATE_FLAGS));
    }

    /** Captures every block that belongs to the detected plant before it is cleared. */
    private static Map<BlockPos, BlockState> collectOldPlantStates(Level level, BlockPos root) {
        // A set keeps a position from being added twice.
        LinkedHashSet<BlockPos> positions = new LinkedHashSet<>();
        BlockState state = level.getBlockState(root);

        if (state.hasProperty(DoublePlantBlock.HALF)) {
            // The lower half is found from the HALF value of the root itself. The upper half is
            // added only if the block above is the same block with HALF=UPPER, so a mismatched
            // neighbour is never cleared.
            BlockPos lowerPos = state.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.UPPER ? root.below() : root;
            positions.add(lowerPos.immutable());
            BlockPos upperPos = lowerPos.above();
            BlockState upperState = level.getBlockState(upperPos);
            if (upperState.is(state.getBlock())
                    && upperState.hasProperty(DoublePlantBlock.HALF)
                    && upperState.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.UPPER) {
                positions.add(upperPos.immutable());
            }
        } else if (state.is(Blocks.BIG_DRIPLEAF_STEM)) {
            BlockPos cursor = root;
            // At most 16 stem blocks are walked upward from the root. The leaf is included only if
            // it sits directly on top of the last stem that was walked.
            for (int checked = 0; checked < 16 && level.getBlockState(cursor).is(Blocks.BIG_DRIPLEAF_STEM); checked++) {
                positions.add(cursor.immutable());
                cursor = cursor.above();
            }
            if (level.getBlockState(cursor).is(Blocks.BIG_DRIPLEAF)) {
                positions.add(cursor.immutable());
            }
        } else if (state.is(Blocks.BIG_DRIPLEAF)) {
            // A leaf still at the root has no stem below it (normalizePlantRoot would have moved
            // the root down otherwise), so it is a single block.
            positions.add(root.immutable());
        } else {
            positions.add(root.immutable());
        }

        return statesFor(level, positions);
    }

    /**
     * The states are read from the world now, before clearing. The returned HashMap drops
     * insertion order, which is why both callers sort by Y.
     */
    private static Map<BlockPos, BlockState> statesFor(Level level, Set<BlockPos> positions) {
        Map<BlockPos, BlockState> states = new HashMap<>();
        for (BlockPos pos : positions) {
            states.put(pos, level.getBlockState(pos));
        }
        return states;
    }

    private static BlockPos normalizePlantRoot(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // The position of an upper half is moved one block down without checking what is there;
        // collectOldPlantStates verifies the pair later.
        if (state.hasProperty(DoublePlantBlock.HALF)
                && state.getValue(DoublePlantBlock.HALF) == DoubleBlockHalf.UPPER) {
            return pos.below();
        }
        if (state.is(Blocks.BIG_DRIPLEAF)) {
            // Vanilla big dripleaves can have a tall stem; if the player clicks the
            // top leaf, the lowest stem block is the authoritative root.
            BlockPos root = pos;
            // Example: a leaf at y=70 on stems at y=67..69 steps to 69, then keeps going down
            // while stems continue, and returns 67.
            if (level.getBlockState(root.below()).is(Blocks.BIG_DRIPLEAF_STEM)) {
                root = root.below();
                while (level.getBlockState(root.below()).is(Blocks.BIG_DRIPLEAF_STEM)) {
                    root = root.below();
                }
            }
            return root;
        }
        if (state.is(Blocks.BIG_DRIPLEAF_STEM)) {
            BlockPos root = pos;
            while (level.getBlockState(root.below()).is(Blocks.BIG_DRIPLEAF_STEM)) {
                root = root.below();
            }
            return root;
        }
        return pos;
    }

    /**
     * Detects explicit plants instead of replacing every non-full cube. Crops, stems,
     * nether wart, cocoa and BlockEntity types are rejected even when modded plants
     * are allowed.
     */
    private static boolean isReplaceablePlant(
            Level level,
            BlockPos root,
            BlockState state,
            PlantRules rules
    ) {
        // Air, grass blocks and anything with a block entity are rejected on the clicked root
        // state before any config lookup.
        if (state.isAir() || state.is(Blocks.GRASS_BLOCK) || hasBlockEntity(level, root, state)) {
            return false;
        }

        // The unsafe-type check, the namespace check, the id list and the tag checks all use the
        // representative state, so a dripleaf clicked at its stem is judged as the leaf.
        BlockState representativeState = representativeState(level, root, state);
        if (isUnsafePlantBlock(representativeState)) {
            return false;
        }

        Identifier id = BuiltInRegistries.BLOCK.getKey(representativeState.getBlock());
        // A non-minecraft id is rejected here unless modded plants are allowed. The configured id
        // list was filtered the same way, so the two checks agree.
        if (!rules.allowsNamespace(id)) {
            return false;
        }
        // Listed ids win outright. The tags are only a fallback for unlisted blocks, and only when
        // the config enables it.
        if (rules.replaceablePlantIds().contains(id)) {
            return true;
        }
        return rules.allowTagFallback()
                && FALLBACK_PLANT_TAGS.stream().anyMatch(representativeState::is);
    }

    /**
     * Uses the upper big-dripleaf representative for taxonomy checks only after
     * normalizePlantRoot() has found the authoritative lower root.
     */
    private static BlockState representativeState(Level level, BlockPos root, BlockState state) {
        // Climbs at most 16 stem blocks. If no leaf caps the run, the stem state itself is
        // returned and judged as a stem.
        if (state.is(Blocks.BIG_DRIPLEAF_STEM)) {
            BlockPos cursor = root;
            for (int checked = 0; checked < 16 && level.getBlockState(cursor).is(Blocks.BIG_DRIPLEAF_STEM); checked++) {
                cursor = cursor.above();
            }
            BlockState top = level.getBlockState(cursor);
            if (top.is(Blocks.BIG_DRIPLEAF)) {
                return top;
            }
        }
        return state;
    }

    private static boolean isUnsafePlantBlock(BlockState state) {
        Block block = state.getBlock();
        // Air and grass are checked again because the representative state can differ from the
        // clicked state.
        return state.isAir()
                || state.is(Blocks.GRASS_BLOCK)
                || block instanceof CropBlock
                || block instanceof StemBlock
                || block instanceof AttachedStemBlock
                || block instanceof NetherWartBlock
                || block instanceof CocoaBlock
                || block instanceof EntityBlock;
    }

    private static boolean hasBlockEntity(Level level, BlockPos pos, BlockState state) {
        // Both the block class and the actual world contents are checked, so a block entity on a
        // block whose class is not an EntityBlock still counts.
        return state.getBlock() instanceof EntityBlock || level.getBlockEntity(pos) != null;
    }

    /**
     * Malformed config entries become empty and are skipped silently instead of failing the whole
     * rule set.
     */
    private static Optional<Identifier> parseId(String configuredId) {
        try {
            return Optional.of(Identifier.parse(configuredId));
        } catch (IllegalArgumentException exception) {
            return Optional.empty();
        }
    }

    private static TagKey<Block> blockTag(String path) {
        // Every fallback tag is in the minecraft namespace.
        return TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("minecraft", path));
    }

    private static void debugFailure(BlockPos pos, String reason) {
        // Logged at debug level only; a failed placement returns FAIL to the event with no message
        // to the player.
        OopsAllFlowers.LOGGER.debug("Plant block placement failed at {}: {}", pos, reason);
    }

    private static final class PlantReplaceBlockPlaceContext extends BlockPlaceContext {
        private PlantReplaceBlockPlaceContext(
                Level level,
                Player player,
                InteractionHand hand,
                ItemStack itemStack,
                BlockHitResult hitResult
        ) {
            super(level, player, hand, itemStack, hitResult);
            // Forcing replaceClicked makes this context target the hit position itself and treat
            // it as replaceable, even when the plant would not allow replacement by itself.
            replaceClicked = true;
        }
    }

    private record PlantRules(
            Set<Identifier> replaceablePlantIds,
            boolean allowTagFallback,
            boolean allowModdedPlants
    ) {
        /**
         * Reads configuration values at interaction time so config changes apply
         * to the next placement attempt.
         */
        private static PlantRules current() {
            // Every value is read from the live config on each call; nothing is cached between
            // clicks.
            boolean allowModded = OopsAllFlowersConfig.ALLOW_MODDED_PLANTS.getAsBoolean();
            Set<Identifier> replaceableIds = new HashSet<>();
            for (String configuredId : OopsAllFlowersConfig.REPLACEABLE_PLANTS.get()) {
                // Ids are filtered by namespace as they are parsed. Example: "othermod:rose" is
                // dropped when modded plants are off, and "minecraft:poppy" is always kept.
                parseId(configuredId)
                        .filter(id -> allowsNamespace(id, allowModded))
                        .ifPresent(replaceableIds::add);
            }
            return new PlantRules(
                    Set.copyOf(replaceableIds),
                    OopsAllFlowersConfig.ALLOW_TAG_FALLBACK.getAsBoolean(),
                    allowModded
            );
        }

        private boolean allowsNamespace(Identifier id) {
            return allowsNamespace(id, allowModdedPlants);
        }

        private static boolean allowsNamespace(Identifier id, boolean allowModded) {
            // The minecraft namespace is always allowed; every other namespace passes only when
            // allowModded is true.
            return allowModded || "minecraft".equals(id.getNamespace());
        }
    }
}
