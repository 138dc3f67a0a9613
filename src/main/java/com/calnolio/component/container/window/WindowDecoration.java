/*
 * Frames a window's content with an optional title bar: a logo-and-text header and a row of
 * minimize, maximize and close buttons. Three WOptional slots hold the title, buttons and content,
 * and each slot's change listener rebuilds the region's whole child list in the fixed order title,
 * buttons, content, skipping empty slots. showTitleBar is fixed at construction; when false, title
 * and button changes are ignored and only the content becomes a child. The of factories fill all
 * three slots, while withoutTitleBar fills only content. Serialization writes and reads the fields
 * in the order title, buttons, content, window, showTitleBar and attaches the listeners again
 * after reading.
 */
package com.calnolio.component.container.window;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.WList;
import com.calnolio.base.collection.solo.OptionalChangeEvent;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.io.Uri;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.string.Text;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component._internal.PropertyDefaults;
import com.calnolio.component.container.base.HBox;
import com.calnolio.component.container.window._internal.WindowDecorationProjection;
import com.calnolio.component.control.button.Button;
import com.calnolio.component.view.IconView;
import com.calnolio.component.view.TextView;
import com.calnolio.document.attribute.Color;
import com.calnolio.document.attribute.HAlign;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.Insets;
import com.calnolio.document.attribute.Quantum;
import com.calnolio.document.attribute.Size;
import com.calnolio.document.attribute.VAlign;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.Stateful;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.css.SystemAttributes;
import com.calnolio.document.css.SystemStates;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.element.window.Window;
import com.calnolio.document.layout.LayoutManager;

import java.io.IOException;

import org.jetbrains.annotations.NotNull;

@EnhancedBySuperJava
public final class WindowDecoration extends Region {

    public static final BeamInfo<WindowDecoration> BEAM_INFO = BeamInfo.of(WindowDecoration.class, 779, 4918);

    /**
     * Resource icons are shared by every decoration; the logo goes into the title, and the close
     * icon has both a black and a white variant so it can switch on hover.
     */
    private static final Uri logoUri = Uri.ofResource("com.calnolio.document_resource", "logo_calnolio_16.svg");
    private static final Uri closeBlackIconUri = Uri.ofResource("com.calnolio.document_resource", "win-icons_close_black.svg");
    private static final Uri closeWhiteIconUri = Uri.ofResource("com.calnolio.document_resource", "win-icons_close_white.svg");
    private static final Uri maxBlackIconUri = Uri.ofResource("com.calnolio.document_resource", "win-icons_max_black.svg");
    private static final Uri minBlackIconUri = Uri.ofResource("com.calnolio.document_resource", "win-icons_min_black.svg");

    public final WOptional<Component> title;
    public final WOptional<Component> buttons;
    public final WOptional<Component> content;
    @NotNull
    public final Window window;
    /**
     * Set once in the constructor; when false, the title and buttons slots never contribute
     * children even if they hold values.
     */
    public final boolean showTitleBar;

    public static WindowDecoration withoutTitleBar(@NotNull Window window) {
        return withoutTitleBar(window, null);
    }

    public static WindowDecoration withoutTitleBar(@NotNull Window window, Component content) {
        WindowDecoration decoration = new WindowDecoration(window, false);
        // Setting content fires onContentChanged, which, without a title bar, makes the content
        // the only child.
        decoration.content.set(content);
        return decoration;
    }

    public static WindowDecoration of(@NotNull Window window) {
        return of(window, Text.EMPTY, null);
    }

    public static WindowDecoration of(@NotNull Window window, @NotNull Text title) {
        return of(window, title, null);
    }

    public static WindowDecoration of(@NotNull Window window, Component content) {
        return of(window, Text.EMPTY, content);
    }

    public static WindowDecoration of(@NotNull Window window, Text title, Component content) {
        // Each set below fires its slot's listener, which rebuilds the children from the current
        // slots. After all three sets the children are title, buttons and then content, with
        // content left out when it is absent.
        WindowDecoration decoration = new WindowDecoration(window, true);
        decoration.title.set(createIconAndTitle(title));
        decoration.buttons.set(createButtons());
        decoration.content.set(content);
        return decoration;
    }

