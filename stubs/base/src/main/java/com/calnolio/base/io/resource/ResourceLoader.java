// Stand-in for com.calnolio.base: a module's resource loader, registered as a service.
package com.calnolio.base.io.resource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.InputStream;
import java.util.ServiceLoader;
import java.util.function.Function;

public abstract class ResourceLoader {
	private final String moduleName;
	private final Function<String, InputStream> opener;

	protected ResourceLoader(@NotNull String moduleName, @NotNull Function<String, InputStream> opener) {
		this.moduleName = moduleName;
		this.opener = opener;
	}

	public static @Nullable InputStream open(@NotNull String moduleName, @NotNull String path) {
		for (ResourceLoader loader : ServiceLoader.load(ResourceLoader.class))
			if (loader.moduleName.equals(moduleName)) return loader.opener.apply(path);
		return null;
	}
}
