/*
 * Mod entry point, called with the mod's event bus and container. It registers the common config
 * spec under its own file name, then puts one placement handler instance on the game-wide NeoForge
 * bus so that right-click events reach it.
 */
package nl.lorbetix.oopsallflowers;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

@Mod(OopsAllFlowers.MODID)
public class OopsAllFlowers {
    public static final String MODID = "oopsallflowers";
    public static final Logger LOGGER = LogUtils.getLogger();

    public OopsAllFlowers(IEventBus modEventBus, ModContainer modContainer) {
        // Register the configuration file
        modContainer.registerConfig(ModConfig.Type.COMMON, OopsAllFlowersConfig.SPEC, "oopsallflowers-common.toml");

        // Register the event handler for block placement
        NeoForge.EVENT_BUS.register(new PlantBlockPlacementHandler());
    }
}
