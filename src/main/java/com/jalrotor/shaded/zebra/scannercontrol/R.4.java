package com.jalrotor.shaded.zebra.scannercontrol;

// Resource ids re-exported from the rfid api3 resource class.
public final class R {

  public static final class attr {

    public static final int actionBarDivider = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionBarDivider;

    public static final int actionBarItemBackground = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionBarItemBackground;

    public static final int actionBarPopupTheme = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionBarPopupTheme;

    public static final int actionBarSize = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionBarSize;

    public static final int actionBarSplitStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionBarSplitStyle;

    public static final int actionBarStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionBarStyle;

    public static final int actionBarTabBarStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionBarTabBarStyle;

    public static final int actionBarTabStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionBarTabStyle;

    public static final int actionBarTabTextStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionBarTabTextStyle;

    public static final int actionBarTheme = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionBarTheme;

    public static final int actionBarWidgetTheme = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionBarWidgetTheme;

    public static final int actionButtonStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionButtonStyle;

    public static final int actionDropDownStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionDropDownStyle;

    public static final int actionLayout = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionLayout;

    public static final int actionMenuTextAppearance = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionMenuTextAppearance;

    public static final int actionMenuTextColor = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionMenuTextColor;

    public static final int actionModeBackground = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModeBackground;

    public static final int actionModeCloseButtonStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModeCloseButtonStyle;

    public static final int actionModeCloseDrawable = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModeCloseDrawable;

    public static final int actionModeCopyDrawable = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModeCopyDrawable;

    public static final int actionModeCutDrawable = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModeCutDrawable;

    public static final int actionModeFindDrawable = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModeFindDrawable;

    public static final int actionModePasteDrawable = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModePasteDrawable;

    public static final int actionModePopupWindowStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModePopupWindowStyle;

    public static final int actionModeSelectAllDrawable = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModeSelectAllDrawable;

    public static final int actionModeShareDrawable = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModeShareDrawable;

    public static final int actionModeSplitBackground = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModeSplitBackground;

    public static final int actionModeStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModeStyle;

    public static final int actionModeWebSearchDrawable = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionModeWebSearchDrawable;

    public static final int actionOverflowButtonStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionOverflowButtonStyle;

    public static final int actionOverflowMenuStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionOverflowMenuStyle;

    public static final int actionProviderClass = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionProviderClass;

    public static final int actionViewClass = com.jalrotor.shaded.zebra.rfid.api3.R.attr.actionViewClass;

    public static final int activityChooserViewStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.activityChooserViewStyle;

    public static final int alertDialogButtonGroupStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.alertDialogButtonGroupStyle;

    public static final int alertDialogCenterButtons = com.jalrotor.shaded.zebra.rfid.api3.R.attr.alertDialogCenterButtons;

    public static final int alertDialogStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.alertDialogStyle;

    public static final int alertDialogTheme = com.jalrotor.shaded.zebra.rfid.api3.R.attr.alertDialogTheme;

    public static final int allowStacking = com.jalrotor.shaded.zebra.rfid.api3.R.attr.allowStacking;

    public static final int alpha = com.jalrotor.shaded.zebra.rfid.api3.R.attr.alpha;

    public static final int alphabeticModifiers = com.jalrotor.shaded.zebra.rfid.api3.R.attr.alphabeticModifiers;

    public static final int arrowHeadLength = com.jalrotor.shaded.zebra.rfid.api3.R.attr.arrowHeadLength;

    public static final int arrowShaftLength = com.jalrotor.shaded.zebra.rfid.api3.R.attr.arrowShaftLength;

    public static final int autoCompleteTextViewStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.autoCompleteTextViewStyle;

    public static final int autoSizeMaxTextSize = com.jalrotor.shaded.zebra.rfid.api3.R.attr.autoSizeMaxTextSize;

    public static final int autoSizeMinTextSize = com.jalrotor.shaded.zebra.rfid.api3.R.attr.autoSizeMinTextSize;

    public static final int autoSizePresetSizes = com.jalrotor.shaded.zebra.rfid.api3.R.attr.autoSizePresetSizes;

