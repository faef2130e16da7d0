// Stand-in for the com.sam.placer view-holder library, written from this app's callers: binds a
// resolver object to its row by reflection (@View fields, @Click methods, @Position, @Resolve).
package com.sam.placer;

import android.view.View;

import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

final class ResolverBinder {

    private ResolverBinder() {
    }

    /** The @Layout resource of a resolver class or of its nearest annotated superclass. */
    static int layoutOf(Class<?> type) {
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            Layout layout = c.getAnnotation(Layout.class);
            if (layout != null) {
                return layout.value();
            }
        }
        throw new IllegalStateException(type.getName() + " has no @Layout annotation");
    }

    /** Binds @View fields to the row's views, sets clicks and @Position, then calls @Resolve. */
    static void bind(final Object resolver, View row, int position) {
        Set<String> seenMethods = new HashSet<>();
        Method resolve = null;
        for (Class<?> c = resolver.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                com.sam.placer.annotations.View view = field.getAnnotation(com.sam.placer.annotations.View.class);
                if (view != null) {
                    setField(field, resolver, row.findViewById(view.value()));
                } else if (field.isAnnotationPresent(Position.class)) {
                    setField(field, resolver, position);
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                if (method.getParameterTypes().length != 0 || !seenMethods.add(method.getName())) {
                    continue; // not a no-arg method, or overridden in a subclass
                }
                Click click = method.getAnnotation(Click.class);
                if (click != null) {
                    View target = row.findViewById(click.value());
                    if (target != null) {
                        target.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                invoke(method, resolver);
                            }
                        });
                    }
                }
                if (resolve == null && method.isAnnotationPresent(Resolve.class)) {
                    resolve = method;
                }
            }
        }
        if (resolve != null) {
            invoke(resolve, resolver);
        }
    }

    private static void setField(Field field, Object target, Object value) {
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot set " + field, e);
        }
    }

    private static void invoke(Method method, Object target) {
        try {
            method.setAccessible(true);
            method.invoke(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot call " + method, e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
