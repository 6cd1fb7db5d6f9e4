/*
 * Copies Android view id values from the generated R.id class into static int fields with the same
 * names, so code can read them as ViewIds fields. Every field is a blank final given its value in
 * one of three static blocks. The JVM runs those blocks once, in textual order, the first time any
 * field is read, and no outside reader sees a field before that finishes. The three groups are the
 * plain ids, the ids prefixed md_, and six upper-case ids.
 */
package unnamed;

import ru.galnovan.med.R;

/**
 * Final with a private constructor, so it is neither instantiated nor subclassed and serves only
 * as a holder of static values.
 */
public final class ViewIds {
    private ViewIds() {}

    /**
     * A blank final: its value comes from a static block rather than a constant expression, so it
     * is not a compile-time constant. It cannot be a switch case label or an annotation value, and
     * javac does not inline it into other classes, which read it from this class at run time.
     */
    public static final int action0;

    /**
     * Reading any one field first triggers initialization of the whole class; if two threads do so
     * at once, the JVM still runs the static blocks only once and both see the finished values.
     */
    public static final int action_bar;

    public static final int action_bar_activity_content;

    public static final int action_bar_container;

    public static final int action_bar_root;

    public static final int action_bar_spinner;

    public static final int action_bar_subtitle;

    public static final int action_bar_title;

    public static final int action_container;

    public static final int action_context_bar;

    public static final int action_divider;

    public static final int action_image;

    public static final int action_menu_divider;

    public static final int action_menu_presenter;

    public static final int action_mode_bar;

    public static final int action_mode_bar_stub;

    public static final int action_mode_close_button;

    public static final int action_text;

    /**
     * Field names match their R.id names exactly, case and underscores included; field x always
     * receives R.id.x, with no renaming.
     */
    public static final int actions;

    public static final int activity_chooser_view_content;

    public static final int add;

    public static final int alertTitle;

    public static final int always;

    public static final int async;

    public static final int beginning;

    public static final int blocking;

    public static final int bottom;

    public static final int buttonPanel;

    public static final int cancel_action;

    public static final int center;

    public static final int checkbox;

    public static final int chronometer;

    public static final int circular;

    public static final int collapseActionView;

    public static final int contentPanel;

    public static final int custom;

    public static final int customPanel;

    public static final int decor_content_parent;

    public static final int default_activity_button;

    public static final int disableHome;

    public static final int dynamic;

    public static final int edit_query;

    public static final int end;

    public static final int end_padder;

    public static final int expand_activities_button;

    public static final int expanded_menu;

    public static final int forever;

    public static final int home;

    public static final int homeAsUp;

    public static final int horizontal;

    public static final int icon;

    public static final int icon_group;

    public static final int ifRoom;

    public static final int image;

    public static final int info;

    public static final int italic;

    public static final int item_touch_helper_previous_elevation;

    /**
     * Each value is an int resource identifier; these fields only copy it and attach no view or
     * behavior to it.
     */
    public static final int line1;

    public static final int line3;

    public static final int listMode;

    public static final int list_item;

    public static final int media_actions;

    public static final int message;

    public static final int middle;

    public static final int multiply;

    public static final int never;

    public static final int none;

    public static final int normal;

    public static final int notification_background;

    public static final int notification_main_column;

    public static final int notification_main_column_container;

    public static final int parentPanel;

    public static final int progress_circular;

    public static final int progress_horizontal;

    public static final int radio;

    public static final int right_icon;

    public static final int right_side;

    public static final int screen;

    public static final int scrollIndicatorDown;

    public static final int scrollIndicatorUp;

    public static final int scrollView;

    /**
     * Declarations are grouped by shared prefix, as with the action_ run above; the order has no
     * effect on any value, which depends only on R.id.
     */
    public static final int search_badge;

    public static final int search_bar;

    public static final int search_button;

    public static final int search_close_btn;

    public static final int search_edit_frame;

    public static final int search_go_btn;

    public static final int search_mag_icon;

    public static final int search_plate;

    public static final int search_src_text;

    public static final int search_voice_btn;

    public static final int select_dialog_listview;

    public static final int shortcut;

    public static final int showCustom;

    public static final int showHome;

    public static final int showTitle;

    public static final int spacer;

    public static final int split_action_bar;

