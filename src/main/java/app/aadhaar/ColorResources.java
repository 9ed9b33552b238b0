/*
 * Holds fixed int identifiers for named colors, one public static final field per color, with no
 * methods and no state that changes after class initialization. Other code reads these fields to
 * refer to a color by name instead of by its number. Every value but one is written in its field's
 * declaration and is a compile-time constant. The exception is buttoncolor, which the static
 * initializer at the end sets once, so its value exists only after the class is initialized.
 */
package app.aadhaar;

/**
 * The class is final, so no subclass can add or hide fields, and every member is static, so
 * callers read them through the class name.
 */
public final class ColorResources {
    /**
     * Fields are listed in ascending order of value, and no two values here are equal. A new field
     * needs a value not already used here, or two names would refer to the same color.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099651;
    public static final int abc_background_cache_hint_selector_material_light = 2131099652;
    public static final int abc_btn_colored_borderless_text_material = 2131099653;
    public static final int abc_btn_colored_text_material = 2131099654;
    public static final int abc_color_highlight_material = 2131099655;
    /**
     * Values are not contiguous: 2131099655 is followed by 2131099658. A value therefore cannot be
     * derived from its neighbour by adding one.
     */
    public static final int abc_hint_foreground_material_dark = 2131099658;
    public static final int abc_hint_foreground_material_light = 2131099659;
    public static final int abc_primary_text_disable_only_material_dark = 2131099660;
    public static final int abc_primary_text_disable_only_material_light = 2131099661;
    public static final int abc_primary_text_material_dark = 2131099662;
    public static final int abc_primary_text_material_light = 2131099663;
    public static final int abc_search_url_text = 2131099664;
    public static final int abc_search_url_text_normal = 2131099665;
    public static final int abc_search_url_text_pressed = 2131099666;
    public static final int abc_search_url_text_selected = 2131099667;
    public static final int abc_secondary_text_material_dark = 2131099668;
    public static final int abc_secondary_text_material_light = 2131099669;
    public static final int abc_tint_btn_checkable = 2131099670;
    public static final int abc_tint_default = 2131099671;
    public static final int abc_tint_edittext = 2131099672;
    public static final int abc_tint_seek_thumb = 2131099673;
    public static final int abc_tint_spinner = 2131099674;
    public static final int abc_tint_switch_track = 2131099675;
    /**
     * Many names come in _dark and _light pairs whose values differ by one, as with 2131099676 and
     * 2131099677 here. Code that picks a color by theme should still name both fields rather than
     * add one to the dark value, because the pairing is not enforced.
     */
    public static final int accent_material_dark = 2131099676;
    public static final int accent_material_light = 2131099677;
    public static final int background_floating_material_dark = 2131099681;
    public static final int background_floating_material_light = 2131099682;
    public static final int background_material_dark = 2131099683;
    public static final int background_material_light = 2131099684;
    public static final int black_overlay = 2131099702;
    public static final int bright_foreground_disabled_material_dark = 2131099703;
    public static final int bright_foreground_disabled_material_light = 2131099704;
    public static final int bright_foreground_inverse_material_dark = 2131099705;
    public static final int bright_foreground_inverse_material_light = 2131099706;
    public static final int bright_foreground_material_dark = 2131099707;
    public static final int bright_foreground_material_light = 2131099708;
    public static final int button_material_dark = 2131099709;
    public static final int button_material_light = 2131099710;
    /**
     * This is a blank final with no initializer, so Java requires exactly one assignment, made in
     * the static block below. Because it is not a constant variable, it cannot be a switch case
     * label. Other classes also read it at run time instead of having the value copied in when
     * they are compiled.
     */
    public static final int buttoncolor;
    public static final int cardview_dark_background = 2131099712;
    public static final int cardview_light_background = 2131099713;
    public static final int cardview_shadow_end_color = 2131099714;
    public static final int cardview_shadow_start_color = 2131099715;
    public static final int colorAccent = 2131099723;
    public static final int colorPrimary = 2131099729;
    public static final int colorPrimaryDark = 2131099731;
    public static final int dim_foreground_disabled_material_dark = 2131099823;
    public static final int dim_foreground_disabled_material_light = 2131099824;
    public static final int dim_foreground_material_dark = 2131099825;
    public static final int dim_foreground_material_light = 2131099826;
    public static final int foreground_material_dark = 2131099840;
    public static final int foreground_material_light = 2131099841;
    public static final int highlighted_text_material_dark = 2131099846;
    public static final int highlighted_text_material_light = 2131099847;
    public static final int linecol = 2131099857;
    public static final int material_blue_grey_800 = 2131099861;
    public static final int material_blue_grey_900 = 2131099862;
    public static final int material_blue_grey_950 = 2131099863;
    public static final int material_deep_teal_200 = 2131099864;
    public static final int material_deep_teal_500 = 2131099865;
    public static final int material_grey_100 = 2131099866;
    public static final int material_grey_300 = 2131099867;
    public static final int material_grey_50 = 2131099868;
    public static final int material_grey_600 = 2131099869;
    public static final int material_grey_800 = 2131099870;
    public static final int material_grey_850 = 2131099871;
    public static final int material_grey_900 = 2131099872;
    /**
     * Values jump here from 2131099872 to 2131100209, and no field in this class falls in that
     * range.
     */
    public static final int notification_action_color_filter = 2131100209;
    public static final int notification_icon_bg_color = 2131100210;
    public static final int notification_material_background_media_default_color = 2131100211;
    public static final int primary_dark_material_dark = 2131100213;
    public static final int primary_dark_material_light = 2131100214;
    public static final int primary_material_dark = 2131100215;
    public static final int primary_material_light = 2131100216;
    public static final int primary_text_default_material_dark = 2131100217;
    public static final int primary_text_default_material_light = 2131100218;
    public static final int primary_text_disabled_material_dark = 2131100219;
    public static final int primary_text_disabled_material_light = 2131100220;
    public static final int ripple_material_dark = 2131100225;
    public static final int ripple_material_light = 2131100226;
    public static final int secondary_text_default_material_dark = 2131100233;
    public static final int secondary_text_default_material_light = 2131100234;
    public static final int secondary_text_disabled_material_dark = 2131100235;
    public static final int secondary_text_disabled_material_light = 2131100236;
    public static final int switch_thumb_disabled_material_dark = 2131100249;
    public static final int switch_thumb_disabled_material_light = 2131100250;
    public static final int switch_thumb_material_dark = 2131100251;
    public static final int switch_thumb_material_light = 2131100252;
    public static final int switch_thumb_normal_material_dark = 2131100253;
    public static final int switch_thumb_normal_material_light = 2131100254;
    public static final int textcolor = 2131100265;
    public static final int textcolorconponent = 2131100266;
    /**
     * This is the largest value in the class. Any later additions would continue above 2131100270
     * to keep the ascending order.
     */
    public static final int transparent = 2131100270;

    static {
        // This runs once, during class initialization. The value 2131099711 sits between
        // button_material_light (2131099710) and cardview_dark_background (2131099712), so the
        // ascending order of values holds across all fields. Until this line runs, for example
        // when classes initialize each other in a cycle, a read of buttoncolor sees the default 0.
        buttoncolor = 2131099711;
    }
}
