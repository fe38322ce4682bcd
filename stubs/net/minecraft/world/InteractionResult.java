// Stand-in for InteractionResult.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, FAIL, PASS;

    public boolean consumesAction() {
        return this == SUCCESS;
    }
}
