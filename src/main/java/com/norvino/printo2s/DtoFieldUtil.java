/*
 * Collects each field declared directly on the given class that carries PrintStringAnnotation,
 * mapping field name to annotation value. Inherited fields are not included. A null class gives an
 * empty map, and a reflection failure returns whatever was gathered before it.
 */
package com.norvino.printo2s;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class DtoFieldUtil {
    public Map<String, String> getValues(final Class<?> c) {
        final Map<String,String> valueMap = new HashMap<String,String>();
        try {
            if (null == c) {
                return valueMap;
            }
            final Field[] fields = c.getDeclaredFields();
            PrintStringAnnotation psa;
            for (int i = 0; i < fields.length; i++) {
                if (fields[i].isAnnotationPresent(PrintStringAnnotation.class)) {
                    psa = fields[i].getAnnotation(PrintStringAnnotation.class);
                    valueMap.put(fields[i].getName(), psa.value());
                }
            }
        } catch (Exception ex) {
        }
        return valueMap;
    }
}
