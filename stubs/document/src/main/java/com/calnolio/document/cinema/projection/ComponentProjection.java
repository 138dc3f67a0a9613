// Plain stand-in for the renderer: the projection of a component (layout, target, child projections, lifecycle hooks).
package com.calnolio.document.cinema.projection;

import com.calnolio.base.collection.iterate.ObjectIterable;
import com.calnolio.base.collection.list.ListChangeEvent;
import com.calnolio.base.collection.list.RList;
import com.calnolio.base.collection.map.IMapBuilder;
import com.calnolio.base.collection.map.RMap;
import com.calnolio.base.collection.tree.RBranch;
import com.calnolio.base.collection.tree.RNode;
import com.calnolio.base.collection.tree.WNode;
import com.calnolio.base.collection.tree.project.NodeProjection;
import com.calnolio.base.string.Qid;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.TextColor;
import com.calnolio.document.attribute.px.PxFont;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.attribute.px.PxTextStyle;
import com.calnolio.document.cinema.Cinema;
import com.calnolio.document.cinema.projection.peer.Peer;
import com.calnolio.document.cinema.projection.peer.Target;
import com.calnolio.document.cinema.projection.peer.YesNoCancel;
import com.calnolio.document.cinema.projection.peer.sprite.RichTextSprite;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.element.Element;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component._internal.InternalComponentTrojan;
import com.calnolio.document.event.ButtonDownEvent;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.event.TextInputEvent;
import com.calnolio.document.layout.Layout;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document.layout.underthehood.AbstractLayout;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

public abstract class ComponentProjection<L extends Layout, S extends Component> implements NodeProjection<Component, Target> {

	private static final RMap<Qid, BiConsumer<ComponentProjection<?, ?>, Interaction>> NO_ACTIONS =
		IMapBuilder.<Qid, BiConsumer<ComponentProjection<?, ?>, Interaction>>of().build();

	public final L layout;
	private final S source;
	private final Target target;
	private final WNode<NodeProjection<Component, Target>> node = WNode.of(this);
	private final boolean projectsChildren, placesChildLayouts;
	private final List<Consumer<ButtonDownEvent>> buttonDownHandlers = new ArrayList<>();
	private final List<Consumer<TextInputEvent>> textInputHandlers = new ArrayList<>();
	private final Consumer<Object> update = e -> refresh(true);
	private final Consumer<Object> stateChange = e -> refresh(false);
	private final Consumer<ListChangeEvent<RNode<Element>>> sourceChildren = e -> {
		// a child moving among its siblings leaves its node for a moment: its projection waits for it to come back
		if (e.type() != ListChangeEvent.Type.EXTRACT || e.oldElements().anyMatch(n -> !source().children().contains(n.payload())))
			syncChildren();
	};
	private final Consumer<Object> labelChange = e -> syncLabel();
	private @Nullable RichTextSprite labelSprite;
	private boolean installed, refreshing;

	@SuppressWarnings("unchecked")
	protected ComponentProjection(boolean projectsChildren, boolean placesChildLayouts, RNode<Element> node,
		Function<? super ComponentProjection<L, S>, ? extends L> layoutFactory) {
		this.source = (S) node.payload();
		this.projectsChildren = projectsChildren;
		this.placesChildLayouts = placesChildLayouts;
		this.target = Target.of(this);
		this.layout = layoutFactory.apply(this);
	}

	public static ComponentProjection<?, ?> projectRoot(Component root, LayoutManager layoutManager, Peer peer) {
		ComponentProjection<?, ?> projection = InternalComponentTrojan.createProjection(root, layoutManager);
		projection.attach(null, peer);
		return projection;
	}

	private void attach(@Nullable ComponentProjection<?, ?> parent, Peer peer) {
		target.attach(parent == null ? null : parent.target, peer);
		if (projectsChildren) {
			syncChildren();
			source.node().children().onListChanged(sourceChildren);
		}
		InternalComponentTrojan.setProjection(source, this);
		source.states.onSetChanged(stateChange);
		source.extras.onChanged(update);
		source.label.onChanged(labelChange);
		syncLabel();
		install();
		installed = true;
		refresh(true);
		peer.attached(target);
	}

	public void detach() {
		if (projectsChildren)
			source.node().children().offListChanged(sourceChildren);
		source.states.offSetChanged(stateChange);
		source.extras.offChanged(update);
		source.label.offChanged(labelChange);
		installed = false;
		uninstall();
		for (ComponentProjection<?, ?> child : children())
			child.detach();
		target.detach();
		InternalComponentTrojan.setProjection(source, null);
	}

	private void syncChildren() {
		List<Component> wanted = new ArrayList<>();
		for (RNode<Element> child : source.node().children())
			wanted.add((Component) child.payload());
		for (ComponentProjection<?, ?> child : children())
			if (!wanted.contains(child.source))
				removeChild(child);
		for (int i = 0; i < wanted.size(); i++) {
			RList<RNode<NodeProjection<Component, Target>>> children = node.children();
			if (i < children.size() && children.get(i).payload().source() == wanted.get(i))
				continue;
			@Nullable ComponentProjection<?, ?> existing = InternalComponentTrojan.projection(wanted.get(i));
			if (existing != null && existing.node.hasParent() && existing.node.parent() == node) {
				// a child moved among its siblings keeps its projection, and with it focus and hover
				if (!placesChildLayouts)
					((AbstractLayout) layout).children().extract(existing.layout);
				existing.node.extract();
				place(i, existing);
			} else
				addChild(i, wanted.get(i));
		}
	}

