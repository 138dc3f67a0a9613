/*
 * Projects a ComboBox into a horizontal layout made of a flexible text box followed by a hook
 * shape sprite. The text box shows the prompt sprite until a child node is injected; that child's
 * layout is then put at index 0 and the prompt is hidden, and the prompt returns when the child is
 * extracted. update re-reads prompt text and the stateful style and hook attributes, while
 * stateChanged resolves them for the current states and scales the hook to the prompt font. Up and
 * down actions call the controller's traverse, and delete and backspace clear the value.
 */
package com.calnolio.component.control.combobox._internal;

import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.map.IMap;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.project.NodeProjection;
import com.calnolio.base.string.Qid;
import com.calnolio.base.sugar.ShouldNeverHappenException;
import com.calnolio.component.control.combobox.ComboBox;
import com.calnolio.component.control.combobox.ComboBoxController;
import com.calnolio.component.css.Actions;
import com.calnolio.component.layout.HBoxLayout;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.RunStyle;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.attribute.px.PxTextStyle;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.cinema.projection.peer.sprite.ShapeSprite;
import com.calnolio.document.cinema.projection.peer.sprite.TextSprite;
import com.calnolio.document.css.Css;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.shape.Shape;

import java.util.function.BiConsumer;

public final class ComboBoxProjection<E> extends ComponentProjection<HBoxLayout, ComboBox<E>> {
	/**
	 * Built once and shared by every instance; each consumer takes the projection it acts on as
	 * its first argument.
	 */
	private static final IMap<Qid, BiConsumer<ComboBoxProjection<?>, Interaction>> ACTION_MAP = buildActions();

	private final ComboBoxController<?> controller;
	/**
	 * Field initializers run after the super constructor, so source() and target() are already set
	 * here.
	 */
	private Stateful<RunStyle> promptStyle = source().attributeValue(SystemAttributes.ATTRIBUTE_PROMPT_STYLE);
	/**
	 * Starts with the style's default value; stateChanged later applies the style for the current
	 * states.
	 */
	private final TextSprite promptSprite = new TextSprite(target(), source().promptText.get(),
			promptStyle.defaultValue().toTextStyle(textStyle(), dpi()));
	private Stateful<Shape<?>> hookShape = source().attributeValue(SystemAttributes.ATTRIBUTE_HOOK);
	private final ShapeSprite hookSprite = new ShapeSprite(target(), source().states, hookShape.defaultValue());
	/**
	 * Holds the prompt sprite, plus the injected child's layout at index 0 while a child is
	 * present.
	 */
	private final HBoxLayout textBox;

	public ComboBoxProjection(LayoutManager layoutManager,
			ComboBox<E> comboBox, ComboBoxController<?> controller) {
		// The factory builds the outer layout from the source's view and this projection's target.
		super(true, true, comboBox.node(),
				p -> HBoxLayout.of(layoutManager, p.source().view, p.target()));
		// Uses the outer layout's manager but has no view or target of its own.
		textBox = HBoxLayout.of(layout.layoutManager());
		this.controller = controller;
		layout.setDefaultVAlign(VAlign.MIDDLE);
		node().children().onListChanged(this::onChildrenChanged);
	}

	@Override
	public RMap<Qid, BiConsumer<ComponentProjection<?, ?>, Interaction>> actions() {
		// Raw cast: the entries are typed for ComboBoxProjection, so callers must pass an instance
		// of this class as the first argument.
		return (RMap) ACTION_MAP;
	}

	@Override
	protected void install() {
		super.install();
		// The text box is filled first and then added before the hook, so the hook comes after the
		// text.
		textBox.children().inject(promptSprite);
		layout.children().inject(textBox, hookSprite);
		layout.setFlexible(textBox);
		// Prompt text edits re-run update, which pushes the new text to the sprite.
		source().promptText.onChanged(callUpdate());
	}

	@Override
	protected void uninstall() {
		super.uninstall();
		source().promptText.offChanged(callUpdate());
	}

	@Override
	protected void update() {
		layout.setHGap(Quantum.GAP_HALF.toPixel(dpi()));
		promptSprite.setText(source().promptText.get());
		// Only re-reads the attributes; the sprite's style and shape change at the next
		// stateChanged.
		promptStyle = source().attributeValue(SystemAttributes.ATTRIBUTE_PROMPT_STYLE);
		hookShape = source().attributeValue(SystemAttributes.ATTRIBUTE_HOOK);
	}

	@Override
	protected void stateChanged() {
		WSet states = source().states;
		PxTextStyle promptStyle = this.promptStyle.get(states).toTextStyle(textStyle(), dpi());
		promptSprite.setTextStyle(promptStyle);
		hookSprite.setShape(this.hookShape.get(states));
		// Ratio of the prompt font to the default font at the current dpi; for example, a 24 px
		// prompt against a 12 px default gives a hook scale of 2.
		double scale = promptStyle.font.size / Css.DEFAULT_FONT.size.toDoublePixel(dpi());
		hookSprite.setScale(scale);
		hookSprite.handleStateChanged();
	}

	private void onChildrenChanged(ListChangeEvent<RNode<NodeProjection<Component, Target>>> e) {
		switch(e.type()) {
			case INJECT -> {
				// Only the first injected element is used, and its payload is expected to be a
				// component projection.
				ComponentProjection<?,?> prj = (ComponentProjection<?, ?>) e.newElements().first().payload();
				textBox.children().injectAt(0, prj.layout);
				promptSprite.setVisible(false);
			}
			case EXTRACT -> {
				// Assumes index 0 holds the child layout added on inject; any other change type
				// throws.
				textBox.children().extractAt(0);
				promptSprite.setVisible(true);
			}
			default -> throw new ShouldNeverHappenException();
		}
		// The text box's contents changed, so the outer layout must be recomputed.
		layout.invalidate();
	}

	private static IMap<Qid, BiConsumer<ComboBoxProjection<?>, Interaction>> buildActions() {
		// Up traverses with false and down with true; runAndConsume marks the interaction as
		// handled.
		return IMapBuilder.<Qid, BiConsumer<ComboBoxProjection<?>, Interaction>>of()
				.inject(Actions.GO_UP, (prj, i) -> i.runAndConsume(() -> prj.controller.traverse(false)))
				.inject(Actions.GO_DOWN, (prj, i) -> i.runAndConsume(() -> prj.controller.traverse(true)))
				.inject(Actions.DELETE, (prj, i) -> i.runAndConsume(() -> prj.source().value.clear()))
				.inject(Actions.BACK_SPACE, (prj, i) -> i.runAndConsume(() -> prj.source().value.clear()))
				.build();
	}
}
