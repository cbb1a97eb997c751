// Stand-in for com.inuker.bluetooth.library.search.response.SearchResponse of BluetoothKit (see README "Stand-ins").
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
