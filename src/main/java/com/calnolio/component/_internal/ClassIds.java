/*
 * Holds a fixed integer id for each kind of component, grouped under the container, document,
 * button and controls headings, in a class that cannot be instantiated. All 48 values are
 * distinct, so any constant identifies exactly one kind. Because each is a static final int set
 * from a literal, Java inlines the value into the code that uses it, so changing a number takes
 * effect only after those callers are recompiled.
 */
package com.calnolio.component._internal;

public final class ClassIds {

    //container
    public static final int CLASS_ID_BORDER_PANE =         4279;
    public static final int CLASS_ID_COLUMN_PANE =         5789;
    public static final int CLASS_ID_H_BOX =               5345;
    public static final int CLASS_ID_H_FLOW =              4303;
    public static final int CLASS_ID_H_DIVIDER =           4500;
    public static final int CLASS_ID_STACK_PANE =          4633;
    public static final int CLASS_ID_TAB_PANE_HEADER =     4335;
    public static final int CLASS_ID_TAB_HEADER_BUTTON =   5594;
    public static final int CLASS_ID_TABULAR_H_BOX =       5347;
    public static final int CLASS_ID_TITLED_PANE =         4559;
    public static final int CLASS_ID_V_BOX =               4293;
    public static final int CLASS_ID_V_FLOW =              4292;
    public static final int CLASS_ID_VIEW_PORT_PANE =      5586;

    //document
    public static final int CLASS_ID_LIST =                3372;
    /**
     * List and list item take neighbouring values (3372 and 3373), and paragraph sits just below
     * at 3370, so a new id has to be checked against every value in the class, not only against
     * its own group.
     */
    public static final int CLASS_ID_LIST_ITEM =           3373;
    public static final int CLASS_ID_PARAGRAPH =           3370;
    public static final int CLASS_ID_SECTION =             3377;
    public static final int CLASS_ID_SECTION_BODY =        5584;

    //button
    public static final int CLASS_ID_BUTTON =              5640;
    public static final int CLASS_ID_SEGMENT_BUTTON =      3488;
    public static final int CLASS_ID_TOGGLE_BUTTON =       4315;
    public static final int CLASS_ID_RADIO_BUTTON =        4314;
    public static final int CLASS_ID_CHECK_BOX =           4149;
    public static final int CLASS_ID_BUTTON_GROUP =        5672;
    public static final int CLASS_ID_SWITCH_BUTTON =       4542;

    //controls
    public static final int CLASS_ID_COMBO_BOX =           4268;
    public static final int CLASS_ID_FILE_CHOOSER =        5178;
    public static final int CLASS_ID_DIRECTORY_CHOOSER =   5176;
    public static final int CLASS_ID_PASSWORD_INPUT =      4223;
    public static final int CLASS_ID_TEXT_INPUT =          3381;
    public static final int CLASS_ID_LIST_VIEW =           4266;
    public static final int CLASS_ID_LIST_VIEW_BODY =      4805;
    public static final int CLASS_ID_LIST_VIEW_ELEMENT =   4288;
    /**
     * The index id 5771 is far from the other list view ids (4266, 4805 and 4288), so the ids of
     * one group do not form a numeric range and cannot be recognised by a range check.
     */
    public static final int CLASS_ID_LIST_VIEW_ELEMENT_INDEX = 5771;

    /**
     * The menu and tree entries have no heading of their own and continue the controls group; menu
     * 4899, menu button 4897 and sub menu 4898 are one apart, which leaves no spare value between
     * them.
     */
    public static final int CLASS_ID_MENU =                4899;
    public static final int CLASS_ID_MENU_BUTTON =         4897;
    public static final int CLASS_ID_MENU_GROUP =          4912;
    public static final int CLASS_ID_MENU_TITLE =          4915;
    public static final int CLASS_ID_SUB_MENU =            4898;
    public static final int CLASS_ID_TREE_VIEW =           4605;

    /**
     * This block also continues the controls group, and text view 4289 is adjacent to list view
     * element 4288 above.
     */
    public static final int CLASS_ID_SHAPE_VIEW =          4431;
    public static final int CLASS_ID_TEXT_VIEW =           4289;
    public static final int CLASS_ID_RICH_TEXT_VIEW =      5788;
    public static final int CLASS_ID_H_SLIDER =            4334;
    public static final int CLASS_ID_MESSAGE_STRIP =       5519;
    public static final int CLASS_ID_PROGRESS_BAR =        4924;
    public static final int CLASS_ID_WINDOW_DECORATION =   4918;
    public static final int CLASS_ID_BUSY_INDICATOR_VIEW = 5194;

    /** private constructor to prevent instantiation */
    private ClassIds() {}
}
