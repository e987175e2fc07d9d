/*
 * City, weather and temperature text, all strings, with Lombok accessors.
 */
package com.talberel.play.bo;

import lombok.Data;

@Data
public class WeatherInfoBO {

    private String city;
    private String weather;
    private String temperature;
}
