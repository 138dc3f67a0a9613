package com.calnolio.component.control.combobox;

import com.calnolio.base.collection.solo.WBoolean;
import com.calnolio.base.collection.solo.WObject;
import com.calnolio.base.collection.solo.WOptional;
import com.calnolio.base.collection.tree.RTree;
import com.calnolio.document.attribute.Image;
import com.calnolio.document.attribute.RichText;
import com.calnolio.document.element.component.Component;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

/**
 * Model for the content of a tree-combo-box tab.
 * @param <E> backing element type
 */
public final class TreeTab<E> {
  /**
   * Create tree tab without header/footer.
   */
  public static <E> TreeTab<E> of(RichText title, RTree<E> tree) {
    return new TreeTab<>(title, tree, null, null);
  }

  /**
   * Create tree tab with an image, without header/footer.
   */
  public static <E> TreeTab<E> of(RichText title, Image image, RTree<E> tree) {
    final TreeTab<E> treeTab = new TreeTab<>(title, tree, null, null);
    treeTab.image.set(image);
    return treeTab;
  }

  /**
   * Create tree tab with header and/or footer.
   */
  public static <E> TreeTab<E> of(RichText title, RTree<E> tree, @Nullable Supplier<Component> headerSupplier, @Nullable Supplier<Component> footerSupplier) {
    return new TreeTab<>(title, tree, headerSupplier, footerSupplier);
  }

  private TreeTab(RichText title, RTree<E> tree, @Nullable Supplier<Component> headerSupplier, @Nullable Supplier<Component> footerSupplier) {
    this.title.set(title);
    this.tree = tree;
    this.headerSupplier = headerSupplier;
    this.footerSupplier = footerSupplier;
  }

  /** Tab title */
  public final WObject<RichText> title = WObject.of(RichText.EMPTY);
  /** Tab image */
  public final WOptional<Image> image = WOptional.of();
  /** backing tree */
  public final RTree<E> tree;
  /** optional supplier for header components */
  @Nullable public final Supplier<Component> headerSupplier;
  /** optional supplier footer components */
  @Nullable public final Supplier<Component> footerSupplier;
  /** if true, tab is closeable */
  public final WBoolean closeable = WBoolean.ofTrue();
}
