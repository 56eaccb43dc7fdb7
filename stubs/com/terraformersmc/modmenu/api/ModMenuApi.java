// Stand-in for Mod Menu's ModMenuApi: the modmenu entrypoint's type.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {

    ConfigScreenFactory<?> getModConfigScreenFactory();
}
