// Stand-in for com.calnolio.document.element.component: a component that manages its children itself.
package com.calnolio.document.element.component;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;

import java.io.IOException;

public abstract class Region extends Component {
	public static final BeamInfo<Region> BEAM_INFO = BeamInfo.ofAbstract(Region.class, MODULE_ID, 2);

	protected Region() {
		super(true);
	}

	protected Region(boolean branch) {
		super(branch);
	}

	protected Region(BeamableObjectReader reader) throws IOException {
		super(reader);
	}
}