    public static final int autoSizeStepGranularity = com.jalrotor.shaded.zebra.rfid.api3.R.attr.autoSizeStepGranularity;

    public static final int autoSizeTextType = com.jalrotor.shaded.zebra.rfid.api3.R.attr.autoSizeTextType;

    public static final int background = com.jalrotor.shaded.zebra.rfid.api3.R.attr.background;

    public static final int backgroundSplit = com.jalrotor.shaded.zebra.rfid.api3.R.attr.backgroundSplit;

    public static final int backgroundStacked = com.jalrotor.shaded.zebra.rfid.api3.R.attr.backgroundStacked;

    public static final int backgroundTint = com.jalrotor.shaded.zebra.rfid.api3.R.attr.backgroundTint;

    public static final int backgroundTintMode = com.jalrotor.shaded.zebra.rfid.api3.R.attr.backgroundTintMode;

    public static final int barLength = com.jalrotor.shaded.zebra.rfid.api3.R.attr.barLength;

    public static final int borderlessButtonStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.borderlessButtonStyle;

    public static final int buttonBarButtonStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.buttonBarButtonStyle;

    public static final int buttonBarNegativeButtonStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.buttonBarNegativeButtonStyle;

    public static final int buttonBarNeutralButtonStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.buttonBarNeutralButtonStyle;

    public static final int buttonBarPositiveButtonStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.buttonBarPositiveButtonStyle;

    public static final int buttonBarStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.buttonBarStyle;

    public static final int buttonGravity = com.jalrotor.shaded.zebra.rfid.api3.R.attr.buttonGravity;

    public static final int buttonIconDimen = com.jalrotor.shaded.zebra.rfid.api3.R.attr.buttonIconDimen;

    public static final int buttonPanelSideLayout = com.jalrotor.shaded.zebra.rfid.api3.R.attr.buttonPanelSideLayout;

    public static final int buttonStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.buttonStyle;

    public static final int buttonStyleSmall = com.jalrotor.shaded.zebra.rfid.api3.R.attr.buttonStyleSmall;

    public static final int buttonTint = com.jalrotor.shaded.zebra.rfid.api3.R.attr.buttonTint;

    public static final int buttonTintMode = com.jalrotor.shaded.zebra.rfid.api3.R.attr.buttonTintMode;

    public static final int checkboxStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.checkboxStyle;

    public static final int checkedTextViewStyle = com.jalrotor.shaded.zebra.rfid.api3.R.attr.checkedTextViewStyle;

    public static final int closeIcon = com.jalrotor.shaded.zebra.rfid.api3.R.attr.closeIcon;

    public static final int closeItemLayout = com.jalrotor.shaded.zebra.rfid.api3.R.attr.closeItemLayout;

    public static final int collapseContentDescription = com.jalrotor.shaded.zebra.rfid.api3.R.attr.collapseContentDescription;

    public static final int collapseIcon = com.jalrotor.shaded.zebra.rfid.api3.R.attr.collapseIcon;

    public static final int color = com.jalrotor.shaded.zebra.rfid.api3.R.attr.color;

    public static final int colorAccent = com.jalrotor.shaded.zebra.rfid.api3.R.attr.colorAccent;

    public static final int colorBackgroundFloating = com.jalrotor.shaded.zebra.rfid.api3.R.attr.colorBackgroundFloating;

    public static final int colorButtonNormal = com.jalrotor.shaded.zebra.rfid.api3.R.attr.colorButtonNormal;

    public static final int colorControlActivated = com.jalrotor.shaded.zebra.rfid.api3.R.attr.colorControlActivated;

    public static final int colorControlHighlight = com.jalrotor.shaded.zebra.rfid.api3.R.attr.colorControlHighlight;

    public static final int colorControlNormal = com.jalrotor.shaded.zebra.rfid.api3.R.attr.colorControlNormal;

    public static final int colorError = com.jalrotor.shaded.zebra.rfid.api3.R.attr.colorError;

    public static final int colorPrimary = com.jalrotor.shaded.zebra.rfid.api3.R.attr.colorPrimary;

    public static final int colorPrimaryDark = com.jalrotor.shaded.zebra.rfid.api3.R.attr.colorPrimaryDark;

    public static final int colorSwitchThumbNormal = com.jalrotor.shaded.zebra.rfid.api3.R.attr.colorSwitchThumbNormal;

