// Stand-in for the host app's framework: deep copies of model objects (by reflection).
package ctrip.foundation.util;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Copies an object graph: the app's own objects field by field (a no-argument constructor is needed),
 * arrays, collections and maps element by element; platform objects that are Cloneable (Calendar, Date)
 * by clone(), and the other platform values (strings, numbers, enums) are shared since they do not change.
 * Shared references and cycles are kept as in the original.
 */
public class Cloner {

    private final Map<Object, Object> copies = new IdentityHashMap<Object, Object>();

    @SuppressWarnings("unchecked")
    public <T> T clone(T source) {
        copies.clear();
        try {
            return (T) copy(source);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot clone " + source.getClass().getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private Object copy(Object source) throws ReflectiveOperationException {
        if (source == null) {
            return null;
        }
        Object done = copies.get(source);
        if (done != null) {
            return done;
        }
        Class<?> type = source.getClass();
        if (type.isArray()) {
            int length = Array.getLength(source);
            Object array = Array.newInstance(type.getComponentType(), length);
            copies.put(source, array);
            for (int i = 0; i < length; i++) {
                Array.set(array, i, type.getComponentType().isPrimitive()
                        ? Array.get(source, i) : copy(Array.get(source, i)));
            }
            return array;
        }
        if (source instanceof Collection) {
            Collection<Object> collection = (Collection<Object>) newInstance(type);
            copies.put(source, collection);
            for (Object item : (Collection<Object>) source) {
                collection.add(copy(item));
            }
            return collection;
        }
        if (source instanceof Map) {
            Map<Object, Object> map = (Map<Object, Object>) newInstance(type);
            copies.put(source, map);
            for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) source).entrySet()) {
                map.put(copy(entry.getKey()), copy(entry.getValue()));
            }
            return map;
        }
        if (isPlatform(type)) {
            if (source instanceof Cloneable) {
                Method method = type.getMethod("clone");
                Object copy = method.invoke(source);
                copies.put(source, copy);
                return copy;
            }
            return source;
        }
        if (type.isEnum() || (type.getSuperclass() != null && type.getSuperclass().isEnum())) {
            return source;
        }
        Object target = newInstance(type);
        copies.put(source, target);
        for (Class<?> c = type; c != null && !isPlatform(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(source);
                field.set(target, field.getType().isPrimitive() ? value : copy(value));
            }
        }
        return target;
    }

    private static boolean isPlatform(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("dalvik.") || name.startsWith("kotlin.") || type == Object.class;
    }

    private static Object newInstance(Class<?> type) throws ReflectiveOperationException {
        Constructor<?> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
