package com.jalvaza.store;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import stub.StubServer;

/**
 * The one runner of every test class. It starts the server stand-in, which the sandbox shares
 * with the test JVM, and makes each test a fresh start of the app's process: the process-wide
 * state the app keeps in statics (the database class holds its open handles, the lists of
 * installed apps and downloads) starts anew.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        StubServer.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stub.")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        StubServer.start().received.clear();
        super.beforeTest(sandbox, method, bootstrappedMethod);
        if (method.getDeclaringClass().getAnnotation(LazyApplication.class) == null) {
            openDatabases(bootstrappedMethod.getDeclaringClass().getClassLoader());
        }
    }

    /**
     * Opens the test's databases from its own application before it runs. A thread that an earlier
     * test left (a store start's update check wakes 10 s later) hands the database class that
     * test's context; a database opened after that would lie in the earlier test's directory, so
     * the test would write to one file and read another. The launcher's application starts lazily,
     * and it has no earlier test.
     */
    private static void openDatabases(ClassLoader sandbox) throws Exception {
        Class<?> cache = Class.forName("unnamed.AppDataCache", true, sandbox);
        Object app = Class.forName("org.robolectric.RuntimeEnvironment", true, sandbox).getMethod("getApplication").invoke(null);
        synchronized (cache) {   // getInstance's lock: no other caller changes the context in between
            reset(sandbox, "unnamed.AppDataCache", "instance", null);
            Object instance = cache.getMethod("getInstance", Class.forName("android.content.Context", true, sandbox)).invoke(null, app);
            cache.getMethod("getDatabase", int.class).invoke(instance, 0);
            cache.getMethod("getDatabase", int.class).invoke(instance, 1);
        }
    }

    /**
     * Resets after each test, not before: the app's own start must initialise AppConstants first,
     * or its URLs keep version=null.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        try {
            reset(bootstrappedMethod.getDeclaringClass().getClassLoader());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reset(ClassLoader sandbox) throws Exception {
        reset(sandbox, "unnamed.AppDataCache", "instance", null);
        reset(sandbox, "unnamed.ImageCache", "instance", null);
        reset(sandbox, "unnamed.LoadState", "ready", false);
        reset(sandbox, "unnamed.AppConstants", "downloadPaused", false);
        reset(sandbox, "unnamed.AppConstants", "exitCount", 0);
        reset(sandbox, "unnamed.AppConstants", "silentModeEnabled", false);
        reset(sandbox, "unnamed.AppConstants", "pagerBusy", false);
        reset(sandbox, "unnamed.AppManageFragment", "currentPageIndex", 0);
        reset(sandbox, "unnamed.SearchState", "pendingLoad", true);
        reset(sandbox, "unnamed.SearchState", "engineType", null);
        reset(sandbox, "unnamed.AppConstants", "channelName", null);
        for (String lists : new String[] {"unnamed.SharedLists", "unnamed.AppPackageUtil", "unnamed.SearchState"}) {
            for (Field f : Class.forName(lists, true, sandbox).getFields()) {
                Object value = Modifier.isStatic(f.getModifiers()) ? f.get(null) : null;
                if (value instanceof Collection) ((Collection<?>) value).clear();
                if (value instanceof Map) ((Map<?, ?>) value).clear();
            }
        }
    }

    private static void reset(ClassLoader sandbox, String className, String field, Object value) throws Exception {
        Field f = Class.forName(className, true, sandbox).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
