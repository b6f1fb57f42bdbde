package com.astuetz.viewpager.extensions;

public final class R {
    public static final class style {

		public static int Animation_Activity = 2131427459;
		public static int ActionBarCustomStyle = 2131427461;
		public static int ActionBarCustomTitleStyle = 2131427462;
		public static int Theme_Targa = 2131427460;
		public static int OverFlow = 2131427463;

		public static int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 2131427427;
		public static int TextAppearance_AppCompat_Base_SearchResult = 2131427437;
		public static int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 2131427439;
		public static int TextAppearance_AppCompat_Base_SearchResult_Title = 2131427438;
		public static int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 2131427433;
		public static int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 2131427434;
		public static int TextAppearance_AppCompat_Light_Base_SearchResult = 2131427440;
		public static int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 2131427442;
		public static int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 2131427441;
		public static int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 2131427435;
		public static int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 2131427436;
		public static int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 2131427381;
		public static int TextAppearance_AppCompat_Light_SearchResult_Title = 2131427380;
		public static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 2131427376;
		public static int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 2131427377;
		public static int TextAppearance_AppCompat_SearchResult_Subtitle = 2131427379;
		public static int TextAppearance_AppCompat_SearchResult_Title = 2131427378;
		public static int TextAppearance_AppCompat_Widget_ActionBar_Menu = 2131427354;
		public static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 2131427334;
		public static int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 2131427336;
		public static int TextAppearance_AppCompat_Widget_ActionBar_Title = 2131427333;
		public static int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 2131427335;
		public static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 2131427358;
		public static int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 2131427360;
		public static int TextAppearance_AppCompat_Widget_ActionMode_Title = 2131427357;
		public static int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 2131427359;
		public static int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 2131427412;
		public static int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 2131427414;
		public static int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 2131427416;
		public static int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 2131427413;
		public static int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 2131427415;
		public static int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 2131427409;
		public static int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 2131427411;
		public static int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 2131427408;
		public static int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 2131427410;
		public static int TextAppearance_AppCompat_Widget_Base_DropDownItem = 2131427425;
		public static int TextAppearance_AppCompat_Widget_DropDownItem = 2131427361;
		public static int TextAppearance_AppCompat_Widget_PopupMenu_Large = 2131427374;
		public static int TextAppearance_AppCompat_Widget_PopupMenu_Small = 2131427375;
		public static int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 2131427426;
		public static int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 2131427368;
		public static int Theme_AppCompat = 2131427447;
		public static int Theme_AppCompat_Base_CompactMenu = 2131427457;
		public static int Theme_AppCompat_Base_CompactMenu_Dialog = 2131427458;
		public static int Theme_AppCompat_CompactMenu = 2131427450;
		public static int Theme_AppCompat_CompactMenu_Dialog = 2131427451;
		public static int Theme_AppCompat_Light = 2131427448;
		public static int Theme_AppCompat_Light_DarkActionBar = 2131427449;
		public static int Theme_Base = 2131427452;
		public static int Theme_Base_AppCompat = 2131427454;
		public static int Theme_Base_AppCompat_Light = 2131427455;
		public static int Theme_Base_AppCompat_Light_DarkActionBar = 2131427456;
		public static int Theme_Base_Light = 2131427453;
		public static int Widget_AppCompat_ActionBar = 2131427328;
		public static int Widget_AppCompat_ActionBar_Solid = 2131427330;
		public static int Widget_AppCompat_ActionBar_TabBar = 2131427345;
		public static int Widget_AppCompat_ActionBar_TabText = 2131427351;
		public static int Widget_AppCompat_ActionBar_TabView = 2131427348;
		public static int Widget_AppCompat_ActionButton = 2131427339;
		public static int Widget_AppCompat_ActionButton_CloseMode = 2131427341;
		public static int Widget_AppCompat_ActionButton_Overflow = 2131427343;
		public static int Widget_AppCompat_ActionMode = 2131427355;
		public static int Widget_AppCompat_ActivityChooserView = 2131427384;
		public static int Widget_AppCompat_AutoCompleteTextView = 2131427382;
		public static int Widget_AppCompat_Base_ActionBar = 2131427386;
		public static int Widget_AppCompat_Base_ActionBar_Solid = 2131427388;
		public static int Widget_AppCompat_Base_ActionBar_TabBar = 2131427397;
		public static int Widget_AppCompat_Base_ActionBar_TabText = 2131427403;
		public static int Widget_AppCompat_Base_ActionBar_TabView = 2131427400;
		public static int Widget_AppCompat_Base_ActionButton = 2131427391;
		public static int Widget_AppCompat_Base_ActionButton_CloseMode = 2131427393;
		public static int Widget_AppCompat_Base_ActionButton_Overflow = 2131427395;
		public static int Widget_AppCompat_Base_ActionMode = 2131427406;
		public static int Widget_AppCompat_Base_ActivityChooserView = 2131427445;
		public static int Widget_AppCompat_Base_AutoCompleteTextView = 2131427443;
		public static int Widget_AppCompat_Base_DropDownItem_Spinner = 2131427421;
		public static int Widget_AppCompat_Base_ListPopupWindow = 2131427429;
		public static int Widget_AppCompat_Base_ListView_DropDown = 2131427423;
		public static int Widget_AppCompat_Base_ListView_Menu = 2131427428;
		public static int Widget_AppCompat_Base_PopupMenu = 2131427431;
		public static int Widget_AppCompat_Base_ProgressBar = 2131427418;
		public static int Widget_AppCompat_Base_ProgressBar_Horizontal = 2131427417;
		public static int Widget_AppCompat_Base_Spinner = 2131427419;
		public static int Widget_AppCompat_DropDownItem_Spinner = 2131427364;
		public static int Widget_AppCompat_Light_ActionBar = 2131427329;
		public static int Widget_AppCompat_Light_ActionBar_Solid = 2131427331;
		public static int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 2131427332;
		public static int Widget_AppCompat_Light_ActionBar_TabBar = 2131427346;
		public static int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 2131427347;
		public static int Widget_AppCompat_Light_ActionBar_TabText = 2131427352;
		public static int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 2131427353;
		public static int Widget_AppCompat_Light_ActionBar_TabView = 2131427349;
		public static int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 2131427350;
		public static int Widget_AppCompat_Light_ActionButton = 2131427340;
		public static int Widget_AppCompat_Light_ActionButton_CloseMode = 2131427342;
		public static int Widget_AppCompat_Light_ActionButton_Overflow = 2131427344;
		public static int Widget_AppCompat_Light_ActionMode_Inverse = 2131427356;
		public static int Widget_AppCompat_Light_ActivityChooserView = 2131427385;
		public static int Widget_AppCompat_Light_AutoCompleteTextView = 2131427383;
		public static int Widget_AppCompat_Light_Base_ActionBar = 2131427387;
		public static int Widget_AppCompat_Light_Base_ActionBar_Solid = 2131427389;
		public static int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 2131427390;
		public static int Widget_AppCompat_Light_Base_ActionBar_TabBar = 2131427398;
		public static int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 2131427399;
		public static int Widget_AppCompat_Light_Base_ActionBar_TabText = 2131427404;
		public static int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 2131427405;
		public static int Widget_AppCompat_Light_Base_ActionBar_TabView = 2131427401;
		public static int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 2131427402;
		public static int Widget_AppCompat_Light_Base_ActionButton = 2131427392;
		public static int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 2131427394;
		public static int Widget_AppCompat_Light_Base_ActionButton_Overflow = 2131427396;
		public static int Widget_AppCompat_Light_Base_ActionMode_Inverse = 2131427407;
		public static int Widget_AppCompat_Light_Base_ActivityChooserView = 2131427446;
		public static int Widget_AppCompat_Light_Base_AutoCompleteTextView = 2131427444;
		public static int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 2131427422;
		public static int Widget_AppCompat_Light_Base_ListPopupWindow = 2131427430;
		public static int Widget_AppCompat_Light_Base_ListView_DropDown = 2131427424;
		public static int Widget_AppCompat_Light_Base_PopupMenu = 2131427432;
		public static int Widget_AppCompat_Light_Base_Spinner = 2131427420;
		public static int Widget_AppCompat_Light_DropDownItem_Spinner = 2131427365;
		public static int Widget_AppCompat_Light_ListPopupWindow = 2131427370;
		public static int Widget_AppCompat_Light_ListView_DropDown = 2131427367;
		public static int Widget_AppCompat_Light_PopupMenu = 2131427372;
		public static int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 2131427363;
		public static int Widget_AppCompat_ListPopupWindow = 2131427369;
		public static int Widget_AppCompat_ListView_DropDown = 2131427366;
		public static int Widget_AppCompat_ListView_Menu = 2131427373;
		public static int Widget_AppCompat_PopupMenu = 2131427371;
		public static int Widget_AppCompat_ProgressBar = 2131427338;
		public static int Widget_AppCompat_ProgressBar_Horizontal = 2131427337;
		public static int Widget_AppCompat_Spinner_DropDown_ActionBar = 2131427362;
	}

