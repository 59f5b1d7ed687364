package com.jalrotor.shaded.zebra.scannercontrol;

/**
 * Nested classes for string, layout, integer and id constants, each of which refers to the
 * matching constant in the rfid api3 R class.
 */
public final class R {

   public static final class layout {
          public static final int abc_action_bar_title_item = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_action_bar_title_item;
          public static final int abc_action_bar_up_container = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_action_bar_up_container;
          public static final int abc_action_menu_item_layout = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_action_menu_item_layout;
          public static final int abc_action_menu_layout = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_action_menu_layout;
          public static final int abc_action_mode_bar = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_action_mode_bar;
          public static final int abc_action_mode_close_item_material = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_action_mode_close_item_material;
          public static final int abc_activity_chooser_view = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_activity_chooser_view;
          public static final int abc_activity_chooser_view_list_item = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_activity_chooser_view_list_item;
          public static final int abc_alert_dialog_button_bar_material = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_alert_dialog_button_bar_material;
          public static final int abc_alert_dialog_material = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_alert_dialog_material;
          public static final int abc_alert_dialog_title_material = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_alert_dialog_title_material;
          public static final int abc_cascading_menu_item_layout = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_cascading_menu_item_layout;
          public static final int abc_dialog_title_material = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_dialog_title_material;
          public static final int abc_expanded_menu_layout = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_expanded_menu_layout;
          public static final int abc_list_menu_item_checkbox = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_list_menu_item_checkbox;
          public static final int abc_list_menu_item_icon = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_list_menu_item_icon;
          public static final int abc_list_menu_item_layout = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_list_menu_item_layout;
          public static final int abc_list_menu_item_radio = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_list_menu_item_radio;
          public static final int abc_popup_menu_header_item_layout = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_popup_menu_header_item_layout;
          public static final int abc_popup_menu_item_layout = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_popup_menu_item_layout;
          public static final int abc_screen_content_include = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_screen_content_include;
          public static final int abc_screen_simple = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_screen_simple;
          public static final int abc_screen_simple_overlay_action_mode = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_screen_simple_overlay_action_mode;
          public static final int abc_screen_toolbar = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_screen_toolbar;
          public static final int abc_search_dropdown_item_icons_2line = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_search_dropdown_item_icons_2line;
          public static final int abc_search_view = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_search_view;
          public static final int abc_select_dialog_material = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_select_dialog_material;
          public static final int abc_tooltip = com.jalrotor.shaded.zebra.rfid.api3.R.layout.abc_tooltip;
          public static final int notification_action = com.jalrotor.shaded.zebra.rfid.api3.R.layout.notification_action;
          public static final int notification_action_tombstone = com.jalrotor.shaded.zebra.rfid.api3.R.layout.notification_action_tombstone;
          public static final int notification_template_custom_big = com.jalrotor.shaded.zebra.rfid.api3.R.layout.notification_template_custom_big;
          public static final int notification_template_icon_group = com.jalrotor.shaded.zebra.rfid.api3.R.layout.notification_template_icon_group;
          public static final int notification_template_part_chronometer = com.jalrotor.shaded.zebra.rfid.api3.R.layout.notification_template_part_chronometer;
          public static final int notification_template_part_time = com.jalrotor.shaded.zebra.rfid.api3.R.layout.notification_template_part_time;
          public static final int select_dialog_item_material = com.jalrotor.shaded.zebra.rfid.api3.R.layout.select_dialog_item_material;
          public static final int select_dialog_multichoice_material = com.jalrotor.shaded.zebra.rfid.api3.R.layout.select_dialog_multichoice_material;
          public static final int select_dialog_singlechoice_material = com.jalrotor.shaded.zebra.rfid.api3.R.layout.select_dialog_singlechoice_material;
          public static final int support_simple_spinner_dropdown_item = com.jalrotor.shaded.zebra.rfid.api3.R.layout.support_simple_spinner_dropdown_item;
   }


