/*
 * Registry of BuildCmdService beans, keyed by Spring bean name, which callers look up by a Command
 * enum name.
 */
package com.talberel.terminal.api.helper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class BuildCmdDataFactory {

    private final Map<String,BuildCmdService> serviceMap = new ConcurrentHashMap<>() ;

    /**
     * Spring passes in every BuildCmdService bean keyed by bean name, and clearing first makes a
     * repeated injection replace the entries rather than merge them.
     */
    @Autowired
    public void serviceInterface(Map<String,BuildCmdService> serviceMap){
        this.serviceMap.clear();
        serviceMap.forEach(this.serviceMap::put);
    }

    public BuildCmdService getByCmd(String command){
        return serviceMap.get(command);
    }
}
