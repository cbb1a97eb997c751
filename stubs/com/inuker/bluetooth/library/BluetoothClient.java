// Stand-in for com.inuker.bluetooth.library.BluetoothClient of BluetoothKit (see README "Stand-ins"). There is no
// Bluetooth radio here: the phone's Bluetooth state is the platform adapter's, and the devices in range are the
// simulated locks (SimulatedLock). Search reports them; connect, notify, write and disconnect reach them; every
// answer and notification comes on the main looper, as the library delivers them. closeLock/isLockOpen are
// stand-in only: a rider's hand on a lock.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BluetoothClient {
    private static final int REQUEST_SUCCESS = 0;
    private static final int REQUEST_FAILED = -1;
    private static final int STATUS_CONNECTED = 16;
    private static final int STATUS_DISCONNECTED = 32;
    private static final int STATE_CONNECTED = 2;
    private static final int STATE_DISCONNECTED = 0;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BluetoothStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<BleConnectStatusListener>> statusListeners = new ConcurrentHashMap<>();
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();
    private final Object searchToken = new Object();
    private SearchResponse searching;

    /** Stand-in only: a rider closes the lock with this MAC by hand; it tells the phone connected to it. */
    public static void closeLock(String mac) {
        SimulatedLock lock = SimulatedLock.find(mac);
        if (lock != null) lock.close();
    }

    /** Stand-in only: whether the lock with this MAC stands open. */
    public static boolean isLockOpen(String mac) {
        SimulatedLock lock = SimulatedLock.find(mac);
        return lock != null && lock.isOpen();
    }

    public BluetoothClient(Context context) {
    }

    private static BluetoothAdapter adapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    public boolean isBluetoothOpened() {
        return adapter() != null && adapter().isEnabled();
    }

    public boolean openBluetooth() {
        if (isBluetoothOpened()) return true;
        if (adapter() == null || !adapter().enable()) return false;
        for (final BluetoothStateListener l : stateListeners) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    l.onBluetoothStateChanged(true);
                }
            });
        }
        return true;
    }

    public void registerBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.add(listener);
    }

    public void unregisterBluetoothStateListener(BluetoothStateListener listener) {
        stateListeners.remove(listener);
    }

    /** Each phase of the request reports the locks in range; the search stops after the last phase. */
    public void search(SearchRequest request, final SearchResponse response) {
        stopSearch();
        if (!isBluetoothOpened()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    response.onSearchCanceled();
                }
            });
            return;
        }
        searching = response;
        long at = SystemClock.uptimeMillis();
        main.postAtTime(new Runnable() {
            @Override
            public void run() {
                response.onSearchStarted();
            }
        }, searchToken, at);
        for (int duration : request.getPhases()) {
            main.postAtTime(new Runnable() {
                @Override
                public void run() {
                    for (SimulatedLock lock : SimulatedLock.all().values()) response.onDeviceFounded(found(lock));
                }
            }, searchToken, at);
            at += duration;
        }
        main.postAtTime(new Runnable() {
            @Override
            public void run() {
                searching = null;
                response.onSearchStopped();
            }
        }, searchToken, at);
    }

    private static SearchResult found(SimulatedLock lock) {
        BluetoothDevice device = null;
        try {
            device = adapter().getRemoteDevice(lock.mac);
        } catch (IllegalArgumentException e) {
            // 非法的 MAC
        }
        byte[] name = "LOCK".getBytes(StandardCharsets.US_ASCII);
        byte[] record = new byte[3 + 2 + name.length];
        record[0] = 0x02;
        record[1] = 0x01;
        record[2] = 0x06;
        record[3] = (byte) (name.length + 1);
        record[4] = 0x09;
        System.arraycopy(name, 0, record, 5, name.length);
        return new SearchResult(device, lock.mac, record);
    }

    public void stopSearch() {
        main.removeCallbacksAndMessages(searchToken);
        final SearchResponse response = searching;
        searching = null;
        if (response != null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    response.onSearchCanceled();
                }
            });
        }
    }

    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            statusListeners.put(mac, list);
        }
        list.add(listener);
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list != null) list.remove(listener);
    }

    public void connect(final String mac, BleConnectOptions options, final BleConnectResponse response) {
        final SimulatedLock lock = SimulatedLock.find(mac);
        if (!isBluetoothOpened() || lock == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    response.onResponse(REQUEST_FAILED, null);
                }
            });
            return;
        }
        if (!connections.containsKey(mac)) {
            Connection connection = new Connection();
            connections.put(mac, connection);
            lock.connect(connection);
            postStatus(mac, STATUS_CONNECTED);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(REQUEST_SUCCESS, new BleGattProfile());
            }
        });
    }

    public void disconnect(String mac) {
        Connection connection = connections.remove(mac);
        if (connection != null) {
            SimulatedLock.find(mac).disconnect(connection);
            postStatus(mac, STATUS_DISCONNECTED);
        }
    }

    public int getConnectStatus(String mac) {
        return connections.containsKey(mac) ? STATE_CONNECTED : STATE_DISCONNECTED;
    }

    public void notify(String mac, UUID service, UUID character, final BleNotifyResponse response) {
        Connection connection = connections.get(mac);
        final boolean ok = connection != null && SimulatedLock.find(mac).canNotify(service, character);
        if (ok) connection.subscriptions.put(service + "/" + character, response);
        main.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(ok ? REQUEST_SUCCESS : REQUEST_FAILED);
            }
        });
    }

    public void write(String mac, UUID service, UUID character, byte[] value, final BleWriteResponse response) {
        Connection connection = connections.get(mac);
        SimulatedLock lock = SimulatedLock.find(mac);
        final boolean ok = connection != null && lock.canWrite(service, character);
        main.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(ok ? REQUEST_SUCCESS : REQUEST_FAILED);
            }
        });
        if (ok) lock.write(connection, character, value.clone());
    }

    private void postStatus(final String mac, final int status) {
        final List<BleConnectStatusListener> list = statusListeners.get(mac);
        if (list == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                for (BleConnectStatusListener l : list) l.onConnectStatusChanged(mac, status);
            }
        });
    }

    /** A connection to one lock: the characteristics subscribed to, and the lock's notifications. */
    private class Connection implements SimulatedLock.Link {
        final Map<String, BleNotifyResponse> subscriptions = new ConcurrentHashMap<>();

        @Override
        public void notify(final UUID service, final UUID character, final byte[] value) {
            final BleNotifyResponse response = subscriptions.get(service + "/" + character);
            if (response == null) return;
            main.post(new Runnable() {
                @Override
                public void run() {
                    response.onNotify(service, character, value);
                }
            });
        }
    }
}