	private void syncLabel() {
		if (source.label.get().isEmpty()) {
			((AbstractLayout) layout).setLabel(null);
			return;
		}
		if (labelSprite == null)
			labelSprite = new RichTextSprite(target, source.label.get().first());
		else
			labelSprite.setRichText(source.label.get().first());
		((AbstractLayout) layout).setLabel(labelSprite);
	}

	private List<ComponentProjection<?, ?>> children() {
		List<ComponentProjection<?, ?>> children = new ArrayList<>();
		for (RNode<NodeProjection<Component, Target>> child : node.children())
			children.add((ComponentProjection<?, ?>) child.payload());
		return children;
	}

	private void addChild(int index, Component component) {
		ComponentProjection<?, ?> child = InternalComponentTrojan.createProjection(component, ((AbstractLayout) layout).layoutManager());
		place(index, child);
		child.attach(this, target.peer());
	}

	private void place(int index, ComponentProjection<?, ?> child) {
		if (!placesChildLayouts) {
			var layouts = ((AbstractLayout) layout).children();
			int at = layouts.size();
			if (index > 0)
				at = layouts.indexOf(((ComponentProjection<?, ?>) node.children().get(index - 1).payload()).layout) + 1;
			else if (node.children().isPresent())
				at = layouts.indexOf(((ComponentProjection<?, ?>) node.children().first().payload()).layout);
			layouts.injectAt(at, child.layout);
		}
		node.injectAt(index, child.node);
	}

	private void removeChild(ComponentProjection<?, ?> child) {
		child.detach();
		if (!placesChildLayouts)
			((AbstractLayout) layout).children().extract(child.layout);
		child.node.extract();
		((AbstractLayout) child.layout).destroy();
	}

	private void refresh(boolean withUpdate) {
		if (!installed || refreshing)
			return;
		refreshing = true;
		try {
			if (withUpdate)
				update();
			stateChanged();
		} finally {
			refreshing = false;
		}
	}

	@Override
	public S source() {
		return source;
	}

	@Override
	public Target target() {
		return target;
	}

	public ObjectIterable<NodeProjection<Component, Target>> childProjections() {
		return node.payloadChildren();
	}

	protected RBranch<NodeProjection<Component, Target>> node() {
		return node;
	}

	protected int dpi() {
		return Cinema.current().dpi();
	}

	public PxTextStyle textStyle() {
		TextColor color = source.<Stateful<TextColor>>attributeValue(SystemAttributes.ATTRIBUTE_TEXT_COLOR).get(source.states);
		PxFont font = PxFont.of(source.attributeValue(SystemAttributes.ATTRIBUTE_FONT_FAMILY),
			source.<Quantum>attributeValue(SystemAttributes.ATTRIBUTE_FONT_SIZE).toPixel(dpi()),
			source.attributeValue(SystemAttributes.ATTRIBUTE_FONT_WEIGHT), source.attributeValue(SystemAttributes.ATTRIBUTE_FONT_STYLE),
			source.attributeValue(SystemAttributes.ATTRIBUTE_FONT_KERNING));
		return PxTextStyle.of(font, color.fillColor.toPxPaint(dpi()), color.backgroundColor.toPxPaint(dpi()), null,
			PxTextStyle.DecorationStyle.SOLID, null);
	}

	protected <E> Consumer<E> callUpdate() {
		@SuppressWarnings("unchecked") Consumer<E> listener = (Consumer<E>) update;
		return listener;
	}

	protected <E> Consumer<E> callStateChanged() {
		@SuppressWarnings("unchecked") Consumer<E> listener = (Consumer<E>) stateChange;
		return listener;
	}

	protected void onButtonDownEvent(Consumer<ButtonDownEvent> handler) {
		buttonDownHandlers.add(handler);
	}

	protected void onTextInputEvent(Consumer<TextInputEvent> handler) {
		textInputHandlers.add(handler);
	}

	public void deliver(ButtonDownEvent event) {
		List.copyOf(buttonDownHandlers).forEach(h -> h.accept(event));
		if (!event.isConsumed())
			InternalComponentTrojan.buttonDown(source, event);
	}

	public void deliver(TextInputEvent event) {
		List.copyOf(textInputHandlers).forEach(h -> h.accept(event));
		if (!event.isConsumed())
			InternalComponentTrojan.textInput(source, event);
	}

	protected @Nullable Layout layoutOfChildOrNull(@Nullable Component child) {
		@Nullable ComponentProjection<?, ?> projection = child == null ? null : InternalComponentTrojan.projection(child);
		return projection != null && projection.node.hasParent() && projection.node.parent() == node ? projection.layout : null;
	}

	public RMap<Qid, BiConsumer<ComponentProjection<?, ?>, Interaction>> actions() {
		return NO_ACTIONS;
	}

	public YesNoCancel isRequestFocusTrigger(PxPoint locationInLocal) {
		return YesNoCancel.YES;
	}

	public boolean isHoverTrigger(PxPoint locationInLocal) {
		return true;
	}

	protected void install() {
	}

	protected void uninstall() {
	}

	protected void update() {
	}

	protected void stateChanged() {
	}
}
