/*
 * Drives a Bluetooth LE lock through a BluetoothClient. connect subscribes to one config
 * characteristic and six notification characteristics, and once the config subscription succeeds,
 * login writes the login frame, reads the status frame and then runs the code-then-unlock
 * exchange. Each request is an RxJava Observable from writeConfig or writeCommand: subscribing
 * sends the frame and puts a listener into a shared map under a random UUID key, the notify
 * callbacks fan incoming values out to those listeners, and unsubscribing removes them. The retry
 * transformer adds a timeout, a reply check and resubscription, and ends with a fallback value.
 * Results leave the class as EventBus Messages and as entries recorded by showStatus.
 */
package cn.valnonor.lszyapp.utils;

import android.os.Message;
import android.support.annotation.NonNull;

import cn.valnonor.lszyapp.bean.BtStatus;
import cn.valnonor.lszyapp.bean.NoticeBean;

import com.zendabex.utils.CommonUtils;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.garrotra.des_lib.DesUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

public class ControlBlueUtils {
    /**
     * Number of resubscriptions after the first attempt, so a request is sent at most 4 times.
     */
    private static final int RETRY_COUNT = 3;
    /**
     * Milliseconds the retry transformer waits for each reply before the attempt counts as failed.
     */
    private static final long TIMEOUT = 1000L;
    /**
     * Selects the check in verifyCommand: config frames are not checked, while normal frames must
     * have the 0xfa 0x01 ... 0xfd framing.
     */
    private static final int TYPE_COM_CONFIG = 0;
    private static final int TYPE_COM_NORMAL = 1;
    private static final byte[] CIPHER = {0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39};
    /**
     * Per instance and not final, because initCipher overwrites bytes from index 2 with digits
     * taken from the constructor's cipher.
     */
    private byte[] COM_LOGIN = {0x08, 0x00, 0x31, 0x31, 0x31, 0x31, 0x31, 0x31};
    /**
     * Normal frames share the layout 0xfa, 0x01, opcode at index 2, ..., 0xfd. The command
     * listener matches replies against the opcode at index 2.
     */
    private static final byte[] COM_GET_CODE = {(byte) 0xfa, 0x01, 0x02, 0x01, (byte) 0x00, 0x02, (byte) 0xfd};
    private static final byte[] COM_LOCK = {(byte) 0xfa, 0x01, 0x12, 0x01, (byte) 0x00, 0x12, (byte) 0xfd};
    private static final byte[] COM_GET_STATUS = {(byte) 0xfa, 0x01, 0x01, 0x01, (byte) 0x00, 0x01, (byte) 0xfd};
    BluetoothClient mBtClient;
    /**
     * A sentinel compared by identity (==). A real empty reply from the device would be a
     * different array and would not match it.
     */
    private static final byte[] NO_RESPONSE = new byte[0];
    private BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // Only statuses 16 and 32 are recorded. Any other status is ignored.
            if (status == 16) {
                showStatus("成功连接！");
            } else if (status == 32) {
                showStatus("断开连接！");
                Logger.e("断开连接");
            }
        }
    };
    private String mAddress;
    /**
     * Held while the command listener map is read or changed, so a notification cannot be fanned
     * out while a listener is being added or removed.
     */
    private final Object commandMonitor = new Object();
    private final Object configMonitor = new Object();
    /**
     * Keyed by the random UUID made in each writeCommand call. The same key is reused when retry
     * resubscribes that call's Observable, so a retry replaces the entry instead of adding
     * another.
     */
    private Map<String, BleNotifyResponse> commandListeners = Collections.synchronizedMap(new HashMap<String, BleNotifyResponse>());
    private Map<String, BleNotifyResponse> configListeners = Collections.synchronizedMap(new HashMap<String, BleNotifyResponse>());

    /**
     * Registered on the six notification characteristics. It reacts to lock events itself and then
     * passes every value to the pending command listeners.
     */
    private final BleNotifyResponse mTxNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onResponse(int code) {

        }

        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            showStatus("收到TX通道通知 character = " + character + "  value = " + toHexString(value));
            Logger.e("收到TX通道通知 character = " + character + "  value = " + toHexString(value));
            if (value == null) {
                return;
            }
            // 0x11 is the opcode that getUnlockingCommand writes at index 2. A reply of that form
            // (byte 2 is 0, byte 4 is 0x11) starts onlylogin, which reads the lock state and posts
            // the open result. This happens before the command listeners see the value.
            if (value.length > 4 && value[2] == 0 && value[4] == 0x11) {
                onlylogin();
            }
            // 0x12 is COM_LOCK's opcode. A reply carrying it posts closeSuccess, whatever command
            // is pending.
            if (value.length > 2 && value[2] == 0x12) {
                closeSuccess();
            }
            if (!BluetoothUUID.CONFIG.equals(character)) {
                synchronized (commandMonitor) {
                    // Every pending writeCommand gets the notification and keeps only the replies to
                    // its own opcode. A copy is walked, as a listener may add or remove listeners.
                    Iterator<Map.Entry<String, BleNotifyResponse>> it = new ArrayList<>(commandListeners.entrySet()).iterator();
                    while (it.hasNext()) {
                        BleNotifyResponse listener = it.next().getValue();
                        listener.onNotify(service, character, value);
                    }
                }
            } else {
                // Only the first config listener in iteration order receives the value, because
                // the loop breaks after one call.
                synchronized (configMonitor) {
                    Iterator<Map.Entry<String, BleNotifyResponse>> it = configListeners.entrySet().iterator();
                    while (it.hasNext()) {
                        BleNotifyResponse listener = it.next().getValue();
                        listener.onNotify(service, character, value);
                        break;
                    }
                }
            }
        }
    };

    /**
     * Registered on the CONFIG characteristic in connect. Its onResponse reports the result of
     * that notify registration, and login starts only when the registration returns code 0.
     */
    private final BleNotifyResponse mConfigNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onResponse(int code) {
            if (code == 0) {
                login();
            }
        }

        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            Logger.e("收到Config通道通知 character = " + character + "  value = " + toHexString(value));
            showStatus("收到Config通道通知 character = " + character + "  value = " + toHexString(value));
            // As in the TX callback, only the first config listener gets the value, here through
            // the early return.
            synchronized (configMonitor) {
                Iterator<Map.Entry<String, BleNotifyResponse>> it = configListeners.entrySet().iterator();
                while (it.hasNext()) {
                    BleNotifyResponse listener = it.next().getValue();
                    listener.onNotify(service, character, value);

                    return;
                }
            }
        }
    };

    /**
     * Timestamped log built by showStatus from every status message, notification and write
     * result.
     */
    private List<BtStatus> mStatusItems = new ArrayList<BtStatus>();

    /**
     * address is the device MAC that every BluetoothClient call uses. cipher is written into the
     * login frame right away, so it must obey initCipher's digit and length limits.
     */
    public ControlBlueUtils(BluetoothClient client, String address, String cipher) {
        mBtClient = client;
        mAddress = address;
        initCipher(cipher);
    }

    /**
     * Writes each digit of cipher into COM_LOGIN, starting at index 2. Every character must be a
     * decimal digit, or parseInt throws. Because COM_LOGIN has 8 bytes, at most 6 digits fit; a
     * 7th throws ArrayIndexOutOfBoundsException. An empty or null cipher leaves the default login
     * bytes.
     */
    private void initCipher(String cipher) {
        if (CommonUtils.isEmpty(cipher)) {
            return;
        }

        for (int i = 0; i < cipher.length(); ) {
            int c = Integer.parseInt(cipher.substring(i, i + 1));
            COM_LOGIN[i + 2] = CIPHER[c];
            i++;
        }
    }


    /**
     * Starts the whole flow. No frame is written here. Writing begins only after the config notify
     * registration succeeds and mConfigNotifyResponse.onResponse calls login.
     */
    public void connect() {
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)  // 连接如果失败重试3次
                .setConnectTimeout(30000)   // 连接超时30s
                .setServiceDiscoverRetry(3)  // 发现服务如果失败重试3次
                .setServiceDiscoverTimeout(20000)  // 发现服务超时20s
                .build();

        // Registered before connecting so status changes during the connect attempt are recorded
        // as well.
        mBtClient.registerConnectStatusListener(mAddress, mBleConnectStatusListener);


        mBtClient.connect(mAddress, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {

                if (code == 0) {
                    // The config subscription is registered first. Its success callback drives
                    // login, while the TX channels below only handle later notifications.
                    mBtClient.notify(mAddress, BluetoothUUID.SERVICE, BluetoothUUID.CONFIG, mConfigNotifyResponse);
                    UUID[] UUIDS = {
                            BluetoothUUID.NOTIFICATION_0,
                            BluetoothUUID.NOTIFICATION_1,
                            BluetoothUUID.NOTIFICATION_2,
                            BluetoothUUID.NOTIFICATION_3,
                            BluetoothUUID.NOTIFICATION_4,
                            BluetoothUUID.NOTIFICATION_5,
                    };

                    for (UUID character : UUIDS) {
                        mBtClient.notify(mAddress, BluetoothUUID.SERVICE, character, mTxNotifyResponse);
                    }
                } else if (code != -7) {
                    showStatus("连接失败！");
                    openError();
                } else if (code == -7) {
                    showStatus("连接超时！");
                    openError();
                }
            }
        });
    }

    private void lock() {
        // The listener matches COM_LOCK's opcode, so it gets either the direct reply (byte 2 is
        // 0x12) or a reply with byte 2 of 0 and byte 4 of 0x12.
        writeCommand(COM_LOCK).subscribe(new SimpleSubscriber<byte[]>() {
            @Override
            public void onNext(byte[] bytes) {
                if (bytes.length <= 2) {
                    showStatus("关锁失败");
                } else if (bytes[2] == 0) {
                    if (bytes.length > 5 && bytes[5] == 0) {
                        showStatus("关锁成功");
                    } else {
                        showStatus("关锁失败");
                    }
                } else if (bytes.length > 4) {
                    // The divide and multiply give back byte 4 as a float. For example, 0x32 gives
                    // "50.0%". Only this branch unsubscribes and removes the listener.
                    float power = bytes[4] / 100f * 100f;
                    showStatus("得到电量：" + power + "%");
                    this.unsubscribe();
                }
            }
        });
    }

    /**
     * Asks for a code, turns it into an unlock frame and writes it. The open result reaches the
     * EventBus separately, through mTxNotifyResponse and onlylogin.
     */
    private void unlocking() {
        // Only the first code reply is taken, which ends the code request's subscription and
        // removes its listener, so the unlock reply reaches the unlock command's listener.
        writeCommand(COM_GET_CODE).take(1)
                .switchMap(new Func1<byte[], Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call(byte[] bytes) {
                        // Bytes 4 to 11 of the code reply form an 8-byte key. If the reply has
                        // fewer than 12 bytes, copyOfRange pads the key with zeros.
                        byte[] code = Arrays.copyOfRange(bytes, 4, 12);
                        return writeCommand(getUnlockingCommand(code));
                    }
                }).subscribe(new SimpleSubscriber<byte[]>() {
            @Override
            public void onNext(@NonNull byte[] responseBytes) {
                // Byte 5 of the unlock reply decides the recorded message. The first reply ends
                // the subscription either way.
                if (responseBytes.length > 5 && responseBytes[5] == 0) {
                    showStatus("开锁成功");
                } else {
                    showStatus("开锁失败");
                }
                this.unsubscribe();
            }
        });
    }

    /**
     * Subscribers tell these events apart by Message.what: 7 for this one, 9 for openError, 10 for
     * closeSuccess. Only this one carries a NoticeBean, with lock type "blue_lock".
     */
    private void openSuccess() {
        NoticeBean noticeBean = new NoticeBean("", "open_lock_success");
        noticeBean.setLocktype("blue_lock");
        Message message = new Message();
        message.what = 7;
        message.obj = noticeBean;
        EventBus.getDefault().post(message);
    }

    private void openError() {
        Message message = new Message();
        message.what = 9;
        EventBus.getDefault().post(message);
    }

    private void closeSuccess() {
        Message message = new Message();
        message.what = 10;
        EventBus.getDefault().post(message);
    }

    /**
     * Called when the config notify registration succeeds. Its steps are: login frame on CONFIG,
     * then status read on WRITE, then unlocking once a valid status frame arrives.
     */
    private void login() {
        writeConfig(COM_LOGIN).filter(new Func1<byte[], Boolean>() {
            @Override
            public Boolean call(byte[] bytes) {
                // Replies whose second byte is non-zero are dropped before the retry check, so
                // they neither count as an attempt nor stop the timeout.
                return bytes[1] == 0;
            }
        }).compose(retry(new Func1<byte[], Boolean>() {
            @Override
            public Boolean call(byte[] response) {
                // A reply is accepted only when byte 2 is 1. Otherwise it is retried, up to 4
                // writes. After that the last filtered reply, or NO_RESPONSE, is passed on.
                return response[2] != 1;
            }
        })).switchMap(new Func1<byte[], Observable<byte[]>>() {
            @Override
            public Observable<byte[]> call(byte[] bytes) {
                showStatus("login-switchMap.call.bytes =" + toHexString(bytes));
                // If no login reply came at all, the flow still goes on to read the status. That
                // read then decides whether the lock is reachable.
                if (bytes == NO_RESPONSE) {
                    showStatus("已经登陆成功");
                    return writeCommand(COM_GET_STATUS).compose(retry(new Func1<byte[], Boolean>() {
                        @Override
                        public Boolean call(byte[] response) {
                            return response.length != 18;
                        }
                    }));
                }

                if (bytes[2] == 1) {
                    showStatus("登陆成功");
                    return writeCommand(COM_GET_STATUS).compose(retry(new Func1<byte[], Boolean>() {
                        @Override
                        public Boolean call(byte[] response) {
                            return response.length != 18;
                        }
                    }));
                }

                // Reached when the last login reply still has byte 2 other than 1. For example,
                // four replies with byte 2 of 0 end here, and onError records the exception
                // message.
                return Observable.error(new RuntimeException("登陆失败"));
            }
        }).subscribe(new SimpleSubscriber<byte[]>() {
            @Override
            public void onNext(byte[] bytes) {
                String info;
                if (bytes == NO_RESPONSE) {
                    info = "无法登陆蓝牙";
                    showStatus(info);
                } else if (bytes.length != 18) {
                    info = "读取状态错误";
                    showStatus(info);
                } else {
                    info = "";
                    // In the 18-byte status frame, byte 4 holds the lock state, byte 5 the battery
                    // level and bytes 6 to 15 a version string.
                    if (bytes[4] == 0x0b) {
                        info += "锁状态: " + "开锁";
                    } else if (bytes[4] == 0x0f) {
                        info += "锁状态: " + "关锁";
                    } else {
                        info += "锁状态: " + "未知";
                    }
                    // Same arithmetic as in lock: byte 5 of 0x32 becomes "50.0%".
                    info += "\n电量：" + bytes[5] / 100.0f * 100.0f + "%";
                    // The 10 version bytes are decoded with the platform's default charset.
                    info += "\n版本号：" + new String(Arrays.copyOfRange(bytes, 6, 16));
                    showStatus(info);
                    // The unlock exchange starts only after a status frame of the right length.
                    // The other branches stop here.
                    unlocking();
                }
                // Unsubscribing after the first result removes the login and status listeners from
                // both maps.
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                showStatus(e.getMessage());
            }
        });
    }

    /**
    * 登录后读取锁状态并通知开锁结果
    */
    private void onlylogin() {
        // Same chain as login, but the lock state in the status frame is turned into openSuccess
        // or openError and no unlock follows. It is started from mTxNotifyResponse when the unlock
        // reply arrives.
        writeConfig(COM_LOGIN).filter(new Func1<byte[], Boolean>() {
            @Override
            public Boolean call(byte[] bytes) {
                return bytes[1] == 0;
            }
        }).compose(retry(new Func1<byte[], Boolean>() {
            @Override
            public Boolean call(byte[] response) {
                return response[2] != 1;
            }
        })).switchMap(new Func1<byte[], Observable<byte[]>>() {
            @Override
            public Observable<byte[]> call(byte[] bytes) {
                showStatus("login-switchMap.call.bytes =" + toHexString(bytes));
                if (bytes == NO_RESPONSE) {
                    showStatus("已经登陆成功");
                    return writeCommand(COM_GET_STATUS).compose(retry(new Func1<byte[], Boolean>() {
                        @Override
                        public Boolean call(byte[] response) {
                            return response.length != 18;
                        }
                    }));
                }

                if (bytes[2] == 1) {
                    showStatus("登陆成功");
                    return writeCommand(COM_GET_STATUS).compose(retry(new Func1<byte[], Boolean>() {
                        @Override
                        public Boolean call(byte[] response) {
                            return response.length != 18;
                        }
                    }));
                }

                return Observable.error(new RuntimeException("登陆失败"));
            }
        }).subscribe(new SimpleSubscriber<byte[]>() {
            @Override
            public void onNext(byte[] bytes) {
                String info;
                if (bytes == NO_RESPONSE) {
                    info = "无法登陆蓝牙";
                    showStatus(info);
                } else if (bytes.length != 18) {
                    info = "读取状态错误";
                    showStatus(info);
                } else {
                    info = "";
                    if (bytes[4] == 0x0b) {
                        info += "锁状态: " + "开锁";
                        Logger.e("蓝牙开锁成功");
                        openSuccess();
                    } else if (bytes[4] == 0x0f) {
                        Logger.e("蓝牙开锁失败");
                        openError();
                        info += "锁状态: " + "关锁";
                    } else {
                        // An unrecognised lock state also counts as a failed open.
                        openError();
                        info += "锁状态: " + "未知";
                    }
                    info += "\n电量：" + bytes[5] / 100.0f * 100.0f + "%";
                    info += "\n版本号：" + new String(Arrays.copyOfRange(bytes, 6, 16));
                    showStatus(info);
                }
                unsubscribe();
            }

            @Override
            public void onError(Throwable e) {
                showStatus(e.getMessage());
            }
        });
    }

    /**
     * Config requests skip frame checks and take whichever value the config notify callbacks pass
     * to the first listener. The stream never completes on its own, so callers must unsubscribe or
     * let retry end it.
     */
    private Observable<byte[]> writeConfig(final byte[] bytes) {
        final String key = UUID.randomUUID().toString();
        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(final Subscriber<? super byte[]> subscriber) {
                // The check sits inside the OnSubscribe block, so a frame that fails it only
                // surfaces as onError at subscription time.
                if (!verifyCommand(TYPE_COM_CONFIG, bytes)) {
                    subscriber.onError(new IllegalArgumentException("Illegal Command: " + toHexString(bytes)));
                    return;
                }

                BleNotifyResponse listener = new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        showStatus("config-notify: " + toHexString(value));
                        // Every config notification is emitted, with no matching against the sent
                        // frame. Filtering is left to the caller's operators.
                        subscriber.onNext(value);
                    }
                };

                synchronized (configMonitor) {
                    configListeners.put(key, listener);
                }
            }
        }).doOnSubscribe(new Action0() {

            @Override
            public void call() {
                // doOnSubscribe runs when a subscriber arrives, before the create block registers
                // the listener. Each retry resubscription therefore sends the frame again.
                mBtClient.write(mAddress, BluetoothUUID.SERVICE, BluetoothUUID.CONFIG, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            showStatus("writeConfig写数据到特征成功" + toHexString(bytes));
                        } else {
                            showStatus("writeConfig写数据到特征失败" + toHexString(bytes));
                        }
                    }
                });
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                synchronized (configMonitor) {
                    configListeners.remove(key);
                }
            }
        });
    }

    /**
     * Same pattern as writeConfig, but on the WRITE characteristic with frame checks and opcode
     * matching, so several commands can be pending together on the shared TX notifications.
     */
    private Observable<byte[]> writeCommand(final byte[] bytes) {
        final String key = UUID.randomUUID().toString();
        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(final Subscriber<? super byte[]> subscriber) {
                if (!verifyCommand(TYPE_COM_NORMAL, bytes)) {
                    subscriber.onError(new IllegalArgumentException("Illegal Command: " + toHexString(bytes)));
                    return;
                }

                final BleNotifyResponse listener = new BleNotifyResponse() {
                    @Override
                    public void onResponse(int code) {

                    }

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        showStatus("command-notify: " + toHexString(value));
                        // Replies of two bytes or fewer cannot carry an opcode, so they are
                        // dropped without reaching the subscriber.
                        if (value == null || value.length <= 2) {
                            return;
                        }
                        // A reply matches in two ways: byte 2 is 0 and byte 4 equals the sent
                        // opcode, or byte 2 equals the sent opcode. For COM_LOCK, both {.., ..,
                        // 0x00, .., 0x12, ..} and {.., .., 0x12, ..} reach the subscriber.
                        if (value.length > 4 && value[2] == 0x00 && value[4] == bytes[2]) {
                            subscriber.onNext(value);
                        } else if (value[2] == bytes[2]) {
                            subscriber.onNext(value);
                        }
                    }
                };

                synchronized (commandMonitor) {
                    commandListeners.put(key, listener);
                }
            }
        }).doOnSubscribe(new Action0() {

            @Override
            public void call() {
                mBtClient.write(mAddress, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            showStatus("writeCommand写数据到特征成功" + toHexString(bytes));
                        } else {
                            showStatus("writeCommand写数据到特征失败" + toHexString(bytes));
                        }
                    }
                });
            }
        }).doOnUnsubscribe(new Action0() {
            // Unsubscribing removes this call's listener, so later notifications go only to the
            // listeners still pending.
            @Override
            public void call() {
                synchronized (commandMonitor) {
                    commandListeners.remove(key);
                }
            }
        });
    }

    /**
     * Falls back to the last reply, or to NO_RESPONSE when none came. Callers detect a silent
     * device by comparing identity with NO_RESPONSE, not by its contents.
     */
    private static Observable.Transformer<byte[], byte[]> retry(Func1<byte[], Boolean> checkResponse) {
        // Uses TIMEOUT and RETRY_COUNT, so at most 4 attempts, each waiting up to 1000 ms.
        return retry(TIMEOUT, RETRY_COUNT, NO_RESPONSE, checkResponse);
    }

    /**
     * Applies a per-attempt timeout and a response check to one request. When checkResponse
     * returns true, or throws, the item is turned into an error, which triggers a retry. After
     * retryCount retries the zip with range ends, the stream completes empty, and switchIfEmpty
     * supplies a fallback.
     */
    private static <T> Observable.Transformer<T, T> retry(final long timeout, final int retryCount, final T defaultResponse, final Func1<T, Boolean> checkResponse) {
        return new Observable.Transformer<T, T>() {
            // One field per Transformer instance. Because every call to retry makes a new
            // instance, each composed chain keeps its own last reply across its resubscriptions.
            T lastT;
            @Override
            public Observable<T> call(Observable<T> observable) {

                // With no timeout and no check, or a non-positive retry count, the source is
                // returned unchanged, with no fallback.
                if ((timeout <= 0 && checkResponse == null) || retryCount <= 0) {
                    return observable;
                }

                Observable<T> result = observable;
                // The timeout sits before the check, so it limits the wait for any reply,
                // including ones that will be rejected.
                if (timeout > 0) {
                    result = result.timeout(timeout, TimeUnit.MILLISECONDS);
                }

                if (checkResponse != null) {
                    result = result.flatMap(new Func1<T, Observable<T>>() {
                        @Override
                        public Observable<T> call(T t) {
                            // lastT is set before the check, so a rejected reply can still become
                            // the fallback.
                            lastT = t;
                            Boolean result = true;
                            try {
                                result = checkResponse.call(t);
                            } catch (Exception ex) {
                            }
                            if (result != null && result == true) {
                                return Observable.error(new Exception("retry"));
                            } else {
                                return Observable.just(t);
                            }
                        }
                    });
                }

                result = result
                        .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                            @Override
                            public Observable<?> call(Observable<? extends Throwable> observable) {
                                // Each upstream error is paired with the next number from range(0,
                                // retryCount). A pair resubscribes, and once the range is used up
                                // the handler completes, which completes the stream without
                                // emitting. With 3, the fourth error ends the stream empty.
                                return observable
                                        .zipWith(Observable.range(0, retryCount), new Func2<Throwable, Integer, Integer>() {
                                            @Override
                                            public Integer call(Throwable throwable, Integer integer) {
                                                return integer;
                                            }
                                        });
                            }
                        });

                // lastT is read when the stream ends empty, so the last reply seen is the fallback.
                result = result.switchIfEmpty(Observable.defer(new Func0<Observable<T>>() {
                    @Override
                    public Observable<T> call() {
                        if (lastT != null) {
                            return Observable.just(lastT);
                        } else {
                            return Observable.just(defaultResponse);
                        }
                    }
                }));

                return result;
            }
        };
    }

    /**
     * 记录状态信息
     */
    private void showStatus(String info) {
        // Writes to the external logger and to the in-memory list, so every status is both logged
        // and kept.
        com.zendabex.utils.Logger.d(info);
        mStatusItems.add(new BtStatus(System.currentTimeMillis(), info));
    }

    /**
     * Normal frames need at least 7 bytes, 0xfa then 0x01 at the start and 0xfd at the end. Any
     * other type value is rejected.
     */
    private boolean verifyCommand(int type, byte[] command) {
        if (type == TYPE_COM_NORMAL) {
            return command != null
                    && command.length >= 7
                    && command[0] == (byte) 0xfa
                    && command[1] == (byte) 0x01
                    && command[command.length - 1] == (byte) 0xfd;
        } else if (type == TYPE_COM_CONFIG) {
            // 暂不验证
            return true;
        }

        return false;
    }

    /**
     * Each byte becomes two lower-case hex digits followed by ", ", so {0x0a, (byte) 0xff} gives
     * "{0a, ff, }". A null array gives "{null}".
     */
    private String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder("{");
        if (data == null) {
            sb.append("null");
        } else {
            for (byte b : data) {
                sb.append(String.format(Locale.CANADA, "%02x", b & 0xff));
                sb.append(", ");
            }
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Single-byte form with the same layout, for example 0x5c gives "{5c, }".
     */
    private String toHexString(byte data) {
        StringBuilder sb = new StringBuilder("{");
        sb.append(String.format(Locale.CANADA, "%02x", data & 0xff));
        sb.append(", }");
        return sb.toString();
    }

    //根据获取到的随机码组合成开锁指令
    private byte[] getUnlockingCommand(byte[] key) {
        // Body of the unlock frame without its framing bytes. Index 2 is the length byte 0x09, and
        // indices 3 to 11 receive the processed key.
        byte[] tmp = {0x01, 0x11, 0x09, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

        // The result of DesUtil.decryXor(key) is copied in from index 3. memcpy drops anything
        // past index 11, so at most 9 bytes are kept.
        memcpy(tmp, DesUtil.decryXor(key), 3);

        com.zendabex.utils.Logger.d("foxytmp", toHexString(tmp));

        // The checksum is computed over all 12 body bytes, including the leading 0x01, 0x11 and
        // 0x09.
        byte xorsum = DesUtil.xorSum(tmp);
        com.zendabex.utils.Logger.d("foxyxm", toHexString(xorsum));

        byte[] command = {(byte) 0xfa, 0x01, 0x11, 0x09, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, (byte) 0xfd};
        // Copying the body from index 1 rewrites indices 1 to 12, leaving 0xfa at index 0 and 0xfd
        // at index 14. The 15-byte result therefore passes verifyCommand, and byte 2 holds opcode
        // 0x11.
        memcpy(command, tmp, 1);
        command[13] = xorsum;//倒数第二位赋值校验和
        com.zendabex.utils.Logger.d("foxycom", toHexString(command));
        return command;

    }

    /**
     * Copies min(dest.length - pos, src.length) bytes. For example, dest of 12, src of 8 and pos 3
     * fill indices 3 to 10 and leave index 11 untouched.
     */
    private void memcpy(byte[] dest, byte[] src, int pos) {
        if (dest == null || src == null) {
            return;
        }
        // A null array or an out-of-range pos returns without copying and without any error.
        if (pos < 0 || pos > dest.length) {
            return;
        }
        int index_dest = pos;
        int index_src = 0;

        while (index_dest < dest.length && index_src < src.length) {
            dest[index_dest++] = src[index_src++];
        }
    }

    /**
     * Clearing both maps means pending request Observables get no more notifications. Their
     * subscribers stay subscribed but never receive further values.
     */
    private void disconnect() {
        if (mBtClient != null) {
            mBtClient.unregisterConnectStatusListener(mAddress, mBleConnectStatusListener);
        }
        // The device is disconnected only when getConnectStatus reports 2. For any other status,
        // only the listener and the maps are cleared.
        if (mBtClient.getConnectStatus(mAddress) == 2) {
            mBtClient.disconnect(mAddress);
        }
        synchronized (configListeners) {
            configListeners.clear();
        }
        synchronized (commandListeners) {
            commandListeners.clear();
        }
    }

    public void test1() {
        byte[] command = new byte[]{(byte) 0xfb, 0x01, 0x02, 0x08, 0x38, (byte) 0xf7, 0x18, (byte) 0x84, 0x79, 0x44, 0x74, 0x42, 0x53, (byte) 0xfd};
        // Takes bytes 4 to 11 of a fixed 14-byte frame, the same slice that unlocking takes from a
        // code reply.
        byte[] key = Arrays.copyOfRange(command, 4, 12);
        com.zendabex.utils.Logger.d("random", toHexString(key));
        // The resulting frame is only logged by getUnlockingCommand's debug output. It is never
        // written to the device.
        getUnlockingCommand(key);

    }
}
