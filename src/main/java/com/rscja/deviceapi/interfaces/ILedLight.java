/*
 * A light switched by open and close, each returning a boolean.
 */
package com.rscja.deviceapi.interfaces;

public interface ILedLight {
    boolean open();

    boolean close();
}
