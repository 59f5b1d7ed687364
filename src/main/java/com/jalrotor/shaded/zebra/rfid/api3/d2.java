/*
 * Declares no fields or methods; f2 holds one in a package-private field.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class d2 
{

}