    public static final class styleable {
		
		public static int ActionBarWindow_windowActionBar = 0;
		public static int ActionBarWindow_windowActionBarOverlay = 1;
		public static int ActionBarWindow_windowSplitActionBar = 2;
		public static final int ActionBarWindow[] = { 
			R.attr.windowActionBar,
			R.attr.windowActionBarOverlay,
			R.attr.windowSplitActionBar
		};
		
		public static int ActionMode_height = 0;
		public static int ActionMode_titleTextStyle = 1;
		public static int ActionMode_subtitleTextStyle = 2;
		public static int ActionMode_background = 3;
		public static int ActionMode_backgroundSplit = 4;
		public static final int ActionMode[] = {
			R.attr.height,
			R.attr.titleTextStyle,
			R.attr.subtitleTextStyle, 
			R.attr.background, 
			R.attr.backgroundSplit 
		};
		
		public static int ActivityChooserView_initialActivityCount = 0;
		public static int ActivityChooserView_expandActivityOverflowButtonDrawable = 1;
		public static final int ActivityChooserView[] = {
			R.attr.initialActivityCount,
			R.attr.expandActivityOverflowButtonDrawable 
		};
		
		public static int ActionBar_title = 0;
		public static int ActionBar_height = 1;
		public static int ActionBar_navigationMode = 2;
		public static int ActionBar_displayOptions = 3;
		public static int ActionBar_subtitle = 4;
		public static int ActionBar_titleTextStyle = 5;
		public static int ActionBar_subtitleTextStyle = 6;
		public static int ActionBar_icon = 7;
		public static int ActionBar_logo = 8;
		public static int ActionBar_divider = 9;
		public static int ActionBar_background = 10;
		public static int ActionBar_backgroundStacked = 11;
		public static int ActionBar_backgroundSplit = 12;
		public static int ActionBar_customNavigationLayout = 13;
		public static int ActionBar_homeLayout = 14;
		public static int ActionBar_progressBarStyle = 15;
		public static int ActionBar_indeterminateProgressStyle = 16;
		public static int ActionBar_progressBarPadding = 17;
		public static int ActionBar_itemPadding = 18;
		public static final int ActionBar[] = { 
			R.attr.title, 
			R.attr.height, 
			R.attr.navigationMode, 
			R.attr.displayOptions, 
			R.attr.subtitle, 
			R.attr.titleTextStyle, 
			R.attr.subtitleTextStyle, 
			R.attr.icon, 
			R.attr.logo, 
			R.attr.divider,
			R.attr.background, 
			R.attr.backgroundStacked, 
			R.attr.backgroundSplit,
			R.attr.customNavigationLayout, 
			R.attr.homeLayout, 
			R.attr.progressBarStyle,
			R.attr.indeterminateProgressStyle,
			R.attr.progressBarPadding,
			R.attr.itemPadding
		};

		/**
		 * This symbol is the offset where the {@link android.R.attr#layout_gravity} attribute's value can be found in the
		 * {@link #ActionBarLayout} array.
		 */
		public static int ActionBarLayout_android_layout_gravity = 0;
		public static final int ActionBarLayout[] = new int[] {
			android.R.attr.layout_gravity
		};
		
		public static int ActionMenuItemView_android_minWidth = 0;
		public static final int ActionMenuItemView[] = {
			android.R.attr.minWidth
		};
		
		public static final int ActionMenuView[] = {};
		
		public static int MenuGroup_android_enabled = 0;
		public static int MenuGroup_android_id = 1;
		public static int MenuGroup_android_visible = 2;
		public static int MenuGroup_android_menuCategory = 3;
		public static int MenuGroup_android_orderInCategory = 4;
		public static int MenuGroup_android_checkableBehavior = 5;
		public static final int MenuGroup[] = {
			android.R.attr.enabled, 
			android.R.attr.id, 
			android.R.attr.visible, 
			android.R.attr.menuCategory, 
			android.R.attr.orderInCategory, 
			android.R.attr.checkableBehavior 
		};
		
		public static int MenuItem_android_icon = 0;
		public static int MenuItem_android_enabled = 1;
		public static int MenuItem_android_id = 2;
		public static int MenuItem_android_checked = 3;
		public static int MenuItem_android_visible = 4;
		public static int MenuItem_android_menuCategory = 5;
		public static int MenuItem_android_orderInCategory = 6;
		public static int MenuItem_android_title = 7;
		public static int MenuItem_android_titleCondensed = 8;
		public static int MenuItem_android_alphabeticShortcut = 9;
		public static int MenuItem_android_numericShortcut = 10;
		public static int MenuItem_android_checkable = 11;
		public static int MenuItem_android_onClick = 12;
		public static int MenuItem_showAsAction = 13;
		public static int MenuItem_actionLayout = 14;
		public static int MenuItem_actionViewClass = 15;
		public static int MenuItem_actionProviderClass = 16;
		public static final int MenuItem[] = {
			android.R.attr.icon, 
			android.R.attr.enabled, 
			android.R.attr.id, 
			android.R.attr.checked, 
			android.R.attr.visible, 
			android.R.attr.menuCategory, 
			android.R.attr.orderInCategory, 
			android.R.attr.title,
			android.R.attr.titleCondensed, 
			android.R.attr.alphabeticShortcut, 
			android.R.attr.numericShortcut, 
			android.R.attr.checkable,
			android.R.attr.onClick, 
			R.attr.showAsAction, 
			R.attr.actionLayout, 
			R.attr.actionViewClass, 
			R.attr.actionProviderClass
		};
		
