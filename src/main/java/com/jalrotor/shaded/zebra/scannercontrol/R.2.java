package com.jalrotor.shaded.zebra.scannercontrol;

/*
 * Resource identifiers that forward to the values defined in the rfid api3 resources.
 */
public final class R
{
	public static final class styleable
	{
		public static final int[] View = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.View;
		public static final int View_android_focusable = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.View_android_focusable;
		public static final int View_android_theme = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.View_android_theme;
		public static final int View_paddingEnd = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.View_paddingEnd;
		public static final int View_paddingStart = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.View_paddingStart;
		public static final int View_theme = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.View_theme;


		public static final int[] ViewBackgroundHelper = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.ViewBackgroundHelper;
		public static final int ViewBackgroundHelper_android_background = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.ViewBackgroundHelper_android_background;
		public static final int ViewBackgroundHelper_backgroundTint = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.ViewBackgroundHelper_backgroundTint;
		public static final int ViewBackgroundHelper_backgroundTintMode = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.ViewBackgroundHelper_backgroundTintMode;

		public static final int[] ViewStubCompat = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.ViewStubCompat;
		public static final int ViewStubCompat_android_id = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.ViewStubCompat_android_id;
		public static final int ViewStubCompat_android_inflatedId = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.ViewStubCompat_android_inflatedId;
		public static final int ViewStubCompat_android_layout = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.ViewStubCompat_android_layout;

