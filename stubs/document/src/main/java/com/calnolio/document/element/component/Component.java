// Stand-in for com.calnolio.document.element.component: a UI component node with state observables, css extras and its projection.
package com.calnolio.document.element.component;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.listset.RListSet;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.map.WMap;
import com.calnolio.base.collection.set.WSet;
import com.calnolio.base.collection.solo.RBoolean;
import com.calnolio.base.collection.solo.RInt;
import com.calnolio.base.collection.solo.RObject;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Qid;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Attribute;
import com.calnolio.document.css.Css;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemActions;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.css.TypedAttribute;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component._internal.InternalComponentTrojan;
import com.calnolio.document.element.window.Surface;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.ButtonDownEvent;
import com.calnolio.document.event.FireEvent;
import com.calnolio.document.event.InputMethod;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.event.TextInputEvent;
import com.calnolio.document.layout.LayoutConstraints;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.View;
import com.calnolio.document.layout.underthehood.AbstractLayout;
import com.calnolio.document.locale.Dictionary;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

public abstract class Component extends Element implements Beamable {
	public static final int MODULE_ID = 701;
	public static final BeamInfo<Component> BEAM_INFO = BeamInfo.ofAbstract(Component.class, MODULE_ID, 1);
	protected static final SupportedAttributes COMPONENT_SUPPORTED_ATTRIBUTES = SupportedAttributes.of(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR,
			SystemAttributes.ATTRIBUTE_BACKGROUND_RADII, SystemAttributes.ATTRIBUTE_BORDER, SystemAttributes.ATTRIBUTE_CURSOR,
			SystemAttributes.ATTRIBUTE_MARGIN, SystemAttributes.ATTRIBUTE_OUTLINE, SystemAttributes.ATTRIBUTE_PADDING,
			SystemAttributes.ATTRIBUTE_H_ALIGN_PREF, SystemAttributes.ATTRIBUTE_V_ALIGN_PREF);

	static {
		InternalComponentTrojan.grant(new Access());
	}

	public final WObject<View> view = WObject.of(View.of(0, 0, 0, 0));
	public final WSet<Qid> states = WSet.of(SystemStates.STATE_ENABLED);
	public final WBoolean focusable = WBoolean.ofFalse();
	public final WObject<EnabledPolicy> enabledPolicy = WObject.of(EnabledPolicy.INHERITED);
	private final WObject<FocusState> focus = WObject.of(FocusState.UNFOCUSED);
	public final RObject<FocusState> focusState = focus;
	public final WOptional<LayoutConstraints> layoutConstraints = WOptional.of();
	public final RInt scrollX = WInt.of(0);
	public final RInt scrollY = WInt.of(0);
	private final WBoolean projecting0 = WBoolean.ofFalse();
	public final RBoolean projecting = projecting0;
	public final WMap<Qid, Consumer<Interaction>> actions = WMap.of();
	public final WOptional<Component> messageStrip = WOptional.of();
	public final WObject<IList<RichText>> label = WObject.of(IList.of());
	private final WNode<Element> node = WNode.of(this);
	private final WListSet<Element> children = WListSet.of();
	private final List<Consumer<FireEvent>> fireListeners = new ArrayList<>();
	private final List<Consumer<ButtonDownEvent>> buttonDownListeners = new ArrayList<>();
	private final List<Consumer<TextInputEvent>> textInputListeners = new ArrayList<>();
	private final List<Consumer<Boolean>> hoverListeners = new ArrayList<>();
	private @Nullable Qid id;
	private @Nullable Component messageStripOwner;
	private @Nullable ComponentProjection<?, ?> projection;

	protected Component(boolean branch) {
		init();
	}

	protected Component(BeamableObjectReader reader) throws IOException {
		reader.materialized(this);
		init();
		visible.set(reader.position("visible").readBoolean());
		focusable.set(reader.position("focusable").readBoolean());
		enabledPolicy.set(EnabledPolicy.values()[reader.position("enabledPolicy").readInt()]);
		ValueReader tags = reader.position("tags");
		for (int i = tags.readInt(); i > 0; i--) presentTag(tags.readBeamableParticle(Qid.BEAM_INFO));
		WListSet<Element> read = reader.position("children").readBeamable(WListSet.class, r -> r.readBeamable(Component.class));
		for (Element child : read) children.inject(child);
		ValueReader constraints = reader.position("layoutConstraints");
		boolean sticky = constraints.readBoolean();
		LayoutConstraints beamed = constraints.readBeamable(LayoutConstraints.class);
		layoutConstraints.set(sticky ? LayoutConstraints.STICKY : beamed);
	}

