/*
 * Searches any object's field graph by reflection for the first value of one specific SDK class,
 * then reads three fields from it. The imp and clk URL lists are reduced to their hosts, and the
 * url string is kept as it is. findNativeMaterialFields goes depth first through the declared
 * fields of each class up the hierarchy. It uses a visited set to stop cycles and shouldSkipClass
 * to avoid language, platform and own-package types. The field readers return null when a field is
 * missing or unreadable instead of throwing.
 */
package com.kc.openset.advertisers.hl;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 用于海量聚合材料提取
 */
public class NativeMaterialExtractor {

    // 字符串字段提取（支持String类型）
    private static String extractStringFromField(Object obj, String fieldName) {
        try {
            // Looks only in the runtime class itself, so a field inherited from a superclass
            // yields null.
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(obj);
            // A field holding null or any non-String value gives null.
            return value instanceof String ? (String) value : null;
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    // 字符串字段列表提取（支持List<String>和String[]）
    private static List<String> extractStringListFromField(Object obj, String fieldName) {
        try {
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            Object value = field.get(obj);
            // A List or an array is copied keeping only its String elements. Any other type, a
            // null value or a missing field returns null.
            if (value == null) return null;

            if (value instanceof List) {
                List<String> stringList = new ArrayList<>();
                for (Object item : (List<?>) value) {
                    if (item instanceof String) {
                        stringList.add((String) item);
                    }
                }
                return stringList;
            } else if (value.getClass().isArray()) {
                int length = Array.getLength(value);
                List<String> stringList = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    Object item = Array.get(value, i);
                    if (item instanceof String) {
                        stringList.add((String) item);
                    }
                }
                return stringList;
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
        return null;
    }


    // 提取URL的域名(host)
    private static List<String> extractTopLevelDomains(Object fieldValue) {
        // A null or unsupported input produces an empty list, never null, so r.imp and r.clk are
        // always lists.
        List<String> urls = new ArrayList<>();
        if (fieldValue instanceof String) {
            urls.add((String) fieldValue);
        } else if (fieldValue instanceof String[]) {
            urls.addAll(Arrays.asList((String[]) fieldValue));
        } else if (fieldValue instanceof List) {
            for (Object obj : (List<?>) fieldValue) {
                if (obj instanceof String) {
                    urls.add((String) obj);
                }
            }
        }

        List<String> domains = new ArrayList<>();
        for (String url : urls) {
            try {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    URI uri = new URI(url);
                    String host = uri.getHost();
                    if (host != null && !host.isEmpty()) {
                        domains.add(host);
                    }
                }
            } catch (URISyntaxException e) {
            }
        }
        return domains;

    }

    public static class Result {
        public List<String> imp;
        public String url;
        public List<String> clk;

        public Result() {
        }

        @Override
        public String toString() {
            return "imp=" + imp + ", url=" + url + ", clk=" + clk;
        }
    }


    public static Result findNativeMaterialFields(Object obj) {
        // Returns null when obj is null, when its class is skipped, or when no matching object can
        // be reached.
        return findNativeMaterialFields(obj, new HashSet<>());
    }


    private static Result findNativeMaterialFields(Object obj, Set<Object> visited) {
        // HashSet compares with equals and hashCode, so a second object equal to one already seen
        // is not searched.
        if (obj == null || visited.contains(obj)) return null;
        visited.add(obj);

        Class<?> cls = obj.getClass();
        if (shouldSkipClass(cls)) return null;

        // Climbs from the runtime class through its superclasses until it reaches null or a
        // skipped class such as java.lang.Object, so inherited fields are searched too.
        while (cls != null && !shouldSkipClass(cls)) {
            for (Field field : cls.getDeclaredFields()) {
                // Static fields are read as well, because field.get ignores the instance for them.
                field.setAccessible(true);
                try {
                    Object value = field.get(obj);
                    if (value == null) continue;

                    Class<?> valueClass = value.getClass();
                    // Skipped values include strings, boxed numbers and java.util collections, so
                    // material held only inside a List or Map is never found. Array classes do not
                    // match any skip prefix, but arrays have no declared fields, so their elements
                    // are not searched.
                    if (shouldSkipClass(valueClass)) continue;

                    // 匹配材料类
                    if ("com.hailiang.advlib.__remote__.core.c.b.k".equalsIgnoreCase(valueClass.getName())) {
                        Result r = new Result();
                        List<String> imps = extractStringListFromField(value, "imp");
                        r.imp = extractTopLevelDomains(imps); // 处理imp列表

                        r.url = extractStringFromField(value, "url"); // 处理url字符串

                        List<String> clks = extractStringListFromField(value, "clk");
                        r.clk = extractTopLevelDomains(clks); // 处理clk列表
                        return r;
                    }

                    // 递归查找
                    Result result = findNativeMaterialFields(value, visited);
                    if (result != null) return result;
                } catch (IllegalAccessException ignored) {
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    // 跳过处理的类（基本类型、系统库及自身SDK的类）
    private static boolean shouldSkipClass(Class<?> cls) {
        // These are plain name-prefix tests, so "com.od" also matches any package whose name
        // merely starts with those letters.
        return cls.isPrimitive()
                || cls.getName().startsWith("java.")
                || cls.getName().startsWith("android.")
                || cls.getName().startsWith("kotlin.")
                || cls.getName().startsWith("com.kc.openset")
                || cls.getName().startsWith("com.od");
    }


}
