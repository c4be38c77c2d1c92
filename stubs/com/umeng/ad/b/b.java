/*
 * Stand-in for the UMeng ad SDK's ad item: the fields AdView reads (type a, action p, texts,
 * address l, package n, ...). Not the vendor's code.
 */
package com.umeng.ad.b;

import java.io.InputStream;

public class b {
    /** Display type (0 text+icon, 1 picture, 2 text, 3 GIF; +10 with a report). */
    public int a;
    /** Click action. */
    public int p;
    public int h;
    public int f;
    public int d;
    /** Title. */
    public String m;
    public String c;
    public String j;
    public String b;
    /** Address opened on a click. */
    public String l;
    /** Package name of an advertised app. */
    public String n;
    /** URL scheme or phone number. */
    public String g;
    public String e;
    public String o;
    public InputStream u;
    public Object v = "";
    public Object k;
}