		public static int MenuView_android_windowAnimationStyle = 0;
		public static int MenuView_android_itemTextAppearance = 1;
		public static int MenuView_android_horizontalDivider = 2;
		public static int MenuView_android_verticalDivider = 3;
		public static int MenuView_android_headerBackground = 4;
		public static int MenuView_android_itemBackground = 5;
		public static int MenuView_android_itemIconDisabledAlpha = 6;
		public static int MenuView_android_preserveIconSpacing = 7;
		public static final int MenuView[] = {
			android.R.attr.windowAnimationStyle, 
			android.R.attr.itemTextAppearance,
			android.R.attr.horizontalDivider, 
			android.R.attr.verticalDivider, 
			android.R.attr.headerBackground,
			android.R.attr.itemBackground, 
			android.R.attr.itemIconDisabledAlpha, 
			// android:preserveIconSpacing
			16843829 
		};
		
		public static int CompatTextView_textAllCaps = 0;
		public static final int CompatTextView[] = {
			R.attr.textAllCaps
		};
		
		public static int LinearLayoutICS_divider = 0;
		public static int LinearLayoutICS_showDividers = 1;
		public static int LinearLayoutICS_dividerPadding = 2;
		public static final int LinearLayoutICS[] = {
			R.attr.divider, 
			R.attr.showDividers, 
			R.attr.dividerPadding
		};
		
		public static int SearchView_android_maxWidth = 0;
		public static int SearchView_android_inputType = 1;
		public static int SearchView_android_imeOptions = 2;
		public static int SearchView_iconifiedByDefault = 3;
		public static int SearchView_queryHint = 4;
		public static final int SearchView[] = {
			android.R.attr.maxWidth, 
			android.R.attr.inputType, 
			android.R.attr.imeOptions, 
			R.attr.iconifiedByDefault, 
			R.attr.queryHint
		};
		
		public static int Spinner_android_popupBackground = 2;
		public static int Spinner_android_dropDownWidth = 3;
		public static int Spinner_android_dropDownSelector = 1;
		public static int Spinner_android_gravity = 0;
		public static int Spinner_android_dropDownHorizontalOffset = 4;
		public static int Spinner_android_dropDownVerticalOffset = 5;
		public static int Spinner_spinnerMode = 7;
		public static int Spinner_prompt = 6;
		public static int Spinner_popupPromptView = 8;
		public static int Spinner_disableChildrenWhenDisabled = 9;
		public static final int Spinner[] = {
			android.R.attr.gravity, 
			android.R.attr.dropDownSelector, 
			android.R.attr.popupBackground, 
			android.R.attr.dropDownWidth, 
			android.R.attr.dropDownHorizontalOffset, 
			android.R.attr.dropDownVerticalOffset,
			R.attr.prompt, 
			R.attr.spinnerMode, 
			R.attr.popupPromptView, 
			R.attr.disableChildrenWhenDisabled 
		};
		
		public static int Theme_actionDropDownStyle = 0;
		public static int Theme_dropdownListPreferredItemHeight = 1;
		public static int Theme_popupMenuStyle = 2;
		public static int Theme_panelMenuListWidth = 3;
		public static int Theme_panelMenuListTheme = 4;
		public static int Theme_listChoiceBackgroundIndicator = 5;
		public static final int Theme[] = {
			R.attr.actionDropDownStyle, 
			R.attr.dropdownListPreferredItemHeight, 
			R.attr.popupMenuStyle,
			R.attr.panelMenuListWidth, 
			R.attr.panelMenuListTheme, 
			R.attr.listChoiceBackgroundIndicator 
		};
		
		public static int View_android_focusable = 0;
		public static int View_paddingStart = 1;
		public static int View_paddingEnd = 2;
		public static final int View[] = {
			android.R.attr.focusable, 
			R.attr.paddingStart, 
			R.attr.paddingEnd 
		};
		
		public static int PagerSlidingTabStrip_indicatorColor = 0;
		public static int PagerSlidingTabStrip_underlineColor = 1;
		public static int PagerSlidingTabStrip_dividerColor = 2;
		public static int PagerSlidingTabStrip_indicatorHeight = 3;
		public static int PagerSlidingTabStrip_underlineHeight = 4;
		public static int PagerSlidingTabStrip_dividerPadding_ = 5;
		public static int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
		public static int PagerSlidingTabStrip_scrollOffset = 7;
		public static int PagerSlidingTabStrip_tabBackground = 8;
		public static int PagerSlidingTabStrip_shouldExpand = 9;
		public static int PagerSlidingTabStrip_textAllCaps_ = 10;
		public static final int PagerSlidingTabStrip[] = {
			R.attr.indicatorColor,
			R.attr.underlineColor,
			R.attr.dividerColor,
			R.attr.indicatorHeight,
			R.attr.underlineHeight,
			R.attr.dividerPadding_,
			R.attr.tabPaddingLeftRight,
			R.attr.scrollOffset,
			R.attr.tabBackground,
			R.attr.shouldExpand,
			R.attr.textAllCaps_
		};
		
		public static int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static int PullToRefresh_ptrHeaderBackground = 1;
		public static int PullToRefresh_ptrHeaderTextColor = 2;
		public static int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static int PullToRefresh_ptrMode = 4;
		public static int PullToRefresh_ptrShowIndicator = 5;
		public static int PullToRefresh_ptrDrawable = 6;
		public static int PullToRefresh_ptrDrawableStart = 7;
		public static int PullToRefresh_ptrDrawableEnd = 8;
		public static int PullToRefresh_ptrOverScroll = 9;
		public static int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		public static int PullToRefresh_ptrAnimationStyle = 12;
		public static int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static int PullToRefresh_ptrAdapterViewBackground = 16;
		public static int PullToRefresh_ptrDrawableTop = 17;
		public static int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh[] = {
			R.attr.ptrRefreshableViewBackground,
			R.attr.ptrHeaderBackground,
			R.attr.ptrHeaderTextColor,
			R.attr.ptrHeaderSubTextColor,
			R.attr.ptrMode,
			R.attr.ptrShowIndicator,
			R.attr.ptrDrawable,
			R.attr.ptrDrawableStart,
			R.attr.ptrDrawableEnd,
			R.attr.ptrOverScroll,
			R.attr.ptrHeaderTextAppearance,
			R.attr.ptrSubHeaderTextAppearance,
			R.attr.ptrAnimationStyle,
			R.attr.ptrScrollingWhileRefreshingEnabled,
			R.attr.ptrListViewExtrasEnabled,
			R.attr.ptrRotateDrawableWhilePulling,
			R.attr.ptrAdapterViewBackground,
			R.attr.ptrDrawableTop,
			R.attr.ptrDrawableBottom
		};
		
    }

    public static final class string {

