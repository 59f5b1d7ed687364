/*
 * Carries a tag pattern in a public field that callers set and read directly.
 */
package com.jalrotor.shaded.zebra.rfid.api3;

class FilterPatternHolder
{
    public TagPatternBase tagPattern;
    
    // Always throws a NullPointerException.
    public FILTER_MATCH_PATTERN getMatchPattern() {
        throw null;
    }
}
