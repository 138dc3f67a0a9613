// Stand-in for com.calnolio.document.css: collects the stylesheet rules (selector, attribute values, input bindings) of the css providers.
package com.calnolio.document.css;

import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.string.Qid;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.event.InputMethod;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Supplier;

public final class CssBuilder {

	final List<SelectorBasedBuilder> rules = new ArrayList<>();

	CssBuilder() {
	}

	public static @NotNull Quantum sizeForDefaultFont(int points) {
		return Quantum.of(points, Quantum.Unit.PT);
	}

	public @NotNull SelectorBasedBuilder defaults() {
		return rule(null, Set.of(), SelectorBasedBuilder::new);
	}

	public @NotNull SelectorBasedBuilder componentClass(@NotNull BeamId styleClass) {
		return rule(styleClass, Set.of(), SelectorBasedBuilder::new);
	}

	public @NotNull SelectorBasedBuilder componentClassAndTags(@NotNull BeamId styleClass, @NotNull Qid... tags) {
		return rule(styleClass, Set.copyOf(Arrays.asList(tags)), SelectorBasedBuilder::new);
	}

	public @NotNull TagSelectorBasedBuilder tags(@NotNull Qid tag) {
		return (TagSelectorBasedBuilder) rule(null, Set.of(tag), TagSelectorBasedBuilder::new);
	}

	private SelectorBasedBuilder rule(@Nullable BeamId styleClass, Set<Qid> tags, Supplier<SelectorBasedBuilder> factory) {
		for (SelectorBasedBuilder rule : rules) {
			if (Objects.equals(rule.styleClass, styleClass) && rule.tags.equals(tags)) {
				return rule;
			}
		}
		SelectorBasedBuilder rule = factory.get();
		rule.styleClass = styleClass;
		rule.tags = tags;
		rules.add(rule);
		return rule;
	}

	public class SelectorBasedBuilder {

		@Nullable BeamId styleClass;
		Set<Qid> tags;
		final Map<Attribute, Object> values = new LinkedHashMap<>();
		final Map<InputMethod, List<Qid>> bindings = new LinkedHashMap<>();

		SelectorBasedBuilder() {
		}

		public @NotNull SelectorBasedBuilder inject(@NotNull Attribute attribute, @Nullable Object value) {
			values.put(attribute, attribute.checked(value));
			return this;
		}

		public @NotNull SelectorBasedBuilder inject(@NotNull Qid action, @NotNull InputMethod... methods) {
			for (InputMethod method : methods) {
				bindings.computeIfAbsent(method, m -> new ArrayList<>()).add(0, action);
			}
			return this;
		}

		public @NotNull SelectorBasedBuilder componentClassAndTags(@NotNull BeamId styleClass, @NotNull Qid... tags) {
			return CssBuilder.this.componentClassAndTags(styleClass, tags);
		}
	}

	public final class TagSelectorBasedBuilder extends SelectorBasedBuilder {

		TagSelectorBasedBuilder() {
		}

		public @Nullable Object get(@NotNull Attribute attribute) {
			return values.get(attribute);
		}
	}
}