    	public static int abc_action_bar_home_description = 2131361793;
    	public static int abc_action_bar_up_description = 2131361794;
    	public static int abc_action_menu_overflow_description = 2131361795;
    	public static int abc_action_mode_done = 2131361792;
    	public static int abc_activity_chooser_view_see_all = 2131361802;
    	public static int abc_activitychooserview_choose_application = 2131361801;
    	public static int abc_searchview_description_clear = 2131361798;
    	public static int abc_searchview_description_query = 2131361797;
    	public static int abc_searchview_description_search = 2131361796;
    	public static int abc_searchview_description_submit = 2131361799;
    	public static int abc_searchview_description_voice = 2131361800;
    	public static int abc_shareactionprovider_share_with = 2131361804;
    	public static int abc_shareactionprovider_share_with_application = 2131361803;
    	
    	public static int pull_to_refresh_pull_label = 2131361805;
        public static int pull_to_refresh_refreshing_label = 2131361807;
        public static int pull_to_refresh_release_label = 2131361806;
        public static int pull_to_refresh_from_bottom_pull_label = 2131361808;
        public static int pull_to_refresh_from_bottom_release_label = 2131361809;
        public static int pull_to_refresh_from_bottom_refreshing_label = 2131361810;
    	
		public static int app_name = 2131361811;
		public static int app_version = 2131361812;
		public static int app_package_name = 2131361813;
		public static int app_url_opml = 2131361814;
		public static int app_url_support = 2131361815;
		public static int app_url_terms_local = 2131361816;
		public static int app_url_license_local = 2131361817;
		public static int app_url_evaluate = 2131361818;

		/**
		 * ユーザーエージェント情報
		 */
		public static int user_agent_rss_reader = 2131361819;
		public static int user_agent_web_viewer = 2131361820;

		
		/**
		 * リクエスト、インプレッション用のユーザーエージェント
		 */
		public static int user_agent_messageplus_request = 2131361821;
		public static int user_agent_messageplus_impresstion = 2131361822;
		
		//アカウント情報
		public static int sc_account_test = 2131361823;
		public static int sc_account = 2131361824;
		public static int sc_user_agent = 2131361825;
		
		//Settingsの設定項目の文字列
		//設定カテゴリ1の見出し
		public static int activity_setting_group_title1 = 2131361826;
		//プレビューの設定
		public static int activity_setting_preview_title = 2131361827;
		public static int activity_setting_preview_summary = 2131361828;
		//設定カテゴリ2の見出し
		public static int activity_setting_group_title2 = 2131361829;
		//サポート情報
		public static int activity_setting_support_title = 2131361830;
		//利用規約
		public static int activity_setting_terms_title = 2131361831;
		//ライセンス情報
		public static int activity_setting_license_title = 2131361832;
		//バージョン情報
		public static int activity_setting_version_title = 2131361833;
		//その他のアプリ
		public static int activity_setting_other_app_title = 2131361834;
		//指定時間に通知するアラームタイトル9
		public static int activity_setting_alarm_title9 = 2131361835;
		//指定時間に通知するアラームタイトル12
		public static int activity_setting_alarm_title12 = 2131361836;
		//指定時間に通知するアラームタイトル18
		public static int activity_setting_alarm_title18 = 2131361837;
		//ダイアログタイトル
		public static int activity_setting_dialog_title = 2131361838;
		//ダイアログ表示文字
		public static int activity_setting_dialog_button = 2131361839;
		//通知サービスタイトル
		public static int activity_setting_notification_title = 2131361840;
		//通知カテゴリ名
		public static int activity_setting_notification_subject = 2131361841;
		
		//ウェルカム画面
		public static int activity_first_wait = 2131361842;
		public static int activity_terms_title = 2131361843;
		public static int activity_terms_yes = 2131361844;
		public static int activity_terms_no = 2131361845;
		public static int activity_license_title = 2131361846;
		public static int activity_license_close = 2131361847;
		public static int activity_channel_network_error = 2131361848;
		public static int activity_channel_drawer_open = 2131361849;
		public static int activity_channel_drawer_close = 2131361850;
		
		//チャンネルアップデート通知
		public static int fragment_channel_update = 2131361851;
		public static int fragment_channel_update_cancel = 2131361852;
		public static int fragment_channel_update_error = 2131361853;
		
		//チャンネルアダプター
		public static int fragment_channel_adapter_pr = 2131361854;
		
		//チャンネルダイアログ
		public static int dialog_update_title = 2131361855;
		public static int dialog_update_message = 2131361857;
		public static int dialog_update_close = 2131361856;
		public static int dialog_opml_check_title = 2131361858;
		public static int dialog_opml_check_message = 2131361860;
		public static int dialog_opml_check_close = 2131361859;
		
		//ドロワー
		public static int drawer_channel_settings = 2131361861;
		public static int drawer_channel_head_time = 2131361862;
		
		//評価ダイアログ
		public static int activity_news_detail_menu_mail = 2131361863;
		public static int activity_news_detail_menu_evernote_error = 2131361864;
		public static int activity_news_detail_next_button = 2131361865;
		public static int fragment_news_detail_web_button = 2131361866;
		public static int dialog_evaluate_title = 2131361867;
		public static int dialog_evaluate_first = 2131361868;
		public static int dialog_evaluate_second = 2131361869;
		public static int dialog_evaluate_ok = 2131361870;
		public static int dialog_evaluate_no = 2131361871;
		public static int dialog_evaluate_never = 2131361872;
		
		//文字サイズポップアップ
		public static int dialog_textsize_title = 2131361873;
		public static int dialog_textsize_close = 2131361874;
		
		//広告
		public static int admob_publisher_id = 2131361876;
		public static int notification_summary = 2131361875;
		
		public static int targa_app_name = 2131361877;
		public static int targa_app_version = 2131361878;
		public static int targa_app_url_opml = 2131361879;
		public static int targa_app_url_support = 2131361880;
		public static int targa_app_url_evaluate = 2131361881;
		public static int targa_sc_user_agent = 2131361882;
		public static int targa_vup_message = 2131361883;

		
	}
    public static final class menu {
    	public static int menu_share_provider = 2131492864;
    }
    
