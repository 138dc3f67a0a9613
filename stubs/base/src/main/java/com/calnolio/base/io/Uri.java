// Stand-in for com.calnolio.base: URI of a resource inside a module.
package com.calnolio.base.io;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.sugar.Checks;
import org.jetbrains.annotations.NotNull;

public final class Uri implements BeamableParticle {
	public static final BeamInfo<Uri> BEAM_INFO = BeamInfo.ofParticle(Uri.class, 1, 20, Uri::parse);
	private static final String RESOURCE = "resource://";

	private final String value;

	private Uri(String value) {
		this.value = value;
	}

	public static @NotNull Uri ofResource(@NotNull String moduleName, @NotNull String path) {
		Checks.checkArgument(!moduleName.isEmpty() && !moduleName.contains("/") && !path.isEmpty(), "bad resource: %s, %s", moduleName, path);
		return new Uri(RESOURCE + moduleName + "/" + path);
	}

	private static Uri parse(String value) {
		int slash = value.indexOf('/', RESOURCE.length());
		Checks.checkArgument(value.startsWith(RESOURCE) && slash > 0, "not a resource uri: %s", value);
		return ofResource(value.substring(RESOURCE.length(), slash), value.substring(slash + 1));
	}

	@Override
	public @NotNull String particle() {
		return value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Uri u && u.value.equals(value);
	}

	@Override
	public int hashCode() {
		return value.hashCode();
	}
}
