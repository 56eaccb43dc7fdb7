// Stand-in for Fabric Loader's FabricLoader: as the loader's config folder lies under the game's
// folder, this one is config/ under the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {

    Path getConfigDir();

    static FabricLoader getInstance() {
        return () -> Path.of("config");
    }
}
