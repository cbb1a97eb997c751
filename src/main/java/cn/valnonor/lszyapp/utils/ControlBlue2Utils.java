/*
 * Drives a Bluetooth LE lock through a BluetoothClient. connect() registers a status listener and,
 * on success, subscribes to notifications on the CONFIG characteristic; the connected event writes
 * a verify frame, a successful notify registration writes the find frame, and reply patterns on
 * the notify handlers build and write the open frame or post EventBus messages (what 7 open
 * success, 9 error, 10 closed). Each request is an RxJava Observable from writeConfig or
 * writeCommand that issues the write on subscribe, parks a listener in a synchronized map under a
 * random UUID, and removes it on unsubscribe. The notify handlers pass each non-null value to one
 * listener from the matching map. The retry transformer adds a per-attempt timeout, bounded
 * resubscription and a fallback value, and login chains login, status read and unlocking.
 */
package cn.valnonor.lszyapp.utils;

import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;

import cn.valnonor.lszyapp.bean.BtStatus;
import cn.valnonor.lszyapp.bean.NoticeBean;

import com.zendabex.utils.Logger;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.garrotra.des_lib.DesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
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

public class ControlBlue2Utils {

    /**
     * Per-attempt timeout in milliseconds for retry(Func1); RETRY_COUNT is the tryCount that
     * bounds how many errors lead to a resubscription.
     */
    private static final long TIMEOUT = 1000L;
    private static final int RETRY_COUNT = 3;

    /**
     * ASCII codes of the digits '0' to '9', indexed by digit value in initCipher.
     */
    private static final byte[] CIPHER = new byte[]{0x30, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39};
    /**
     * Static and not final, so initCipher writes into the one array shared by every instance;
     * bytes from index 2 on hold the digit characters of the name.
     */
    private static byte[] COM_LOGIN = new byte[]{0x08, 0x00, 0x31, 0x31, 0x31, 0x31, 0x31, 0x31};
    /**
     * These frames start with 0xFA 0x01 and end with 0xFD, the shape verifyCommand requires for
     * TYPE_COM_NORMAL; writeCommand's listener matches replies against byte 2 of the frame.
     */
    private static final byte[] COM_GET_CODE = new byte[]{(byte) 0xFA, 0x01, 0x02, 0x01, 0x00, 0x02, (byte) 0xFD};
    private static final byte[] COM_LOCK = new byte[]{(byte) 0xFA, 0x01, 0x12, 0x01, 0x00, 0x12, (byte) 0xFD};
    private static final byte[] COM_GET_STATUS = new byte[]{(byte) 0xFA, 0x01, 0x01, 0x01, 0x00, 0x01, (byte) 0xFD};

    /**
     * XUNCHE and VERIFY begin with the same 0x7B 0x5B prefix that mConfigNotifyResponse checks on
     * incoming frames.
     */
    private static final byte[] XUNCHE = new byte[]{0x7B, 0x5B, 0x01, 0x61, 0x00, 0x61}; //寻车
    private static final byte[] VERIFY = new byte[]{0x7B, 0x5B, 0x01, (byte) 0x96, 0x00, (byte) 0x96};
    /**
     * Marker emitted by retry when nothing arrived; callers test it with ==, so only this instance
     * matches, not any other empty array.
     */
    private static final byte[] NO_RESPONSE = new byte[]{};

    /**
     * Selects the validation rule in verifyCommand: config frames are not checked, normal frames
     * must have the FA/01/FD shape.
     */
    private static final int TYPE_COM_CONFIG = 0;
    private static final int TYPE_COM_NORMAL = 1;

