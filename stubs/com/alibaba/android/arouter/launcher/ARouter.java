// Small replacement for ARouter's launcher (arouter-api 1.5.2 can't run in this host: it needs the support
// library and route tables made at build time), written for this project. Routes come from the @Route
// annotation of each activity that the manifest declares, read from its class file (the annotation is
// kept in class files only).
package com.alibaba.android.arouter.launcher;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.template.ISyringe;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROUTE = "Lcom/alibaba/android/arouter/facade/annotation/Route;";
    private static final ARouter INSTANCE = new ARouter();
    private static Application context;
    private final Map<String, String> routes = new HashMap<>();

    public static void init(Application application) {
        context = application;
        INSTANCE.routes.clear();
        try {
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                String path = routePath(info.name);
                if (path != null) INSTANCE.routes.put(path, info.name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info", e);
        }
    }

    /**
     * Returns the instance even before init has run, unlike ARouter, which throws an InitException
     * until init has been called; until then no path finds a route here.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public Object navigation(Postcard postcard) {
        String target = routes.get(postcard.getPath());
        if (target == null) {
            Log.w(TAG, "There's no route matched! Path = [" + postcard.getPath() + "]");
            return null;
        }
        Intent intent = new Intent().setClassName(context, target).putExtras(postcard.getExtras());
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return null;
    }

    /** No services are registered in this app. */
    public <T> T navigation(Class<? extends T> service) {
        return null;
    }

    /** Fills the target's fields through its generated {@code <class>$$ARouter$$Autowired}, where there is one. */
    public void inject(Object target) {
        try {
            ISyringe syringe = (ISyringe) Class.forName(target.getClass().getName() + "$$ARouter$$Autowired")
                    .newInstance();
            syringe.inject(target);
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "nothing to inject in " + target.getClass().getName());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static String routePath(String className) {
        try (InputStream stream = ARouter.class.getClassLoader()
                .getResourceAsStream(className.replace('.', '/') + ".class")) {
            return stream == null ? null : readRoutePath(new DataInputStream(stream));
        } catch (IOException e) {
            Log.e(TAG, "can't read " + className, e);
            return null;
        }
    }

    /** Reads the path of the class's @Route from its RuntimeInvisibleAnnotations attribute. */
    private static String readRoutePath(DataInputStream in) throws IOException {
        in.skipBytes(8);
        int count = in.readUnsignedShort();
        String[] utf8 = new String[count];
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            if (tag == 1) utf8[i] = in.readUTF();
            else if (tag == 5 || tag == 6) { in.skipBytes(8); i++; }
            else if (tag == 7 || tag == 8 || tag == 16 || tag == 19 || tag == 20) in.skipBytes(2);
            else if (tag == 15) in.skipBytes(3);
            else in.skipBytes(4);
        }
        in.skipBytes(6);
        in.skipBytes(2 * in.readUnsignedShort());
        for (int member = 0; member < 2; member++) {
            for (int i = in.readUnsignedShort(); i > 0; i--) {
                in.skipBytes(6);
                for (int a = in.readUnsignedShort(); a > 0; a--) {
                    in.skipBytes(2);
                    in.skipBytes(in.readInt());
                }
            }
        }
        for (int a = in.readUnsignedShort(); a > 0; a--) {
            String name = utf8[in.readUnsignedShort()];
            int length = in.readInt();
            if (!"RuntimeInvisibleAnnotations".equals(name)) {
                in.skipBytes(length);
                continue;
            }
            for (int n = in.readUnsignedShort(); n > 0; n--) {
                boolean route = ROUTE.equals(utf8[in.readUnsignedShort()]);
                for (int p = in.readUnsignedShort(); p > 0; p--) {
                    String element = utf8[in.readUnsignedShort()];
                    int tag = in.readUnsignedByte();
                    if (route && "path".equals(element) && tag == 's') return utf8[in.readUnsignedShort()];
                    skipElementValue(in, tag);
                }
            }
        }
        return null;
    }

    private static void skipElementValue(DataInputStream in, int tag) throws IOException {
        if (tag == 'e') in.skipBytes(4);
        else if (tag == '@') {
            in.skipBytes(2);
            for (int p = in.readUnsignedShort(); p > 0; p--) {
                in.skipBytes(2);
                skipElementValue(in, in.readUnsignedByte());
            }
        } else if (tag == '[') {
            for (int n = in.readUnsignedShort(); n > 0; n--) skipElementValue(in, in.readUnsignedByte());
        } else in.skipBytes(2);
    }
}
