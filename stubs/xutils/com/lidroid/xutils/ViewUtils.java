// Working replacement for xUtils 2 ViewUtils: sets @ViewInject fields and wires @OnClick/@OnItemClick methods by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(final Activity activity) {
        for (Class<?> c = activity.getClass(); c != Object.class && !c.getName().startsWith("android."); c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject vi = f.getAnnotation(ViewInject.class);
                View v = vi == null ? null : activity.findViewById(vi.value());
                if (v != null) {
                    try {
                        f.setAccessible(true);
                        f.set(activity, v);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (final Method m : c.getDeclaredMethods()) {
                m.setAccessible(true);
                OnClick oc = m.getAnnotation(OnClick.class);
                for (int id : oc == null ? new int[0] : oc.value()) {
                    View v = activity.findViewById(id);
                    if (v != null) {
                        v.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                call(m, activity, view);
                            }
                        });
                    }
                }
                OnItemClick oi = m.getAnnotation(OnItemClick.class);
                for (int id : oi == null ? new int[0] : oi.value()) {
                    View v = activity.findViewById(id);
                    if (v instanceof AdapterView) {
                        ((AdapterView<?>) v).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                                call(m, activity, parent, view, position, rowId);
                            }
                        });
                    }
                }
            }
        }
    }

    private static void call(Method m, Object target, Object... args) {
        try {
            m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof RuntimeException) throw (RuntimeException) t;
            if (t instanceof Error) throw (Error) t;
            throw new RuntimeException(t);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
