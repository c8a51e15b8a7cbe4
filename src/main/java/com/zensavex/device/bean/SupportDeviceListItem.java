/*
 * Empty FoundDevice subclass; only its type sets these items apart.
 */
package com.zensavex.device.bean;

public class SupportDeviceListItem extends FoundDevice {
}