		public static final int Toolbar_subtitleTextColor = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.Toolbar_subtitleTextColor;
		public static final int Toolbar_title = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.Toolbar_title;
		public static final int Toolbar_titleMargin = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.Toolbar_titleMargin;
		public static final int Toolbar_titleMarginBottom = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.Toolbar_titleMarginBottom;
		public static final int Toolbar_titleMarginEnd = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.Toolbar_titleMarginEnd;
		public static final int Toolbar_titleMarginStart = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.Toolbar_titleMarginStart;
		public static final int Toolbar_titleMarginTop = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.Toolbar_titleMarginTop;
		public static final int Toolbar_titleMargins = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.Toolbar_titleMargins;
		public static final int Toolbar_titleTextAppearance = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.Toolbar_titleTextAppearance;
		public static final int Toolbar_titleTextColor = com.jalrotor.shaded.zebra.rfid.api3.R.styleable.Toolbar_titleTextColor;

	}
	public static final class style{
		public static final int AlertDialog_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.AlertDialog_AppCompat;
		public static final int AlertDialog_AppCompat_Light = com.jalrotor.shaded.zebra.rfid.api3.R.style.AlertDialog_AppCompat_Light;
		public static final int Animation_AppCompat_Dialog = com.jalrotor.shaded.zebra.rfid.api3.R.style.Animation_AppCompat_Dialog;
		public static final int Animation_AppCompat_DropDownUp = com.jalrotor.shaded.zebra.rfid.api3.R.style.Animation_AppCompat_DropDownUp;
		public static final int Animation_AppCompat_Tooltip = com.jalrotor.shaded.zebra.rfid.api3.R.style.Animation_AppCompat_Tooltip;
		public static final int Base_AlertDialog_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_AlertDialog_AppCompat;
		public static final int Base_AlertDialog_AppCompat_Light = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_AlertDialog_AppCompat_Light;
		public static final int Base_Animation_AppCompat_Dialog = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Animation_AppCompat_Dialog;
		public static final int Base_Animation_AppCompat_DropDownUp = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Animation_AppCompat_DropDownUp;
		public static final int Base_Animation_AppCompat_Tooltip = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Animation_AppCompat_Tooltip;
		public static final int Base_DialogWindowTitleBackground_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_DialogWindowTitleBackground_AppCompat;
		public static final int Base_DialogWindowTitle_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_DialogWindowTitle_AppCompat;
		public static final int Base_TextAppearance_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat;
		public static final int Base_TextAppearance_AppCompat_Body1 = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Body1;
		public static final int Base_TextAppearance_AppCompat_Body2 = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Body2;
		public static final int Base_TextAppearance_AppCompat_Button = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Button;
		public static final int Base_TextAppearance_AppCompat_Caption = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Caption;
		public static final int Base_TextAppearance_AppCompat_Display1 = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Display1;
		public static final int Base_TextAppearance_AppCompat_Display2 = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Display2;
		public static final int Base_TextAppearance_AppCompat_Display3 = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Display3;
		public static final int Base_TextAppearance_AppCompat_Display4 = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Display4;
		public static final int Base_TextAppearance_AppCompat_Headline = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Headline;
		public static final int Base_TextAppearance_AppCompat_Inverse = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Inverse;
		public static final int Base_TextAppearance_AppCompat_Large = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Large;
		public static final int Base_TextAppearance_AppCompat_Large_Inverse = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Large_Inverse;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Large;
		public static final int Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Light_Widget_PopupMenu_Small;
		public static final int Base_TextAppearance_AppCompat_Medium = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Medium;
		public static final int Base_TextAppearance_AppCompat_Medium_Inverse = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Medium_Inverse;
		public static final int Base_TextAppearance_AppCompat_Menu = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Menu;
		public static final int Base_TextAppearance_AppCompat_SearchResult = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_SearchResult;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Subtitle = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_SearchResult_Subtitle;
		public static final int Base_TextAppearance_AppCompat_SearchResult_Title = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_SearchResult_Title;
		public static final int Base_TextAppearance_AppCompat_Small = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Small;
		public static final int Base_TextAppearance_AppCompat_Small_Inverse = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Small_Inverse;
		public static final int Base_TextAppearance_AppCompat_Subhead = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Subhead;
		public static final int Base_TextAppearance_AppCompat_Subhead_Inverse = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Subhead_Inverse;
		public static final int Base_TextAppearance_AppCompat_Title = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Title;
		public static final int Base_TextAppearance_AppCompat_Title_Inverse = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Title_Inverse;
		public static final int Base_TextAppearance_AppCompat_Tooltip = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Tooltip;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Menu = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Menu;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Title;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_ActionMode_Subtitle;
		public static final int Base_TextAppearance_AppCompat_Widget_ActionMode_Title = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_ActionMode_Title;
		public static final int Base_TextAppearance_AppCompat_Widget_Button = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_Button;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_Button_Borderless_Colored;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Colored = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_Button_Colored;
		public static final int Base_TextAppearance_AppCompat_Widget_Button_Inverse = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_Button_Inverse;
		public static final int Base_TextAppearance_AppCompat_Widget_DropDownItem = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_DropDownItem;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Header = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_PopupMenu_Header;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Large = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_PopupMenu_Large;
		public static final int Base_TextAppearance_AppCompat_Widget_PopupMenu_Small = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_PopupMenu_Small;
		public static final int Base_TextAppearance_AppCompat_Widget_Switch = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_Switch;
		public static final int Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_AppCompat_Widget_TextView_SpinnerItem;
		public static final int Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_Widget_AppCompat_ExpandedMenu_Item;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_Widget_AppCompat_Toolbar_Subtitle;
		public static final int Base_TextAppearance_Widget_AppCompat_Toolbar_Title = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_TextAppearance_Widget_AppCompat_Toolbar_Title;
		public static final int Base_ThemeOverlay_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_ThemeOverlay_AppCompat;
		public static final int Base_ThemeOverlay_AppCompat_ActionBar = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_ThemeOverlay_AppCompat_ActionBar;
		public static final int Base_ThemeOverlay_AppCompat_Dark = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_ThemeOverlay_AppCompat_Dark;
		public static final int Base_ThemeOverlay_AppCompat_Dark_ActionBar = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_ThemeOverlay_AppCompat_Dark_ActionBar;
		public static final int Base_ThemeOverlay_AppCompat_Dialog = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_ThemeOverlay_AppCompat_Dialog;
		public static final int Base_ThemeOverlay_AppCompat_Dialog_Alert = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_ThemeOverlay_AppCompat_Dialog_Alert;
		public static final int Base_ThemeOverlay_AppCompat_Light = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_ThemeOverlay_AppCompat_Light;
		public static final int Base_Theme_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat;
		public static final int Base_Theme_AppCompat_CompactMenu = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_CompactMenu;
		public static final int Base_Theme_AppCompat_Dialog = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_Dialog;
		public static final int Base_Theme_AppCompat_DialogWhenLarge = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_DialogWhenLarge;
		public static final int Base_Theme_AppCompat_Dialog_Alert = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_Dialog_Alert;
		public static final int Base_Theme_AppCompat_Dialog_FixedSize = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_Dialog_FixedSize;
		public static final int Base_Theme_AppCompat_Dialog_MinWidth = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_Dialog_MinWidth;
		public static final int Base_Theme_AppCompat_Light = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_Light;
		public static final int Base_Theme_AppCompat_Light_DarkActionBar = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_Light_DarkActionBar;
		public static final int Base_Theme_AppCompat_Light_Dialog = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_Light_Dialog;
		public static final int Base_Theme_AppCompat_Light_DialogWhenLarge = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_Light_DialogWhenLarge;
		public static final int Base_Theme_AppCompat_Light_Dialog_Alert = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_Light_Dialog_Alert;
		public static final int Base_Theme_AppCompat_Light_Dialog_FixedSize = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_Light_Dialog_FixedSize;
		public static final int Base_Theme_AppCompat_Light_Dialog_MinWidth = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Theme_AppCompat_Light_Dialog_MinWidth;
		public static final int Base_V21_ThemeOverlay_AppCompat_Dialog = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V21_ThemeOverlay_AppCompat_Dialog;
		public static final int Base_V21_Theme_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V21_Theme_AppCompat;
		public static final int Base_V21_Theme_AppCompat_Dialog = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V21_Theme_AppCompat_Dialog;
		public static final int Base_V21_Theme_AppCompat_Light = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V21_Theme_AppCompat_Light;
		public static final int Base_V21_Theme_AppCompat_Light_Dialog = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V21_Theme_AppCompat_Light_Dialog;
		public static final int Base_V22_Theme_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V22_Theme_AppCompat;
		public static final int Base_V22_Theme_AppCompat_Light = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V22_Theme_AppCompat_Light;
		public static final int Base_V23_Theme_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V23_Theme_AppCompat;
		public static final int Base_V23_Theme_AppCompat_Light = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V23_Theme_AppCompat_Light;
		public static final int Base_V26_Theme_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V26_Theme_AppCompat;
		public static final int Base_V26_Theme_AppCompat_Light = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V26_Theme_AppCompat_Light;
		public static final int Base_V26_Widget_AppCompat_Toolbar = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V26_Widget_AppCompat_Toolbar;
		public static final int Base_V28_Theme_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V28_Theme_AppCompat;
		public static final int Base_V28_Theme_AppCompat_Light = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V28_Theme_AppCompat_Light;
		public static final int Base_V7_ThemeOverlay_AppCompat_Dialog = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V7_ThemeOverlay_AppCompat_Dialog;
		public static final int Base_V7_Theme_AppCompat = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V7_Theme_AppCompat;
		public static final int Base_V7_Theme_AppCompat_Dialog = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V7_Theme_AppCompat_Dialog;
		public static final int Base_V7_Theme_AppCompat_Light = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V7_Theme_AppCompat_Light;
		public static final int Base_V7_Theme_AppCompat_Light_Dialog = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V7_Theme_AppCompat_Light_Dialog;
		public static final int Base_V7_Widget_AppCompat_AutoCompleteTextView = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V7_Widget_AppCompat_AutoCompleteTextView;
		public static final int Base_V7_Widget_AppCompat_EditText = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V7_Widget_AppCompat_EditText;
		public static final int Base_V7_Widget_AppCompat_Toolbar = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_V7_Widget_AppCompat_Toolbar;
		public static final int Base_Widget_AppCompat_ActionBar = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Widget_AppCompat_ActionBar;
		public static final int Base_Widget_AppCompat_ActionBar_Solid = com.jalrotor.shaded.zebra.rfid.api3.R.style.Base_Widget_AppCompat_ActionBar_Solid;
	}
}