   public static final class string {
          public static final int abc_action_bar_home_description = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_action_bar_home_description;
          public static final int abc_action_bar_up_description = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_action_bar_up_description;
          public static final int abc_action_menu_overflow_description = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_action_menu_overflow_description;
          public static final int abc_action_mode_done = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_action_mode_done;
          public static final int abc_activity_chooser_view_see_all = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_activity_chooser_view_see_all;
          public static final int abc_activitychooserview_choose_application = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_activitychooserview_choose_application;
          public static final int abc_capital_off = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_capital_off;
          public static final int abc_capital_on = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_capital_on;
          public static final int abc_font_family_body_1_material = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_font_family_body_1_material;
          public static final int abc_font_family_body_2_material = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_font_family_body_2_material;
          public static final int abc_font_family_button_material = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_font_family_button_material;
          public static final int abc_font_family_caption_material = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_font_family_caption_material;
          public static final int abc_font_family_display_1_material = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_font_family_display_1_material;
          public static final int abc_font_family_display_2_material = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_font_family_display_2_material;
          public static final int abc_font_family_display_3_material = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_font_family_display_3_material;
          public static final int abc_font_family_display_4_material = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_font_family_display_4_material;
          public static final int abc_font_family_headline_material = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_font_family_headline_material;
          public static final int abc_font_family_menu_material = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_font_family_menu_material;
          public static final int abc_font_family_subhead_material = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_font_family_subhead_material;
          public static final int abc_font_family_title_material = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_font_family_title_material;
          public static final int abc_menu_alt_shortcut_label = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_menu_alt_shortcut_label;
          public static final int abc_menu_ctrl_shortcut_label = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_menu_ctrl_shortcut_label;
          public static final int abc_menu_delete_shortcut_label = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_menu_delete_shortcut_label;
          public static final int abc_menu_enter_shortcut_label = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_menu_enter_shortcut_label;
          public static final int abc_menu_function_shortcut_label = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_menu_function_shortcut_label;
          public static final int abc_menu_meta_shortcut_label = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_menu_meta_shortcut_label;
          public static final int abc_menu_shift_shortcut_label = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_menu_shift_shortcut_label;
          public static final int abc_menu_space_shortcut_label = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_menu_space_shortcut_label;
          public static final int abc_menu_sym_shortcut_label = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_menu_sym_shortcut_label;
          public static final int abc_prepend_shortcut_label = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_prepend_shortcut_label;
          public static final int abc_search_hint = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_search_hint;
          public static final int abc_searchview_description_clear = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_searchview_description_clear;
          public static final int abc_searchview_description_query = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_searchview_description_query;
          public static final int abc_searchview_description_search = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_searchview_description_search;
          public static final int abc_searchview_description_submit = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_searchview_description_submit;
          public static final int abc_searchview_description_voice = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_searchview_description_voice;
          public static final int abc_shareactionprovider_share_with = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_shareactionprovider_share_with;
          public static final int abc_shareactionprovider_share_with_application = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_shareactionprovider_share_with_application;
          public static final int abc_toolbar_collapse_description = com.jalrotor.shaded.zebra.rfid.api3.R.string.abc_toolbar_collapse_description;
          public static final int app_name = com.jalrotor.shaded.zebra.rfid.api3.R.string.app_name;
          public static final int app_version = com.jalrotor.shaded.zebra.rfid.api3.R.string.app_version;
          public static final int search_menu_title = com.jalrotor.shaded.zebra.rfid.api3.R.string.search_menu_title;
          public static final int status_bar_notification_info_overflow = com.jalrotor.shaded.zebra.rfid.api3.R.string.status_bar_notification_info_overflow;
   }


   public static final class integer {
          public static final int abc_config_activityDefaultDur = com.jalrotor.shaded.zebra.rfid.api3.R.integer.abc_config_activityDefaultDur;
          public static final int abc_config_activityShortDur = com.jalrotor.shaded.zebra.rfid.api3.R.integer.abc_config_activityShortDur;
          public static final int cancel_button_image_alpha = com.jalrotor.shaded.zebra.rfid.api3.R.integer.cancel_button_image_alpha;
          public static final int config_tooltipAnimTime = com.jalrotor.shaded.zebra.rfid.api3.R.integer.config_tooltipAnimTime;
          public static final int status_bar_notification_info_maxnum = com.jalrotor.shaded.zebra.rfid.api3.R.integer.status_bar_notification_info_maxnum;
   }


