/*
 * Labels a field for printing; runtime retention lets reflection read it.
 */
package com.norvino.printo2s;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PrintStringAnnotation {
    public String value();
}
