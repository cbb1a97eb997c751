// Stand-in for com.inuker.bluetooth.library.beacon.Beacon of BluetoothKit (see README "Stand-ins"): the advertising items of a scan record
// (length, type, data), written out by toString().
package com.inuker.bluetooth.library.beacon;

import java.util.Locale;

public class Beacon {
    private final StringBuilder text = new StringBuilder();

    public Beacon(byte[] scanRecord) {
        int i = 0;
        while (scanRecord != null && i < scanRecord.length && scanRecord[i] != 0) {
            int len = scanRecord[i] & 0xff;
            if (i + len >= scanRecord.length) break;
            text.append(String.format(Locale.US, "len=%d type=0x%02x data=", len, scanRecord[i + 1] & 0xff));
            for (int j = i + 2; j <= i + len; j++) text.append(String.format(Locale.US, "%02x", scanRecord[j] & 0xff));
            text.append('\n');
            i += len + 1;
        }
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
