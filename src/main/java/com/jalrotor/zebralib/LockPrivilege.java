/*
 * Five lock privilege choices with no attached values, ordinals 0 to 4.
 */
package com.jalrotor.zebralib;

public enum LockPrivilege {
    None,
    ReadWrite,
    PermaLock,
    PermaUnlock,
    Unlock
}
