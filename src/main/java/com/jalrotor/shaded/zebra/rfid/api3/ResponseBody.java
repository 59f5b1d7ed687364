package com.jalrotor.shaded.zebra.rfid.api3;

/**
 * The configuration word an NXP change config left on the tag.
 */
class ResponseBody {
    short configWord;
}
