/*
 * Holds one public, mutable string; getDllVersionInfo takes it as its only argument.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class PasswordHolder
{
   public String text;
}