    public static final int src_atop;

    public static final int src_in;

    public static final int src_over;

    public static final int start;

    public static final int status_bar_latest_event_content;

    public static final int submenuarrow;

    public static final int submit_area;

    public static final int tabMode;

    public static final int tag_transition_group;

    public static final int text;

    public static final int text2;

    public static final int textSpacerNoButtons;

    public static final int textSpacerNoTitle;

    public static final int time;

    public static final int title;

    public static final int titleDividerNoCustom;

    public static final int title_template;

    public static final int top;

    public static final int topPanel;

    public static final int uniform;

    public static final int up;

    public static final int useLogo;

    public static final int withText;

    /**
     * Last field of the first group; its assignment closes the first static block below.
     */
    public static final int wrap_content;

    static {
        // Every blank final must be assigned exactly once across the static blocks, or the class
        // does not compile, so adding an id takes both a declaration and an assignment here.
        action0 = R.id.action0;
        action_bar = R.id.action_bar;
        action_bar_activity_content = R.id.action_bar_activity_content;
        action_bar_container = R.id.action_bar_container;
        action_bar_root = R.id.action_bar_root;
        action_bar_spinner = R.id.action_bar_spinner;
        action_bar_subtitle = R.id.action_bar_subtitle;
        action_bar_title = R.id.action_bar_title;
        action_container = R.id.action_container;
        action_context_bar = R.id.action_context_bar;
        action_divider = R.id.action_divider;
        action_image = R.id.action_image;
        action_menu_divider = R.id.action_menu_divider;
        action_menu_presenter = R.id.action_menu_presenter;
        action_mode_bar = R.id.action_mode_bar;
        action_mode_bar_stub = R.id.action_mode_bar_stub;
        action_mode_close_button = R.id.action_mode_close_button;
        action_text = R.id.action_text;
        actions = R.id.actions;
        activity_chooser_view_content = R.id.activity_chooser_view_content;
        add = R.id.add;
        alertTitle = R.id.alertTitle;
        always = R.id.always;
        async = R.id.async;
        beginning = R.id.beginning;
        blocking = R.id.blocking;
        bottom = R.id.bottom;
        buttonPanel = R.id.buttonPanel;
        cancel_action = R.id.cancel_action;
        center = R.id.center;
        checkbox = R.id.checkbox;
        chronometer = R.id.chronometer;
        circular = R.id.circular;
        collapseActionView = R.id.collapseActionView;
        contentPanel = R.id.contentPanel;
        custom = R.id.custom;
        customPanel = R.id.customPanel;
        decor_content_parent = R.id.decor_content_parent;
        default_activity_button = R.id.default_activity_button;
        disableHome = R.id.disableHome;
        dynamic = R.id.dynamic;
        edit_query = R.id.edit_query;
        end = R.id.end;
        end_padder = R.id.end_padder;
        expand_activities_button = R.id.expand_activities_button;
        expanded_menu = R.id.expanded_menu;
        forever = R.id.forever;
        // Assignments follow the same order as the declarations above, so comparing the two lists
        // side by side shows any field left out.
        home = R.id.home;
        homeAsUp = R.id.homeAsUp;
        horizontal = R.id.horizontal;
        icon = R.id.icon;
        icon_group = R.id.icon_group;
        ifRoom = R.id.ifRoom;
        image = R.id.image;
        info = R.id.info;
        italic = R.id.italic;
        item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
        line1 = R.id.line1;
        line3 = R.id.line3;
        listMode = R.id.listMode;
        list_item = R.id.list_item;
        media_actions = R.id.media_actions;
        message = R.id.message;
        middle = R.id.middle;
        multiply = R.id.multiply;
        never = R.id.never;
        none = R.id.none;
        normal = R.id.normal;
        notification_background = R.id.notification_background;
        notification_main_column = R.id.notification_main_column;
        notification_main_column_container = R.id.notification_main_column_container;
        parentPanel = R.id.parentPanel;
        progress_circular = R.id.progress_circular;
        progress_horizontal = R.id.progress_horizontal;
        radio = R.id.radio;
        right_icon = R.id.right_icon;
        right_side = R.id.right_side;
        screen = R.id.screen;
        scrollIndicatorDown = R.id.scrollIndicatorDown;
        scrollIndicatorUp = R.id.scrollIndicatorUp;
        scrollView = R.id.scrollView;
        search_badge = R.id.search_badge;
        search_bar = R.id.search_bar;
        search_button = R.id.search_button;
        search_close_btn = R.id.search_close_btn;
        search_edit_frame = R.id.search_edit_frame;
        search_go_btn = R.id.search_go_btn;
        search_mag_icon = R.id.search_mag_icon;
        search_plate = R.id.search_plate;
        search_src_text = R.id.search_src_text;
        search_voice_btn = R.id.search_voice_btn;
        select_dialog_listview = R.id.select_dialog_listview;
        shortcut = R.id.shortcut;
        showCustom = R.id.showCustom;
        showHome = R.id.showHome;
        showTitle = R.id.showTitle;
        spacer = R.id.spacer;
        split_action_bar = R.id.split_action_bar;
        src_atop = R.id.src_atop;
        src_in = R.id.src_in;
        src_over = R.id.src_over;
        start = R.id.start;
        status_bar_latest_event_content = R.id.status_bar_latest_event_content;
        submenuarrow = R.id.submenuarrow;
        submit_area = R.id.submit_area;
        tabMode = R.id.tabMode;
        tag_transition_group = R.id.tag_transition_group;
        text = R.id.text;
        text2 = R.id.text2;
        textSpacerNoButtons = R.id.textSpacerNoButtons;
        textSpacerNoTitle = R.id.textSpacerNoTitle;
        time = R.id.time;
        title = R.id.title;
        titleDividerNoCustom = R.id.titleDividerNoCustom;
        title_template = R.id.title_template;
        top = R.id.top;
        topPanel = R.id.topPanel;
        uniform = R.id.uniform;
        up = R.id.up;
        useLogo = R.id.useLogo;
        withText = R.id.withText;
        // After this line every field of the first group holds its value; the md_ fields stay
        // unset until the next block runs, a state nothing outside the class can observe.
        wrap_content = R.id.wrap_content;
    }

