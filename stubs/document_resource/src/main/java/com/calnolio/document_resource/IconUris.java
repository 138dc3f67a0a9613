// Stand-in for com.calnolio.document_resource: URIs of the bundled icons.
package com.calnolio.document_resource;

import com.calnolio.base.io.Uri;

public final class IconUris {

	public static final Uri URI_ICON_ALERT_CIRCLE_OUTLINE = of("alert-circle-outline.svg");
	public static final Uri URI_ICON_ALERT_OUTLINE = of("alert-outline.svg");
	public static final Uri URI_ICON_CHECK_BOX_OUTLINE = of("check-box-outline.svg");
	public static final Uri URI_ICON_CLOSE = of("close.svg");
	public static final Uri URI_ICON_INFORMATION_OUTLINE = of("information-outline.svg");
	public static final Uri URI_ICON_CONTENT_COPY = of("content-copy.svg");
	public static final Uri URI_ICON_CONTENT_CUT = of("content-cut.svg");
	public static final Uri URI_ICON_CONTENT_DUPLICATE = of("content-duplicate.svg");
	public static final Uri URI_ICON_CONTENT_PASTE = of("content-paste.svg");
	public static final Uri URI_ICON_SELECT_ALL = of("select-all.svg");
	public static final Uri URI_ICON_TAB = of("tab.svg");

	private IconUris() {
	}

	private static Uri of(String name) {
		return Uri.ofResource("com.calnolio.document_resource", name);
	}
}
