/*
 * Three package-private flags, each false by default; SaveTagEventData keeps its capital S.
 */
package com.zebra.rfid.api3;

class PERSISTENCE_CONFIG {
    boolean SaveTagEventData;
    boolean saveConfiguration;
    boolean saveTagData;
}
