package org.robolectric.internal.bytecode;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.tree.MethodInsnNode;

/**
 * Robolectric leaves every javax.* class to the JVM's own class loader, outside its sandbox. The
 * game's J2ME drawing layer (javax.microedition.lcdui, in stubs/) draws on Android's Canvas, so it
 * must load inside the sandbox with the Android classes it uses. This configuration takes that
 * package in and hands everything else to Robolectric's own configuration.
 */
public class J2meConfiguration extends InstrumentationConfiguration {
	private final InstrumentationConfiguration base;

	public J2meConfiguration(InstrumentationConfiguration base) {
		super(Collections.emptyMap(), Collections.emptySet(), Collections.emptySet(), Collections.emptySet(),
				Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), Collections.emptySet(), null);
		this.base = base;
	}

	@Override
	public boolean shouldAcquire(String name) {
		return name.startsWith("javax.microedition.lcdui.") || base.shouldAcquire(name);
	}

	@Override
	public boolean shouldInstrument(ClassDetails details) {
		return base.shouldInstrument(details);
	}

	@Override
	public boolean shouldAcquireResource(String name) {
		return base.shouldAcquireResource(name);
	}

	@Override
	public Set<MethodRef> methodsToIntercept() {
		return base == null ? super.methodsToIntercept() : base.methodsToIntercept();
	}

	@Override
	public Map<String, String> classNameTranslations() {
		// The super constructor asks before base is set.
		return base == null ? super.classNameTranslations() : base.classNameTranslations();
	}

	@Override
	public String remapParamType(String type) {
		return base.remapParamType(type);
	}

	@Override
	public String remapParams(String params) {
		return base.remapParams(params);
	}

	@Override
	public String mappedTypeName(String name) {
		return base.mappedTypeName(name);
	}

	@Override
	boolean shouldIntercept(MethodInsnNode node) {
		return base.shouldIntercept(node);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof J2meConfiguration && base.equals(((J2meConfiguration) o).base);
	}

	@Override
	public int hashCode() {
		return base == null ? 0 : base.hashCode() + 1;
	}
}
