package com.norrilin;

/** An operation done on each tag a read plan finds. */
public interface TagOp {
}
