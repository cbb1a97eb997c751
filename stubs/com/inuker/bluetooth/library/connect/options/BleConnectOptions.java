// Stand-in for com.inuker.bluetooth.library.connect.options.BleConnectOptions of BluetoothKit (see README
// "Stand-ins"): the simulated connection answers at once, so retries and timeouts have nothing to do.
package com.inuker.bluetooth.library.connect.options;

public class BleConnectOptions {

    public static class Builder {
        public Builder setConnectRetry(int retry) {
            return this;
        }

        public Builder setConnectTimeout(int timeout) {
            return this;
        }

        public Builder setServiceDiscoverRetry(int retry) {
            return this;
        }

        public Builder setServiceDiscoverTimeout(int timeout) {
            return this;
        }

        public BleConnectOptions build() {
            return new BleConnectOptions();
        }
    }
}
