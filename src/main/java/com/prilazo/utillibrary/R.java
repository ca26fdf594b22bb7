package com.prilazo.utillibrary;

public final class R {

    public static final class array {
        public static final int cpb_colors = 2131230720;
    }

    public static final class attr {
        public static final int cpbStyle = 2130771968;
        public static final int cpb_color = 2130771969;
        public static final int cpb_colors = 2130771970;
        public static final int cpb_max_sweep_angle = 2130771973;
        public static final int cpb_min_sweep_angle = 2130771972;
        public static final int cpb_rotation_speed = 2130771975;
        public static final int cpb_stroke_width = 2130771971;
        public static final int cpb_sweep_speed = 2130771974;
    }

    public static final class color {
        public static final int cpb_default_color = 2130968576;
        public static final int holo_blue_dark = 2130968577;
        public static final int holo_green_dark = 2130968579;
        public static final int holo_purple_dark = 2130968580;
        public static final int holo_red_dark = 2130968581;
        public static final int holo_yellow_dark = 2130968578;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034113;
        public static final int activity_vertical_margin = 2131034114;
        public static final int cpb_default_stroke_width = 2131034112;
    }

    public static final class id {
        public static final int action_settings = 2131427679;
        public static final int message = 2131427624;
        public static final int progressBar = 2131427623;
    }

    public static final class integer {
        public static final int cpb_default_max_sweep_angle = 2131099649;
        public static final int cpb_default_min_sweep_angle = 2131099648;
    }

    public static final class layout {
        public static final int layout_dialog = 2130903083;
    }

    public static final class menu {
        public static final int main = 2131361793;
    }

    public static final class string {
        public static final int action_settings = 2131165187;
        public static final int app_name = 2131165186;
        public static final int cpb_default_rotation_speed = 2131165185;
        public static final int cpb_default_sweep_speed = 2131165184;
        public static final int hello_world = 2131165188;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296256;
        public static final int AppTheme = 2131296257;
        public static final int CircularProgressBar = 2131296259;
        public static final int Theme_SmoothProgressBarDefaults = 2131296258;
        public static final int Theme_dialog = 2131296260;
    }

    public static final class styleable {
        public static final int[] CircularProgressBar = {R.attr.cpbStyle, R.attr.cpb_color, R.attr.cpb_colors, R.attr.cpb_stroke_width, R.attr.cpb_min_sweep_angle, R.attr.cpb_max_sweep_angle, R.attr.cpb_sweep_speed, R.attr.cpb_rotation_speed};
        public static final int CircularProgressBar_cpbStyle = 0;
        public static final int CircularProgressBar_cpb_color = 1;
        public static final int CircularProgressBar_cpb_colors = 2;
        public static final int CircularProgressBar_cpb_max_sweep_angle = 5;
        public static final int CircularProgressBar_cpb_min_sweep_angle = 4;
        public static final int CircularProgressBar_cpb_rotation_speed = 7;
        public static final int CircularProgressBar_cpb_stroke_width = 3;
        public static final int CircularProgressBar_cpb_sweep_speed = 6;
    }
}
