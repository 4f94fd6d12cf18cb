package com.google.accompanist.drawablepainter;

public final class R {

    private R() {
    }

    public static final class color {
        public static final int vector_tint_color = 2130968589;
        public static final int vector_tint_theme_color = 2130968590;

        private color() {
        }
    }

    public static final class id {
        public static final int accessibility_custom_action_0 = 2131230721;
        public static final int accessibility_custom_action_1 = 2131230722;
        public static final int accessibility_custom_action_10 = 2131230723;
        public static final int accessibility_custom_action_11 = 2131230724;
        public static final int accessibility_custom_action_12 = 2131230725;
        public static final int accessibility_custom_action_13 = 2131230726;
        public static final int accessibility_custom_action_14 = 2131230727;
        public static final int accessibility_custom_action_15 = 2131230728;
        public static final int accessibility_custom_action_16 = 2131230729;
        public static final int accessibility_custom_action_17 = 2131230730;
        public static final int accessibility_custom_action_18 = 2131230731;
        public static final int accessibility_custom_action_19 = 2131230732;
        public static final int accessibility_custom_action_2 = 2131230733;
        public static final int accessibility_custom_action_20 = 2131230734;
        public static final int accessibility_custom_action_21 = 2131230735;
        public static final int accessibility_custom_action_22 = 2131230736;
        public static final int accessibility_custom_action_23 = 2131230737;
        public static final int accessibility_custom_action_24 = 2131230738;
        public static final int accessibility_custom_action_25 = 2131230739;
        public static final int accessibility_custom_action_26 = 2131230740;
        public static final int accessibility_custom_action_27 = 2131230741;
        public static final int accessibility_custom_action_28 = 2131230742;
        public static final int accessibility_custom_action_29 = 2131230743;
        public static final int accessibility_custom_action_3 = 2131230744;
        public static final int accessibility_custom_action_30 = 2131230745;
        public static final int accessibility_custom_action_31 = 2131230746;
        public static final int accessibility_custom_action_4 = 2131230747;
        public static final int accessibility_custom_action_5 = 2131230748;
        public static final int accessibility_custom_action_6 = 2131230749;
        public static final int accessibility_custom_action_7 = 2131230750;
        public static final int accessibility_custom_action_8 = 2131230751;
        public static final int accessibility_custom_action_9 = 2131230752;
        public static final int androidx_compose_ui_view_composition_context = 2131230758;
        public static final int compose_view_saveable_id_tag = 2131230763;
        public static final int consume_window_insets_tag = 2131230764;
        public static final int hide_in_inspector_tag = 2131230772;
        public static final int inspection_slot_table_set = 2131230776;
        public static final int wrapped_composition_tag = 2131230814;

        private id() {
        }
    }

    public static final class string {
        public static final int close_drawer = 2131492873;
        public static final int close_sheet = 2131492874;
        public static final int default_error_message = 2131492876;
        public static final int default_popup_window_title = 2131492877;
        public static final int dropdown_menu = 2131492878;
        public static final int in_progress = 2131492879;
        public static final int indeterminate = 2131492880;
        public static final int navigation_menu = 2131492881;
        public static final int not_selected = 2131492882;
        public static final int range_end = 2131492883;
        public static final int range_start = 2131492884;
        public static final int selected = 2131492885;
        public static final int tab = 2131492891;
        public static final int template_percent = 2131492892;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogWindowTheme = 2131558407;

        private style() {
        }
    }
}
