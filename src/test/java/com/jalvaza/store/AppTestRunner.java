package com.jalvaza.store;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import stub.StubServer;

/**
 * The one runner of every test class. It starts the server stand-in, which the sandbox shares
 * with the test JVM, and makes each test a fresh start of the app's process: the process-wide
 * state the app keeps in statics (the database class holds its open handles, the lists of
 * installed apps and downloads) starts anew, and the threads that the app left end.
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
        StubServer.start().overrides.clear();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    /**
     * Resets after each test, not before: the app's own start must initialise AppConstants first,
     * or its URLs keep version=null.
     */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        super.afterTest(method, bootstrappedMethod);
        stopAppThreads();
        try {
            reset(bootstrappedMethod.getDeclaringClass().getClassLoader());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stops the threads that the app started and left running, as its process's end would. The
     * store's start thread wakes 10 s after the start: in a later test it would run its update
     * check there with the earlier test's context, open that test's database file, and replace
     * the later test's update list. Interrupted, it would go on to that check at once.
     */
    @SuppressWarnings("deprecation")
    private static void stopAppThreads() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            StackTraceElement[] stack = thread.getValue();
            int start = stack.length - 1;   // the run() the thread began in, above Thread.run
            if (start > 0 && stack[start].getClassName().equals(Thread.class.getName())) start--;
            if (start < 0 || !stack[start].getMethodName().equals("run")) continue;   // not the launcher's main
            String entry = stack[start].getClassName();
            if (entry.startsWith("unnamed.") || entry.startsWith("com.jalvaza.store.")) thread.getKey().stop();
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
