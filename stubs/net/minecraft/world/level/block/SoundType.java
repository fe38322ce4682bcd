// Stand-in for SoundType.
package net.minecraft.world.level.block;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public record SoundType(float getVolume, float getPitch, SoundEvent getPlaceSound) {
    public static final SoundType STONE = new SoundType(1.0F, 1.0F, new SoundEvent(Identifier.parse("block.stone.place")));
    public static final SoundType GRASS = new SoundType(1.0F, 1.0F, new SoundEvent(Identifier.parse("block.grass.place")));
}
