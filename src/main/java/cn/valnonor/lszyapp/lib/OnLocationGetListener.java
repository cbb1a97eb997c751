package cn.valnonor.lszyapp.lib;

// SKELETON: compile shell, filled by its issue
public interface OnLocationGetListener {
    void onLocationGet(PositionEntity entity);
    void onRegecodeGet(PositionEntity entity);
}
