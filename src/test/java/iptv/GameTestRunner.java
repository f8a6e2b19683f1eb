/*
 * Wraps Robolectric's class-loader configuration for each test method in a J2meConfiguration and
 * leaves the rest of running a test to RobolectricTestRunner.
 */
package iptv;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.J2meConfiguration;

/** Robolectric, with the game's J2ME drawing layer loaded inside its sandbox. */
public class GameTestRunner extends RobolectricTestRunner {
	public GameTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// The parent first builds the configuration for this test method, and that result is then
		// handed to J2meConfiguration.
		return new J2meConfiguration(super.createClassLoaderConfig(method));
	}
}