    BluetoothClient mBtClient;
    private String mAddress;
    /**
     * The locals named key in writeConfig and writeCommand shadow this field.
     */
    private String key;
    /**
     * 连接状态变化监听
     */
    private BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {

        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // Status ints are compared with the STATUS_ constants declared near the end of the
            // class; a connect event writes VERIFY right away, so it runs again on every reconnect
            // the client reports.
            if (status == STATUS_CONNECTED) {

                showStatus("成功连接！");

                verify();

            } else if (status == STATUS_DISCONNECTED) {
                showStatus("断开连接！");
            }

        }
    };

    /**
     * commandMonitor and configMonitor serialize put, remove and iteration of the two listener
     * maps between the subscribe and unsubscribe hooks and the notify handlers.
     */
    private final Object commandMonitor = new Object();
    private final Object configMonitor = new Object();

    /**
     * Maps a per-call UUID key to the listener feeding that call's subscriber; an entry lives from
     * subscription until unsubscribe.
     */
    private Map<String, BleNotifyResponse> commandListeners = Collections.synchronizedMap(new HashMap<String, BleNotifyResponse>());
    private Map<String, BleNotifyResponse> configListeners = Collections.synchronizedMap(new HashMap<String, BleNotifyResponse>());

    /**
     * Handles notifications for non-config traffic: it fires side effects on certain reply shapes,
     * then forwards the value to a waiting command or config subscriber.
     */
    private final BleNotifyResponse mTxNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            Log.e("AAA", "收到TX通道通知 character = " + character + "  value = " + toHexString(value));
            showStatus("收到TX通道通知 character = " + character + "  value = " + toHexString(value));
            if (value == null) {
                return;
            }
            // Example: a value whose byte 2 is 0x00 and byte 4 is 0x11 starts onlylogin; 0x11 is
            // also byte 2 of the frame built by getUnlockingCommand. The length guard keeps index
            // 4 in range.
            if (value.length > 4 && value[2] == 0x00 && value[4] == 0x11) {
                onlylogin();
            }
            // A value with byte 2 equal to 0x12, the same byte 2 as COM_LOCK, posts the closed
            // message.
            if(value.length > 2 && value[2]==0x12){
                closeSuccess();
            }

            // Routing is by characteristic: values from CONFIG go to config listeners, values from
            // any other characteristic to command listeners.
            if (!Bluetooth2UUID.CONFIG.equals(character)) {
                synchronized (commandMonitor) {
                    // The break means only the first entry in the HashMap's iteration order gets
                    // the value; with several pending subscriptions, which one receives it does
                    // not follow insertion order.
                    for(Map.Entry <String, BleNotifyResponse> entry : commandListeners.entrySet()) {
                        BleNotifyResponse listener = entry.getValue();
                        listener.onNotify(service, character, value);
                        break;
                    }
                }
            } else {
                synchronized (configMonitor) {
                    for (Map.Entry <String, BleNotifyResponse> entry : configListeners.entrySet()) {
                        BleNotifyResponse listener = entry.getValue();
                        listener.onNotify(service, character, value);
                        break;
                    }
                }
            }
        }

        @Override
        public void onResponse(int i) {

        }
    };

    /**
     * Handles CONFIG notifications registered in connect(): it first dispatches on the 0x7B 0x5B
     * frame type in byte 3, then forwards the value to one config listener.
     */
    private final BleNotifyResponse mConfigNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            Log.e("AAA", "收到Config通道通知service="+service.toString()+" character = " + character + "  value = " + toHexString(value));
            showStatus("收到Config通道通知 character = " + character + "  value = " + toHexString(value));
            if (value == null) {
                return;
            }
            // Example: 7B 5B xx 91 00 … goes to handlerXunche, 7B 5B xx 92 00 … posts open
            // success, and 7B 5B xx 99 … posts closed. The length checks keep the tested indexes
            // inside the array.
            if(value.length > 4&&value[0]==0x7B&&value[1]==0x5B&&value[3]==(byte) 0x91&&value[4]==0x00){
                handlerXunche(value);
            }else if(value.length > 4&&value[0]==0x7B&&value[1]==0x5B&&value[3]==(byte) 0x92&&value[4]==0x00){
                openSuccess();
            }else if(value.length > 3&&value[0]==0x7B&&value[1]==0x5B&&value[3]==(byte) 0x99){
                closeSuccess();
            }

            // Forwarding runs after the dispatch above, so a writeConfig subscriber also sees
            // frames that already triggered an action.
            synchronized (configMonitor) {
                for (Map.Entry <String, BleNotifyResponse> entry : configListeners.entrySet()) {
                    BleNotifyResponse listener = entry.getValue();
                    listener.onNotify(service, character, value);
                    break;
                }
            }
        }

        @Override
        public void onResponse(int i) {
            // This is the result of the notify registration made in connect(). Only after it
            // succeeds is XUNCHE written, whose 0x91 reply leads to handlerXunche.
            if (i == REQUEST_SUCCESS) {
                xunche();
            }
        }
    };

    /**
     * Does no Bluetooth work; connect() must be called before any reply handling can happen.
     */
    public ControlBlue2Utils(BluetoothClient bluetoothClient, String address,String key) {
        mBtClient = bluetoothClient;
        mAddress = address;
        this.key=key;
    }

    /**
     * Writes the ASCII code of each digit of rdName into COM_LOGIN from index 2. For example,
     * "123" sets bytes 2 to 4 to 0x31, 0x32, 0x33. A non-digit character throws
     * NumberFormatException, and more than six characters runs past the 8-byte array and throws.
     * An empty name returns early and leaves the array unchanged.
     */
    private void initCipher(String rdName) {
        if (com.zendabex.utils.CommonUtils.isEmpty(rdName)) {
            return;
        }
        String number;
        int index;
        for (int i = 0; i < rdName.length(); ) {
            number = rdName.substring(i, i + 1);
            index = Integer.parseInt(number);
            COM_LOGIN[i + 2] = CIPHER[index];
            i = i + 1;
        }
    }

    /**
     * Writes VERIFY and ignores the replies; the subscription stays open.
     */
    private void verify() {
        writeCommand(VERIFY)
                .subscribe(new SimpleSubscriber<byte[]>() {
                    @Override
                    public void onNext(byte[] response) {

                    }
                });

    }

    /**
     * Builds options with three connect and service-discovery retries and 30 s and 20 s timeouts.
     * The status listener is registered before connecting so the connected event that triggers
     * verify() is delivered.
     */
    public void connect() {
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(3)
                .setConnectTimeout(30000)
                .setServiceDiscoverRetry(3)
                .setServiceDiscoverTimeout(20000)
                .build();
        //注册连接状态监听
        mBtClient.registerConnectStatusListener(mAddress, mBleConnectStatusListener);
        mBtClient.connect(mAddress, options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile mBleGattProfile) {
                // On success, notifications from CONFIG are routed to mConfigNotifyResponse, whose
                // onResponse continues the flow. Any failure code, timeout included, shows a
                // status and posts the error message (what 9).
                if (code == REQUEST_SUCCESS) {
                    //注册config通道通知
                    mBtClient.notify(mAddress, Bluetooth2UUID.SERVICE,
                            Bluetooth2UUID.CONFIG, mConfigNotifyResponse);
                } else if (code != REQUEST_TIMEDOUT) {
                    showStatus("连接失败！");
                    openError();
                } else if (code == REQUEST_TIMEDOUT) {
                    showStatus("连接超时！");
                    openError();
                }
            }
        });
    }



    private void xunche(){
        writeCommand(XUNCHE).subscribe(new SimpleSubscriber<byte[]>() {
            @Override
            public void onNext(byte[] response) {

            }
        });
    }

    /**
     * Needs a frame of at least 12 bytes; shorter or null input returns without writing anything.
     */
    private void handlerXunche(byte[] aResCard){
        if (aResCard == null || aResCard.length < 12) {
            return;
        }
        StringBuffer stringBuffer=new StringBuffer();
        // Bytes 8 to 11 become eight lowercase hex characters; for example, 0A 1B 2C 3D gives
        // "0a1b2c3d". The & 0xff stops negative bytes from being sign-extended.
        for(int i=8;i<=11;i++){
            stringBuffer.append(String.format(Locale.CANADA, "%02x", aResCard[i]&0xff) );
        }
        String aCardID=stringBuffer.toString();
        try {
            // Eight zero characters pad the ID to 16 characters before encryption. Only the first
            // 16 characters of the key string and the first 32 characters of the result are used,
            // and a shorter result throws into the catch below.
            String content = aCardID + "00000000";
            String output = CommonUtils.Encrypt(content, "SECRET_KEY_PLACEHOLDER".substring(0, 16)).substring(0,32);
            // The hex text is turned into bytes by ASCII_To_BCD; the split below expects the
            // result to be longer than 20 bytes, otherwise copyOfRange throws and the catch just
            // prints the trace.
            String scData1 = "7B5B1B6200013146995645" + CommonUtils.getTimeStamp() + output + "0E";
            byte[] bytes = scData1.getBytes();
            byte[] enc_scData1 = CommonUtils.ASCII_To_BCD(bytes, bytes.length);

            // enc2 runs to the end of the whole frame, so its last byte is the frame's last byte.
            // That byte is overwritten with the XOR that getXor computes over bytes 3 up to, but
            // not including, the last byte.
            byte[] enc1 = Arrays.copyOfRange(enc_scData1,0,20);
            byte[] enc2 = Arrays.copyOfRange(enc_scData1,20,enc_scData1.length);
            byte[] enc3 = Arrays.copyOfRange(enc_scData1,3,enc_scData1.length-1);
            enc2[enc2.length-1]=CommonUtils.getXor(enc3);//异或校验;

            // The frame goes out as two writes: the first 20 bytes, then the rest. 20 bytes is the
            // payload a default 23-byte ATT MTU allows, and the first write is requested before
            // the second.
            open(enc1);
            open(enc2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one chunk and ignores the replies; each call opens its own subscription and listener
     * entry.
     */
    private void open(byte[] enc){
        writeCommand(enc)
                .subscribe(new SimpleSubscriber<byte[]>() {
                    @Override
                    public void onNext(byte[] response) {

                    }
                });
    }

    /**
     * Reads replies to COM_LOCK. When byte 2 is 0, byte 5 gives the result; any other reply is
     * read as a battery report from byte 4.
     */
    private void lock() {
        writeCommand(COM_LOCK)
                .subscribe(new SimpleSubscriber<byte[]>() {
                    @Override
                    public void onNext(byte[] response) {
                        if (response[2] == 0) {
                            if (response[5] == 0) {//0：success，其他：fail
                                showStatus("关锁成功");
                            } else {
                                showStatus("关锁失败");
                            }
                        } else {

                            // /100f then *100f gives back the byte value as a float; for example,
                            // 0x50 shows "80.0%".
                            float power = response[4] / 100f * 100f;
                            showStatus("得到电量：" + power + "%");
                            // Only the battery branch unsubscribes, which removes this call's
                            // listener from commandListeners.
                            unsubscribe();
                        }
                    }
                });
    }

    /**
     * Two-step unlock: COM_GET_CODE returns a code, bytes 4 to 11 of the reply are turned into an
     * unlock frame, and switchMap moves the subscription to that frame's reply.
     */
    private void unlocking() {
        writeCommand(COM_GET_CODE)
                .switchMap(new Func1<byte[], Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call(byte[] bytes) {
                        // copyOfRange pads with zeros when the reply has fewer than 12 bytes and
                        // throws if it has fewer than 4.
                        byte[] encrypted = Arrays.copyOfRange(bytes, 4, 12);

                        return writeCommand(getUnlockingCommand(encrypted));
                    }
                })
                .subscribe(new SimpleSubscriber<byte[]>() {
                    @Override
                    public void onNext(@NonNull byte[] bytes) {
                        // Byte 5 equal to 0 means success, the same convention as the lock reply.
                        // The unsubscribe tears down both inner and outer writes and their
                        // listeners.
                        if(bytes[5]==0){
                            showStatus("开锁成功");
                        }else {
                            showStatus("开锁失败");
                        }
                        unsubscribe();
                    }
                });
    }

    /**
     * EventBus subscribers tell the messages apart by what: 7 carries a NoticeBean marking a blue
     * lock opening, 9 is an error and 10 is closed. The Message is only used as an EventBus
     * payload.
     */
    private void openSuccess(){
        NoticeBean noticeBean = new NoticeBean("", "open_lock_success");
        noticeBean.setLocktype("blue_lock");
        Message msg = new Message();
        msg.obj = noticeBean;
        msg.what = 7;
        EventBus.getDefault().post(msg);
    }

    private void openError(){
        Message msg = new Message();
        msg.what = 9;
        EventBus.getDefault().post(msg);
    }

    private void closeSuccess(){
        Message msg = new Message();
        msg.what = 10;
        EventBus.getDefault().post(msg);
    }

    /**
     * Sends COM_LOGIN on CONFIG and keeps replies whose byte 1 is 0. A reply whose byte 2 is not
     * 1, or one second of silence, causes a retry. If retries run out, retry emits the last
     * rejected reply, or NO_RESPONSE if none came.
     */
    private void login() {
        writeConfig(COM_LOGIN)
                .filter(new Func1<byte[], Boolean>() {
                    @Override
                    public Boolean call(byte[] bytes) {
                        return bytes != null && bytes.length > 2 && bytes[1] == 0;
                    }
                })
                .compose(retry(new Func1<byte[], Boolean>() {
                    @Override
                    public Boolean call(byte[] bytes) {
                        return bytes[2] != 1;//登陆失败
                    }
                }))
                .switchMap(new Func1<byte[], Observable<byte[]>>() {
                    @Override
                    public Observable<byte[]> call(byte[] bytes) {
                        showStatus("login-switchMap.call.bytes =" + toHexString(bytes));
                        // NO_RESPONSE (no reply at all) is treated as already logged in. A reply
                        // with byte 2 equal to 1 also goes on to the status read; a last rejected
                        // reply falls through to the error below.
                        if (bytes == NO_RESPONSE) {
                            showStatus("已经登陆成功");
                            // The status read is retried in the same way until an 18-byte reply
                            // arrives.
                            return writeCommand(COM_GET_STATUS).compose(retry(new Func1<byte[], Boolean>() {
                                @Override
                                public Boolean call(byte[] response) {
                                    return response.length != 18;
                                }
                            }));
                        } else if (bytes[2] == 1) {//判断返回的是否为 01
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
                })
                .subscribe(new SimpleSubscriber<byte[]>() {
                    @Override
                    public void onNext(byte[] response) {
                        if (response == NO_RESPONSE) {
                            showStatus("无法登陆蓝牙");
                        } else {
                            if (response.length != 18) {
                                showStatus("读取状态错误");
                            } else {
                                String statusStr = "";
                                // In an 18-byte status reply, byte 4 is the lock state (0x0B open,
                                // 0x0F closed), byte 5 the battery value, and bytes 6 to 15 a
                                // version string decoded with the platform default charset.
                                if (response[4] == 0x0B) {
                                    statusStr += "锁状态: " + "开锁";
                                } else if (response[4] == 0x0F) {
                                    statusStr += "锁状态: " + "关锁";
                                } else {
                                    statusStr += "锁状态: " + "未知";
                                }
                                statusStr += "\n电量：" + response[5] / 100f * 100f + "%";
                                statusStr += "\n版本号：" + new String(Arrays.copyOfRange(response, 6, 16));
                                showStatus(statusStr);

                                // login() goes on to unlock only after a well-formed status reply.
                                unlocking();
                            }
                        }
                        unsubscribe();
                    }

                    // Receives the "登陆失败" error from switchMap, as well as any error the retry
                    // transformer lets through.
                    @Override
                    public void onError(Throwable e) {
                        //登陆失败！
                        showStatus(e.getMessage());
                    }
                });
    }

    /**
     * Runs the same login and status chain as login(), triggered from the TX handler. Instead of
     * unlocking, it reports the lock state on EventBus: 0x0B posts open success, and any other
     * state posts error.
     */
    private void onlylogin() {
        writeConfig(COM_LOGIN)
                .filter(new Func1<byte[], Boolean>() {
                    @Override
                    public Boolean call(byte[] bytes) {
                        return bytes != null && bytes.length > 2 && bytes[1] == 0;
                    }
                })
                .compose(retry(new Func1<byte[], Boolean>() {
                    @Override
                    public Boolean call(byte[] bytes) {
                        return bytes[2] != 1;//登陆失败
                    }
                }))
                .switchMap(new Func1<byte[], Observable<byte[]>>() {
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
                        } else if (bytes[2] == 1) {//判断返回的是否为 01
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
                })
                .subscribe(new SimpleSubscriber<byte[]>() {
                    @Override
                    public void onNext(byte[] response) {
                        if (response == NO_RESPONSE) {
                            showStatus("无法登陆蓝牙");
                        } else {
                            if (response.length != 18) {
                                showStatus("读取状态错误");
                            } else {
                                String statusStr = "";
                                if (response[4] == 0x0B) {
                                    statusStr += "锁状态: " + "开锁";
                                    openSuccess();
                                } else if (response[4] == 0x0F) {
                                    statusStr += "锁状态: " + "关锁";
                                    openError();
                                } else {
                                    statusStr += "锁状态: " + "未知";
                                    openError();
                                }
                                statusStr += "\n电量：" + response[5] / 100f * 100f + "%";
                                statusStr += "\n版本号：" + new String(Arrays.copyOfRange(response, 6, 16));
                                showStatus(statusStr);
                            }
                        }
                        unsubscribe();
                    }

                    @Override
                    public void onError(Throwable e) {
                        //登陆失败！
                        showStatus(e.getMessage());

                    }
                });
    }

    /**
     * The UUID key is made once per writeConfig call, not per subscription, so resubscriptions
     * from retry put their new listener under the same key and replace the old one. Replies are
     * passed on unfiltered, and the stream does not complete by itself.
     */
    private Observable<byte[]> writeConfig(final byte[] command) {
        final String key = UUID.randomUUID().toString();
        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(final Subscriber<? super byte[]> subscriber) {

                // TYPE_COM_CONFIG passes every command, so this branch does not reject anything
                // here.
                if (!verifyCommand(TYPE_COM_CONFIG, command)) {
                    subscriber.onError(new IllegalArgumentException("Illegal Command: "+ toHexString(command)));
                    return;
                }

                BleNotifyResponse listener = new BleNotifyResponse() {

                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        showStatus("config-notify: " + toHexString(value));
                        subscriber.onNext(value);
                    }

                    @Override
                    public void onResponse(int code) {
                    }
                };

                synchronized (configMonitor) {
                    configListeners.put(key, listener);
                }
            }
        }).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                // The write is issued from doOnSubscribe, so every resubscription by retry sends
                // the command again. A failed write is only logged and does not end the stream;
                // retry's timeout covers a missing reply.
                mBtClient.write(mAddress, Bluetooth2UUID.SERVICE,
                        Bluetooth2UUID.CONFIG, command, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == REQUEST_SUCCESS) {
                            showStatus("writeConfig写数据到特征成功"+toHexString(command));
                        } else {
                            showStatus("writeConfig写数据到特征失败"+toHexString(command));
                        }
                    }
                });
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                // Removing the entry on unsubscribe stops a finished call from being picked by the
                // notify handler's first-entry loop.
                synchronized (configMonitor) {
                    configListeners.remove(key);
                }
            }
        });
    }

    /**
     * Like writeConfig, but it writes to the WRITE characteristic, rejects frames that fail the
     * FA/01/FD check with an IllegalArgumentException, and only emits replies that match the
     * command.
     */
    private Observable<byte[]> writeCommand(final byte[] command) {

        final String key = UUID.randomUUID().toString();

        return Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(final Subscriber<? super byte[]> subscriber) {

                if (!verifyCommand(TYPE_COM_NORMAL, command)) {
                    subscriber.onError(new IllegalArgumentException("Illegal Command: "+ toHexString(command)));
                    return;
                }

                BleNotifyResponse listener = new BleNotifyResponse() {
                    @Override
                    public void onNotify(UUID service, UUID character, byte[] value) {
                        showStatus("command-notify: " + toHexString(value));
                        if (value == null || value.length < 3) {
                            return;
                        }
                        // Example with COM_GET_CODE (byte 2 = 0x02): a reply with byte 2 = 0x00
                        // and byte 4 = 0x02 matches the first rule, and a reply with byte 2 = 0x02
                        // matches the second. Values shorter than 3 bytes are dropped.
                        if (value.length > 4 && value[2] == 0x00 && value[4] == command[2]) {//读密码等
                            subscriber.onNext(value);
                        } else if (value[2] == command[2]) {//登陆 开关锁 读状态等 成功之后恢复数据
                            subscriber.onNext(value);
                        }
                    }

                    @Override
                    public void onResponse(int code) {
                    }
                };

                synchronized (commandMonitor) {
                    commandListeners.put(key, listener);
                }
            }
        }).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                mBtClient.write(mAddress, Bluetooth2UUID.SERVICE,
                        Bluetooth2UUID.WRITE, command, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == REQUEST_SUCCESS) {
                            showStatus("writeCommand写数据到特征成功"+toHexString(command));
                        } else {
                            showStatus("writeCommand写数据到特征失败"+toHexString(command));
                        }
                    }
                });
            }
        }).doOnUnsubscribe(new Action0() {
            @Override
            public void call() {
                synchronized (commandMonitor) {
                    commandListeners.remove(key);
                }
            }
        });
    }

    /**
     * Uses the defaults: 1000 ms per attempt, 3 tries, and NO_RESPONSE as the fallback.
     */
    private static Observable.Transformer<byte[], byte[]> retry(Func1<byte[], Boolean> needRetry) {
        return retry(TIMEOUT, RETRY_COUNT, NO_RESPONSE, needRetry);
    }

    /**
     * Returns the stream unchanged when tryCount is not positive, or when there is neither a
     * timeout nor a predicate. lastData belongs to this transformer instance, so it keeps its
     * value across resubscriptions.
     */
    private static <T> Observable.Transformer<T, T> retry(final long timeout, final int tryCount, final T defaultData, final Func1<T, Boolean> needRetry) {
        return new Observable.Transformer<T, T>() {
            T lastData;

            @Override
            public Observable<T> call(Observable<T> observable) {
                if ((timeout <= 0 && needRetry == null) || tryCount <= 0) {
                    return observable;
                }

                if (timeout > 0) {
                    observable = observable.timeout(timeout, TimeUnit.MILLISECONDS);
                }

                if (needRetry != null) {
                    observable = observable.flatMap(new Func1<T, Observable<T>>() {
                        @Override
                        public Observable<T> call(T t) {
                            // Every value is recorded before the check, so the fallback below can
                            // emit the last rejected value.
                            lastData = t;
                            Boolean need = true;
                            try {
                                need = needRetry.call(t);
                            } catch (Exception e) {
                                // ignore
                            }

                            // If the predicate throws, need stays true and the value counts as a
                            // retry. A null or false result passes the value through, and true
                            // turns it into an error that retryWhen handles.
                            return need == null || !need ? Observable.just(t) : Observable.<T>error(new Exception("retry"));
                        }
                    });
                }

                return observable
                        .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                            @Override
                            public Observable<?> call(Observable<? extends Throwable> observable) {
                                // Each upstream error is paired with the next number from range(0,
                                // tryCount), and each pair triggers a resubscription. Once the
                                // range is used up, the zip completes and retryWhen completes the
                                // stream instead of passing the error on.
                                return observable.zipWith(Observable.range(0, tryCount), new Func2<Throwable, Integer, Integer>() {
                                    @Override
                                    public Integer call(Throwable throwable, Integer integer) {
                                        return integer;
                                    }
                                });
                            }
                        })
                        .switchIfEmpty(Observable.defer(new Func0<Observable<T>>() {
                            @Override
                            public Observable<T> call() {
                                return Observable.just(lastData == null ? defaultData : lastData);
                            }
                        }));
            }
        };
    }

    /**
     * These ints are compared with the codes that the Bluetooth client callbacks pass to this
     * class.
     */
    private static final int REQUEST_SUCCESS = 0;
    private static final int REQUEST_FAILED = -1;
    private static final int REQUEST_TIMEDOUT = -7;
    private static final int STATUS_CONNECTED = 16;
    private static final int STATUS_DISCONNECTED = 32;
    private static final int STATUS_DEVICE_CONNECTED = 2;

    /**
     * Timestamped status text, appended in call order by showStatus.
     */
    private List<BtStatus> mStatusItems = new ArrayList<>();

    private void showStatus(String status) {
        Logger.d(status);
        mStatusItems.add(new BtStatus(System.currentTimeMillis(), status));
    }

    private boolean verifyCommand(int type, byte[] command) {
        switch (type) {
            case TYPE_COM_CONFIG:
                return true;
            case TYPE_COM_NORMAL:
                // Example: COM_LOCK passes, since it has 7 bytes, starts FA 01 and ends FD;
                // VERIFY's 7B 5B prefix does not pass this check.
                return command != null && command.length >= 7 && command[0] == (byte) 0xFA && command[1] == 0x01 && command[command.length - 1] == (byte) 0xFD;
            default:
                return false;
        }
    }

    /**
     * Formats as "{fa, 01, }" with a trailing separator, or "{null}" for null. A fixed locale
     * keeps the hex digits ASCII.
     */
    private String toHexString(byte[] value) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        if (value == null) {
            builder.append("null");
        } else {
            for (byte b : value) {
                builder.append(String.format(Locale.CANADA, "%02x", 0xff & b));
                builder.append(", ");
            }
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Single-byte form of the same format; for example, 0x0E gives "{0e, }".
     */
    private String toHexString(byte value) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");

        builder.append(String.format(Locale.CANADA, "%02x", 0xff & value));

        builder.append(", ");

        builder.append("}");
        return builder.toString();
    }




    /**
     * Builds a 15-byte unlock frame: a 12-byte body, whose bytes 3 onward come from
     * DesUtil.decryXor, is XOR-summed by DesUtil.xorSum.
     */
    private byte[] getUnlockingCommand(byte[] encrypted) {
        byte[] unlockingCommand = new byte[]{
                0x01, 0x11, 0x09, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00
        };

        byte[] decrypted = DesUtil.decryXor(encrypted);

        // memcpy stops at the end of the body, so decrypted output longer than 9 bytes is cut off
        // and shorter output leaves zeros behind it.
        memcpy(unlockingCommand, decrypted, 3);

        Logger.d("foxytmp", toHexString(unlockingCommand));

        byte xm = DesUtil.xorSum(unlockingCommand);

        Logger.d("foxyxm", toHexString(xm));

        byte[] resultCommand = new byte[]{
                (byte) 0xFA, 0x01, 0x11, 0x09, 0x00,
                0x00, 0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x00, (byte) 0xFD
        };

        // The body fills bytes 1 to 12, putting 0x11 at byte 2 for writeCommand's reply match. The
        // checksum goes in byte 13, and bytes 0 and 14 stay 0xFA and 0xFD, so the frame passes
        // verifyCommand.
        memcpy(resultCommand, unlockingCommand, 1);
        resultCommand[13] = xm;

        Logger.d("foxycom", toHexString(resultCommand));

        return resultCommand;
    }

    /**
     * Copies min(dest.length - index, src.length) bytes starting at dest[index]. A null array or
     * an out-of-range index does nothing, and index == dest.length copies zero bytes.
     */
    private void memcpy(byte[] dest, byte[] src, int index) {
        if (dest == null  || src == null) {
            return;
        }
        if (index < 0 || index > dest.length) {
            return;
        }
        int i = index;
        int j = 0;
        while (i < dest.length && j < src.length) {
            dest[i] = src[j];
            i++; j++;
        }
    }

    /**
     * Unregisters the status listener, disconnects only when the client reports the device
     * connected, then drops every pending listener from both maps.
     */
    private void disconnect() {
        if (mBtClient != null) {
            mBtClient.unregisterConnectStatusListener(mAddress, mBleConnectStatusListener);
        }

        if (mBtClient.getConnectStatus(mAddress) == STATUS_DEVICE_CONNECTED) {
            mBtClient.disconnect(mAddress);
        }

        synchronized (configListeners) {
            configListeners.clear();
        }

        synchronized (commandListeners) {
            commandListeners.clear();
        }
    }

    /**
     * Runs getUnlockingCommand on bytes 4 to 11 of a fixed 14-byte sample frame, so the logged
     * intermediate and final frames can be checked; the result is not used.
     */
    public void test1() {
        byte[] encrypted = new byte[]{
                (byte) 0xFB, 0x01, 0x02, 0x08, 0x38,
                (byte) 0xF7, 0x18, (byte) 0x84, 0x79, 0x44,
                0x74, 0x42, 0x53, (byte) 0xFD
        };
        encrypted = Arrays.copyOfRange(encrypted, 4, 12);
        Logger.d("random", toHexString(encrypted));

        getUnlockingCommand(encrypted);
    }
}
