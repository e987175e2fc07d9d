/*
 * Routes a device operation to the command sender. Device types in a fixed two-entry list take the
 * operateDevice path, and any other type, including null, takes operateOldDevice.
 */
package com.talberel.terminal.api;

import com.talberel.wbs.constant.DeviceTypeEnum;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class TermianlOperateComponent {

    @Autowired
    private TerminalOperateCMD terminalOperateCMD ;
    private List<String> newDeviceList = Lists.newArrayList( DeviceTypeEnum.AdverNewDevice.getId() ,DeviceTypeEnum.AdverNewPlayBox.getId()) ;

    /**
     * 下发数据
     * @param whichDevice 设备类型
     * @param action 操作类型
     * @param deviceProperty 下发的参数
     */
    public void sendDataToDevice (String whichDevice , String action , String operator,Map<String,Object> deviceProperty){
        // The Future from either call is dropped, so this returns before the request is sent and
        // never sees the response.
        if(newDeviceList.contains(whichDevice)){
            terminalOperateCMD.operateDevice(deviceProperty,  operator,action);
        }else {
            terminalOperateCMD.operateOldDevice(deviceProperty,  operator,action);
        }
    }
}