    /**
     * Second group, for ids that share the md_ prefix; declared after the first static block and
     * assigned in the second.
     */
    public static final int md_buttonDefaultNegative;

    public static final int md_buttonDefaultNeutral;

    public static final int md_buttonDefaultPositive;

    public static final int md_content;

    public static final int md_contentListViewFrame;

    public static final int md_contentRecyclerView;

    public static final int md_contentScrollView;

    public static final int md_control;

    public static final int md_customViewFrame;

    public static final int md_icon;

    public static final int md_label;

    public static final int md_minMax;

    public static final int md_promptCheckbox;

    public static final int md_root;

    public static final int md_title;

    public static final int md_titleFrame;


    static {
        // Same pattern as the first block: one assignment per md_ field, in declaration order.
        md_buttonDefaultNegative = R.id.md_buttonDefaultNegative;
        md_buttonDefaultNeutral = R.id.md_buttonDefaultNeutral;
        md_buttonDefaultPositive = R.id.md_buttonDefaultPositive;
        md_content = R.id.md_content;
        md_contentListViewFrame = R.id.md_contentListViewFrame;
        md_contentRecyclerView = R.id.md_contentRecyclerView;
        md_contentScrollView = R.id.md_contentScrollView;
        md_control = R.id.md_control;
        md_customViewFrame = R.id.md_customViewFrame;
        md_icon = R.id.md_icon;
        md_label = R.id.md_label;
        md_minMax = R.id.md_minMax;
        md_promptCheckbox = R.id.md_promptCheckbox;
        md_root = R.id.md_root;
        md_title = R.id.md_title;
        md_titleFrame = R.id.md_titleFrame;
    }
    /**
     * Third group, all upper-case names, declared without blank lines between them and assigned in
     * the last static block.
     */
    public static final int SHIFT;
    public static final int ALT;
    public static final int SYM;
    public static final int META;
    public static final int FUNCTION;
    public static final int CTRL;
    static {
        // Runs last during class initialization; once it finishes, every field in the class holds
        // its R.id value and, being final, never changes again.
        SHIFT = R.id.SHIFT;
        ALT = R.id.ALT;
        SYM = R.id.SYM;
        META = R.id.META;
        FUNCTION = R.id.FUNCTION;
        CTRL = R.id.CTRL;
    }
}
