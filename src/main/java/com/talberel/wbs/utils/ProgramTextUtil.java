/*
 * Turns editor div markup into newline-separated plain text.
 */
package com.talberel.wbs.utils;

import org.apache.commons.lang3.StringUtils;

public class ProgramTextUtil {

    /**
     * 编辑器文本 line1&lt;div&gt;line2&lt;/div&gt; 转为按行分隔的文本
     */
    public static String replaceDiv(String text) {
        // Null becomes an empty string; for example, "a<div>b</div>" gives "a\nb".
        return StringUtils.defaultString(text).replace("<div>", "\n").replace("</div>", "");
    }
}
