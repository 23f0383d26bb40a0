/*
 * Serializable holder for three device identifier strings.
 */
package com.solsavo.platform.info.model;

import java.io.Serializable;

/**
 * 设备信息
 */
public class DeviceInfo implements Serializable{

	public String deviceId;
	public String hardwareId;
	public String macAddress;
}
