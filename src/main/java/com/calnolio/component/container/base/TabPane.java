/*
 * Shows one page at a time: a header row of tabs sits at the top and a body stack in the centre
 * holds either the selected page's component or a placeholder. The pages list and selectedIndex
 * are the shared state. A change to the pages resyncs the header tabs, then recomputes
 * selectedIndex so the shown page stays selected if it survived, or the old index is clamped. Any
 * change of selectedIndex or placeholder re-runs showSelected, which refills the body and marks
 * the header. Each header tab writes back to selectedIndex when it turns selected, and it removes
 * its page from the pane when its close icon fires.
 */
package com.calnolio.component.container.base;

import com.calnolio.base.collection.list.IList;
import com.calnolio.base.collection.list.IListBuilder;
import com.calnolio.base.collection.listset.WListSet;
import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WInt;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.scotty.BeamId;
import com.calnolio.base.scotty.BeamInfo;
import com.calnolio.base.scotty.Beamable;
import com.calnolio.base.scotty.BeamableObject;
import com.calnolio.base.scotty.underthehood.BeamableObjectReader;
import com.calnolio.base.scotty.underthehood.GenericReader;
import com.calnolio.base.scotty.underthehood.GenericWriter;
import com.calnolio.base.scotty.underthehood.ValueReader;
import com.calnolio.base.scotty.underthehood.ValueWriter;
import com.calnolio.base.superjava.EnhancedBySuperJava;
import com.calnolio.base.superjava.GeneratedBySuperJava;
import com.calnolio.component._internal.PropertyDefaults;
import com.calnolio.component.container.base._internal.HeaderTabProjection;
import com.calnolio.component.container.base._internal.TabPaneHeaderProjection;
import com.calnolio.component.container.base._internal.TabPaneProjection;
import com.calnolio.component.css.Attributes;
import com.calnolio.component.css.Tags;
import com.calnolio.component.layout.BorderLayout;
import com.calnolio.component.view.IconView;
import com.calnolio.component.view.RichTextView;
import com.calnolio.document.attribute.IconSize;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.cinema.projection.ComponentProjection;
import com.calnolio.document.css.SupportedAttributes;
import com.calnolio.document.element.component.Component;
import com.calnolio.document.element.component.EnabledPolicy;
import com.calnolio.document.element.component.Region;
import com.calnolio.document.layout.LayoutManager;
import com.calnolio.document_resource.IconUris;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

@EnhancedBySuperJava
public final class TabPane extends Region {

    public static final BeamInfo<TabPane> BEAM_INFO = BeamInfo.of(TabPane.class, 779, 4590);

    /** Index of the shown page in {@link #pages}, -1 if none is shown. */
    public final WInt selectedIndex;

    /**
     * The order here is the tab order; Header.syncTabs keeps exactly one tab per entry and matches
     * tabs to pages by identity.
     */
    public final WListSet<Page> pages;

    /** Shown in the body while no page is selected. */
    public final WObject<Component> placeholder;

    /**
     * The header is one of the pane's two children and the body is the other; the constructor
     * places them in the top and centre positions.
     */
    private final Header header;

    private final StackPane body;

    /**
     * Caches the page now in the body so that, after the list changes, its new index can be looked
     * up. It is transient, so it is not stored and is recomputed by showSelected after reading.
     */
    @Nullable
    private transient Page shownPage;

    public static TabPane of() {
        return new TabPane();
    }

    @EnhancedBySuperJava
    private TabPane() {
        selectedIndex = WInt.of(-1);
        pages = WListSet.of();
        // The default placeholder is an empty VBox, so a new pane with no pages shows an empty box
        // in its body.
        placeholder = WObject.of(VBox.of());
        header = new Header();
        body = StackPane.of();
        // These BorderLayout positions put the tabs above the page content.
        header.layoutConstraints.set(BorderLayout.Position.TOP);
        body.layoutConstraints.set(BorderLayout.Position.CENTER);
        body.presentTag(Tags.TAG_TAB_PANE_BODY);
        children0().inject(header, body);
        // The listeners only react to later changes, so showSelected also runs once here; with
        // index -1 and no pages it puts the placeholder into the body.
        listen();
        showSelected();
        BEAM_INFO.validate(this);
    }