    public static final class layout {
    	public static int abc_action_bar_decor = 0x7f030000;
    	public static int abc_action_bar_decor_include = 0x7f030001;
    	public static int abc_action_bar_decor_overlay = 0x7f030002;
    	public static int abc_action_bar_home = 0x7f030003;
    	public static int abc_action_bar_tab = 0x7f030004;
    	public static int abc_action_bar_tabbar = 0x7f030005;
    	public static int abc_action_bar_title_item = 0x7f030006;
    	public static int abc_action_bar_view_list_nav_layout = 0x7f030007;
    	public static int abc_action_menu_item_layout = 0x7f030008;
    	public static int abc_action_menu_layout = 0x7f030009;
    	public static int abc_action_mode_bar = 0x7f03000a;
    	public static int abc_action_mode_close_item = 0x7f03000b;
    	public static int abc_activity_chooser_view = 0x7f03000c;
    	public static int abc_activity_chooser_view_include = 0x7f03000d;
    	public static int abc_activity_chooser_view_list_item = 0x7f03000e;
    	public static int abc_expanded_menu_layout = 0x7f03000f;
    	public static int abc_list_menu_item_checkbox = 0x7f030010;
    	public static int abc_list_menu_item_icon = 0x7f030011;
    	public static int abc_list_menu_item_layout = 0x7f030012;
    	public static int abc_list_menu_item_radio = 0x7f030013;
    	public static int abc_popup_menu_item_layout = 0x7f030014;
    	public static int abc_screen = 0x7f030015;
    	public static int abc_search_dropdown_item_icons_2line = 0x7f030016;
    	public static int abc_search_view = 0x7f030017;
    	public static int activity_channel = 0x7f030018;
    	public static int activity_first = 0x7f030019;
    	public static int activity_license = 0x7f03001a;
    	public static int activity_news_detail = 0x7f03001b;
    	public static int activity_settings = 0x7f03001c;
    	public static int activity_terms = 0x7f03001d;
    	public static int dialog_evaluate = 0x7f03001e;
    	public static int dialog_notiy_footer = 0x7f03001f;
    	public static int fragment_ad = 0x7f030020;
    	public static int fragment_channel = 0x7f030021;
    	public static int fragment_news_detail = 0x7f030022;
    	public static int fragment_news_footer = 0x7f030023;
    	public static int fragment_news_row = 0x7f030024;
    	public static int fragment_update = 0x7f030025;
    	public static int layout_drawer = 0x7f030026;
    	public static int layout_drawer_header = 0x7f030027;
    	public static int layout_drawer_row = 0x7f030028;
    	public static int popup_window_textsize = 0x7f030029;
    	public static int pull_to_refresh_header_horizontal = 0x7f03002a;
		public static int pull_to_refresh_header_vertical = 0x7f03002b;
		public static int support_simple_spinner_dropdown_item = 0x7f03002c;
    }
    
    public static final class integer {
    	public static int abc_max_action_buttons = 2131296256;
    }

    public static final class id {
    	public static int action_bar = 2131034152;
    	public static int action_bar_activity_content = 2131034133;
    	public static int action_bar_container = 2131034151;
    	public static int action_bar_overlay_layout = 2131034155;
    	public static int action_bar_root = 2131034150;
    	public static int action_bar_subtitle = 2131034159;
    	public static int action_bar_title = 2131034158;
    	public static int action_context_bar = 2131034153;
    	public static int action_menu_divider = 2131034134;
    	public static int action_menu_presenter = 2131034135;
    	public static int action_mode_bar = 2131034173;
    	public static int action_mode_bar_stub = 2131034172;
    	public static int action_mode_close_button = 2131034160;
    	public static int activity_chooser_view_content = 2131034161;
    	public static int always = 2131034123;
    	public static int beginning = 2131034129;
    	public static int both = 2131034141;
    	public static int checkbox = 2131034169;
    	public static int collapseActionView = 2131034125;
    	public static int default_activity_button = 2131034164;
    	public static int dialog = 2131034126;
    	public static int disableHome = 2131034120;
    	public static int disabled = 2131034138;
    	public static int dropdown = 2131034127;
    	public static int edit_query = 2131034178;
    	public static int end = 2131034131;
    	public static int expand_activities_button = 2131034162;
    	public static int expanded_menu = 2131034168;
    	public static int flip = 2131034146;
    	public static int gridview = 2131034147;
    	public static int home = 2131034132;
    	public static int homeAsUp = 2131034117;
    	public static int icon = 2131034166;
    	public static int ifRoom = 2131034122;
    	public static int image = 2131034163;
    	public static int left_icon = 2131034175;
    	public static int listMode = 2131034113;
    	public static int list_item = 2131034165;
    	public static int manualOnly = 2131034142;
    	public static int menu_share_provider_mail = 2131034253;
    	public static int middle = 2131034130;
    	public static int never = 2131034121;
    	public static int none = 2131034128;
    	public static int normal = 2131034112;
    	public static int progress_circular = 2131034136;
    	public static int progress_horizontal = 2131034137;
    	public static int pullDownFromTop = 2131034143;
    	public static int pullFromEnd = 2131034140;
    	public static int pullFromStart = 2131034139;
    	public static int pullUpFromBottom = 2131034144;
    	public static int pull_to_refresh_image = 2131034248;
    	public static int pull_to_refresh_progress = 2131034249;
    	public static int pull_to_refresh_sub_text = 2131034251;
    	public static int pull_to_refresh_text = 2131034250;
    	public static int radio = 2131034171;
    	public static int right_container = 2131034176;
    	public static int right_icon = 2131034177;
    	public static int rotate = 2131034145;
    	public static int scrollview = 2131034149;
    	public static int search_badge = 2131034180;
    	public static int search_bar = 2131034179;
    	public static int search_button = 2131034181;
    	public static int search_close_btn = 2131034186;
    	public static int search_edit_frame = 2131034182;
    	public static int search_go_btn = 2131034188;
    	public static int search_mag_icon = 2131034183;
    	public static int search_plate = 2131034184;
    	public static int search_src_text = 2131034185;
    	public static int search_voice_btn = 2131034189;
    	public static int shortcut = 2131034170;
    	public static int showCustom = 2131034119;
    	public static int showHome = 2131034116;
    	public static int showTitle = 2131034118;
    	public static int split_action_bar = 2131034154;
    	public static int submit_area = 2131034187;
    	public static int tabMode = 2131034114;
    	public static int title = 2131034167;
    	public static int title_container = 2131034174;
    	public static int top_action_bar = 2131034156;
    	public static int up = 2131034157;
    	public static int useLogo = 2131034115;
    	public static int webview = 2131034148;
    	public static int withText = 2131034124;

    	public static int menu_share_provider_browser = 2131034252;
    	public static int menu_share_provider_evernote = 2131034254;
    	public static int menu_share_provider_share = 2131034255;
    	
    	public static int fragment_ad_webview1 = 2131034219;
		public static int fragment_ad_webview2 = 2131034220;
		public static int fragment_ad_adview = 2131034221;
		public static int fragment_ad_layout = 2131034218;
		
		public static int fragment_news_row_date_textview = 2131034227;
		public static int fragment_news_row_description_textview = 2131034226;
		public static int fragment_news_row_title_textview = 2131034225;
		public static int fragment_news_row_left_image_layout = 2131034228;
		public static int fragment_news_row_left_image = 2131034229;
	
		public static int activity_channel_pager_title = 2131034193;
		public static int activity_channel_pager = 2131034194;
		
		public static int activity_news_detail_next_layout = 2131034200;
		public static int activity_news_detail_next_title = 2131034201;
		public static int activity_news_detail_next_button = 2131034203;
		public static int activity_news_detail_next_button_flashing = 2131034202;
    	
    	public static int fragment_channel_list = 2131034222;
		
		public static int fragment_news_detail_progress = 2131034224;
		public static int fragment_news_detail_webview = 2131034223;
		
		public static int fragment_update_cancel = 2131034238;
		
		public static int layout_drawer_header_title = 2131034241;
    	public static int layout_drawer_listview = 2131034240;
    	public static int layout_drawer_header_button = 2131034242;
    	public static int layout_drawer_main = 2131034239;
    	public static int layout_drawer_row_count = 2131034244;
    	public static int layout_drawer_row_title = 2131034243;
		