	protected static void $write(Component component, ValueWriter writer) throws IOException {
		writer.writeBoolean(component.visible.isTrue()).writeBoolean(component.focusable.isTrue()).writeInt(component.enabledPolicy.get().ordinal());
		writer.writeInt(component.extras.get().tags().size());
		for (Qid tag : component.extras.get().tags()) writer.writeBeamableParticle(tag);
		writer.writeBeamable(component.children, (w, v) -> w.writeBeamable(v));
		LayoutConstraints constraints = component.layoutConstraints.getOrNull();
		writer.writeBoolean(constraints == LayoutConstraints.STICKY).writeBeamable(constraints == LayoutConstraints.STICKY ? null : constraints);
	}

	private void init() {
		children.onListChanged(this::childrenChanged);
		node.parentAsSolo().onChanged(e -> updateEnabled());
		enabledPolicy.onChanged(e -> updateEnabled());
		focusable.onChanged(e -> updateState(SystemStates.STATE_FOCUSABLE, e.isTrue()));
		focus.onChanged(e -> updateState(SystemStates.STATE_FOCUS, e.newValue() == FocusState.FOCUSED));
		states.onSetChanged(e -> {
			boolean was = e.oldElements().contains(SystemStates.STATE_HOVER), is = e.newElements().contains(SystemStates.STATE_HOVER);
			if (was != is) List.copyOf(hoverListeners).forEach(l -> l.accept(is));
		});
		messageStrip.onChanged(e -> {
			if (e.isOldValuePresent()) e.oldValue().messageStripOwner = null;
			if (e.isNewValuePresent()) e.newValue().messageStripOwner = this;
		});
		visible.onChanged(e -> placeLayout());
		layoutConstraints.onChanged(e -> placeLayout());
	}

	private void childrenChanged(ListChangeEvent<Element> event) {
		// the projection lays out once the node follows the whole change
		if (projection != null && projection.layout instanceof AbstractLayout layout)
			layout.layoutManager().batch(() -> syncNode(event));
		else
			syncNode(event);
	}

	private void syncNode(ListChangeEvent<Element> event) {
		for (Element old : event.oldElements()) {
			WNode<Element> child = ((Component) old).node;
			if (child.hasParent() && child.parent() == node && !children.contains(old)) child.extract();
		}
		for (int i = 0; i < children.size(); i++) {
			Component child = (Component) children.get(i);
			if (i < node.children().size() && node.children().get(i) == child.node) continue;
			if (child.node.hasParent()) {
				if (child.node.parent() == node) child.node.extract();
				else ((Component) child.node.parent().payload()).children.extract(child);
			}
			node.injectAt(i, child.node);
		}
	}

	private void updateState(Qid state, boolean present) {
		if (present) states.present(state);
		else states.absent(state);
	}

	private void updateEnabled() {
		updateState(SystemStates.STATE_ENABLED, isEnabled());
		for (Element child : children) ((Component) child).updateEnabled();
	}

	private void placeLayout() {
		if (projection != null && projection.layout instanceof AbstractLayout layout) {
			layout.setLayoutConstraints(layoutConstraints.getOrNull());
			layout.setLayoutManaged(visible.isTrue());
		}
	}

	public abstract SupportedAttributes supportedAttributes();

	protected abstract ComponentProjection<?, ?> createProjection(LayoutManager layoutManager);

	@Override
	public BeamId beamId() {
		return BEAM_INFO.beamId();
	}

	public RNode<Element> node() {
		return node;
	}

	@SuppressWarnings("unchecked")
	protected <C extends Element> WListSet<C> children0() {
		return (WListSet<C>) children;
	}

	public RListSet<? extends Component> children() {
		return children0();
	}

	@Override
	public boolean isEnabled() {
		return switch (enabledPolicy.get()) {
			case ENABLED -> true;
			case DISABLED -> false;
			case INHERITED -> !node.hasParent() || node.parent().payload().isEnabled();
		};
	}

	public void presentTag(Qid tag) {
		extras.set(e -> e.withTag(tag));
	}

	public void absentTag(Qid tag) {
		extras.set(e -> e.withoutTag(tag));
	}

	public void setLabel(String label) {
		this.label.set(IList.of(RichText.of(label)));
	}

	public void setId(Qid id) {
		this.id = id;
	}

