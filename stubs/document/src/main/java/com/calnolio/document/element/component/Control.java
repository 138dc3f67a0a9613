// Stand-in for com.calnolio.document.element.component: an interactive component, focusable by default.
package com.calnolio.document.element.component;

import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.string.Text;
import com.calnolio.document.locale.Locale;

import java.io.IOException;

public abstract class Control extends Component {
	public static final BeamInfo<Control> BEAM_INFO = BeamInfo.ofAbstract(Control.class, MODULE_ID, 4);
	protected static final Text DEFAULT_PROMPT_TEXT_CHOOSE = Text.of(Locale.translate_en("Choose..."));
	protected static final Text DEFAULT_PROMPT_TEXT_ENTER = Text.of(Locale.translate_en("Enter..."));

	protected Control(boolean branch) {
		super(branch);
		focusable.set(true);
	}

	protected Control(BeamableObjectReader reader) throws IOException {
		super(reader);
	}
}
