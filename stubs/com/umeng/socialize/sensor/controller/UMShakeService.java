/*
 * Stand-in for the Umeng SDK (analytics, push, update and share service; not served by any
 * registry): a plain stand-in that lets the app run and does nothing else.
 * Only the type is used.
 */
package com.umeng.socialize.sensor.controller;

public interface UMShakeService {
}
