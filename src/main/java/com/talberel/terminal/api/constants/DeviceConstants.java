/*
 * Map keys for a device's id and for the IP and port its request URL is built from.
 */
package com.talberel.terminal.api.constants;

public class DeviceConstants {

    public static final String DEVICE_ID = "deviceId" ;

    public static final String DAS_IP = "dasIP" ;

    public static final String DAS_PORT = "dasPort" ;
}