    public static final int commitIcon = com.jalrotor.shaded.zebra.rfid.api3.R.attr.commitIcon;

    public static final int contentDescription = com.jalrotor.shaded.zebra.rfid.api3.R.attr.contentDescription;

    public static final int contentInsetEnd = com.jalrotor.shaded.zebra.rfid.api3.R.attr.contentInsetEnd;

    public static final int contentInsetEndWithActions = com.jalrotor.shaded.zebra.rfid.api3.R.attr.contentInsetEndWithActions;

    public static final int contentInsetLeft = com.jalrotor.shaded.zebra.rfid.api3.R.attr.contentInsetLeft;

    public static final int contentInsetRight = com.jalrotor.shaded.zebra.rfid.api3.R.attr.contentInsetRight;

    public static final int contentInsetStart = com.jalrotor.shaded.zebra.rfid.api3.R.attr.contentInsetStart;

    public static final int contentInsetStartWithNavigation = com.jalrotor.shaded.zebra.rfid.api3.R.attr.contentInsetStartWithNavigation;
  }

  public static final class bool {

    public static final int abc_action_bar_embed_tabs = com.jalrotor.shaded.zebra.rfid.api3.R.bool.abc_action_bar_embed_tabs;

    public static final int abc_allow_stacked_button_bar = com.jalrotor.shaded.zebra.rfid.api3.R.bool.abc_allow_stacked_button_bar;

    public static final int abc_config_actionMenuItemAllCaps = com.jalrotor.shaded.zebra.rfid.api3.R.bool.abc_config_actionMenuItemAllCaps;
  }

  public static final class color {

    public static final int abc_background_cache_hint_selector_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_background_cache_hint_selector_material_dark;

    public static final int abc_background_cache_hint_selector_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_background_cache_hint_selector_material_light;

    public static final int abc_btn_colored_borderless_text_material = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_btn_colored_borderless_text_material;

    public static final int abc_btn_colored_text_material = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_btn_colored_text_material;

    public static final int abc_color_highlight_material = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_color_highlight_material;

    public static final int abc_hint_foreground_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_hint_foreground_material_dark;

    public static final int abc_hint_foreground_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_hint_foreground_material_light;

    public static final int abc_input_method_navigation_guard = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_input_method_navigation_guard;

    public static final int abc_primary_text_disable_only_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_primary_text_disable_only_material_dark;

    public static final int abc_primary_text_disable_only_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_primary_text_disable_only_material_light;

    public static final int abc_primary_text_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_primary_text_material_dark;

    public static final int abc_primary_text_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_primary_text_material_light;

    public static final int abc_search_url_text = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_search_url_text;

    public static final int abc_search_url_text_normal = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_search_url_text_normal;

    public static final int abc_search_url_text_pressed = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_search_url_text_pressed;

    public static final int abc_search_url_text_selected = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_search_url_text_selected;

    public static final int abc_secondary_text_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_secondary_text_material_dark;

    public static final int abc_secondary_text_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_secondary_text_material_light;

    public static final int abc_tint_btn_checkable = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_tint_btn_checkable;

    public static final int abc_tint_default = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_tint_default;

    public static final int abc_tint_edittext = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_tint_edittext;

    public static final int abc_tint_seek_thumb = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_tint_seek_thumb;

    public static final int abc_tint_spinner = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_tint_spinner;

    public static final int abc_tint_switch_track = com.jalrotor.shaded.zebra.rfid.api3.R.color.abc_tint_switch_track;

    public static final int accent_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.accent_material_dark;

    public static final int accent_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.accent_material_light;

    public static final int background_floating_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.background_floating_material_dark;

    public static final int background_floating_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.background_floating_material_light;

    public static final int background_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.background_material_dark;

    public static final int background_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.background_material_light;

    public static final int bright_foreground_disabled_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.bright_foreground_disabled_material_dark;

    public static final int bright_foreground_disabled_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.bright_foreground_disabled_material_light;

    public static final int bright_foreground_inverse_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.bright_foreground_inverse_material_dark;

    public static final int bright_foreground_inverse_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.bright_foreground_inverse_material_light;

    public static final int bright_foreground_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.bright_foreground_material_dark;

