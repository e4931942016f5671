package com.jalvaza.store;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;
import stub.StubServer;

/**
 * The one runner of every test class. It starts the server stand-in, which the sandbox shares
 * with the test JVM, and makes each test a fresh start of the app's process: the process-wide
 * singletons the app keeps (the database class holds its open handles) start anew.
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
        Field instance = sandbox.bootstrappedClass(Class.forName("unnamed.AppDataCache")).getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        StubServer.start().received.clear();
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
