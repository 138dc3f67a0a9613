/*
 * Defines a non-interactive menu entry that shows one observable text, used to introduce a
 * MenuGroup. Instances come from the two of factories, and createProjection hands the component to
 * MenuTitleProjection, which draws the text and follows its changes. The stream constructor reads
 * the Component state first and the text after it, which is the order $write uses, so the two must
 * stay in step.
 */
package com.calnolio.component.control.menu;

import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.BeamableParticle;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component.control.menu._internal.MenuTitleProjection;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

/**
 * Menu titles can be used to introduce a new {@link MenuGroup} and are non-interactive.
 */
@EnhancedBySuperJava
public final class MenuTitle extends Component {

    /**
     * Type descriptor that validate checks at the end of both constructors and that beamId returns
     * from.
     */
    public static final BeamInfo<MenuTitle> BEAM_INFO = BeamInfo.of(MenuTitle.class, 779, 4915);

    public static MenuTitle of(Text text) {
        return new MenuTitle(text);
    }

    /**
     * Convenience overload that wraps the plain string with Text.of, so of("Edit") behaves like
     * of(Text.of("Edit")).
     */
    public static MenuTitle of(String text) {
        return new MenuTitle(Text.of(text));
    }

    /**
     * Observable holder of the title, so changing it while a projection is installed makes that
     * projection redraw.
     */
    public final WObject<Text> text;

    @EnhancedBySuperJava
    private MenuTitle(Text text) {
        super(false);
        this.text = WObject.of(text);

        BEAM_INFO.validate(this);
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return COMPONENT_SUPPORTED_ATTRIBUTES;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        return new MenuTitleProjection(layoutManager, this);
    }

    @GeneratedBySuperJava
    @Override
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected MenuTitle(BeamableObjectReader in) throws IOException {
        super(in);
        // Reads the wrapper at the "text" position and decodes its element as a Text particle,
        // mirroring what $write emits.
        this.text = in
            .position("text")
            .readBeamable(
                WObject.class,
                (elementReader) -> elementReader.readBeamableParticle(Text.BEAM_INFO)
            );

        in.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(MenuTitle instance, ValueWriter out) throws IOException {
        Component.$write(instance, out);

        out.writeBeamable(
            instance.text,
            (elementWriter, element) -> elementWriter.writeBeamableParticle((BeamableParticle) element)
        );
    }

}
