/* Stand-in for an interface of the UMeng ad SDK: a click on the banner. Not the vendor's code. */
package com.umeng.ad;

public interface AdClickListener {
    void adClickEvent();
}
