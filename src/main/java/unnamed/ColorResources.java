/*
 * Holds integer ids of colour resources as static fields, one per named colour, in a final class
 * that cannot be instantiated. Most ids are compile-time constants; a few are blank finals
 * assigned in a static initializer. Code reads these fields by name to pass an id wherever a
 * colour resource id is expected.
 */
package unnamed;

/**
 * Final with only a private constructor, so it serves purely as a namespace of constants.
 */
public final class ColorResources {

    /**
     * These initialized fields are compile-time constants, so the compiler copies their values
     * into any class that reads them; changing a value needs those readers to be recompiled too.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131034112;
    public static final int abc_background_cache_hint_selector_material_light = 2131034113;
    public static final int abc_btn_colored_borderless_text_material = 2131034114;
    public static final int abc_btn_colored_text_material = 2131034115;
    public static final int abc_color_highlight_material = 2131034116;
    /**
     * Declared without a value and filled in by the static block, so it is not a compile-time
     * constant: readers fetch it at run time, and it cannot serve as a switch case label.
     */
    public static final int abc_decor_view_status_guard;
    public static final int abc_decor_view_status_guard_light;
    public static final int abc_hint_foreground_material_dark = 2131034119;
    public static final int abc_hint_foreground_material_light = 2131034120;
    public static final int abc_primary_text_disable_only_material_dark = 2131034121;
    public static final int abc_primary_text_disable_only_material_light = 2131034122;
    public static final int abc_primary_text_material_dark = 2131034123;
    public static final int abc_primary_text_material_light = 2131034124;
    public static final int abc_search_url_text = 2131034125;
    public static final int abc_search_url_text_normal = 2131034126;
    public static final int abc_search_url_text_pressed = 2131034127;
    public static final int abc_search_url_text_selected = 2131034128;
    public static final int abc_secondary_text_material_dark = 2131034129;
    public static final int abc_secondary_text_material_light = 2131034130;
    /**
     * Six more blank finals; their values sit between 2131034130 above and 2131034137 below,
     * keeping the ids in ascending name order.
     */
    public static final int abc_tint_btn_checkable;
    public static final int abc_tint_default;
    public static final int abc_tint_edittext;
    public static final int abc_tint_seek_thumb;
    public static final int abc_tint_spinner;
    public static final int abc_tint_switch_track;
    public static final int accent_material_dark = 2131034137;
    public static final int accent_material_light = 2131034138;
    public static final int androidx_core_ripple_material_light = 2131034139;
    public static final int androidx_core_secondary_text_default_material_light = 2131034140;
    public static final int background_floating_material_dark = 2131034141;
    public static final int background_floating_material_light = 2131034142;
    public static final int background_material_dark = 2131034143;
    public static final int background_material_light = 2131034144;
    public static final int bright_foreground_disabled_material_dark = 2131034145;
    public static final int bright_foreground_disabled_material_light = 2131034146;
    public static final int bright_foreground_inverse_material_dark = 2131034147;
    public static final int bright_foreground_inverse_material_light = 2131034148;
    public static final int bright_foreground_material_dark = 2131034149;
    public static final int bright_foreground_material_light = 2131034150;
    public static final int button_material_dark = 2131034151;
    public static final int button_material_light = 2131034152;
    /**
     * The ids jump from 2131034152 to 2131034203 here, so the values are not contiguous; no id
     * should be computed from another by adding an offset.
     */
    public static final int dim_foreground_disabled_material_dark = 2131034203;
    public static final int dim_foreground_disabled_material_light = 2131034204;
    public static final int dim_foreground_material_dark = 2131034205;
    public static final int dim_foreground_material_light = 2131034206;
    public static final int error_color_material_dark = 2131034207;
    public static final int error_color_material_light = 2131034208;
    public static final int foreground_material_dark = 2131034209;
    public static final int foreground_material_light = 2131034210;
    public static final int highlighted_text_material_dark = 2131034211;
    public static final int highlighted_text_material_light = 2131034212;
    public static final int material_blue_grey_800 = 2131034213;
    public static final int material_blue_grey_900 = 2131034214;
    public static final int material_blue_grey_950 = 2131034215;
    /**
     * Skips 2131034216 after material_blue_grey_950, another gap in the sequence.
     */
    public static final int material_deep_teal_200 = 2131034217;
    public static final int material_deep_teal_500 = 2131034218;
    public static final int material_grey_100 = 2131034219;
    public static final int material_grey_300 = 2131034220;
    public static final int material_grey_50 = 2131034221;
    public static final int material_grey_600 = 2131034222;
    public static final int material_grey_800 = 2131034223;
    public static final int material_grey_850 = 2131034224;
    public static final int material_grey_900 = 2131034225;
    /**
     * Another jump, from 2131034225 to 2131034305; later entries also skip 2131034307, 2131034308,
     * 2131034317 and 2131034320 to 2131034323.
     */
    public static final int notification_action_color_filter = 2131034305;
    public static final int notification_icon_bg_color = 2131034306;
    public static final int primary_dark_material_dark = 2131034309;
    public static final int primary_dark_material_light = 2131034310;
    public static final int primary_material_dark = 2131034311;
    public static final int primary_material_light = 2131034312;
    public static final int primary_text_default_material_dark = 2131034313;
    public static final int primary_text_default_material_light = 2131034314;
    public static final int primary_text_disabled_material_dark = 2131034315;
    public static final int primary_text_disabled_material_light = 2131034316;
    public static final int ripple_material_dark = 2131034318;
    public static final int ripple_material_light = 2131034319;
    public static final int secondary_text_default_material_dark = 2131034324;
    public static final int secondary_text_default_material_light = 2131034325;
    public static final int secondary_text_disabled_material_dark = 2131034326;
    public static final int secondary_text_disabled_material_light = 2131034327;
    public static final int switch_thumb_disabled_material_dark = 2131034328;
    public static final int switch_thumb_disabled_material_light = 2131034329;
    public static final int switch_thumb_material_dark = 2131034330;
    public static final int switch_thumb_material_light = 2131034331;
    public static final int switch_thumb_normal_material_dark = 2131034332;
    public static final int switch_thumb_normal_material_light = 2131034333;
    public static final int tooltip_background_dark = 2131034336;
    public static final int tooltip_background_light = 2131034337;

    static {
        // Java requires each blank static final to be assigned exactly once here; removing an
        // assignment or adding a second one is a compile error.
        abc_decor_view_status_guard = 2131034117;
        abc_decor_view_status_guard_light = 2131034118;
        abc_tint_btn_checkable = 2131034131;
        abc_tint_default = 2131034132;
        abc_tint_edittext = 2131034133;
        abc_tint_seek_thumb = 2131034134;
        abc_tint_spinner = 2131034135;
        abc_tint_switch_track = 2131034136;
    }

    /**
     * Private and empty so no instance can be created from outside.
     */
    private ColorResources() {
    }
}
