package cn.belrevex.component.bitmaploader.core;

/**
 * Marks a UI owner (fragment or activity) that image loads are made for.
 */
public interface BitmapOwner {
}