   public static final class id {
          public static final int action_bar = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_bar;
          public static final int action_bar_activity_content = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_bar_activity_content;
          public static final int action_bar_container = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_bar_container;
          public static final int action_bar_root = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_bar_root;
          public static final int action_bar_spinner = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_bar_spinner;
          public static final int action_bar_subtitle = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_bar_subtitle;
          public static final int action_bar_title = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_bar_title;
          public static final int action_container = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_container;
          public static final int action_context_bar = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_context_bar;
          public static final int action_divider = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_divider;
          public static final int action_image = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_image;
          public static final int action_menu_divider = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_menu_divider;
          public static final int action_menu_presenter = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_menu_presenter;
          public static final int action_mode_bar = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_mode_bar;
          public static final int action_mode_bar_stub = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_mode_bar_stub;
          public static final int action_mode_close_button = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_mode_close_button;
          public static final int action_text = com.jalrotor.shaded.zebra.rfid.api3.R.id.action_text;
          public static final int actions = com.jalrotor.shaded.zebra.rfid.api3.R.id.actions;
          public static final int activity_chooser_view_content = com.jalrotor.shaded.zebra.rfid.api3.R.id.activity_chooser_view_content;
          public static final int add = com.jalrotor.shaded.zebra.rfid.api3.R.id.add;
          public static final int alertTitle = com.jalrotor.shaded.zebra.rfid.api3.R.id.alertTitle;
          public static final int async = com.jalrotor.shaded.zebra.rfid.api3.R.id.async;
          public static final int blocking = com.jalrotor.shaded.zebra.rfid.api3.R.id.blocking;
          public static final int bottom = com.jalrotor.shaded.zebra.rfid.api3.R.id.bottom;
          public static final int buttonPanel = com.jalrotor.shaded.zebra.rfid.api3.R.id.buttonPanel;
          public static final int checkbox = com.jalrotor.shaded.zebra.rfid.api3.R.id.checkbox;
          public static final int chronometer = com.jalrotor.shaded.zebra.rfid.api3.R.id.chronometer;
          public static final int content = com.jalrotor.shaded.zebra.rfid.api3.R.id.content;
          public static final int contentPanel = com.jalrotor.shaded.zebra.rfid.api3.R.id.contentPanel;
          public static final int custom = com.jalrotor.shaded.zebra.rfid.api3.R.id.custom;
          public static final int customPanel = com.jalrotor.shaded.zebra.rfid.api3.R.id.customPanel;
          public static final int decor_content_parent = com.jalrotor.shaded.zebra.rfid.api3.R.id.decor_content_parent;
          public static final int default_activity_button = com.jalrotor.shaded.zebra.rfid.api3.R.id.default_activity_button;
          public static final int edit_query = com.jalrotor.shaded.zebra.rfid.api3.R.id.edit_query;
          public static final int end = com.jalrotor.shaded.zebra.rfid.api3.R.id.end;
          public static final int expand_activities_button = com.jalrotor.shaded.zebra.rfid.api3.R.id.expand_activities_button;
          public static final int expanded_menu = com.jalrotor.shaded.zebra.rfid.api3.R.id.expanded_menu;
          public static final int forever = com.jalrotor.shaded.zebra.rfid.api3.R.id.forever;
          public static final int group_divider = com.jalrotor.shaded.zebra.rfid.api3.R.id.group_divider;
          public static final int home = com.jalrotor.shaded.zebra.rfid.api3.R.id.home;
          public static final int icon = com.jalrotor.shaded.zebra.rfid.api3.R.id.icon;
          public static final int icon_group = com.jalrotor.shaded.zebra.rfid.api3.R.id.icon_group;
          public static final int image = com.jalrotor.shaded.zebra.rfid.api3.R.id.image;
          public static final int info = com.jalrotor.shaded.zebra.rfid.api3.R.id.info;
          public static final int italic = com.jalrotor.shaded.zebra.rfid.api3.R.id.italic;
          public static final int left = com.jalrotor.shaded.zebra.rfid.api3.R.id.left;
          public static final int line1 = com.jalrotor.shaded.zebra.rfid.api3.R.id.line1;
          public static final int line3 = com.jalrotor.shaded.zebra.rfid.api3.R.id.line3;
          public static final int listMode = com.jalrotor.shaded.zebra.rfid.api3.R.id.listMode;
          public static final int list_item = com.jalrotor.shaded.zebra.rfid.api3.R.id.list_item;
          public static final int message = com.jalrotor.shaded.zebra.rfid.api3.R.id.message;
          public static final int multiply = com.jalrotor.shaded.zebra.rfid.api3.R.id.multiply;
          public static final int none = com.jalrotor.shaded.zebra.rfid.api3.R.id.none;
          public static final int normal = com.jalrotor.shaded.zebra.rfid.api3.R.id.normal;
          public static final int notification_background = com.jalrotor.shaded.zebra.rfid.api3.R.id.notification_background;
          public static final int notification_main_column = com.jalrotor.shaded.zebra.rfid.api3.R.id.notification_main_column;
          public static final int notification_main_column_container = com.jalrotor.shaded.zebra.rfid.api3.R.id.notification_main_column_container;
          public static final int parentPanel = com.jalrotor.shaded.zebra.rfid.api3.R.id.parentPanel;
          public static final int progress_circular = com.jalrotor.shaded.zebra.rfid.api3.R.id.progress_circular;
          public static final int progress_horizontal = com.jalrotor.shaded.zebra.rfid.api3.R.id.progress_horizontal;
          public static final int radio = com.jalrotor.shaded.zebra.rfid.api3.R.id.radio;
          public static final int right = com.jalrotor.shaded.zebra.rfid.api3.R.id.right;
          public static final int right_icon = com.jalrotor.shaded.zebra.rfid.api3.R.id.right_icon;
          public static final int right_side = com.jalrotor.shaded.zebra.rfid.api3.R.id.right_side;
          public static final int screen = com.jalrotor.shaded.zebra.rfid.api3.R.id.screen;
          public static final int scrollIndicatorDown = com.jalrotor.shaded.zebra.rfid.api3.R.id.scrollIndicatorDown;
          public static final int scrollIndicatorUp = com.jalrotor.shaded.zebra.rfid.api3.R.id.scrollIndicatorUp;
          public static final int scrollView = com.jalrotor.shaded.zebra.rfid.api3.R.id.scrollView;
          public static final int search_badge = com.jalrotor.shaded.zebra.rfid.api3.R.id.search_badge;
          public static final int search_bar = com.jalrotor.shaded.zebra.rfid.api3.R.id.search_bar;
          public static final int search_button = com.jalrotor.shaded.zebra.rfid.api3.R.id.search_button;
          public static final int search_close_btn = com.jalrotor.shaded.zebra.rfid.api3.R.id.search_close_btn;
          public static final int search_edit_frame = com.jalrotor.shaded.zebra.rfid.api3.R.id.search_edit_frame;
          public static final int search_go_btn = com.jalrotor.shaded.zebra.rfid.api3.R.id.search_go_btn;
          public static final int search_mag_icon = com.jalrotor.shaded.zebra.rfid.api3.R.id.search_mag_icon;
          public static final int search_plate = com.jalrotor.shaded.zebra.rfid.api3.R.id.search_plate;
          public static final int search_src_text = com.jalrotor.shaded.zebra.rfid.api3.R.id.search_src_text;
          public static final int search_voice_btn = com.jalrotor.shaded.zebra.rfid.api3.R.id.search_voice_btn;
          public static final int select_dialog_listview = com.jalrotor.shaded.zebra.rfid.api3.R.id.select_dialog_listview;
          public static final int shortcut = com.jalrotor.shaded.zebra.rfid.api3.R.id.shortcut;
          public static final int spacer = com.jalrotor.shaded.zebra.rfid.api3.R.id.spacer;
          public static final int split_action_bar = com.jalrotor.shaded.zebra.rfid.api3.R.id.split_action_bar;
          public static final int src_atop = com.jalrotor.shaded.zebra.rfid.api3.R.id.src_atop;
          public static final int src_in = com.jalrotor.shaded.zebra.rfid.api3.R.id.src_in;
          public static final int src_over = com.jalrotor.shaded.zebra.rfid.api3.R.id.src_over;
          public static final int start = com.jalrotor.shaded.zebra.rfid.api3.R.id.start;
          public static final int submenuarrow = com.jalrotor.shaded.zebra.rfid.api3.R.id.submenuarrow;
          public static final int submit_area = com.jalrotor.shaded.zebra.rfid.api3.R.id.submit_area;
          public static final int tabMode = com.jalrotor.shaded.zebra.rfid.api3.R.id.tabMode;
          public static final int tag_transition_group = com.jalrotor.shaded.zebra.rfid.api3.R.id.tag_transition_group;
          public static final int tag_unhandled_key_event_manager = com.jalrotor.shaded.zebra.rfid.api3.R.id.tag_unhandled_key_event_manager;
          public static final int tag_unhandled_key_listeners = com.jalrotor.shaded.zebra.rfid.api3.R.id.tag_unhandled_key_listeners;
          public static final int text = com.jalrotor.shaded.zebra.rfid.api3.R.id.text;
          public static final int text2 = com.jalrotor.shaded.zebra.rfid.api3.R.id.text2;
          public static final int textSpacerNoButtons = com.jalrotor.shaded.zebra.rfid.api3.R.id.textSpacerNoButtons;
          public static final int textSpacerNoTitle = com.jalrotor.shaded.zebra.rfid.api3.R.id.textSpacerNoTitle;
          public static final int time = com.jalrotor.shaded.zebra.rfid.api3.R.id.time;
          public static final int title = com.jalrotor.shaded.zebra.rfid.api3.R.id.title;
          public static final int titleDividerNoCustom = com.jalrotor.shaded.zebra.rfid.api3.R.id.titleDividerNoCustom;
          public static final int title_template = com.jalrotor.shaded.zebra.rfid.api3.R.id.title_template;
          public static final int top = com.jalrotor.shaded.zebra.rfid.api3.R.id.top;
          public static final int topPanel = com.jalrotor.shaded.zebra.rfid.api3.R.id.topPanel;
          public static final int uniform = com.jalrotor.shaded.zebra.rfid.api3.R.id.uniform;
          public static final int up = com.jalrotor.shaded.zebra.rfid.api3.R.id.up;
          public static final int wrap_content = com.jalrotor.shaded.zebra.rfid.api3.R.id.wrap_content;
   }

}
