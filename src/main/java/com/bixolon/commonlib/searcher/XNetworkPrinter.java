package com.bixolon.commonlib.searcher;

import com.bixolon.commonlib.connectivity.searcher.NetworkSearcher;
import com.bixolon.commonlib.connectivity.searcher.SearchResponse;

/**
 * A printer that answered XNetworkSearcher: the answer is read as NetworkSearcher reads it, and
 * XNetworkSearcher's search type 3 is its Ethernet search, 2 its Wi-Fi search.
 */
public class XNetworkPrinter extends SearchResponse {
    @Override
    public boolean parser(byte[] packet, int searchType) {
        return super.parser(packet, searchType == 3 ? NetworkSearcher.SEARCH_ETHERNET : NetworkSearcher.SEARCH_WIFI);
    }
}
