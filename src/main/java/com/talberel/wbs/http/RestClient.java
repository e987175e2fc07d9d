/*
 * Serializes a parameter map to a JSON body and sends it to the given URL with the given HTTP
 * method. It logs the map's COMMAND entry with the device code, then parses the reply text into
 * BaseResponse.
 */
package com.talberel.wbs.http;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * 向 DAS 发送指令
 */
@Component
public class RestClient {

    private static Logger logger = LoggerFactory.getLogger(RestClient.class);

    /**
     * Created once per RestClient and shared by every sendRequest call.
     */
    private final RestTemplate restTemplate = new RestTemplate();

    /**
     * 以 JSON 发送参数（DATA 字节为 base64），返回 DAS 的应答
     */
    public BaseResponse sendRequest(Map<String, Object> params, String deviceCode, String url, HttpMethod method) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        // fastjson serializes the whole map, writing any byte[] value as a base64 string.
        HttpEntity<String> entity = new HttpEntity<>(JSON.toJSONString(params), headers);
        logger.info("send [{}] to device[{}] by {}", params.get("COMMAND"), deviceCode, url);
        // With the default error handler, a 4xx or 5xx status or a connection failure throws here,
        // so nothing is parsed in that case.
        String body = restTemplate.exchange(url, method, entity, String.class).getBody();
        // A missing reply body makes this return null instead of a BaseResponse.
        return JSON.parseObject(body, BaseResponse.class);
    }
}
