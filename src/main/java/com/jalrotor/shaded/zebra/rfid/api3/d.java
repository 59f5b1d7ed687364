/*
 * Three package-private fields: two shorts around an e value; no methods.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class d {
    short a;
    e b;
    short c;
}
