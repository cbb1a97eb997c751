/*
 * Collects static helpers: dp/px conversion from display metrics, resource lookups through the
 * application instance, detaching a view, a random mid-range color, a hex seconds time stamp, AES
 * encryption with hex output, and byte helpers that pack ASCII hex digits into BCD or compute an
 * XOR byte. Encrypt relies on parseByte2HexStr and ASCII_To_BCD on asc_to_bcd. Every resource
 * helper goes through getResoure, so App.getInstance() must be available.
 */
package cn.valnonor.lszyapp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import cn.valnonor.lszyapp.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtils {


    /**
     * dip转px
     *
     * @param context
     * @param dp
     * @return
     */
    public static int dp2px(Context context, float dp) {
        //获取当前手机的像素密度（1个dp对应几个px）
        float ratio = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: density 1.5 and 11 dp give 16.5 + 0.5
        // = 17 px.
        int px = (int) (dp * ratio + 0.5f);// 四舍五入
        return px;
    }

    /**
     * px转dp
     *
     * @param context
     * @param px
     * @return
     */
    public static int px2dp(Context context, float px) {
        //获取当前手机的像素密度（1个dp对应几个px）
        float ratio = context.getResources().getDisplayMetrics().density;
        int standard = 1080;//标准值为1080px
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;// 当前设备总宽度（包括状态栏）
        // The result also scales by screenWidth / 1080, so it only inverts dp2px on a 1080 px wide
        // screen; for example 540 px, width 720 and density 2 give 540*720/2160 + 0.5 = 180.5,
        // which becomes 180.
        int dp = (int) (px * screenWidth / (ratio * standard) + 0.5f);

        return dp;
    }


    /**
     * 生成颜色
     *
     * @return
     */
    public static int randomColor() {
        Random random = new Random();
        // nextInt(150) + 50 keeps each channel within 50..199.
        int r = random.nextInt(150) + 50;
        int g = random.nextInt(150) + 50;
        int b = random.nextInt(150) + 50;
        return Color.rgb(r, g, b);
    }

    /**
     * 获取当前日期(日)
     *
     * @return
     */
    private String getDate() {
        Date date = new Date();
        // Yields the two-digit day of month in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        String time = sdf.format(date);
        return time;
    }

    /**
     * 获取屏幕宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidthPixels(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * get res drawable
     *
     * @param id
     * @return
     */
    public static Drawable getDrawable(int id) {
        return getResoure().getDrawable(id);
    }

    /**
     * get res color
     *
     * @param id
     * @return
     */
    public static int getColor(int id) {
        return getResoure().getColor(id);
    }

    /**
     * get res
     *
     * @return
     */
    public static Resources getResoure() {
        return App.getInstance().getResources();
    }


    /**
     * getString array
     *
     * @param id
     * @return
     */
    public static String[] getStringArray(int id) {
        return getResoure().getStringArray(id);
    }

    /**
     * getString
     *
     * @param id
     * @return
     */
    public static String getString(int id) {
        return getResoure().getString(id);
    }

    /**
     * get dimens
     *
     * @param id
     * @return
     */
    public static float getDimens(int id) {
        return getResoure().getDimension(id);
    }

    /**
     * remove self
     *
     * @param child
     */
    public static void removeSelfFromParent(View child) {
        // Does nothing for a null view or a parent that is not a ViewGroup.
        if (child != null) {
            ViewParent parent = child.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup p = (ViewGroup) parent;
                p.removeView(child);
            }
        }
    }

    /**
     * 获取时间戳
     *
     * @return
     */
    public static String getTimeStamp() {
        // Seconds since the epoch in uppercase hex; for example 255 seconds gives "FF".
        String timestamp = Long.toHexString(System.currentTimeMillis() / 1000).toUpperCase();
        return timestamp;
    }

    /**
     * A null key prints a message and returns null. The key's UTF-8 bytes must be 16, 24 or 32
     * long or init throws, and a null sSrc throws. PKCS5 padding brings the output up to the next
     * multiple of 16 bytes, so a 5-byte input yields 16 bytes, or 32 hex characters.
     */
    public static String Encrypt(String sSrc, String sKey) throws Exception {
        if (sKey == null) {
            System.out.print("Key为空null");
            return null;
        }

        byte[] raw = sKey.getBytes("utf-8");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");//"算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));

        return parseByte2HexStr(encrypted);
    }
    //将byte数组转为16进制字符串
    public static String parseByte2HexStr(byte[] buf) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF reads the byte as unsigned, so -1 becomes "ff"; single digits get
            // a leading zero, so 0x0A becomes "0A".
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Packs two hex characters per output byte, first character in the high nibble. An odd length
     * leaves the last low nibble 0, so "123" traces to {0x12, 0x30}. asc_len 0 gives an empty
     * array, and an asc_len beyond ascii.length throws.
     */
    public static byte[] ASCII_To_BCD(byte[] ascii, int asc_len)
    {
        // 奇数长度时最后一个字节低位补0
        byte[] bcd = new byte[(asc_len + 1) / 2];
        int j = 0;
        for (int i = 0; i < (asc_len + 1) / 2; i++) {
            bcd[i] = asc_to_bcd(ascii[(j++)]);
            // j has already moved past the high character; once it reaches asc_len the low nibble
            // is 0 and j is not advanced again.
            bcd[i] = (byte)(((j >= asc_len) ? 0 : asc_to_bcd(ascii[(j++)])) + ((bcd[i] << 4) & 0xFF));
        }
        return bcd;
    }


    //异或操作
    public static byte getXor(byte[] datas) {

        // An empty array throws here, and a single byte is returned as is; {0x01, 0x03} gives
        // 0x02.
        byte temp = datas[0];
        for (int i = 1; i < datas.length; i++) {
            temp ^= datas[i];
        }
        return temp;
    }

    public static byte asc_to_bcd(byte asc)
    {
        byte bcd;
        // '0'-'9' map to 0-9, while 'A'-'F' and 'a'-'f' map to 10-15.
        if ((asc >= 48) && (asc <= 57))
            bcd = (byte)(asc - 48);
        else if ((asc >= 65) && (asc <= 70))
            bcd = (byte)(asc - 65 + 10);
        else if ((asc >= 97) && (asc <= 102))
            bcd = (byte)(asc - 97 + 10);
        else {
            // Any other byte uses the same subtraction as digits, so 'G' (71) gives 23.
            bcd = (byte)(asc - 48);
        }
        return bcd;
    }
}
