/*
 * Empty abstract base type; SimpleReadPlan holds one as its op, or null.
 */
package com.zenmelio;

public abstract class TagOp {
}
