package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * What applyConfig does with the reader configuration: save it, or restore the factory defaults.
 */
enum ConfigBlock {
    SAVE_CONFIG,
    FACTORY_RESET
}