    @EnhancedBySuperJava
    private WindowDecoration(@NotNull Window window, boolean showTitleBar) {
        super(true);
        this.window = window;
        this.showTitleBar = showTitleBar;
        // Listeners are registered here, before any factory sets a value, so the first set of each
        // slot already rebuilds the children.
        title = WOptional.of();
        title.onChanged(this::onTitleChanged);
        buttons = WOptional.of();
        buttons.onChanged(this::onButtonsChanged);
        content = WOptional.of();
        content.onChanged(this::onContentChanged);
        BEAM_INFO.validate(this);
    }

    @Override
    public SupportedAttributes supportedAttributes() { return COMPONENT_SUPPORTED_ATTRIBUTES; }

    public static HBox createIconAndTitle(@NotNull Text title) {
        IconView icon = IconView.of(Image.of(Size.of(16, 16), logoUri));
        HBox iconAndTitle = HBox.of(icon, TextView.of(title));
        // Puts a half gap between icon and text, centers them vertically, and pads them so that
        // only the second inset is non-zero.
        iconAndTitle.extras.set(builder -> builder
                .withAttributeValue(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.GAP_HALF)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_V_ALIGN, VAlign.MIDDLE)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, Insets.of(Quantum.ZERO, Quantum.GAP_1, Quantum.ZERO, Quantum.ZERO))
        );
        return iconAndTitle;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(LayoutManager layoutManager) {
        return new WindowDecorationProjection(layoutManager, this);
    }

    /**
     * Takes the changed title from the event and the other two slots from their current values,
     * then rebuilds the full list. For example, setting a title while buttons are empty and
     * content is X gives the children title and X.
     */
    private void onTitleChanged(OptionalChangeEvent<Component> event) {
        if (showTitleBar) {
            WList<Component> newChildren = WList.of();

            Component currentButtons = buttons.getOrNull();
            Component currentContent = content.getOrNull();

            if (event.isNewValuePresent()) {
                newChildren.inject(event.newValue());
            }

            if (currentButtons != null) {
                newChildren.inject(currentButtons);
            }

            if (currentContent != null) {
                newChildren.inject(currentContent);
            }
            // Replaces the whole child list in one step, so the order is always title, buttons,
            // content, whichever slot changed.
            children0().reset(IList.ofAll(newChildren));
        }
    }

    /**
     * Same rebuild as for the title, but takes the buttons from the event and the title and
     * content from their slots.
     */
    private void onButtonsChanged(OptionalChangeEvent<Component> event) {
        if (showTitleBar) {
            WList<Component> newChildren = WList.of();

            Component currentTitle = title.getOrNull();
            Component currentContent = content.getOrNull();

            if (currentTitle != null) {
                newChildren.inject(currentTitle);
            }

            if (event.isNewValuePresent()) {
                newChildren.inject(event.newValue());
            }

            if (currentContent != null) {
                newChildren.inject(currentContent);
            }
            children0().reset(IList.ofAll(newChildren));
        }
    }

    /**
     * Unlike the other two handlers, this one always rebuilds, and it reads the title and buttons
     * only when the title bar is shown.
     */
    private void onContentChanged(OptionalChangeEvent<Component> event) {
        WList<Component> newChildren = WList.of();

        if (showTitleBar) {
            Component currentTitle = title.getOrNull();
            Component currentButtons = buttons.getOrNull();

            if (currentTitle != null) {
                newChildren.inject(currentTitle);
            }

            if (currentButtons != null) {
                newChildren.inject(currentButtons);
            }
        }

        if (event.isNewValuePresent()) {
            newChildren.inject(event.newValue());
        }
        children0().reset(IList.ofAll(newChildren));
    }

    private static HBox createButtons() {
        Size iconSize = Size.of(10, 10);
        Size buttonSize = Size.of(46, 30);
        // Centers a 10x10 icon in a 46x30 button. The vertical padding is (30 - 10) / 2 = 10 and
        // the horizontal padding is (46 - 10) / 2 = 18, and the int cast truncates any half pixel.
        int vPadding = (int) ((buttonSize.height.value - iconSize.height.value) / 2d);
        int hPadding = (int) ((buttonSize.width.value - iconSize.width.value) / 2d);
        Insets padding = Insets.of(Quantum.px(vPadding), Quantum.px(hPadding));
        // Shared by minimize and maximize. The background is transparent by default and while
        // enabled, and it becomes COLOR_WIN_HOVER only when enabled and hovered within.
        Stateful onlyHoverBackground = Stateful.of(Color.TRANSPARENT)
                .with(Color.TRANSPARENT, SystemStates.STATE_ENABLED)
                .with(PropertyDefaults.COLOR_WIN_HOVER, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER_WITHIN)
                .build();

        Button minimizeButton = Button.of(minBlackIconUri);
        // Each window button is made non-focusable.
        minimizeButton.focusable.set(false);
        minimizeButton.extras.set(builder -> builder
                .withAttributeValue(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, onlyHoverBackground)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, padding)
        );

        Button maximizeButton = Button.of(maxBlackIconUri);
        maximizeButton.focusable.set(false);
        maximizeButton.extras.set(builder -> builder
                .withAttributeValue(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, onlyHoverBackground)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, padding)
        );

        // Starts with the white icon, and the state listener below swaps it as states change.
        Button closeButton = Button.of(closeWhiteIconUri);
        closeButton.focusable.set(false);
        // The close button gets its own background, which turns red instead of the shared hover
        // color when enabled and hovered within.
        closeButton.extras.set(builder -> builder
                .withAttributeValue(SystemAttributes.ATTRIBUTE_BACKGROUND_COLOR, Stateful.of(Color.TRANSPARENT)
                        .with(Color.TRANSPARENT, SystemStates.STATE_ENABLED)
                        .with(Color.RED, SystemStates.STATE_ENABLED, SystemStates.STATE_HOVER_WITHIN)
                        .build())
                .withAttributeValue(SystemAttributes.ATTRIBUTE_PADDING, padding)
        );
        /*
         * Changes the icon from black to white under certain conditions
         */
        closeButton.states.onSetChanged((ev) -> {
            // Uses the white icon when the event's new elements include either hover state,
            // against the red hover background, and the black icon otherwise.
            if (ev.newElements().anyMatch(qid -> qid == SystemStates.STATE_HOVER_WITHIN || qid == SystemStates.STATE_HOVER)) {
                closeButton.iconUri.set(closeWhiteIconUri);
            }else {
                closeButton.iconUri.set(closeBlackIconUri);
            }
        });
        // A zero gap makes the three buttons sit edge to edge.
        HBox buttons = HBox.of(minimizeButton, maximizeButton, closeButton);
        buttons.extras.set(builder -> builder
                .withAttributeValue(SystemAttributes.ATTRIBUTE_H_GAP, Quantum.ZERO)
                .withAttributeValue(SystemAttributes.ATTRIBUTE_DEFAULT_H_ALIGN, HAlign.FILL_WIDTH)
        );
        return buttons;
    }

    // Under The Hood
    @GeneratedBySuperJava public BeamId beamId() { return BEAM_INFO.beamId(); }

    // Scotty's Agent
    @GeneratedBySuperJava
    protected WindowDecoration(BeamableObjectReader reader) throws IOException {
        // Fields must be read in exactly the order $write writes them: title, buttons, content,
        // window, then showTitleBar.
        super(reader);
        ValueReader valueReader = reader.position("title");
        this.title = (WOptional<Component>) valueReader.readBeamable(WOptional.class, new GenericReader[]{elementReader -> (Component) elementReader.readBeamable(Component.class)});
        this.buttons = (WOptional<Component>) valueReader.readBeamable(WOptional.class, new GenericReader[]{elementReader -> (Component) elementReader.readBeamable(Component.class)});
        this.content = (WOptional<Component>) valueReader.readBeamable(WOptional.class, new GenericReader[]{elementReader -> (Component) elementReader.readBeamable(Component.class)});
        this.window = (Window) valueReader.readBeamable(Window.class);
        this.showTitleBar = valueReader.readBoolean();
        // Listeners are attached only after every field is read, so reading the slots does not run
        // this object's handlers.
        title.onChanged(this::onTitleChanged);
        buttons.onChanged(this::onButtonsChanged);
        content.onChanged(this::onContentChanged);
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(WindowDecoration object, ValueWriter writer) throws IOException {
        // Region's state is written first, then this class's fields in the order the reader
        // constructor reads them back.
        Region.$write(object, writer);
        writer.writeBeamable(object.title, new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)})
                .writeBeamable(object.buttons, new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)})
                .writeBeamable(object.content, new GenericWriter[]{(elementWriter, value) -> elementWriter.writeBeamable((Beamable) value)})
                .writeBeamable(object.window)
                .writeBoolean(object.showTitleBar);
    }
}
