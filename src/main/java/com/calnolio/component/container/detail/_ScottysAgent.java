/*
 * Registers DetailPane's serialization definition with the beam system. getManagedBeamIds lists
 * the one id handled here, and load splits a requested id into module and class parts to find the
 * definition. That definition names the superclass, the placeholder field, the transient
 * projection field, the reading constructor and the writer.
 */
package com.calnolio.component.container.detail;

import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.underthehood.BeamableDef;
import com.calnolio.base.scotty.underthehood.ScottysAgent;
import com.calnolio.base.scotty.underthehood.Type;
import com.calnolio.base.scotty.underthehood.Types;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;

@GeneratedBySuperJava
public final class _ScottysAgent implements ScottysAgent {
	/**
	 * Must stay equal to the beam id formed from DetailPane.BEAM_INFO's module 779 and class 4281.
	 */
	public long[] getManagedBeamIds() {
		// beam id of DetailPane (779, 4281)
		return new long[] { 3345779527865L };
	}

	public BeamableDef<?> load(long beamId) {
		// Splits the combined id into module id at index 0 and class id at index 1.
		int[] parts = ScottysAgent.splitBeamId(beamId);
		int moduleId = parts[0];
		int classId = parts[1];

		switch (moduleId) {
			case 779:    // DetailPane
				switch (classId) {
					case 4281:    // com.calnolio.component.container.detail.DetailPane
						// Field 0 is typed as WOptional of Component, and currentProjection is
						// declared transient so it is skipped. Reading goes through the protected
						// reader constructor, and writing through DetailPane.$write.
						return ScottysAgent.register(DetailPane.BEAM_INFO, "DetailPane")
						.superClass(Region.BEAM_INFO.beamId())
						.field(0, "placeholder", Types.generified(WOptional.BEAM_INFO.type, new Type[] { Component.BEAM_INFO.type }))
						.transientField("currentProjection")
						.readTyped(DetailPane::new)
						.writeTyped((bean, writer, writers) -> DetailPane.$write((DetailPane) bean, writer, writers));
					// Any unknown class or module id yields null.
					default: return null;
				}
			default: return null;
		}
	}
}
