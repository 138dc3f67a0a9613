// Stand-in for com.calnolio.document.css: the immutable set of attributes a component honours.
package com.calnolio.document.css;

import org.jetbrains.annotations.NotNull;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SupportedAttributes {

	private final Set<Attribute> attributes;

	private SupportedAttributes(Set<Attribute> attributes) {
		this.attributes = attributes;
	}

	public static @NotNull SupportedAttributes of(@NotNull Attribute... attributes) {
		return new SupportedAttributes(new LinkedHashSet<>(Arrays.asList(attributes)));
	}

	public @NotNull SupportedAttributes with(@NotNull Attribute... attributes) {
		Set<Attribute> all = new LinkedHashSet<>(this.attributes);
		all.addAll(Arrays.asList(attributes));
		return new SupportedAttributes(all);
	}
}