    @Override
    public SupportedAttributes supportedAttributes() {
        return COMPONENT_SUPPORTED_ATTRIBUTES;
    }

    @Override
    protected ComponentProjection<?, ?> createProjection(final LayoutManager layoutManager) {
        return new TabPaneProjection(layoutManager, this);
    }

    private void listen() {
        pages.onListChanged(event -> {
            header.syncTabs(this);
            // Finds where the shown page ended up. Example: with [A,B,C] and B shown, inserting X
            // at the front gives [X,A,B,C] and index 2, so B stays selected.
            final int shownIndex = shownPage == null ? -1 : pages.indexOf(shownPage);
            // If the shown page is gone, or none was shown, the old index is clamped to the last
            // valid one. Removing C from [A,B,C] at index 2 gives min(2,1)=1, selecting B.
            // Emptying the list gives -1. An index of -1 stays -1, since pages.size()-1 is never
            // below -1.
            selectedIndex.set(shownIndex >= 0 ? shownIndex : Math.min(selectedIndex.get(), pages.size() - 1));
            // Called explicitly because the index can stay the same while its page changes.
            // Example: removing shown page A from [A,B] leaves index min(0,0)=0, which now points
            // at B.
            showSelected();
        });
        selectedIndex.onChanged(event -> showSelected());
        placeholder.onChanged(event -> showSelected());
    }

    // the body shows the selected page, else the placeholder; the header marks the selected tab
    private void showSelected() {
        final int index = selectedIndex.get();
        // Any index outside 0..size-1, including -1, counts as no selection instead of failing.
        shownPage = index >= 0 && index < pages.size() ? pages.get(index) : null;
        // reset replaces the whole child list, so the body stack holds exactly one component at a
        // time.
        body.children().reset(IList.of(shownPage == null ? placeholder.get() : shownPage.component));
        // A tab that turns selected sets selectedIndex to its page's index, which is the index
        // just shown. The header's marks and the pane's index therefore agree.
        header.select(shownPage);
    }

    @GeneratedBySuperJava
    public BeamId beamId() {
        return BEAM_INFO.beamId();
    }

    @GeneratedBySuperJava
    protected TabPane(final BeamableObjectReader reader) throws IOException {
        super(reader);
        final ValueReader valueReader = reader.position("selectedIndex");
        selectedIndex = (WInt) valueReader.readBeamable(WInt.class);
        pages = (WListSet) valueReader.readBeamable(WListSet.class,
                new GenericReader[]{in -> (Page) in.readBeamable(Page.class)});
        placeholder = (WObject) valueReader.readBeamable(WObject.class,
                new GenericReader[]{in -> (Component) in.readBeamable(Component.class)});
        header = (Header) valueReader.readBeamable(Header.class);
        body = (StackPane) valueReader.readBeamable(StackPane.class);
        listen();
        showSelected();
        reader.validate(this, BEAM_INFO);
    }