	public @Nullable Component lookup(Qid id) {
		Element found = node.followedByDescendants().map(RNode::payload).firstMatchOrNull(e -> e instanceof Component c && id.equals(c.id));
		return (Component) found;
	}

	protected @Nullable Component messageStripOwnerOrNull() {
		return messageStripOwner;
	}

	private List<BeamId> classChain() {
		List<BeamId> chain = new ArrayList<>();
		for (BeamId id = beamId(); id != null && !chain.contains(id); ) {
			chain.add(id);
			@Nullable BeamableDef<?> def = ScottysAgent.definition(id);
			id = def == null ? null : def.superClassId();
		}
		return chain;
	}

	@SuppressWarnings("unchecked")
	public <T> T attributeValue(Attribute attribute) {
		Object value = extras.get().valueOrNull(attribute);
		if (value == null) value = Css.current().valueOf(attribute, classChain(), extras.get().tags());
		return (T) (value != null ? value : attribute.defaultValue());
	}

	public <T> T attributeValue(TypedAttribute<T> attribute) {
		return attributeValue((Attribute) attribute);
	}

	public ObjectIterable<InputMethod> lookupInputMethods(Qid actionId) {
		return ObjectIterable.of(Css.current().inputMethodsOf(actionId, classChain(), extras.get().tags()).toArray(new InputMethod[0]));
	}

	public void executeAction(Qid actionId, Interaction interaction) {
		@Nullable Consumer<Interaction> action = actions.get(actionId);
		if (action != null) {
			action.accept(interaction);
		}
		if (!interaction.isConsumed() && projection != null) {
			@Nullable BiConsumer<ComponentProjection<?, ?>, Interaction> handler = projection.actions().get(actionId);
			if (handler != null) handler.accept(projection, interaction);
		}
	}

	public void onFire(Consumer<FireEvent> listener) {
		fireListeners.add(listener);
	}

	public void onButtonDown(Consumer<ButtonDownEvent> listener) {
		buttonDownListeners.add(listener);
	}

	public void offButtonDown(Consumer<ButtonDownEvent> listener) {
		buttonDownListeners.remove(listener);
	}

	public void onTextInput(Consumer<TextInputEvent> listener) {
		textInputListeners.add(listener);
	}

	public void onHover(Consumer<Boolean> listener) {
		hoverListeners.add(listener);
	}

	public void requestFocus() {
		if (projection != null) projection.target().requestFocus();
	}

	public void makeVisible() {
		// nothing scrolls in this stand-in, so every placed component is already visible
	}

	public Surface surface() {
		Element root = this;
		while (root instanceof Component c && c.node.hasParent()) root = c.node.parent().payload();
		@Nullable Window window = Window.hosting((Component) root);
		if (window == null) throw new IllegalStateException("not shown in a window: " + this);
		return window.surface();
	}

	public void translate(Dictionary dictionary) {
		for (Element child : children) ((Component) child).translate(dictionary);
	}

	private static final class Access implements InternalComponentTrojan.Access {
		@Override
		public @Nullable ComponentProjection<?, ?> projection(Component component) {
			return component.projection;
		}

		@Override
		public ComponentProjection<?, ?> createProjection(Component component, LayoutManager layoutManager) {
			return component.createProjection(layoutManager);
		}

		@Override
		public void setProjection(Component component, @Nullable ComponentProjection<?, ?> projection) {
			component.projection = projection;
			component.projecting0.set(projection != null);
			component.placeLayout();
		}

		@Override
		public void setFocusState(Component component, FocusState state) {
			component.focus.set(state);
		}

		@Override
		public List<Qid> actionsOf(Component component, InputMethod stroke) {
			return Css.current().actionsOf(stroke, component.classChain(), component.extras.get().tags());
		}

		@Override
		public void fire(Component component, Interaction interaction) {
			FireEvent event = FireEvent.of(interaction);
			List.copyOf(component.fireListeners).forEach(l -> l.accept(event));
		}

		@Override
		public boolean handlesFire(Component component) {
			return !component.fireListeners.isEmpty() || component.actions.get(SystemActions.RAPID_FIRE) != null
				|| component.projection != null && component.projection.actions().get(SystemActions.RAPID_FIRE) != null;
		}

		@Override
		public void buttonDown(Component component, ButtonDownEvent event) {
			List.copyOf(component.buttonDownListeners).forEach(l -> l.accept(event));
		}

		@Override
		public void textInput(Component component, TextInputEvent event) {
			List.copyOf(component.textInputListeners).forEach(l -> l.accept(event));
		}
	}
}
