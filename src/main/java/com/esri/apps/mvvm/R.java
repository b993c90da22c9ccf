package com.esri.apps.mvvm;

public final class R {
    private R() {}

    public static final class styleable {
        private styleable() {}

        public static final int[] FontFamily = { 0x7f0400e7, 0x7f0400e8, 0x7f0400e9, 0x7f0400ea, 0x7f0400eb, 0x7f0400ec };
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {
            16844082,
            16844083,
            16844095,
            0x7f0400e5,
            0x7f0400ed,
            0x7f0400ee
        };
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
    }

    public static final class style {
        private style() {}

        public static final int TextAppearance_Compat_Notification = 0x7f100135;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f100136;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100138;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f10013b;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f10013d;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f1001b8;
        public static final int Widget_Compat_NotificationActionText = 0x7f1001b9;
    }

    public static final class string {
        private string() {}

        public static final int status_bar_notification_info_overflow = 0x7f0f0a5d;
    }

    public static final class layout {
        private layout() {}

        public static final int notification_action = 0x7f0b00bb;
        public static final int notification_action_tombstone = 0x7f0b00bc;
        public static final int notification_template_custom_big = 0x7f0b00c3;
        public static final int notification_template_icon_group = 0x7f0b00c4;
        public static final int notification_template_part_chronometer = 0x7f0b00c8;
        public static final int notification_template_part_time = 0x7f0b00c9;
    }

    public static final class integer {
        private integer() {}

        public static final int status_bar_notification_info_maxnum = 0x7f0a001e;
    }

    public static final class id {
        private id() {}

        public static final int action_container = 0x7f09002b;
        public static final int action_divider = 0x7f09002d;
        public static final int action_image = 0x7f09002e;
        public static final int action_text = 0x7f090034;
        public static final int actions = 0x7f090035;
        public static final int async = 0x7f090044;
        public static final int blocking = 0x7f090061;
        public static final int chronometer = 0x7f090092;
        public static final int dataBinding = 0x7f0900a9;
        public static final int forever = 0x7f09013d;
        public static final int icon = 0x7f090149;
        public static final int icon_group = 0x7f09014b;
        public static final int info = 0x7f090151;
        public static final int italic = 0x7f090157;
        public static final int line1 = 0x7f090160;
        public static final int line3 = 0x7f090161;
        public static final int normal = 0x7f0901c5;
        public static final int notification_background = 0x7f0901c7;
        public static final int notification_main_column = 0x7f0901c8;
        public static final int notification_main_column_container = 0x7f0901c9;
        public static final int onAttachStateChangeListener = 0x7f0901cc;
        public static final int onDateChanged = 0x7f0901cd;
        public static final int right_icon = 0x7f0901f0;
        public static final int right_side = 0x7f0901f1;
        public static final int text = 0x7f090258;
        public static final int text2 = 0x7f090259;
        public static final int textWatcher = 0x7f09025d;
        public static final int time = 0x7f090262;
        public static final int title = 0x7f090263;
    }

    public static final class drawable {
        private drawable() {}

        public static final int notification_action_background = 0x7f0800fb;
        public static final int notification_bg = 0x7f0800fc;
        public static final int notification_bg_low = 0x7f0800fd;
        public static final int notification_bg_low_normal = 0x7f0800fe;
        public static final int notification_bg_low_pressed = 0x7f0800ff;
        public static final int notification_bg_normal = 0x7f080100;
        public static final int notification_bg_normal_pressed = 0x7f080101;
        public static final int notification_icon_background = 0x7f080104;
        public static final int notification_template_icon_bg = 0x7f080106;
        public static final int notification_template_icon_low_bg = 0x7f080107;
        public static final int notification_tile_bg = 0x7f080108;
        public static final int notify_panel_notification_icon_bg = 0x7f080109;
    }

    public static final class dimen {
        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 0x7f070053;
        public static final int compat_button_inset_vertical_material = 0x7f070054;
        public static final int compat_button_padding_horizontal_material = 0x7f070055;
        public static final int compat_button_padding_vertical_material = 0x7f070056;
        public static final int compat_control_corner_material = 0x7f070057;
        public static final int notification_action_icon_size = 0x7f0700e0;
        public static final int notification_action_text_size = 0x7f0700e1;
        public static final int notification_big_circle_margin = 0x7f0700e2;
        public static final int notification_content_margin_start = 0x7f0700e3;
        public static final int notification_large_icon_height = 0x7f0700e4;
        public static final int notification_large_icon_width = 0x7f0700e5;
        public static final int notification_main_column_padding_top = 0x7f0700e6;
        public static final int notification_media_narrow_margin = 0x7f0700e7;
        public static final int notification_right_icon_size = 0x7f0700e8;
        public static final int notification_right_side_padding_top = 0x7f0700e9;
        public static final int notification_small_icon_background_padding = 0x7f0700ea;
        public static final int notification_small_icon_size_as_large = 0x7f0700eb;
        public static final int notification_subtext_size = 0x7f0700ec;
        public static final int notification_top_pad = 0x7f0700ed;
        public static final int notification_top_pad_large_text = 0x7f0700ee;
    }

    public static final class color {
        private color() {}

        public static final int notification_action_color_filter = 0x7f0600f4;
        public static final int notification_icon_bg_color = 0x7f0600f6;
        public static final int ripple_material_light = 0x7f060114;
        public static final int secondary_text_default_material_light = 0x7f060128;
    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 0x7f050000;
    }

    public static final class attr {
        private attr() {}

        public static final int font = 0x7f0400e5;
        public static final int fontProviderAuthority = 0x7f0400e7;
        public static final int fontProviderCerts = 0x7f0400e8;
        public static final int fontProviderFetchStrategy = 0x7f0400e9;
        public static final int fontProviderFetchTimeout = 0x7f0400ea;
        public static final int fontProviderPackage = 0x7f0400eb;
        public static final int fontProviderQuery = 0x7f0400ec;
        public static final int fontStyle = 0x7f0400ed;
        public static final int fontWeight = 0x7f0400ee;
    }
}
