// Stand-in for com.calnolio.document.element.component: a component whose children are public.
package com.calnolio.document.element.component;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.document.css.SupportedAttributes;

import java.io.IOException;

public abstract class Container extends Component {
	public static final BeamInfo<Container> BEAM_INFO = BeamInfo.ofAbstract(Container.class, MODULE_ID, 3);
	protected static final SupportedAttributes CONTAINER_SUPPORTED_ATTRIBUTES = COMPONENT_SUPPORTED_ATTRIBUTES;

	protected Container() {
		super(true);
	}

	protected Container(BeamableObjectReader reader) throws IOException {
		super(reader);
	}
}
