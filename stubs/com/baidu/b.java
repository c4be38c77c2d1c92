/* Stand-in for the report-address builder used by the UMeng ad SDK: returns its input unchanged. Not the vendor's code. */
package com.baidu;

public class b {
    public static String a(Object data, int a, int b, int c, int d) {
        return String.valueOf(data);
    }
}
