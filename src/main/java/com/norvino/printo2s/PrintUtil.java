/*
 * Builds a plain-text listing of a DTO, one "label:value" line per field. A field is listed only
 * when it is switched on in a name-to-flag map and marked with PrintStringAnnotation, whose value
 * becomes the label. Values are read by calling public no-argument methods found by reflection.
 * These are getters named "get" plus the capitalized field name from getMethodName, except for
 * Boolean and boolean fields, whose method has the field's own name. Each matched value is also
 * echoed to standard output.
 */
package com.norvino.printo2s;

import com.norvino.commonutil.CalendarUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

public class PrintUtil<E> {

    /**
     * 生成
     *
     * @param displayList
     * @param detailDTO
     * @return
     */
    public String printDto(Map<String, Boolean> displayList, E detailDTO) {
        // Either argument null gives an empty string rather than an exception.
        if (detailDTO == null || displayList == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        Class<?> cl = detailDTO.getClass();
        // Only fields declared by the DTO's runtime class are seen; inherited fields produce no
        // lines.
        Field[] properties = cl.getDeclaredFields();

        for (int i = 0; i < properties.length; i++) {
            // A field is printed only when the map holds its name with the value true; absent
            // names and false entries are skipped.
            if (displayList.containsKey(properties[i].getName())
                    && displayList.get(properties[i].getName())) {

                if (properties[i].isAnnotationPresent(PrintStringAnnotation.class)) {
                    PrintStringAnnotation psa = properties[i].getAnnotation(PrintStringAnnotation.class);
                    System.out.print("annotation" + psa.value());
                    // The annotation value, not the field name, is the printed label.
                    String name = psa.value();
                    try {
                        // 获取属性
                        Field field = properties[i];
                        // Types are matched on the text of the generic type, e.g. a String field
                        // gives "class java.lang.String" and a primitive boolean gives "boolean";
                        // a field type matching none of these checks produces no line.
                        if (field.getGenericType().toString().equals("class java.lang.String")) {
                            Method method = detailDTO.getClass()
                                    .getMethod("get" + getMethodName(field.getName()));
                            String val = (String)method.invoke(detailDTO);
                            // A null value leaves no line at all rather than an empty value.
                            if (null != val) {
                                System.out.println("String type:" + val);
                                sb.append(name + ":" + val + "\n");
                            }
                        }

                        if (field.getGenericType().toString().equals("class java.lang.Integer")) {
                            Method method = detailDTO.getClass()
                                    .getMethod("get" + getMethodName(field.getName()));
                            Integer val = (Integer)method.invoke(detailDTO);
                            if (null != val) {
                                System.out.println("Integer type:" + val);
                                sb.append(name + ":" + val + "\n");
                            }
                        }

                        if (field.getGenericType().toString().equals("class java.lang.Double")) {
                            Method method = detailDTO.getClass()
                                    .getMethod("get" + getMethodName(field.getName()));
                            Double val = (Double)method.invoke(detailDTO);
                            if (null != val) {
                                System.out.println("Double type:" + val);
                                sb.append(name + ":" + val + "\n");
                            }
                        }

                        if (field.getGenericType().toString().equals("class java.lang.Boolean")) {
                            // For Boolean the method called is the field name itself, e.g. a field
                            // "enabled" is read through enabled(); true prints 是 and false prints
                            // 否.
                            Method method = detailDTO.getClass().getMethod(field.getName());
                            Boolean val = (Boolean)method.invoke(detailDTO);
                            if (null != val) {
                                System.out.println("Boolean type:" + val);
                                if (val) {
                                    sb.append(name + ":是" + "\n");
                                }
                                else {
                                    sb.append(name + ":否" + "\n");
                                }

                            }
                        }

                        // invoke returns a primitive boolean boxed, so the same Boolean cast and
                        // null check apply here.
                        if (field.getGenericType().toString().equals("boolean")) {
                            Method method = detailDTO.getClass().getMethod(field.getName());
                            Boolean val = (Boolean)method.invoke(detailDTO);
                            if (null != val) {
                                System.out.println("boolean type:" + val);
                                if (val) {
                                    sb.append(name + ":是" + "\n");
                                }
                                else {
                                    sb.append(name + ":否" + "\n");
                                }
                            }
                        }

                        if (field.getGenericType().toString().equals("class java.util.Date")) {
                            Method method = detailDTO.getClass()
                                    .getMethod("get" + getMethodName(field.getName()));
                            Date val = (Date)method.invoke(detailDTO);
                            if (null != val) {
                                System.out.println("Date type:" + val);
                                // Dates are formatted by CalendarUtil using its
                                // STR_FOMATER_DATA_TIME pattern.
                                sb.append(name + ":"
                                        + CalendarUtil.getDateString(val, CalendarUtil.STR_FOMATER_DATA_TIME)
                                        + "\n");
                            }
                        }

                        if (field.getGenericType().toString().equals("class java.lang.Short")) {
                            Method method = detailDTO.getClass()
                                    .getMethod("get" + getMethodName(field.getName()));
                            Short val = (Short)method.invoke(detailDTO);
                            if (null != val) {
                                System.out.println("Short type:" + val);
                                sb.append(name + ":" + val + "\n");
                            }
                        }
                    }
                    catch (Exception e) {
                        // A failing lookup or invoke, such as a missing getter, only prints the
                        // stack trace; that field is left out and the loop goes on with the next
                        // field.
                        e.printStackTrace();
                    }
                }
            }
        }

        return sb.toString();
    }

    /**
     * 把一个字符串的第一个字母大写
     *
     * @param fieldName
     * @return
     * @throws Exception
     */
    private static String getMethodName(String fieldName) throws Exception {
        // Uses the default charset bytes and changes only the first byte: for "name", 'n' (110) -
        // 'a' (97) + 'A' (65) = 78, which is 'N', giving "Name" and so the getter getName.
        byte[] items = fieldName.getBytes();
        items[0] = (byte)((char)items[0] - 'a' + 'A');
        return new String(items);
    }
}