    public static final int bright_foreground_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.bright_foreground_material_light;

    public static final int button_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.button_material_dark;

    public static final int button_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.button_material_light;

    public static final int dim_foreground_disabled_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.dim_foreground_disabled_material_dark;

    public static final int dim_foreground_disabled_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.dim_foreground_disabled_material_light;

    public static final int dim_foreground_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.dim_foreground_material_dark;

    public static final int dim_foreground_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.dim_foreground_material_light;

    public static final int error_color_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.error_color_material_dark;

    public static final int error_color_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.error_color_material_light;

    public static final int foreground_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.foreground_material_dark;

    public static final int foreground_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.foreground_material_light;

    public static final int highlighted_text_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.highlighted_text_material_dark;

    public static final int highlighted_text_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.highlighted_text_material_light;

    public static final int material_blue_grey_800 = com.jalrotor.shaded.zebra.rfid.api3.R.color.material_blue_grey_800;

    public static final int material_blue_grey_900 = com.jalrotor.shaded.zebra.rfid.api3.R.color.material_blue_grey_900;

    public static final int material_blue_grey_950 = com.jalrotor.shaded.zebra.rfid.api3.R.color.material_blue_grey_950;

    public static final int material_deep_teal_200 = com.jalrotor.shaded.zebra.rfid.api3.R.color.material_deep_teal_200;

    public static final int material_deep_teal_500 = com.jalrotor.shaded.zebra.rfid.api3.R.color.material_deep_teal_500;

    public static final int material_grey_100 = com.jalrotor.shaded.zebra.rfid.api3.R.color.material_grey_100;

    public static final int material_grey_300 = com.jalrotor.shaded.zebra.rfid.api3.R.color.material_grey_300;

    public static final int material_grey_50 = com.jalrotor.shaded.zebra.rfid.api3.R.color.material_grey_50;

    public static final int material_grey_600 = com.jalrotor.shaded.zebra.rfid.api3.R.color.material_grey_600;

    public static final int material_grey_800 = com.jalrotor.shaded.zebra.rfid.api3.R.color.material_grey_800;

    public static final int material_grey_850 = com.jalrotor.shaded.zebra.rfid.api3.R.color.material_grey_850;

    public static final int material_grey_900 = com.jalrotor.shaded.zebra.rfid.api3.R.color.material_grey_900;

    public static final int notification_action_color_filter = com.jalrotor.shaded.zebra.rfid.api3.R.color.notification_action_color_filter;

    public static final int notification_icon_bg_color = com.jalrotor.shaded.zebra.rfid.api3.R.color.notification_icon_bg_color;

    public static final int primary_dark_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.primary_dark_material_dark;

    public static final int primary_dark_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.primary_dark_material_light;

    public static final int primary_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.primary_material_dark;

    public static final int primary_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.primary_material_light;

    public static final int primary_text_default_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.primary_text_default_material_dark;

    public static final int primary_text_default_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.primary_text_default_material_light;

    public static final int primary_text_disabled_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.primary_text_disabled_material_dark;

    public static final int primary_text_disabled_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.primary_text_disabled_material_light;

    public static final int ripple_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.ripple_material_dark;

    public static final int ripple_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.ripple_material_light;

    public static final int secondary_text_default_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.secondary_text_default_material_dark;

    public static final int secondary_text_default_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.secondary_text_default_material_light;

    public static final int secondary_text_disabled_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.secondary_text_disabled_material_dark;

    public static final int secondary_text_disabled_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.secondary_text_disabled_material_light;

    public static final int switch_thumb_disabled_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.switch_thumb_disabled_material_dark;

    public static final int switch_thumb_disabled_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.switch_thumb_disabled_material_light;

    public static final int switch_thumb_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.switch_thumb_material_dark;

    public static final int switch_thumb_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.switch_thumb_material_light;

    public static final int switch_thumb_normal_material_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.switch_thumb_normal_material_dark;

    public static final int switch_thumb_normal_material_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.switch_thumb_normal_material_light;

    public static final int tooltip_background_dark = com.jalrotor.shaded.zebra.rfid.api3.R.color.tooltip_background_dark;

    public static final int tooltip_background_light = com.jalrotor.shaded.zebra.rfid.api3.R.color.tooltip_background_light;
  }
}