    	public static int popup_window_textsize_seekbar = 2131034245;
    	public static int popup_window_textsize_textview = 2131034246;
    	
    	public static int fl_inner = 2131034247;
    	
    	public static int activity_setting_preview_check = 2131034205;
    	public static int activity_setting_notification_button = 2131034206;
    	public static int activity_setting_support_button = 2131034207;
    	public static int activity_setting_terms_button = 2131034208;
    	public static int activity_setting_license_button = 2131034209;
    	public static int activity_setting_other_app_button = 2131034210;
    	
		public static int activity_terms_layout = 2131034212;
		public static int activity_terms_yes = 2131034213;
		public static int activity_terms_no = 2131034214;
		public static int activity_terms_close_button = 2131034216;
		public static int activity_terms_close_layout = 2131034215;
		public static int activity_terms_web = 2131034211;
		public static int activity_license_layout = 2131034197;
		public static int activity_license_close = 2131034198;
		public static int activity_license_web = 2131034196;
		public static int activity_channel_fragment_admob = 2131034195;
		public static int activity_news_detail_fragment_admob = 2131034204;
		public static int activity_news_detail_pull_refresh_viewpager = 2131034199;
		public static int dialog_evaluate_checkBox = 2131034217;
		
		public static int activity_channel_main_layout = 2131034190;
		public static int activity_channel_update_layout = 2131034191;
		public static int activity_update_fragment = 2131034192;
		
		public static int fragment_update_progress = 2131034235;
		public static int fragment_update_message_error = 2131034237;
		public static int fragment_update_error_layout = 2131034236;
		public static int fragment_update_message_text = 2131034233;
		public static int fragment_update_normal_layout = 2131034231;
		public static int fragment_update_text_flipper = 2131034232;
		public static int fragment_update_message_flipper = 2131034230;
		public static int fragment_update_message_cancel = 2131034234;
    }
    
    public static final class drawable {
    	public static int abc_ab_bottom_solid_dark_holo = 0x7f020000;
		public static int abc_ab_bottom_solid_light_holo = 0x7f020001;
		public static int abc_ab_bottom_transparent_dark_holo = 0x7f020002;
		public static int abc_ab_bottom_transparent_light_holo = 0x7f020003;
		public static int abc_ab_share_pack_holo_dark = 0x7f020004;
		public static int abc_ab_share_pack_holo_light = 0x7f020005;
		public static int abc_ab_solid_dark_holo = 0x7f020006;
		public static int abc_ab_solid_light_holo = 0x7f020007;
		public static int abc_ab_stacked_solid_dark_holo = 0x7f020008;
		public static int abc_ab_stacked_solid_light_holo = 0x7f020009;
		public static int abc_ab_stacked_transparent_dark_holo = 0x7f02000a;
		public static int abc_ab_stacked_transparent_light_holo = 0x7f02000b;
		public static int abc_ab_transparent_dark_holo = 0x7f02000c;
		public static int abc_ab_transparent_light_holo = 0x7f02000d;
		public static int abc_cab_background_bottom_holo_dark = 0x7f02000e;
		public static int abc_cab_background_bottom_holo_light = 0x7f02000f;
		public static int abc_cab_background_top_holo_dark = 0x7f020010;
		public static int abc_cab_background_top_holo_light = 0x7f020011;
		public static int abc_ic_ab_back_holo_dark = 0x7f020012;
		public static int abc_ic_ab_back_holo_light = 0x7f020013;
		public static int abc_ic_cab_done_holo_dark = 0x7f020014;
		public static int abc_ic_cab_done_holo_light = 0x7f020015;
		public static int abc_ic_clear = 0x7f020016;
		public static int abc_ic_clear_disabled = 0x7f020017;
		public static int abc_ic_clear_holo_light = 0x7f020018;
		public static int abc_ic_clear_normal = 0x7f020019;
		public static int abc_ic_clear_search_api_disabled_holo_light = 0x7f02001a;
		public static int abc_ic_clear_search_api_holo_light = 0x7f02001b;
		public static int abc_ic_commit_search_api_holo_dark = 0x7f02001c;
		public static int abc_ic_commit_search_api_holo_light = 0x7f02001d;
		public static int abc_ic_go = 0x7f02001e;
		public static int abc_ic_go_search_api_holo_light = 0x7f02001f;
		public static int abc_ic_menu_moreoverflow_normal_holo_dark = 0x7f020020;
		public static int abc_ic_menu_moreoverflow_normal_holo_light = 0x7f020021;
		public static int abc_ic_menu_share_holo_dark = 0x7f020022;
		public static int abc_ic_menu_share_holo_light = 0x7f020023;
		public static int abc_ic_search = 0x7f020024;
		public static int abc_ic_search_api_holo_light = 0x7f020025;
		public static int abc_ic_voice_search = 0x7f020026;
		public static int abc_ic_voice_search_api_holo_light = 0x7f020027;
		public static int abc_item_background_holo_dark = 0x7f020028;
		public static int abc_item_background_holo_light = 0x7f020029;
		public static int abc_list_divider_holo_dark = 0x7f02002a;
		public static int abc_list_divider_holo_light = 0x7f02002b;
		public static int abc_list_focused_holo = 0x7f02002c;
		public static int abc_list_longpressed_holo = 0x7f02002d;
		public static int abc_list_pressed_holo_dark = 0x7f02002e;
		public static int abc_list_pressed_holo_light = 0x7f02002f;
		public static int abc_list_selector_background_transition_holo_dark = 0x7f020030;
		public static int abc_list_selector_background_transition_holo_light = 0x7f020031;
		public static int abc_list_selector_disabled_holo_dark = 0x7f020032;
		public static int abc_list_selector_disabled_holo_light = 0x7f020033;
		public static int abc_list_selector_holo_dark = 0x7f020034;
		public static int abc_list_selector_holo_light = 0x7f020035;
		public static int abc_menu_dropdown_panel_holo_dark = 0x7f020036;
		public static int abc_menu_dropdown_panel_holo_light = 0x7f020037;
		public static int abc_menu_hardkey_panel_holo_dark = 0x7f020038;
		public static int abc_menu_hardkey_panel_holo_light = 0x7f020039;
		public static int abc_search_dropdown_dark = 0x7f02003a;
		public static int abc_search_dropdown_light = 0x7f02003b;
		public static int abc_spinner_ab_default_holo_dark = 0x7f02003c;
		public static int abc_spinner_ab_default_holo_light = 0x7f02003d;
		public static int abc_spinner_ab_disabled_holo_dark = 0x7f02003e;
		public static int abc_spinner_ab_disabled_holo_light = 0x7f02003f;
		public static int abc_spinner_ab_focused_holo_dark = 0x7f020040;
		public static int abc_spinner_ab_focused_holo_light = 0x7f020041;
		public static int abc_spinner_ab_holo_dark = 0x7f020042;
		public static int abc_spinner_ab_holo_light = 0x7f020043;
		public static int abc_spinner_ab_pressed_holo_dark = 0x7f020044;
		public static int abc_spinner_ab_pressed_holo_light = 0x7f020045;
		public static int abc_tab_indicator_ab_holo = 0x7f020046;
		public static int abc_tab_selected_focused_holo = 0x7f020047;
		public static int abc_tab_selected_holo = 0x7f020048;
		public static int abc_tab_selected_pressed_holo = 0x7f020049;
		public static int abc_tab_unselected_pressed_holo = 0x7f02004a;
		public static int abc_textfield_search_default_holo_dark = 0x7f02004b;
		public static int abc_textfield_search_default_holo_light = 0x7f02004c;
		public static int abc_textfield_search_right_default_holo_dark = 0x7f02004d;
		public static int abc_textfield_search_right_default_holo_light = 0x7f02004e;
		public static int abc_textfield_search_right_selected_holo_dark = 0x7f02004f;
		public static int abc_textfield_search_right_selected_holo_light = 0x7f020050;
		public static int abc_textfield_search_selected_holo_dark = 0x7f020051;
		public static int abc_textfield_search_selected_holo_light = 0x7f020052;
		public static int abc_textfield_searchview_holo_dark = 0x7f020053;
		public static int abc_textfield_searchview_holo_light = 0x7f020054;
		public static int abc_textfield_searchview_right_holo_dark = 0x7f020055;
		public static int abc_textfield_searchview_right_holo_light = 0x7f020056;
    	
