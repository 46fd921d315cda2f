package ctrip.android.hotel.order.comment.mvplib;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Reads the view class a presenter subclass names as its type argument.
 */
public class GenericTypes {

    /**
     * Walks up from the given class to the first generic superclass and returns its first type
     * argument when that is a class; null when there is none.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> resolveTypeArgument(Class<?> clazz) {
        Class<?> current = clazz;
        while (current != null && current != Object.class) {
            Type type = current.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                return argument instanceof Class ? (Class<T>) argument : null;
            }
            current = current.getSuperclass();
        }
        return null;
    }
}
