package com.coder.vincent.smart_dialog;

public final class R {
    private R() {}

    public static final class color {
        public static final int colorAccent = 0x7f050031;
        public static final int colorPrimary = 0x7f050033;
        public static final int colorPrimaryDark = 0x7f050034;
        public static final int default_cancel_btn_color = 0x7f05003a;
        public static final int default_edt_hint_color = 0x7f05003b;
        public static final int default_text_color = 0x7f05003c;
        public static final int smart_show_edt_cursor_color = 0x7f0500f2;
        public static final int smart_show_light_gray = 0x7f0500f3;

        private color() {}
    }

    public static final class drawable {
        public static final int smart_show_circle_choose = 0x7f070134;
        public static final int smart_show_circle_unchoose = 0x7f070135;
        public static final int smart_show_cube_choose = 0x7f070136;
        public static final int smart_show_cube_unchoose = 0x7f070137;
        public static final int smart_show_dialog_btn_bg = 0x7f070138;
        public static final int smart_show_edt_cursor_drawable = 0x7f070139;
        public static final int smart_show_input_clear = 0x7f07013a;
        public static final int smart_show_loading_anim = 0x7f07013b;
        public static final int smart_show_loading_bg = 0x7f07013c;
        public static final int smart_show_loading_img = 0x7f07013d;
        public static final int smart_show_round_dialog_bg = 0x7f07013e;
        public static final int smart_show_round_edt_bg = 0x7f07013f;

        private drawable() {}
    }

    public static final class id {
        public static final int list_item = 0x7f08015b;
        public static final int separator_between_btn = 0x7f08021a;
        public static final int smartShowLoadingPart = 0x7f080228;
        public static final int smart_show_clear_input = 0x7f080229;
        public static final int smart_show_dialog_body_wrapper = 0x7f08022a;
        public static final int smart_show_dialog_cancel_btn = 0x7f08022b;
        public static final int smart_show_dialog_confirm_btn = 0x7f08022c;
        public static final int smart_show_dialog_confirm_delay_btn = 0x7f08022d;
        public static final int smart_show_dialog_message_view = 0x7f08022e;
        public static final int smart_show_dialog_title_view = 0x7f08022f;
        public static final int smart_show_error_tip = 0x7f080230;
        public static final int smart_show_error_tip_line = 0x7f080231;
        public static final int smart_show_input_count_mark = 0x7f080232;
        public static final int smart_show_input_edt = 0x7f080233;
        public static final int smart_show_list_view = 0x7f080234;
        public static final int smart_show_loading_message_view = 0x7f080235;
        public static final int smart_show_loading_progress_bar = 0x7f080236;
        public static final int smart_show_num_unit = 0x7f080237;
        public static final int smart_show_num_unit_left_parentheses = 0x7f080238;
        public static final int smart_show_num_unit_right_parentheses = 0x7f080239;

        private id() {}
    }

    public static final class layout {
        public static final int list_item_choice = 0x7f0b0083;
        public static final int list_item_click = 0x7f0b0084;
        public static final int smart_show_choose_list_dialog = 0x7f0b00d0;
        public static final int smart_show_click_list_dialog = 0x7f0b00d1;
        public static final int smart_show_ensure_dialog = 0x7f0b00d2;
        public static final int smart_show_input_num = 0x7f0b00d3;
        public static final int smart_show_input_text_dialog = 0x7f0b00d4;
        public static final int smart_show_loading_dialog = 0x7f0b00d5;
        public static final int smart_show_notification_dialog = 0x7f0b00d6;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 0x7f11001d;

        private string() {}
    }

    public static final class style {
        public static final int smart_show_dialog = 0x7f1202f5;
        public static final int smart_show_dialog_button = 0x7f1202f6;
        public static final int smart_show_no_dim_dialog = 0x7f1202f7;

        private style() {}
    }
}
