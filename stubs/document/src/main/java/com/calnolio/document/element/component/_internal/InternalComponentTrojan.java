// Stand-in for com.calnolio.document.element.component._internal: the back door from the cinema to a component's projection and input.
package com.calnolio.document.element.component._internal;

import com.calnolio.base.string.Qid;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.FocusState;
import com.calnolio.document.event.ButtonDownEvent;
import com.calnolio.document.event.InputMethod;
import com.calnolio.document.event.Interaction;
import com.calnolio.document.event.TextInputEvent;
import com.calnolio.document.layout.LayoutManager;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class InternalComponentTrojan {
	private static @Nullable Access access;

	private InternalComponentTrojan() {
	}

	public interface Access {
		@Nullable ComponentProjection<?, ?> projection(Component component);

		ComponentProjection<?, ?> createProjection(Component component, LayoutManager layoutManager);

		void setProjection(Component component, @Nullable ComponentProjection<?, ?> projection);

		void setFocusState(Component component, FocusState state);

		List<Qid> actionsOf(Component component, InputMethod stroke);

		void fire(Component component, Interaction interaction);

		boolean handlesFire(Component component);

		void buttonDown(Component component, ButtonDownEvent event);

		void textInput(Component component, TextInputEvent event);
	}

	public static void grant(Access granted) {
		if (access != null) throw new IllegalStateException("already granted");
		access = granted;
	}

	private static Access access() {
		if (access == null) throw new IllegalStateException("Component is not initialized");
		return access;
	}

	public static @Nullable ComponentProjection<?, ?> projection(Component component) {
		return access().projection(component);
	}

	public static ComponentProjection<?, ?> createProjection(Component component, LayoutManager layoutManager) {
		return access().createProjection(component, layoutManager);
	}

	public static void setProjection(Component component, @Nullable ComponentProjection<?, ?> projection) {
		access().setProjection(component, projection);
	}

	public static void setFocusState(Component component, FocusState state) {
		access().setFocusState(component, state);
	}

	public static List<Qid> actionsOf(Component component, InputMethod stroke) {
		return access().actionsOf(component, stroke);
	}

	public static void fire(Component component, Interaction interaction) {
		access().fire(component, interaction);
	}

	public static boolean handlesFire(Component component) {
		return access().handlesFire(component);
	}

	public static void buttonDown(Component component, ButtonDownEvent event) {
		access().buttonDown(component, event);
	}

	public static void textInput(Component component, TextInputEvent event) {
		access().textInput(component, event);
	}
}