    	public static int button_background = 2130837593;
		public static int activity_start = 2130837591;
    	public static int fragment_channel_list_row_selector = 2130837597;
		public static int fragment_channel_list_row = 2130837596;
		public static int ic_launcher = 2130837599;
		
		public static int default_ptr_rotate = 2130837595;
		public static int default_ptr_flip = 2130837594;
		
		public static int background_tab = 2130837592;
		
		public static int ic_drawer = 2130837598;
		
		public static int indicator_arrow = 2130837612;
		public static int indicator_bg_bottom = 2130837613;
		public static int indicator_bg_top = 2130837614;
		
		public static int ic_launcher_notify = 2130837600;
		
		
		public static int ic_menu_back = 2130837601;
		
		public static int ic_menu_cut_holo_dark = 2130837603;
		public static int ic_menu_copy_holo_dark = 2130837602;
		public static int ic_menu_paste_holo_dark = 2130837606;
		
		public static int layout_drawer_row_selector = 2130837616;
		public static int layout_drawer_row = 2130837615;
		public static int ic_update = 2130837610;
		public static int ic_update_cancel = 2130837611;
		
		public static int ic_menu_letter = 2130837604;
		public static int ic_menu_more = 2130837605;
		public static int ic_menu_setting = 2130837607;
		public static int ic_menu_share = 2130837608;
		public static int ic_menu_update = 2130837609;
		public static int list_focused_targa = 2130837617;
		public static int menu_dropdown_panel = 2130837618;
    }
    
    public static final class dimen {
    	public static int abc_action_bar_default_height = 2131230722;
    	public static int abc_action_bar_icon_vertical_padding = 2131230723;
    	public static int abc_action_bar_progress_bar_size = 2131230730;
    	public static int abc_action_bar_stacked_max_height = 2131230729;
    	public static int abc_action_bar_stacked_tab_max_width = 2131230721;
    	public static int abc_action_bar_subtitle_text_size = 2131230725;
    	public static int abc_action_bar_subtitle_bottom_margin = 2131230727;
    	public static int abc_action_bar_subtitle_top_margin = 2131230726;
    	public static int abc_action_bar_title_text_size = 2131230724;
    	public static int abc_action_button_min_width = 2131230728;
    	public static int abc_config_prefDialogWidth = 2131230720;
    	public static int abc_dropdownitem_icon_width = 2131230736;
    	public static int abc_dropdownitem_text_padding_left = 2131230734;
    	public static int abc_dropdownitem_text_padding_right = 2131230735;
    	public static int abc_panel_menu_list_width = 2131230731;
    	public static int abc_search_view_preferred_width = 2131230733;
    	public static int abc_search_view_text_min_width = 2131230732;
    	public static int header_footer_left_right_padding = 2131230740;
    	public static int header_footer_top_bottom_padding = 2131230741;
    	public static int indicator_corner_radius = 2131230738;
    	public static int indicator_internal_padding = 2131230739;
    	public static int indicator_right_padding = 2131230737;
    	public static int activity_horizontal_margin = 2131230742;
    	public static int activity_vertical_margin = 2131230743;
    	public static int view_pager_page_margin = 2131230744;
    	public static int ad_height = 2131230745;
    	public static int image_height_pr = 2131230747;
    	public static int image_height = 2131230746;
    	public static int fragment_news_row_tb = 2131230751;
    	public static int fragment_news_row_lr = 2131230750;
    	public static int fragment_news_row_padding = 2131230749;
    	public static int fragment_news_divider_height = 2131230748;
    	public static int news_webview_news_lr = 2131230753;
    	public static int news_webview_body_lr = 2131230752;
    	public static int update_layout_hight = 2131230754;
    	public static int text_size_popup_menu_margin = 2131230755;
    }
    
    public static final class color {
    	public static int abc_search_url_text_normal = 2131165184;
		public static int abc_search_url_text_pressed = 2131165186;
		public static int abc_search_url_text_selected = 2131165185;
		
		public static int background_tab_pressed = 2131165187;
		public static int button_background_blue = 2131165188;
		public static int targa_white = 2131165189;
		public static int targa_blue = 2131165190;
		public static int targa_title_line_color_read = 2131165191;
		public static int targa_title_line_color_readed = 2131165192;
		
		public static int activity_dropnote_list = 2131165194;
		public static int actionbar_background = 2131165195;
		public static int text_color = 2131165196;
		public static int abc_search_url_text_holo = 2131165197;
		public static int targa_button_back_color = 2131165193;
    }
    
    public static final class bool {
    	public static int abc_action_bar_embed_tabs_pre_jb = 2131099648;
    	public static int abc_action_bar_expanded_action_views_exclusive = 2131099649;
    	public static int abc_split_action_bar_is_narrow = 2131099650;
    	public static int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131099651;
    	public static int abc_config_allowActionMenuItemTextWithIcon = 2131099652;
    	public static int abc_config_actionMenuItemAllCaps = 2131099653;
    }
    
