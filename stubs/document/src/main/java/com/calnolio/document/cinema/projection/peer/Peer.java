// Plain stand-in for the renderer: the native side of one window (root target, focus, hover, pressed button, text metrics).
package com.calnolio.document.cinema.projection.peer;

import com.calnolio.base.collection.listset.RListSet;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.RInt;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.tree.project.NodeProjection;
import com.calnolio.base.string.Qid;
import com.calnolio.base.string.Text;
import com.calnolio.document.attribute.px.PxBounds;
import com.calnolio.document.attribute.px.PxFont;
import com.calnolio.document.attribute.px.PxPoint;
import com.calnolio.document.css.SystemActions;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.FocusState;
import com.calnolio.document.element.component._internal.InternalComponentTrojan;
import com.calnolio.document.element.window.Popup;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.event.ButtonDownEvent;
import com.calnolio.document.event.ButtonStroke;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.event.Key;
import com.calnolio.document.event.KeyStroke;
import com.calnolio.document.event.Modifier;
import com.calnolio.document.event.TextInputEvent;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Peer {

	private final PeerFireManager fireManager = new PeerFireManager();
	private final WListSet<Component> hoverPath = WListSet.of(), focusPath = WListSet.of();
	private final WInt installed = WInt.of(0);
	private final List<Target> hovered = new ArrayList<>();
	private final Map<Target, ButtonDownEvent> pressed = new LinkedHashMap<>();
	private @Nullable Target root, focused;
	private @Nullable ButtonStroke pressStroke;
	private PxPoint pressPoint = PxPoint.of(0, 0);

	private Peer() {
	}

	public static Peer of() {
		return new Peer();
	}

	public PeerFireManager fireManager() {
		return fireManager;
	}

	public TextMetrics textMetrics(PxFont font) {
		return TextMetrics.of(font);
	}

	public void attached(Target target) {
		if (target.parent == null)
			root = target;
		installed.set(installed.get() + 1);
	}

	void forget(Target target) {
		installed.set(installed.get() - 1);
		if (focused == target)
			focus(null);
		if (hovered.contains(target))
			hover(null, null);
		if (fireManager.armed == target)
			fireManager.release();
		pressed.remove(target);
		if (root == target)
			root = null;
	}

	public @Nullable Target root() {
		return root;
	}

	public RInt installedProjectionCount() {
		return installed;
	}

	public RListSet<Component> hoverPath() {
		return hoverPath;
	}

	public RListSet<Component> armedPath() {
		return fireManager.armedPath();
	}

	public RListSet<Component> focusPath() {
		return focusPath;
	}

	void focus(@Nullable Target target) {
		if (focused == target)
			return;
		if (focused != null)
			InternalComponentTrojan.setFocusState(focused.component, FocusState.UNFOCUSED);
		for (Component component : focusPath)
			component.states.absent(SystemStates.STATE_FOCUS_WITHIN);
		focusPath.clear();
		focused = target;
		for (Target t = target; t != null; t = t.parent) {
			t.component.states.present(SystemStates.STATE_FOCUS_WITHIN);
			focusPath.injectAt(0, t.component);
		}
		if (target != null)
			InternalComponentTrojan.setFocusState(target.component, FocusState.FOCUSED);
	}

	private @Nullable Target hit(Target target, PxPoint p) {
		if (!target.effectivelyVisible().isTrue() || !target.calcBoundsInPeer().contains(p))
			return null;
		List<Target> children = new ArrayList<>();
		for (NodeProjection<Component, Target> child : target.projection.childProjections())
			children.add(child.target());
		for (int i = children.size() - 1; i >= 0; i--) {
			@Nullable Target h = hit(children.get(i), p);
			if (h != null)
				return h;
		}
		return target;
	}

	static PxPoint local(Target target, PxPoint p) {
		PxBounds b = target.calcBoundsInPeer();
		return PxPoint.of(p.x - b.x, p.y - b.y);
	}

	public void move(PxPoint p) {
		@Nullable Target h = root == null ? null : hit(root, p);
		while (h != null && !h.projection.isHoverTrigger(local(h, p)))
			h = h.parent;
		hover(h, p);
	}

	private void hover(@Nullable Target innermost, @Nullable PxPoint p) {
		List<Target> path = new ArrayList<>();
		for (Target t = innermost; t != null; t = t.hoverBarrier.isTrue() ? null : t.parent)
			path.add(t);
		for (Target t : hovered)
			if (!path.contains(t)) {
				t.mouseManager.update(null, false);
				t.component.states.absent(SystemStates.STATE_HOVER).absent(SystemStates.STATE_HOVER_WITHIN);
			}
		hoverPath.clear();
		for (Target t : path) {
			t.mouseManager.update(p, true);
			t.component.states.present(SystemStates.STATE_HOVER_WITHIN);
			if (t == innermost)
				t.component.states.present(SystemStates.STATE_HOVER);
			else
				t.component.states.absent(SystemStates.STATE_HOVER);
			hoverPath.injectAt(0, t.component);
		}
		hovered.clear();
		hovered.addAll(path);
	}

	public void press(PxPoint p, int clickCount, Modifier... modifiers) {
		move(p);
		pressPoint = p;
		@Nullable Target hit = root == null ? null : hit(root, p);
		if (hit == null)
			return;
		@Nullable Target before = focused;
		for (Target t = hit; t != null; t = t.parent) {
			if (!t.isEffectivelyFocusable())
				continue;
			YesNoCancel answer = t.projection.isRequestFocusTrigger(local(t, p));
			if (answer == YesNoCancel.YES)
				t.requestFocus();
			if (answer != YesNoCancel.NO)
				break;
		}
		ButtonStroke stroke = ButtonStroke.of(clickCount, modifiers);
		pressed.clear();
		for (Target t = hit; t != null; t = t.parent) {
			ButtonDownEvent event = ButtonDownEvent.of(stroke.modifiers, local(t, p), clickCount, focused != before);
			pressed.put(t, event);
			t.projection.deliver(event);
			if (event.isConsumed())
				return;
		}
		@Nullable Target fired = null;
		targets:
		for (Target t = hit; t != null; t = t.parent)
			for (Qid action : InternalComponentTrojan.actionsOf(t.component, stroke)) {
				if (action.equals(SystemActions.RAPID_FIRE)) {
					fired = t;
					break targets;
				}
				Interaction interaction = Interaction.ofButtonStroke(t.component, stroke, local(t, p));
				t.component.executeAction(action, interaction);
				if (interaction.isConsumed())
					return;
			}
		// without a binding, the press arms the innermost target that acts on a fire
		for (Target t = hit; fired == null && t != null; t = t.parent)
			if (InternalComponentTrojan.handlesFire(t.component))
				fired = t;
		pressStroke = stroke;
		fireManager.arm(fired != null ? fired : hit, true);
	}

	// The context-menu gesture (a right click) at a point: the targets under it, innermost first, get POPUP_REQUEST.
	public void requestPopup(PxPoint p) {
		move(p);
		for (@Nullable Target t = root == null ? null : hit(root, p); t != null; t = t.parent) {
			Interaction interaction = Interaction.ofButtonStroke(t.component, ButtonStroke.of(1), local(t, p));
			t.component.executeAction(SystemActions.POPUP_REQUEST, interaction);
			if (interaction.isConsumed())
				return;
		}
	}

	public void drag(PxPoint p) {
		for (Map.Entry<Target, ButtonDownEvent> entry : pressed.entrySet()) {
			entry.getKey().mouseManager.update(p, hovered.contains(entry.getKey()));
			entry.getValue().drag(local(entry.getKey(), p), p.x - pressPoint.x, p.y - pressPoint.y);
		}
	}

	public void release(PxPoint p) {
		drag(p);
		List.copyOf(pressed.values()).forEach(ButtonDownEvent::up);
		pressed.clear();
		@Nullable Target armed = fireManager.armed;
		if (armed != null && pressStroke != null && armed.calcBoundsInPeer().contains(p))
			fireManager.fire(armed, Interaction.ofButtonStroke(armed.component, pressStroke, local(armed, p)));
		fireManager.release();
		pressStroke = null;
		move(p);
	}

	public void key(KeyStroke stroke) {
		@Nullable Target start = focused != null ? focused : root;
		for (Target t = start; t != null; t = t.parent)
			for (Qid action : InternalComponentTrojan.actionsOf(t.component, stroke)) {
				Interaction interaction = Interaction.ofKeyStroke(t.component, stroke);
				if (action.equals(SystemActions.RAPID_FIRE)) {
					fire(t, interaction);
					return;
				}
				t.component.executeAction(action, interaction);
				if (interaction.isConsumed())
					return;
				if (action.equals(SystemActions.FOCUS_NEXT) || action.equals(SystemActions.FOCUS_PREVIOUS)) {
					traverse(action.equals(SystemActions.FOCUS_NEXT));
					return;
				}
				if (action.equals(SystemActions.POPUP_CLOSE) && root != null && Window.hosting(root.component) instanceof Popup popup) {
					popup.hide();
					return;
				}
			}
		if (focused != null && stroke.modifiers.isEmpty() && (stroke.key == Key.KEY_ENTER || stroke.key == Key.KEY_SPACE))
			fire(focused, Interaction.ofKeyStroke(focused.component, stroke));
	}

	private void fire(Target target, Interaction interaction) {
		fireManager.arm(target, false);
		fireManager.fire(target, interaction);
		fireManager.release();
	}

	private void traverse(boolean forward) {
		if (root == null)
			return;
		List<Target> focusable = new ArrayList<>();
		root.followedByVirtualDescendants().filter(Target::isEffectivelyFocusable).forEach(focusable::add);
		if (focusable.isEmpty())
			return;
		int index = focusable.indexOf(focused);
		int next = index < 0 ? (forward ? 0 : focusable.size() - 1) : Math.floorMod(index + (forward ? 1 : -1), focusable.size());
		focusable.get(next).requestFocus();
	}

	public void type(Text text) {
		TextInputEvent event = TextInputEvent.of(text);
		for (Target t = focused; t != null && !event.isConsumed(); t = t.parent)
			t.projection.deliver(event);
	}
}
