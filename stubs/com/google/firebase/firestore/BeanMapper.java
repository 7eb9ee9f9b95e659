/* Stand-in for Cloud Firestore (not served here): maps a document's fields onto a class's JavaBean properties. */
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * As Firestore maps: a property is named by its public getter (getFoo, isFoo), setter (setFoo) or
 * public field, with the leading capitals lowered (getData_update_time gives data_update_time); a
 * field of the document is set through the setter, else through the class's field of that name,
 * whatever its visibility. Fields with no property are skipped. Whole numbers go to int or long
 * properties, any number to double or float; a value of another type than the property's fails.
 */
final class BeanMapper {

    private BeanMapper() {
    }

    /**
     * Annotations such as PropertyName, Exclude and IgnoreExtraProperties are not read in this
     * stub, though Firestore honors them.
     */
    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        T bean;
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            bean = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Class " + type.getName() + " does not define a no-argument constructor.", e);
        }
        Set<String> properties = new HashSet<>();
        Map<String, Method> setters = new HashMap<>();
        for (Method method : type.getMethods()) {
            if (Modifier.isStatic(method.getModifiers()) || method.getDeclaringClass() == Object.class) continue;
            String name = method.getName();
            int params = method.getParameterTypes().length;
            if (params == 0 && method.getReturnType() != void.class && (name.startsWith("get") || name.startsWith("is"))) {
                properties.add(propertyName(name.substring(name.startsWith("get") ? 3 : 2)));
            } else if (params == 1 && name.startsWith("set")) {
                String property = propertyName(name.substring(3));
                properties.add(property);
                setters.put(property, method);
            }
        }
        Map<String, Field> fields = new HashMap<>();
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) properties.add(field.getName());
        }
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                        && properties.contains(field.getName()) && !fields.containsKey(field.getName())) {
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            String property = entry.getKey();
            try {
                Method setter = setters.get(property);
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0], property));
                } else if (fields.containsKey(property)) {
                    Field field = fields.get(property);
                    Object value = convert(entry.getValue(), field.getGenericType(), property);
                    if (value != null || !field.getType().isPrimitive()) field.set(bean, value);
                }
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not set property " + property + " of " + type.getName(), e);
            }
        }
        return bean;
    }

    private static String propertyName(String suffix) {
        char[] chars = suffix.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static Object convert(Object value, Type type, String property) {
        if (value == null) return null;
        if (type instanceof WildcardType) return convert(value, ((WildcardType) type).getUpperBounds()[0], property);
        if (type instanceof ParameterizedType) {
            ParameterizedType generic = (ParameterizedType) type;
            Class<?> raw = (Class<?>) generic.getRawType();
            Type[] args = generic.getActualTypeArguments();
            if (Collection.class.isAssignableFrom(raw) && value instanceof List) {
                List<Object> list = new ArrayList<>();
                for (Object item : (List<?>) value) list.add(convert(item, args[0], property));
                return list;
            }
            if (Map.class.isAssignableFrom(raw) && value instanceof Map) {
                Map<String, Object> map = new LinkedHashMap<>();
                for (Map.Entry<?, ?> item : ((Map<?, ?>) value).entrySet()) {
                    map.put((String) item.getKey(), convert(item.getValue(), args[1], property));
                }
                return map;
            }
            return convert(value, raw, property);
        }
        if (!(type instanceof Class)) return value;
        Class<?> target = (Class<?>) type;
        if (target == Object.class) return value;
        if (target == String.class && value instanceof String) return value;
        if ((target == boolean.class || target == Boolean.class) && value instanceof Boolean) return value;
        if (value instanceof Long) {
            long n = (Long) value;
            if (target == long.class || target == Long.class) return n;
            if ((target == int.class || target == Integer.class) && n == (int) n) return (int) n;
        }
        if (value instanceof Number) {
            if (target == double.class || target == Double.class) return ((Number) value).doubleValue();
            if (target == float.class || target == Float.class) return ((Number) value).floatValue();
        }
        if (target.isInstance(value) && (value instanceof List || value instanceof Map)) return value;
        if (value instanceof Map && !target.isPrimitive() && !target.getName().startsWith("java.")) {
            @SuppressWarnings("unchecked") Map<String, Object> nested = (Map<String, Object>) value;
            return toObject(nested, target);
        }
        // An enum property given a string ends here and fails in this stub, whereas Firestore sets
        // the enum constant of that name.
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + value.getClass().getName() + " to " + target.getName() + " (found in field '" + property + "')");
    }

}
