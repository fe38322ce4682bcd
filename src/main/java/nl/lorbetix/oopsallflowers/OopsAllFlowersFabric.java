/*
 * Fabric mod entry point: on initialization it loads the configuration first, then registers the
 * plant block placement handler.
 */
package nl.lorbetix.oopsallflowers;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OopsAllFlowersFabric implements ModInitializer {
    public static final String MOD_ID = "oopsallflowers";
    /**
     * Shared static logger, named by the mod ID.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        OopsAllFlowersConfig.load();
        PlantBlockPlacementHandler.register();
    }
}
