package com.zalbetor.android.pillidentifier.ui;

public final class R {
    public static final class array {
        public static final int Shapes=0x7f040001;
        public static final int colors1=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int Color_Screen_Two=0x7f050003;
        public static final int Imprint_Screen_Two=0x7f050004;
        public static final int Shape_Screen_Two=0x7f050002;
        public static final int Strength_Screen_Two=0x7f050005;
        public static final int colorHome=0x7f050001;
        public static final int title_background=0x7f050000;
    }
    public static final class dimen {
        public static final int title_height=0x7f060000;
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int btnstandard=0x7f020001;
        public static final int headerbg=0x7f020002;
        public static final int help_btn=0x7f020003;
        public static final int helpmainbutton=0x7f020004;
        public static final int icon=0x7f020005;
        public static final int listbackground=0x7f020006;
        public static final int noimage=0x7f020007;
        public static final int searchbtn=0x7f020008;
        public static final int select_color1=0x7f020009;
        public static final int select_color2=0x7f02000a;
        public static final int select_shape1=0x7f02000b;
        public static final int select_shape2=0x7f02000c;
        public static final int splash=0x7f02000d;
        public static final int title_home=0x7f02000e;
        public static final int title_name=0x7f02000f;
    }
    public static final class id {
        public static final int Color=0x7f070035;
        public static final int Imprint=0x7f070037;
        public static final int Shape=0x7f070039;
        public static final int Strength=0x7f070033;
        public static final int agree_btn=0x7f070004;
        public static final int btn_DownloadMore=0x7f070045;
        public static final int btn_Search=0x7f07003e;
        public static final int btn_about_help=0x7f07000f;
        public static final int colorSpinner=0x7f070046;
        public static final int colorname=0x7f07000b;
        public static final int disagree_btn=0x7f070005;
        public static final int edit=0x7f07003b;
        public static final int eula=0x7f070002;
        public static final int eula_content=0x7f070003;
        public static final int image=0x7f070007;
        public static final int image_healthlogo=0x7f07004b;
        public static final int imgHelpActiveIngre=0x7f07002d;
        public static final int imgHelpCsa=0x7f070023;
        public static final int imgHelpInactive=0x7f070030;
        public static final int imprint=0x7f070048;
        public static final int imprintname=0x7f07000d;
        public static final int item01=0x7f07004c;
        public static final int list=0x7f070049;
        public static final int listview=0x7f070044;
        public static final int parent_layout=0x7f070010;
        public static final int pillImg=0x7f070012;
        public static final int shapeSpinner=0x7f070047;
        public static final int shapename=0x7f070009;
        public static final int splash_relative_lyt=0x7f07004a;
        public static final int spn_Color=0x7f07003c;
        public static final int spn_Shape=0x7f07003d;
        public static final int tableLayout1=0x7f070014;
        public static final int tableRow10=0x7f07002b;
        public static final int tableRow2=0x7f070015;
        public static final int tableRow3=0x7f070018;
        public static final int tableRow4=0x7f07001b;
        public static final int tableRow5=0x7f07001e;
        public static final int tableRow8=0x7f070025;
        public static final int tableRow9=0x7f070028;
        public static final int tableRow_CSA=0x7f070021;
        public static final int tex=0x7f070008;
        public static final int text=0x7f07000a;
        public static final int text1=0x7f07000c;
        public static final int text2=0x7f07000e;
        public static final int title_container=0x7f070001;
        public static final int txtColor=0x7f070019;
        public static final int txtCsaSchedule=0x7f070022;
        public static final int txtDrugName=0x7f070013;
        public static final int txtImprint=0x7f070016;
        public static final int txtInactive=0x7f07002f;
        public static final int txtIngre=0x7f07002c;
        public static final int txtManufact=0x7f070026;
        public static final int txtNdc=0x7f070029;
        public static final int txtShape=0x7f07001f;
        public static final int txtSize=0x7f07001c;
        public static final int txtXmlActiveIngre=0x7f07002e;
        public static final int txtXmlColor=0x7f07001a;
        public static final int txtXmlCsaSchedule=0x7f070024;
        public static final int txtXmlImprint=0x7f070017;
        public static final int txtXmlInactive=0x7f070031;
        public static final int txtXmlManufact=0x7f070027;
        public static final int txtXmlNdc=0x7f07002a;
        public static final int txtXmlShape=0x7f070020;
        public static final int txtXmlSize=0x7f07001d;
        public static final int txt_Color=0x7f070036;
        public static final int txt_DrugName=0x7f070032;
        public static final int txt_Imprint=0x7f070038;
        public static final int txt_S_And=0x7f070042;
        public static final int txt_S_Color=0x7f070041;
        public static final int txt_S_Imprint=0x7f070040;
        public static final int txt_S_Shape=0x7f070043;
        public static final int txt_Shape=0x7f07003a;
        public static final int txt_Strength=0x7f070034;
        public static final int txt_Title_For_Search=0x7f070000;
        public static final int txt_search=0x7f07003f;
        public static final int web_pill_help=0x7f070011;
        public static final int web_pill_img=0x7f070006;
    }
    public static final class layout {
        public static final int homescreen=0x7f030000;
        public static final int imagedialog=0x7f030001;
        public static final int item=0x7f030002;
        public static final int layout_base_screen=0x7f030003;
        public static final int layout_help=0x7f030004;
        public static final int layout_result_screen=0x7f030005;
        public static final int layout_result_screen_two=0x7f030006;
        public static final int layout_search_screen=0x7f030007;
        public static final int list=0x7f030008;
        public static final int listfooter=0x7f030009;
        public static final int main=0x7f03000a;
        public static final int splashscreen=0x7f03000b;
    }
    public static final class menu {
        public static final int menu=0x7f0a0000;
    }
    public static final class string {
        public static final int Hint_For_Imprint=0x7f080005;
        public static final int Query_Text=0x7f080004;
        public static final int Result_Screen_Two_Color=0x7f080007;
        public static final int Result_Screen_Two_Imprint=0x7f080009;
        public static final int Result_Screen_Two_Shape=0x7f080008;
        public static final int Result_Screen_Two_Strength=0x7f080006;
        public static final int accept=0x7f080021;
        public static final int activeIngre=0x7f08001d;
        public static final int app_name=0x7f080001;
        public static final int authenticating=0x7f080010;
        public static final int bad_request=0x7f08000c;
        public static final int color=0x7f080013;
        public static final int csa=0x7f080017;
        public static final int decline=0x7f080022;
        public static final int device_radio_error=0x7f08000a;
        public static final int disclaimer=0x7f08001e;
        public static final int enter_field_msg=0x7f08001c;
        public static final int eula=0x7f080020;
        public static final int eula_content=0x7f08001f;
        public static final int filter_imprint=0x7f080029;
        public static final int hello=0x7f080000;
        public static final int imprint=0x7f080012;
        public static final int inactiveIngre=0x7f080016;
        public static final int internal_error=0x7f08000d;
        public static final int io_exception=0x7f08000b;
        public static final int manu=0x7f080018;
        public static final int more=0x7f080026;
        public static final int ndc=0x7f080019;
        public static final int network_timeout=0x7f08000f;
        public static final int no_results=0x7f080011;
        public static final int parse_error=0x7f08001a;
        public static final int please_wait_retrieving=0x7f08001b;
        public static final int request_cancelled=0x7f080028;
        public static final int search=0x7f080025;
        public static final int select_color=0x7f080023;
        public static final int select_shape=0x7f080024;
        public static final int shape=0x7f080015;
        public static final int simple_Color_Spinner=0x7f080002;
        public static final int simple_shape_Spinner=0x7f080003;
        public static final int size=0x7f080014;
        public static final int sizeinmm=0x7f080027;
        public static final int unknown_error=0x7f08000e;
    }
    public static final class style {
        public static final int TitleBar=0x7f090000;
    }
}
