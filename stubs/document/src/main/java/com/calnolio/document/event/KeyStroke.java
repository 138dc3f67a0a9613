// Stand-in for com.calnolio.document.event: a key press with modifiers.
package com.calnolio.document.event;

import com.calnolio.base.string.Text;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;

public final class KeyStroke implements InputMethod {
	public final @Nullable Key key;
	public final Set<Modifier> modifiers;

	private KeyStroke(@Nullable Key key, Set<Modifier> modifiers) {
		this.key = key;
		this.modifiers = modifiers;
	}

	public static KeyStroke down(@Nullable Key key, Modifier... modifiers) {
		EnumSet<Modifier> set = EnumSet.noneOf(Modifier.class);
		set.addAll(java.util.List.of(modifiers));
		return new KeyStroke(key, set);
	}

	public boolean isShortCut() {
		return modifiers.contains(Modifier.CONTROL) || modifiers.contains(Modifier.ALT);
	}

	public Text toText() {
		String mods = modifiers.stream().map(m -> m.name().charAt(0) + m.name().substring(1).toLowerCase() + "+").collect(Collectors.joining());
		return Text.of(mods + (key == null ? "" : key.name().substring(4)));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof KeyStroke k && k.key == key && k.modifiers.equals(modifiers);
	}

	@Override
	public int hashCode() {
		return Objects.hash(key, modifiers);
	}
}
