// Stand-in for ModContainer.
package net.neoforged.fml;

import java.nio.file.Path;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    /**
     * Reads config/fileName at once and sets the values without checking them; NeoForge loads and
     * validates configs itself.
     */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec, String fileName) {
        Config file = new TomlParser().parse(Path.of("config", fileName), FileNotFoundAction.READ_NOTHING);
        spec.values.forEach((path, value) -> file.getOptional(path).ifPresent(((ModConfigSpec.ConfigValue) value)::set));
    }
}
