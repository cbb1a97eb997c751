// Stand-in for com.inuker.bluetooth.library.search.SearchRequest of BluetoothKit (see README "Stand-ins"): the search phases, run one after another.
package com.inuker.bluetooth.library.search;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchRequest {
    private final List<Integer> phases;

    private SearchRequest(List<Integer> phases) {
        this.phases = Collections.unmodifiableList(phases);
    }

    /** The duration of each phase in ms. */
    public List<Integer> getPhases() {
        return phases;
    }

    public static class Builder {
        private final List<Integer> phases = new ArrayList<>();

        public Builder searchBluetoothLeDevice(int duration) {
            phases.add(duration);
            return this;
        }

        public Builder searchBluetoothLeDevice(int duration, int times) {
            for (int i = 0; i < times; i++) phases.add(duration);
            return this;
        }

        /**
         * Records only the duration, just as an LE phase does, unlike BluetoothKit, which runs
         * this phase as a classic Bluetooth scan.
         */
        public Builder searchBluetoothClassicDevice(int duration) {
            phases.add(duration);
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(new ArrayList<>(phases));
        }
    }
}
