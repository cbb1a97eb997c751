/*
 * Callback for LocationTask fixes (onLocationGet) and RegeocodeTask lookups (onRegecodeGet).
 */
package cn.valnonor.lszyapp.lib;

/**
 * 定位、逆地理编码结果的回调
 */
public interface OnLocationGetListener {
    void onLocationGet(PositionEntity entity);

    void onRegecodeGet(PositionEntity entity);
}
