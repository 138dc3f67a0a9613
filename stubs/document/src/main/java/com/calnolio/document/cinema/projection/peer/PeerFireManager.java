// Plain stand-in for the renderer: the armed target of a window and the firing of targets.
package com.calnolio.document.cinema.projection.peer;

import com.calnolio.base.collection.listset.RListSet;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.document.css.SystemActions;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component._internal.InternalComponentTrojan;
import com.calnolio.document.event.Interaction;
import org.jetbrains.annotations.Nullable;

public final class PeerFireManager {

	private final WListSet<Component> armedPath = WListSet.of();
	@Nullable Target armed;

	PeerFireManager() {
	}

	public void arm(Target target, boolean byMouse) {
		release();
		armed = target;
		target.component.states.present(SystemStates.STATE_ARMED);
		if (byMouse)
			target.component.states.present(SystemStates.STATE_ARMED_BY_MOUSE);
		for (Target t = target; t != null; t = t.parent) {
			t.component.states.present(SystemStates.STATE_ARMED_WITHIN);
			armedPath.injectAt(0, t.component);
		}
	}

	public void fire(Target target, Interaction interaction) {
		if (!target.component.isEnabled())
			return;
		target.component.executeAction(SystemActions.RAPID_FIRE, interaction);
		for (Target t = target; t != null && !interaction.isConsumed(); t = t.parent)
			InternalComponentTrojan.fire(t.component, interaction);
	}

	public void release() {
		if (armed == null)
			return;
		armed.component.states.absent(SystemStates.STATE_ARMED).absent(SystemStates.STATE_ARMED_BY_MOUSE);
		for (Component component : armedPath)
			component.states.absent(SystemStates.STATE_ARMED_WITHIN);
		armedPath.clear();
		armed = null;
	}

	RListSet<Component> armedPath() {
		return armedPath;
	}
}
