/* Stand-in for an interface of the UMeng ad SDK: the banner's rotation tick. Not the vendor's code. */
package com.umeng.ad;

public interface TimeUpListener {
    void timeup();
}
