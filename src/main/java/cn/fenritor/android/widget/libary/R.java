package cn.fenritor.android.widget.libary;

/**
 * 自动生成文件。请勿编辑！
 */
public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=2130968580;
        public static final int slide_in_from_top=2130968581;
        public static final int slide_out_to_bottom=2130968582;
        public static final int slide_out_to_top=2130968583;
    }
    public static final class attr {
        public static final int T_Text=2130771972;
        public static final int T_textColor=2130771973;
        public static final int T_textSize=2130771974;
        public static final int backgroundColor=2130771971;
        public static final int ptrAdapterViewBackground=2130771991;
        public static final int ptrAnimationStyle=2130771987;
        public static final int ptrDrawable=2130771981;
        public static final int ptrDrawableBottom=2130771993;
        public static final int ptrDrawableEnd=2130771983;
        public static final int ptrDrawableStart=2130771982;
        public static final int ptrDrawableTop=2130771992;
        public static final int ptrHeaderBackground=2130771976;
        public static final int ptrHeaderSubTextColor=2130771978;
        public static final int ptrHeaderTextAppearance=2130771985;
        public static final int ptrHeaderTextColor=2130771977;
        public static final int ptrListViewExtrasEnabled=2130771989;
        public static final int ptrMode=2130771979;
        public static final int ptrOverScroll=2130771984;
        public static final int ptrRefreshableViewBackground=2130771975;
        public static final int ptrRotateDrawableWhilePulling=2130771990;
        public static final int ptrScrollingWhileRefreshingEnabled=2130771988;
        public static final int ptrShowIndicator=2130771980;
        public static final int ptrSubHeaderTextAppearance=2130771986;
        public static final int right_width=2130772002;
        public static final int state_current_month=2130771996;
        public static final int state_day_flag=2130772001;
        public static final int state_range_first=2130771998;
        public static final int state_range_last=2130772000;
        public static final int state_range_middle=2130771999;
        public static final int state_selectable=2130771994;
        public static final int state_selected=2130771995;
        public static final int state_today=2130771997;
        public static final int textColor=2130771970;
        public static final int textSize=2130771969;
        public static final int textStr=2130771968;
    }
    public static final class color {
        public static final int aliceblue=2131099694;
        public static final int antiquewhite=2131099684;
        public static final int aqua=2131099780;
        public static final int aquamarine=2131099749;
        public static final int azure=2131099692;
        public static final int background_tab_pressed=2131099798;
        public static final int background_tab_pressed2=2131099799;
        public static final int beige=2131099689;
        public static final int bisque=2131099663;
        public static final int black=2131099795;
        public static final int blanchedalmond=2131099661;
        public static final int blue=2131099791;
        public static final int blueviolet=2131099741;
        public static final int brown=2131099730;
        public static final int burlywood=2131099702;
        public static final int cadetblue=2131099763;
        public static final int calendar_active_month_bg=2131099800;
        public static final int calendar_selected_day_bg=2131099804;
        public static final int calendar_text_active=2131099803;
        public static final int calendar_text_curent_default=2131099802;
        public static final int calendar_text_curent_default_firs=2131099801;
        public static final int calendar_text_selector_n=2131099833;
        public static final int calendar_text_selector_r=2131099834;
        public static final int chartreuse=2131099750;
        public static final int chocolate=2131099713;
        public static final int coral=2131099673;
        public static final int cornflowerblue=2131099762;
        public static final int cornsilk=2131099657;
        public static final int crimson=2131099705;
        public static final int cyan=2131099781;
        public static final int dark_yellow=2131099805;
        public static final int darkblue=2131099793;
        public static final int darkcyan=2131099787;
        public static final int darkgoldenrod=2131099721;
        public static final int darkgray=2131099728;
        public static final int darkgreen=2131099790;
        public static final int darkgrey=2131099729;
        public static final int darkkhaki=2131099718;
        public static final int darkmagenta=2131099739;
        public static final int darkolivegreen=2131099764;
        public static final int darkorange=2131099672;
        public static final int darkorchid=2131099732;
        public static final int darkred=2131099740;
        public static final int darksalmon=2131099699;
        public static final int darkseagreen=2131099737;
        public static final int darkslateblue=2131099767;
        public static final int darkslategray=2131099773;
        public static final int darkslategrey=2131099774;
        public static final int darkturquoise=2131099785;
        public static final int darkviolet=2131099734;
        public static final int deeppink=2131099677;
        public static final int deepskyblue=2131099786;
        public static final int dimgray=2131099759;
        public static final int dimgrey=2131099760;
        public static final int dodgerblue=2131099778;
        public static final int firebrick=2131099722;
        public static final int floralwhite=2131099655;
        public static final int forestgreen=2131099776;
        public static final int fuchsia=2131099678;
        public static final int gainsboro=2131099704;
        public static final int ghostwhite=2131099686;
        public static final int gold=2131099667;
        public static final int goldenrod=2131099707;
        public static final int gray=2131099744;
        public static final int green=2131099789;
        public static final int greenyellow=2131099726;
        public static final int grey=2131099745;
        public static final int honeydew=2131099693;
        public static final int hotpink=2131099674;
        public static final int indianred=2131099715;
        public static final int indigo=2131099765;
        public static final int ivory=2131099651;
        public static final int khaki=2131099695;
        public static final int lavender=2131099700;
        public static final int lavenderblush=2131099659;
        public static final int lawngreen=2131099751;
        public static final int lemonchiffon=2131099656;
        public static final int lightblue=2131099727;
        public static final int lightcoral=2131099696;
        public static final int lightcyan=2131099701;
        public static final int lightgoldenrodyellow=2131099682;
        public static final int lightgray=2131099710;
        public static final int lightgreen=2131099736;
        public static final int lightgrey=2131099711;
        public static final int lightpink=2131099669;
        public static final int lightsalmon=2131099671;
        public static final int lightseagreen=2131099777;
        public static final int lightskyblue=2131099742;
        public static final int lightslategray=2131099753;
        public static final int lightslategrey=2131099754;
        public static final int lightsteelblue=2131099724;
        public static final int lightyellow=2131099652;
        public static final int lime=2131099783;
        public static final int limegreen=2131099772;
        public static final int linen=2131099683;
        public static final int magenta=2131099679;
        public static final int maroon=2131099748;
        public static final int mediumaquamarine=2131099761;
        public static final int mediumblue=2131099792;
        public static final int mediumorchid=2131099720;
        public static final int mediumpurple=2131099735;
        public static final int mediumseagreen=2131099771;
        public static final int mediumslateblue=2131099752;
        public static final int mediumspringgreen=2131099784;
        public static final int mediumturquoise=2131099766;
        public static final int mediumvioletred=2131099716;
        public static final int midnightblue=2131099779;
        public static final int mintcream=2131099687;
        public static final int mistyrose=2131099662;
        public static final int moccasin=2131099664;
        public static final int navajowhite=2131099665;
        public static final int navy=2131099794;
        public static final int oldlace=2131099681;
        public static final int olive=2131099746;
        public static final int olivedrab=2131099757;
        public static final int orange=2131099670;
        public static final int orangered=2131099676;
        public static final int orchid=2131099708;
        public static final int palegoldenrod=2131099697;
        public static final int palegreen=2131099733;
        public static final int paleturquoise=2131099725;
        public static final int palevioletred=2131099706;
        public static final int papayawhip=2131099660;
        public static final int peachpuff=2131099666;
        public static final int peru=2131099714;
        public static final int pink=2131099668;
        public static final int plum=2131099703;
        public static final int powderblue=2131099723;
        public static final int purple=2131099747;
        public static final int red=2131099680;
        public static final int rosybrown=2131099719;
        public static final int royalblue=2131099769;
        public static final int saddlebrown=2131099738;
        public static final int salmon=2131099685;
        public static final int sandybrown=2131099691;
        public static final int seagreen=2131099775;
        public static final int seashell=2131099658;
        public static final int sienna=2131099731;
        public static final int silver=2131099717;
        public static final int skyblue=2131099743;
        public static final int slateblue=2131099758;
        public static final int slategray=2131099755;
        public static final int slategrey=2131099756;
        public static final int snow=2131099654;
        public static final int springgreen=2131099782;
        public static final int steelblue=2131099768;
        public static final int tan=2131099712;
        public static final int teal=2131099788;
        public static final int thistle=2131099709;
        public static final int tomato=2131099675;
        public static final int transparent=2131099796;
        public static final int transparent_1=2131099797;
        public static final int turquoise=2131099770;
        public static final int violet=2131099698;
        public static final int wheat=2131099690;
        public static final int white=2131099650;
        public static final int whitesmoke=2131099688;
        public static final int yellow=2131099653;
    }
    public static final class dimen {
        public static final int activity_backarr_width=2131361794;
        public static final int activity_horizontal_margin=2131361792;
        public static final int activity_vertical_margin=2131361793;
        public static final int calendar_day_headers_paddingbottom=2131361800;
        public static final int calendar_month_title_bottommargin=2131361802;
        public static final int calendar_month_topmargin=2131361801;
        public static final int calendar_text_medium=2131361803;
        public static final int calendar_text_small=2131361804;
        public static final int header_footer_left_right_padding=2131361798;
        public static final int header_footer_top_bottom_padding=2131361799;
        public static final int indicator_corner_radius=2131361796;
        public static final int indicator_internal_padding=2131361797;
        public static final int indicator_right_padding=2131361795;
    }
    public static final class drawable {
        public static final int background_tab=2130837550;
        public static final int background_tab2=2130837551;
        public static final int bg_edittext=2130837557;
        public static final int bg_edittext_focused=2130837558;
        public static final int bg_edittext_normal=2130837559;
        public static final int btn_back_arrow=2130837566;
        public static final int btn_back_arrow_img=2130837567;
        public static final int btn_back_arrow_press=2130837568;
        public static final int calendar_day_bg=2130837585;
        public static final int dark_yellow_btn=2130837612;
        public static final int date_03=2130837615;
        public static final int date_07=2130837616;
        public static final int date_10=2130837617;
        public static final int default_ptr_flip=2130837622;
        public static final int default_ptr_rotate=2130837623;
        public static final int del_icon_normal=2130837624;
        public static final int fhs=2130837635;
        public static final int holder_bg=2130837649;
        public static final int ic_launcher=2130837663;
        public static final int icon_close_searchhotel=2130837669;
        public static final int indicator_arrow=2130837690;
        public static final int indicator_bg_bottom=2130837691;
        public static final int indicator_bg_top=2130837692;
        public static final int xlistview_arrow=2130837991;
    }
    public static final class id {
        public static final int action_settings=2131297913;
        public static final int both=2131296259;
        public static final int calendar_cell_day_n=2131297870;
        public static final int calendar_cell_day_r=2131297869;
        public static final int date=2131296373;
        public static final int delete=2131297284;
        public static final int disabled=2131296256;
        public static final int fl_inner=2131297285;
        public static final int flip=2131296264;
        public static final int gridview=2131296265;
        public static final int holder=2131297283;
        public static final int linear_back=2131297325;
        public static final int linear_right=2131297327;
        public static final int llRightPart=2131297303;
        public static final int mainLyaout=2131296275;
        public static final int manualOnly=2131296260;
        public static final int month_grid=2131297872;
        public static final int month_title=2131297871;
        public static final int pullDownFromTop=2131296261;
        public static final int pullFromEnd=2131296258;
        public static final int pullFromStart=2131296257;
        public static final int pullUpFromBottom=2131296262;
        public static final int pull_to_refresh_image=2131297286;
        public static final int pull_to_refresh_progress=2131297287;
        public static final int pull_to_refresh_sub_text=2131297289;
        public static final int pull_to_refresh_text=2131297288;
        public static final int relative_left=2131297322;
        public static final int rotate=2131296263;
        public static final int scrollview=2131296267;
        public static final int title_bar=2131297321;
        public static final int today=2131297863;
        public static final int top_pop_item_icon=2131297319;
        public static final int top_pop_item_value=2131297320;
        public static final int top_view_left=2131297326;
        public static final int top_view_right=2131297328;
        public static final int top_view_title=2131297323;
        public static final int top_view_title_below=2131297324;
        public static final int view_content=2131297282;
        public static final int webview=2131296266;
        public static final int week=2131297864;
        public static final int xlistview_footer_content=2131297904;
        public static final int xlistview_footer_hint_textview=2131297906;
        public static final int xlistview_footer_progressbar=2131297905;
        public static final int xlistview_header_arrow=2131297911;
        public static final int xlistview_header_content=2131297907;
        public static final int xlistview_header_hint_textview=2131297909;
        public static final int xlistview_header_progressbar=2131297912;
        public static final int xlistview_header_text=2131297908;
        public static final int xlistview_header_time=2131297910;
    }
    public static final class layout {
        public static final int activity_main=2130903041;
        public static final int pull_to_refresh_header_horizontal=2130903197;
        public static final int pull_to_refresh_header_vertical=2130903198;
        public static final int slide_view_merge=2130903202;
        public static final int top_popwindow_item=2130903209;
        public static final int topview_layout=2130903210;
        public static final int view_for_date=2130903283;
        public static final int vip_calendar_day=2130903285;
        public static final int vip_calendar_month=2130903286;
        public static final int vip_calendar_week=2130903287;
        public static final int xlistview_footer=2130903294;
        public static final int xlistview_header=2130903295;
    }
    public static final class menu {
        public static final int main=2131427328;
    }
    public static final class string {
        public static final int action_settings=2131165200;
        public static final int app_name=2131165199;
        public static final int hello_world=2131165201;
        public static final int pull_to_refresh_from_bottom_pull_label=2131165196;
        public static final int pull_to_refresh_from_bottom_refreshing_label=2131165198;
        public static final int pull_to_refresh_from_bottom_release_label=2131165197;
        public static final int pull_to_refresh_pull_label=2131165193;
        public static final int pull_to_refresh_refreshing_label=2131165195;
        public static final int pull_to_refresh_release_label=2131165194;
        public static final int string_listview_lastupdate=2131165203;
        public static final int string_listview_loadmore=2131165204;
        public static final int string_listview_pullrefresh=2131165202;
        public static final int xlistview_footer_hint_normal=2131165209;
        public static final int xlistview_footer_hint_ready=2131165210;
        public static final int xlistview_header_hint_loading=2131165207;
        public static final int xlistview_header_hint_normal=2131165205;
        public static final int xlistview_header_hint_ready=2131165206;
        public static final int xlistview_header_last_time=2131165208;
    }
    public static final class style {
        public static final int AppBaseTheme=2131230728;
        public static final int AppTheme=2131230729;
        public static final int text_17_white=2131230730;
        public static final int text_18_white=2131230731;
        public static final int text_19_white=2131230732;
        public static final int text_20_white=2131230733;
        public static final int CalendarTitle=2131230735;
        public static final int calendar_text_color=2131230734;
    }
    public static final class styleable {
        /**
         * Attributes that can be used with a ButtonText.
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#ButtonText_backgroundColor cn.fenritor.android.widget.libary:backgroundColor
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#ButtonText_textColor cn.fenritor.android.widget.libary:textColor
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#ButtonText_textSize cn.fenritor.android.widget.libary:textSize
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#ButtonText_textStr cn.fenritor.android.widget.libary:textStr
         * @see #ButtonText_backgroundColor
         * @see #ButtonText_textColor
         * @see #ButtonText_textSize
         * @see #ButtonText_textStr
         */
        public static final int[] ButtonText={0x7f010000,0x7f010001,0x7f010002,0x7f010003};
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#backgroundColor}
         * attribute's value can be found in the {@link #ButtonText} array.
         * @attr name cn.fenritor.android.widget.libary:backgroundColor
         */
        public static final int ButtonText_backgroundColor=3;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#textColor}
         * attribute's value can be found in the {@link #ButtonText} array.
         * @attr name cn.fenritor.android.widget.libary:textColor
         */
        public static final int ButtonText_textColor=2;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#textSize}
         * attribute's value can be found in the {@link #ButtonText} array.
         * @attr name cn.fenritor.android.widget.libary:textSize
         */
        public static final int ButtonText_textSize=1;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#textStr}
         * attribute's value can be found in the {@link #ButtonText} array.
         * @attr name cn.fenritor.android.widget.libary:textStr
         */
        public static final int ButtonText_textStr=0;
        /**
         * Attributes that can be used with a calendar_cell.
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#calendar_cell_state_current_month cn.fenritor.android.widget.libary:state_current_month
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#calendar_cell_state_day_flag cn.fenritor.android.widget.libary:state_day_flag
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#calendar_cell_state_range_first cn.fenritor.android.widget.libary:state_range_first
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#calendar_cell_state_range_last cn.fenritor.android.widget.libary:state_range_last
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#calendar_cell_state_range_middle cn.fenritor.android.widget.libary:state_range_middle
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#calendar_cell_state_selectable cn.fenritor.android.widget.libary:state_selectable
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#calendar_cell_state_selected cn.fenritor.android.widget.libary:state_selected
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#calendar_cell_state_today cn.fenritor.android.widget.libary:state_today
         * @see #calendar_cell_state_current_month
         * @see #calendar_cell_state_day_flag
         * @see #calendar_cell_state_range_first
         * @see #calendar_cell_state_range_last
         * @see #calendar_cell_state_range_middle
         * @see #calendar_cell_state_selectable
         * @see #calendar_cell_state_selected
         * @see #calendar_cell_state_today
         */
        public static final int[] calendar_cell={0x7f01001a,0x7f01001b,0x7f01001c,0x7f01001d,0x7f01001e,0x7f01001f,0x7f010020,0x7f010021};
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#state_current_month}
         * attribute's value can be found in the {@link #calendar_cell} array.
         * @attr name cn.fenritor.android.widget.libary:state_current_month
         */
        public static final int calendar_cell_state_current_month=2;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#state_day_flag}
         * attribute's value can be found in the {@link #calendar_cell} array.
         * @attr name cn.fenritor.android.widget.libary:state_day_flag
         */
        public static final int calendar_cell_state_day_flag=7;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#state_range_first}
         * attribute's value can be found in the {@link #calendar_cell} array.
         * @attr name cn.fenritor.android.widget.libary:state_range_first
         */
        public static final int calendar_cell_state_range_first=4;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#state_range_last}
         * attribute's value can be found in the {@link #calendar_cell} array.
         * @attr name cn.fenritor.android.widget.libary:state_range_last
         */
        public static final int calendar_cell_state_range_last=6;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#state_range_middle}
         * attribute's value can be found in the {@link #calendar_cell} array.
         * @attr name cn.fenritor.android.widget.libary:state_range_middle
         */
        public static final int calendar_cell_state_range_middle=5;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#state_selectable}
         * attribute's value can be found in the {@link #calendar_cell} array.
         * @attr name cn.fenritor.android.widget.libary:state_selectable
         */
        public static final int calendar_cell_state_selectable=0;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#state_selected}
         * attribute's value can be found in the {@link #calendar_cell} array.
         * @attr name cn.fenritor.android.widget.libary:state_selected
         */
        public static final int calendar_cell_state_selected=1;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#state_today}
         * attribute's value can be found in the {@link #calendar_cell} array.
         * @attr name cn.fenritor.android.widget.libary:state_today
         */
        public static final int calendar_cell_state_today=3;
        /**
         * Attributes that can be used with a PullToRefresh.
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrAdapterViewBackground cn.fenritor.android.widget.libary:ptrAdapterViewBackground
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrAnimationStyle cn.fenritor.android.widget.libary:ptrAnimationStyle
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrDrawable cn.fenritor.android.widget.libary:ptrDrawable
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrDrawableBottom cn.fenritor.android.widget.libary:ptrDrawableBottom
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrDrawableEnd cn.fenritor.android.widget.libary:ptrDrawableEnd
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrDrawableStart cn.fenritor.android.widget.libary:ptrDrawableStart
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrDrawableTop cn.fenritor.android.widget.libary:ptrDrawableTop
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrHeaderBackground cn.fenritor.android.widget.libary:ptrHeaderBackground
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrHeaderSubTextColor cn.fenritor.android.widget.libary:ptrHeaderSubTextColor
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrHeaderTextAppearance cn.fenritor.android.widget.libary:ptrHeaderTextAppearance
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrHeaderTextColor cn.fenritor.android.widget.libary:ptrHeaderTextColor
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrListViewExtrasEnabled cn.fenritor.android.widget.libary:ptrListViewExtrasEnabled
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrMode cn.fenritor.android.widget.libary:ptrMode
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrOverScroll cn.fenritor.android.widget.libary:ptrOverScroll
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrRefreshableViewBackground cn.fenritor.android.widget.libary:ptrRefreshableViewBackground
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrRotateDrawableWhilePulling cn.fenritor.android.widget.libary:ptrRotateDrawableWhilePulling
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrScrollingWhileRefreshingEnabled cn.fenritor.android.widget.libary:ptrScrollingWhileRefreshingEnabled
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrShowIndicator cn.fenritor.android.widget.libary:ptrShowIndicator
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#PullToRefresh_ptrSubHeaderTextAppearance cn.fenritor.android.widget.libary:ptrSubHeaderTextAppearance
         * @see #PullToRefresh_ptrAdapterViewBackground
         * @see #PullToRefresh_ptrAnimationStyle
         * @see #PullToRefresh_ptrDrawable
         * @see #PullToRefresh_ptrDrawableBottom
         * @see #PullToRefresh_ptrDrawableEnd
         * @see #PullToRefresh_ptrDrawableStart
         * @see #PullToRefresh_ptrDrawableTop
         * @see #PullToRefresh_ptrHeaderBackground
         * @see #PullToRefresh_ptrHeaderSubTextColor
         * @see #PullToRefresh_ptrHeaderTextAppearance
         * @see #PullToRefresh_ptrHeaderTextColor
         * @see #PullToRefresh_ptrListViewExtrasEnabled
         * @see #PullToRefresh_ptrMode
         * @see #PullToRefresh_ptrOverScroll
         * @see #PullToRefresh_ptrRefreshableViewBackground
         * @see #PullToRefresh_ptrRotateDrawableWhilePulling
         * @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
         * @see #PullToRefresh_ptrShowIndicator
         * @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh={0x7f010007,0x7f010008,0x7f010009,0x7f01000a,0x7f01000b,0x7f01000c,0x7f01000d,0x7f01000e,0x7f01000f,0x7f010010,0x7f010011,0x7f010012,0x7f010013,0x7f010014,0x7f010015,0x7f010016,0x7f010017,0x7f010018,0x7f010019};
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrAdapterViewBackground}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrAdapterViewBackground
         */
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrAnimationStyle}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrAnimationStyle
         */
        public static final int PullToRefresh_ptrAnimationStyle=12;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrDrawable}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrDrawable
         */
        public static final int PullToRefresh_ptrDrawable=6;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrDrawableBottom}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrDrawableBottom
         */
        public static final int PullToRefresh_ptrDrawableBottom=18;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrDrawableEnd}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrDrawableEnd
         */
        public static final int PullToRefresh_ptrDrawableEnd=8;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrDrawableStart}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrDrawableStart
         */
        public static final int PullToRefresh_ptrDrawableStart=7;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrDrawableTop}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrDrawableTop
         */
        public static final int PullToRefresh_ptrDrawableTop=17;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrHeaderBackground}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrHeaderBackground
         */
        public static final int PullToRefresh_ptrHeaderBackground=1;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrHeaderSubTextColor}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrHeaderSubTextColor
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrHeaderTextAppearance}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrHeaderTextColor}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrHeaderTextColor
         */
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrListViewExtrasEnabled}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrListViewExtrasEnabled
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrMode}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrMode
         */
        public static final int PullToRefresh_ptrMode=4;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrOverScroll}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrOverScroll
         */
        public static final int PullToRefresh_ptrOverScroll=9;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrRefreshableViewBackground}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrRefreshableViewBackground
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrRotateDrawableWhilePulling}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrRotateDrawableWhilePulling
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrScrollingWhileRefreshingEnabled}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrScrollingWhileRefreshingEnabled
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrShowIndicator}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrShowIndicator
         */
        public static final int PullToRefresh_ptrShowIndicator=5;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#ptrSubHeaderTextAppearance}
         * attribute's value can be found in the {@link #PullToRefresh} array.
         * @attr name cn.fenritor.android.widget.libary:ptrSubHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        /**
         * Attributes that can be used with a TitleText.
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#TitleText_T_Text cn.fenritor.android.widget.libary:T_Text
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#TitleText_T_textColor cn.fenritor.android.widget.libary:T_textColor
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#TitleText_T_textSize cn.fenritor.android.widget.libary:T_textSize
         * @see #TitleText_T_Text
         * @see #TitleText_T_textColor
         * @see #TitleText_T_textSize
         */
        public static final int[] TitleText={0x7f010004,0x7f010005,0x7f010006};
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#T_Text}
         * attribute's value can be found in the {@link #TitleText} array.
         * @attr name cn.fenritor.android.widget.libary:T_Text
         */
        public static final int TitleText_T_Text=0;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#T_textColor}
         * attribute's value can be found in the {@link #TitleText} array.
         * @attr name cn.fenritor.android.widget.libary:T_textColor
         */
        public static final int TitleText_T_textColor=1;
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#T_textSize}
         * attribute's value can be found in the {@link #TitleText} array.
         * @attr name cn.fenritor.android.widget.libary:T_textSize
         */
        public static final int TitleText_T_textSize=2;
        /**
         * Attributes that can be used with a swipelistviewstyle.
         * @attr ref cn.fenritor.android.widget.libary.R.styleable#swipelistviewstyle_right_width cn.fenritor.android.widget.libary:right_width
         * @see #swipelistviewstyle_right_width
         */
        public static final int[] swipelistviewstyle={0x7f010022};
        /**
         * <p>This symbol is the offset where the {@link cn.fenritor.android.widget.libary.R.attr#right_width}
         * attribute's value can be found in the {@link #swipelistviewstyle} array.
         * @attr name cn.fenritor.android.widget.libary:right_width
         */
        public static final int swipelistviewstyle_right_width=0;
    }
}
