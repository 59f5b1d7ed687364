package com.jalrotor.shaded.zebra.ASCII_SDK;

/**
 * Which configuration a request asks for; CURRENT is the one the reader runs with.
 */
public enum CONFIG_TYPE {CURRENT
}