    @GeneratedBySuperJava
    protected static void $write(final TabPane pane, final ValueWriter writer) throws IOException {
        Region.$write(pane, writer);
        writer.writeBeamable(pane.selectedIndex)
                .writeBeamable(pane.pages,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)})
                .writeBeamable(pane.placeholder,
                new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)})
                .writeBeamable(pane.header)
                .writeBeamable(pane.body);
    }

    /** The row of tabs, one {@link HeaderTab} per page, in page order. */
    @EnhancedBySuperJava
    public static final class Header extends Region {

        public static final BeamInfo<Header> BEAM_INFO = BeamInfo.of(Header.class, 779, 4335);

        /**
         * Adds the header's indicator style, separator style and separator height to the common
         * component attributes, so styles can set them on the header.
         */
        public static final SupportedAttributes SUPPORTED_ATTRIBUTES = COMPONENT_SUPPORTED_ATTRIBUTES.with(
                Attributes.ATTRIBUTE_TAB_PANE_HEADER_INDICATOR_STYLE,
                Attributes.ATTRIBUTE_TAB_PANE_HEADER_SEPARATOR_STYLE,
                Attributes.ATTRIBUTE_TAB_PANE_HEADER_SEPARATOR_HEIGHT);

        @EnhancedBySuperJava
        private Header() {
            BEAM_INFO.validate(this);
        }

        @Override
        public SupportedAttributes supportedAttributes() {
            return SUPPORTED_ATTRIBUTES;
        }

        @Override
        protected ComponentProjection<?, ?> createProjection(final LayoutManager layoutManager) {
            return new TabPaneHeaderProjection(layoutManager, this);
        }

        /**
         * Rebuilds the child list in page order. A page that already has a tab keeps it, so the
         * tab's selected flag and listeners survive; new pages get new tabs. Tabs whose page is
         * gone are dropped by the reset. Each page scans all current children, so one sync costs
         * about pages × tabs comparisons.
         */
        private void syncTabs(final TabPane pane) {
            final IListBuilder<HeaderTab> tabs = IListBuilder.of();
            for (final Page page : pane.pages) {
                // Identity, not equals, decides which tab belongs to a page.
                final HeaderTab tab = this.<HeaderTab>children0().firstMatchOrNull(t -> t.page == page);
                tabs.inject(tab != null ? tab : new HeaderTab(pane, page));
            }
            children0().reset(tabs.build());
        }

        private void select(@Nullable final Page page) {
            // Comparison is by identity; a null page leaves every tab unselected.
            for (final HeaderTab tab : this.<HeaderTab>children0()) {
                tab.selected.set(tab.page == page);
            }
        }

        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }

        @GeneratedBySuperJava
        protected Header(final BeamableObjectReader reader) throws IOException {
            super(reader);
            reader.validate(this, BEAM_INFO);
        }

        @GeneratedBySuperJava
        protected static void $write(final Header header, final ValueWriter writer) throws IOException {
            Region.$write(header, writer);
        }
    }

    /** The tab of one page: icon, title and close control; selecting it shows its page. */
    @EnhancedBySuperJava
    public static final class HeaderTab extends Region {

        public static final BeamInfo<HeaderTab> BEAM_INFO = BeamInfo.of(HeaderTab.class, 779, 5594);

        /**
         * Set by the pane through Header.select. Setting it true from anywhere else selects this
         * tab's page in the pane.
         */
        public final WBoolean selected;

        /**
         * Back reference used to change the pane's selection and to remove this tab's page when
         * its close icon fires.
         */
        private final TabPane tabPane;

        private final Page page;

        @EnhancedBySuperJava
        private HeaderTab(final TabPane tabPane, final Page page) {
            selected = WBoolean.ofFalse();
            this.tabPane = tabPane;
            this.page = page;
            listen();
            // build creates the tab's content once here; after that, listen's image listener
            // rebuilds it.
            build();
            BEAM_INFO.validate(this);
        }

        @Override
        public SupportedAttributes supportedAttributes() {
            return COMPONENT_SUPPORTED_ATTRIBUTES;
        }

        @Override
        protected ComponentProjection<?, ?> createProjection(final LayoutManager layoutManager) {
            return new HeaderTabProjection(layoutManager, this);
        }

        private void listen() {
            selected.onChanged(event -> {
                // Only a change to true acts. Turning false needs no action, because the pane
                // moves the selection itself. If the page was already removed, indexOf gives -1
                // and the pane shows its placeholder.
                if (event.isTrue()) {
                    tabPane.selectedIndex.set(tabPane.pages.indexOf(page));
                }
            });
            // Only the image forces a rebuild. The title, closable and enabled values are bound,
            // so they update in place.
            page.image.onChanged(event -> build());
            // Maps the page's enabled flag to the tab's enabled policy and keeps them in step.
            enabledPolicy.bindTo(page.enabled.mapToObject(EnabledPolicy.ENABLED, EnabledPolicy.DISABLED));
        }

        /**
         * Replaces the tab's only child with a new row: the icon, if any, then the title, then the
         * close icon. Rebinding on every rebuild ties the new title and close icon to the same
         * page values.
         */
        private void build() {
            final HBox box = HBox.of();
            // The icon is added only while the page has an image, so a page without one shows the
            // title first.
            page.image.getAsOptional().ifPresent(image -> box.children().inject(IconView.of(image)));
            final RichTextView title = RichTextView.of();
            title.text.bindTo(page.title);
            title.presentTag(Tags.TAG_HEADER_TAB);
            final IconView close = IconView.of(
                    Image.ofIcon(IconUris.URI_ICON_CLOSE, IconSize.XS, PropertyDefaults.COLOR_ICON_BLACK));
            // The close icon shows only while the page is closable; closable is false by default.
            close.visible.bindTo(page.closable);
            // Removing the page triggers the pane's list listener, which drops this tab and moves
            // the selection as described there.
            close.onFire(event -> tabPane.pages.extract(page));
            box.children().inject(title, close);
            children0().reset(IList.of(box));
        }

        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }

        @GeneratedBySuperJava
        protected HeaderTab(final BeamableObjectReader reader) throws IOException {
            super(reader);
            final ValueReader valueReader = reader.position("selected");
            selected = (WBoolean) valueReader.readBeamable(WBoolean.class);
            tabPane = (TabPane) valueReader.readBeamable(TabPane.class);
            page = (Page) valueReader.readBeamable(Page.class);
            listen();
            build();
            reader.validate(this, BEAM_INFO);
        }

        @GeneratedBySuperJava
        protected static void $write(final HeaderTab tab, final ValueWriter writer) throws IOException {
            Region.$write(tab, writer);
            writer.writeBeamable(tab.selected)
                    .writeBeamable(tab.tabPane)
                    .writeBeamable(tab.page);
        }
    }

    /** One page: a title, an optional image and the component shown while selected. */
    @EnhancedBySuperJava
    public static final class Page extends BeamableObject {

        public static final BeamInfo<Page> BEAM_INFO = BeamInfo.of(Page.class, 779, 4634);

        public final WObject<RichText> title;

        public final WOptional<Image> image;

        /**
         * Fixed for the page's life; this is what the body shows while the page is selected.
         */
        public final Component component;

        /**
         * True by default; the page's tab maps it to its enabled policy.
         */
        public final WBoolean enabled;

        public final WBoolean closable;

        public static Page of(final String title, final Component component) {
            // Wraps the string in a new holder that no one else has, so the title only changes
            // through page.title.
            return of(WObject.of(RichText.of(title)), component);
        }

        /** The page adopts {@code title} itself, so changes to it show in the tab. */
        public static Page of(final WObject<RichText> title, final Component component) {
            return new Page(title, component);
        }

        @EnhancedBySuperJava
        private Page(final WObject<RichText> title, final Component component) {
            this.title = title;
            image = WOptional.of();
            this.component = component;
            enabled = WBoolean.ofTrue();
            closable = WBoolean.ofFalse();
            BEAM_INFO.validate(this);
        }

        @GeneratedBySuperJava
        public BeamId beamId() {
            return BEAM_INFO.beamId();
        }

        @GeneratedBySuperJava
        protected Page(final BeamableObjectReader reader) throws IOException {
            super(reader);
            final ValueReader valueReader = reader.position("title");
            title = (WObject) valueReader.readBeamable(WObject.class,
                    new GenericReader[]{in -> (RichText) in.readBeamable(RichText.class)});
            image = (WOptional) valueReader.readBeamable(WOptional.class,
                    new GenericReader[]{in -> (Image) in.readBeamable(Image.class)});
            component = (Component) valueReader.readBeamable(Component.class);
            enabled = (WBoolean) valueReader.readBeamable(WBoolean.class);
            closable = (WBoolean) valueReader.readBeamable(WBoolean.class);
            reader.validate(this, BEAM_INFO);
        }

        @GeneratedBySuperJava
        protected static void $write(final Page page, final ValueWriter writer) throws IOException {
            writer.writeBeamable(page.title,
                    new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)})
                    .writeBeamable(page.image,
                    new GenericWriter[]{(out, value) -> out.writeBeamable((Beamable) value)})
                    .writeBeamable(page.component)
                    .writeBeamable(page.enabled)
                    .writeBeamable(page.closable);
        }
    }
}
