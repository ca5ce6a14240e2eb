package com.baidu.mapapi;

/**
 * Stand-in (stubs/) for the map SDK's overlay: a layer that a MapView holds.
 */
public class Overlay {
}
