/*
 * Empty abstract base type that declares no fields or methods of its own.
 */
package com.zenmelio;

public abstract class TagLockAction {
}
