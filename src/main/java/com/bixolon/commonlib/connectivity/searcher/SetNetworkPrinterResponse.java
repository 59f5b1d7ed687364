package com.bixolon.commonlib.connectivity.searcher;

/**
 * A printer's answer to a set request: the same form as its answer to a search, with the settings
 * it now holds.
 */
public class SetNetworkPrinterResponse extends SearchResponse {
}
