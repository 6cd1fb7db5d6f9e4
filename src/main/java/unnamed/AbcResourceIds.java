/*
 * Three consecutive integer constants, grouped in a class that cannot be instantiated.
 */
package unnamed;

public final class AbcResourceIds {
    public static final int abc_action_bar_embed_tabs = 0x7f040000;
    public static final int abc_allow_stacked_button_bar = 0x7f040001;
    public static final int abc_config_actionMenuItemAllCaps = 0x7f040002;

    private AbcResourceIds() {
    }
}
