package com.itheima.wheelpicker;

public final class R {
    private R() {
    }

    public static final class array {

        public static final int WheelArrayDefault = 2130903040;
        public static final int WheelArrayWeek = 2130903041;

        private array() {
        }
    }

    public static final class attr {
        public static final int wheel_atmospheric = 2130969729;
        public static final int wheel_curtain = 2130969730;
        public static final int wheel_curtain_color = 2130969731;
        public static final int wheel_curved = 2130969732;
        public static final int wheel_cyclic = 2130969733;
        public static final int wheel_data = 2130969734;
        public static final int wheel_indicator = 2130969735;
        public static final int wheel_indicator_color = 2130969736;
        public static final int wheel_indicator_size = 2130969737;
        public static final int wheel_item_align = 2130969738;
        public static final int wheel_item_space = 2130969739;
        public static final int wheel_item_text_color = 2130969740;
        public static final int wheel_item_text_size = 2130969741;
        public static final int wheel_maximum_width_text = 2130969742;
        public static final int wheel_maximum_width_text_position = 2130969743;
        public static final int wheel_same_width = 2130969744;
        public static final int wheel_selected_item_position = 2130969745;
        public static final int wheel_selected_item_text_color = 2130969746;
        public static final int wheel_visible_item_count = 2130969747;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int WheelIndicatorSize = 2131165184;
        public static final int WheelItemSpace = 2131165185;
        public static final int WheelItemTextSize = 2131165186;
        public static final int WheelMargins = 2131165187;

        private dimen() {
        }
    }

    public static final class id {

        public static final int center = 2131296403;
        public static final int left = 2131296735;
        public static final int right = 2131296984;
        public static final int wheel_date_picker_day = 2131297311;
        public static final int wheel_date_picker_day_tv = 2131297312;
        public static final int wheel_date_picker_month = 2131297313;
        public static final int wheel_date_picker_month_tv = 2131297314;
        public static final int wheel_date_picker_year = 2131297315;
        public static final int wheel_date_picker_year_tv = 2131297316;

        private id() {
        }
    }

    public static final class layout {
        public static final int view_wheel_date_picker = 2131493088;

        private layout() {
        }
    }

    public static final class string {
        public static final int Day = 2131755008;
        public static final int Month = 2131755009;
        public static final int Year = 2131755010;

        private string() {
        }
    }

    public static final class styleable {

        public static final int WheelPicker_wheel_atmospheric = 0;
        public static final int WheelPicker_wheel_curtain = 1;
        public static final int WheelPicker_wheel_curtain_color = 2;
        public static final int WheelPicker_wheel_curved = 3;
        public static final int WheelPicker_wheel_cyclic = 4;
        public static final int WheelPicker_wheel_data = 5;
        public static final int WheelPicker_wheel_indicator = 6;
        public static final int WheelPicker_wheel_indicator_color = 7;
        public static final int WheelPicker_wheel_indicator_size = 8;
        public static final int WheelPicker_wheel_item_align = 9;
        public static final int WheelPicker_wheel_item_space = 10;
        public static final int WheelPicker_wheel_item_text_color = 11;
        public static final int WheelPicker_wheel_item_text_size = 12;
        public static final int WheelPicker_wheel_maximum_width_text = 13;
        public static final int WheelPicker_wheel_maximum_width_text_position = 14;
        public static final int WheelPicker_wheel_same_width = 15;
        public static final int WheelPicker_wheel_selected_item_position = 16;
        public static final int WheelPicker_wheel_selected_item_text_color = 17;
        public static final int WheelPicker_wheel_visible_item_count = 18;
        public static final int[] WheelPicker = {
                0x7f040481, 0x7f040482, 0x7f040483, 0x7f040484, 0x7f040485,
                0x7f040486, 0x7f040487, 0x7f040488, 0x7f040489, 0x7f04048a,
                0x7f04048b, 0x7f04048c, 0x7f04048d, 0x7f04048e, 0x7f04048f,
                0x7f040490, 0x7f040491, 0x7f040492, 0x7f040493

        };

        private styleable() {
        }
    }
}
