// Stand-in for Player.
package net.minecraft.world.entity.player;

import net.minecraft.world.level.Level;

public class Player {
    private final Level level;
    public boolean mayBuild = true;

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    /**
     * Reads a public flag that tests set directly; Minecraft reads it from the player's abilities.
     */
    public boolean mayBuild() {
        return mayBuild;
    }
}
