// Stand-in for com.calnolio.document.css: the default stylesheet built from every CssDefaultsProvider service, and its lookups.
package com.calnolio.document.css;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.string.Qid;
import com.calnolio.document.attribute.Font;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.event.InputMethod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.function.Predicate;

public final class Css {

	public static final Font DEFAULT_FONT = Font.of("SansSerif", Quantum.of(12, Quantum.Unit.PT));

	private static @Nullable Css current;

	private final List<CssBuilder.SelectorBasedBuilder> rules;

	private Css(List<CssBuilder.SelectorBasedBuilder> rules) {
		this.rules = rules;
	}

	public static synchronized @NotNull Css current() {
		if (current == null) {
			CssBuilder builder = new CssBuilder();
			ServiceLoader.load(CssDefaultsProvider.class).forEach(provider -> provider.apply(builder));
			current = new Css(List.copyOf(builder.rules));
		}
		return current;
	}

	public @Nullable Object valueOf(@NotNull Attribute attribute, @NotNull List<BeamId> classChain, @NotNull Set<Qid> tags) {
		List<CssBuilder.SelectorBasedBuilder> matching = matching(rule -> rule.values.containsKey(attribute), classChain, tags);
		return matching.isEmpty() ? null : matching.get(0).values.get(attribute);
	}

	public @NotNull List<Qid> actionsOf(@NotNull InputMethod stroke, @NotNull List<BeamId> classChain, @NotNull Set<Qid> tags) {
		return matching(rule -> rule.bindings.containsKey(stroke), classChain, tags).stream()
			.flatMap(rule -> rule.bindings.get(stroke).stream()).distinct().toList();
	}

	public @NotNull List<InputMethod> inputMethodsOf(@NotNull Qid action, @NotNull List<BeamId> classChain, @NotNull Set<Qid> tags) {
		return rules.stream().flatMap(rule -> rule.bindings.keySet().stream()).distinct()
			.filter(stroke -> actionsOf(stroke, classChain, tags).contains(action)).toList();
	}

	// the matching rules that hold a key, most specific first: most tags, then nearest style class, then the latest
	private List<CssBuilder.SelectorBasedBuilder> matching(Predicate<CssBuilder.SelectorBasedBuilder> holds, List<BeamId> classChain,
		Set<Qid> tags) {
		List<CssBuilder.SelectorBasedBuilder> matching = new ArrayList<>();
		for (CssBuilder.SelectorBasedBuilder rule : rules) {
			if (distance(rule, classChain) >= 0 && holds.test(rule) && tags.containsAll(rule.tags)) matching.add(0, rule);
		}
		matching.sort(Comparator.comparingInt((CssBuilder.SelectorBasedBuilder rule) -> -rule.tags.size())
			.thenComparingInt(rule -> distance(rule, classChain)));
		return matching;
	}

	private static int distance(CssBuilder.SelectorBasedBuilder rule, List<BeamId> classChain) {
		return rule.styleClass == null ? Integer.MAX_VALUE : classChain.indexOf(rule.styleClass);
	}
}
