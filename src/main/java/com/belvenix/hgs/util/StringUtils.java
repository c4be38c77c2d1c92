package com.belvenix.hgs.util;

/**
 * 字符串工具，同 com.belvenix.util.StringUtils。
 */
public class StringUtils extends com.belvenix.util.StringUtils {

}