    public static final class attr {
    	public static int actionBarTabBarStyle = 2130771972;
		public static int actionBarTabStyle = 2130771971;
		public static int actionBarTabTextStyle = 2130771973;
		public static int actionOverflowButtonStyle = 2130771974;
		public static int actionBarStyle = 2130771975;
		public static int actionBarSplitStyle = 2130771976;
		public static int actionBarWidgetTheme = 2130771977;
		public static int actionBarSize = 2130771978;
		public static int actionBarDivider = 2130771979;
		public static int actionBarItemBackground = 2130771980;
		public static int actionMenuTextAppearance = 2130771981;
		public static int actionMenuTextColor = 2130771982;
		public static int actionModeStyle = 2130772022;
		public static int actionModeCloseButtonStyle = 2130772023;
		public static int actionModeBackground = 2130772024;
		public static int actionModeSplitBackground = 2130772025;
		public static int actionModeCloseDrawable = 2130772026;
		public static int actionModeCutDrawable = 2130772027;
		public static int actionModeCopyDrawable = 2130772028;
		public static int actionModePasteDrawable = 2130772029;
		public static int actionModeSelectAllDrawable = 2130772030;
		public static int actionModeShareDrawable = 2130772031;
		public static int actionModeFindDrawable = 2130772032;
		public static int actionModeWebSearchDrawable = 2130772033;
		public static int actionModePopupWindowStyle = 2130772034;
		public static int textAllCaps = 2130772073;
		public static int activityChooserViewStyle = 2130772072;
		public static int expandActivityOverflowButtonDrawable = 2130772071;
		public static int initialActivityCount = 2130772070;
		public static int paddingStart = 2130772020;
		public static int paddingEnd = 2130772021;
		public static int tabBackground = 2130772082;
		public static int tabPaddingLeftRight = 2130772080;
		public static int dividerPadding = 2130772050;
		public static int disableChildrenWhenDisabled = 2130772048;
		public static int spinnerDropDownItemStyle = 2130772052;
		public static int spinnerStyle = 2130772051;
		public static int divider = 2130772010;
		public static int showDividers = 2130772049;
		public static int isLightTheme = 2130772053;
		public static int iconifiedByDefault = 2130772054;
		public static int queryHint = 2130772055;
		public static int searchDropdownBackground = 2130772056;
		public static int searchViewSearchIcon = 2130772059;
		public static int searchViewGoIcon = 2130772058;
		public static int searchViewCloseIcon = 2130772057;
		public static int searchViewVoiceIcon = 2130772060;
		public static int searchViewEditQuery = 2130772061;
		public static int searchViewEditQueryBackground = 2130772062;
		public static int searchViewTextField = 2130772063;
		public static int searchViewTextFieldRight = 2130772064;
		public static int textAppearanceSearchResultTitle = 2130772066;
		public static int textAppearanceSearchResultSubtitle = 2130772067;
		public static int textColorSearchUrl = 2130772068;
		public static int searchResultListItemHeight = 2130772065;
		public static int searchViewAutoCompleteTextView = 2130772069;
		public static int homeAsUpIndicator = 2130771983;
    	public static int windowActionBar = 2130771968;
		public static int windowActionBarOverlay = 2130771969;
		public static int windowSplitActionBar = 2130771970;
		public static int textAppearanceLargePopupMenu = 2130771984;
		public static int textAppearanceSmallPopupMenu = 2130771985;
		public static int buttonBarStyle = 2130771987;
		public static int buttonBarButtonStyle = 2130771988;
		public static int selectableItemBackground = 2130771989;
		public static int dividerVertical = 2130771990;
		public static int dividerHorizontal = 2130771991;
		public static int listPreferredItemHeight = 2130771992;
		public static int listPreferredItemHeightSmall = 2130771993;
		public static int listPreferredItemHeightLarge = 2130771994;
		public static int listPreferredItemPaddingLeft = 2130771995;
		public static int listPreferredItemPaddingRight = 2130771996;
		public static int textAppearanceListItem = 2130771999;
		public static int textAppearanceListItemSmall = 2130772000;
		public static int listPopupWindowStyle = 2130771998;
		public static int dropDownListViewStyle = 2130771997;
		public static int titleTextStyle = 2130772006;
		public static int subtitleTextStyle = 2130772007;
		public static int customNavigationLayout = 2130772014;
		public static int homeLayout = 2130772015;
		public static int logo = 2130772009;
		public static int indeterminateProgressStyle = 2130772017;
		public static int progressBarPadding = 2130772018;
		public static int title = 2130772001;
		public static int itemPadding = 2130772019;
		public static int height = 2130772002;
		public static int background = 2130772011;
		public static int backgroundSplit = 2130772013;
		public static int navigationMode = 2130772003;
		public static int displayOptions = 2130772004;
		public static int subtitle = 2130772005;
		public static int icon = 2130772008;
		public static int backgroundStacked = 2130772012;
		public static int progressBarStyle = 2130772016;
		public static int actionLayout = 2130772042;
		public static int actionViewClass = 2130772043;
		public static int actionProviderClass = 2130772044;
		public static int showAsAction = 2130772041;
		public static int popupMenuStyle = 2130772037;
		public static int dropdownListPreferredItemHeight = 2130772036;
		public static int actionDropDownStyle = 2130772035;
		public static int actionButtonStyle = 2130771986;
		public static int panelMenuListWidth = 2130772038;
		public static int listChoiceBackgroundIndicator = 2130772040;
		public static int panelMenuListTheme = 2130772039;
		public static int spinnerMode = 2130772046;
		public static int prompt = 2130772045;
		public static int popupPromptView = 2130772047;
		
		public static int indicatorColor = 2130772074;
		public static int underlineColor = 2130772075;
		public static int dividerColor = 2130772076;
		public static int indicatorHeight = 2130772077;
		public static int underlineHeight = 2130772078;
		public static int dividerPadding_ = 2130772079;
		public static int scrollOffset = 2130772081;
		public static int shouldExpand = 2130772083;
		public static int textAllCaps_ = 2130772084;
		
		public static int ptrRefreshableViewBackground = 2130772085;
		public static int ptrHeaderBackground = 2130772086;
		public static int ptrHeaderTextColor = 2130772087;
		public static int ptrHeaderSubTextColor = 2130772088;
		public static int ptrMode = 2130772089;
		public static int ptrShowIndicator = 2130772090;
		public static int ptrDrawable = 2130772091;
		public static int ptrDrawableStart = 2130772092;
		public static int ptrDrawableEnd = 2130772093;
		public static int ptrOverScroll = 2130772094;
		public static int ptrHeaderTextAppearance = 2130772095;
		public static int ptrSubHeaderTextAppearance = 2130772096;
		public static int ptrAnimationStyle = 2130772097;
		public static int ptrScrollingWhileRefreshingEnabled = 2130772098;
		public static int ptrListViewExtrasEnabled = 2130772099;
		public static int ptrRotateDrawableWhilePulling = 2130772100;
		public static int ptrAdapterViewBackground = 2130772101;
		public static int ptrDrawableTop = 2130772102;
		public static int ptrDrawableBottom = 2130772103;
    	
    }
    
    public static final class anim {
    	public static int abc_fade_in = 0x7f040000;
    	public static int abc_fade_out = 0x7f040001;
    	public static int abc_slide_in_bottom = 0x7f040002;
    	public static int abc_slide_in_top = 0x7f040003;
    	public static int abc_slide_out_bottom = 0x7f040004;
    	public static int abc_slide_out_top = 0x7f040005;
		public static int scale_in = 0x7f040008;
		public static int scale_out = 0x7f040009;
		public static int alpha_in = 0x7f040006;
		public static int alpha_out = 0x7f040007;
		
		public static int slide_in_bottom = 0x7f04000a;
		public static int slide_in_left = 0x7f04000d;
		public static int slide_in_right = 0x7f04000e;
		public static int slide_out_left = 0x7f04000f;
		public static int slide_out_right = 0x7f040010;
		public static int slide_out_top = 0x7f040013;
		public static int slide_in_from_bottom = 0x7f04000b;
		public static int slide_in_from_top = 0x7f04000c;
		public static int slide_out_to_bottom = 0x7f040011;
		public static int slide_out_to_top = 0x7f040012;
    }
}
