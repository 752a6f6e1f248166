package cz.pelvito.TxMissed;

public final class R {
    public static final class array {
        public static final int Align=0x7f050002;
        public static final int Bold=0x7f050006;
        public static final int BoldValues=0x7f050007;
        public static final int ClickAction=0x7f050004;
        public static final int ClickActionValues=0x7f050005;
        public static final int Font=0x7f05000a;
        public static final int FontValues=0x7f05000b;
        public static final int Lang=0x7f05000c;
        public static final int LangValues=0x7f05000d;
        public static final int Order=0x7f050003;
        public static final int StrokeWidth=0x7f050008;
        public static final int StrokeWidthValues=0x7f050009;
        public static final int fontSize=0x7f050000;
        public static final int fontSizeValues=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int FirstButton=0x7f070005;
        public static final int SecondButton=0x7f070006;
        public static final int cancel_button=0x7f070004;
        public static final int color_picker_view=0x7f070000;
        public static final int new_color_panel=0x7f070002;
        public static final int ok_button=0x7f070003;
        public static final int old_color_panel=0x7f070001;
    }
    public static final class layout {
        public static final int activity_color_picker=0x7f030000;
        public static final int dialog_color_picker=0x7f030001;
        public static final int widget=0x7f030002;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int apply=0x7f060001;
        public static final int cancel=0x7f060002;
        public static final int d000_female=0x7f060083;
        public static final int d000_male=0x7f060082;
        public static final int d001_female=0x7f060066;
        public static final int d001_male=0x7f060053;
        public static final int d002_female=0x7f060067;
        public static final int d002_male=0x7f060054;
        public static final int d003_female=0x7f060068;
        public static final int d003_male=0x7f060055;
        public static final int d004_female=0x7f060069;
        public static final int d004_male=0x7f060056;
        public static final int d005_female=0x7f06006a;
        public static final int d005_male=0x7f060057;
        public static final int d006_female=0x7f06006b;
        public static final int d006_male=0x7f060058;
        public static final int d007_female=0x7f06006c;
        public static final int d007_male=0x7f060059;
        public static final int d008_female=0x7f06006d;
        public static final int d008_male=0x7f06005a;
        public static final int d009_female=0x7f06006e;
        public static final int d009_male=0x7f06005b;
        public static final int d010_female=0x7f06006f;
        public static final int d010_male=0x7f06005c;
        public static final int d011_female=0x7f060070;
        public static final int d011_male=0x7f06005d;
        public static final int d012_female=0x7f060071;
        public static final int d012_male=0x7f06005e;
        public static final int d013_female=0x7f060072;
        public static final int d013_male=0x7f06005f;
        public static final int d014_female=0x7f060073;
        public static final int d014_male=0x7f060060;
        public static final int d015_female=0x7f060074;
        public static final int d015_male=0x7f060061;
        public static final int d016_female=0x7f060075;
        public static final int d016_male=0x7f060062;
        public static final int d017_female=0x7f060076;
        public static final int d017_male=0x7f060063;
        public static final int d018_female=0x7f060077;
        public static final int d018_male=0x7f060064;
        public static final int d019_female=0x7f060078;
        public static final int d019_male=0x7f060065;
        public static final int d020_uni=0x7f060079;
        public static final int d030_uni=0x7f06007a;
        public static final int d040_uni=0x7f06007b;
        public static final int d050_uni=0x7f06007c;
        public static final int d060_uni=0x7f06007d;
        public static final int d070_uni=0x7f06007e;
        public static final int d080_uni=0x7f06007f;
        public static final int d090_uni=0x7f060080;
        public static final int d100_uni=0x7f060081;
        public static final int string001=0x7f060003;
        public static final int string002=0x7f060004;
        public static final int string003=0x7f060005;
        public static final int string004=0x7f060006;
        public static final int string005=0x7f060007;
        public static final int string006=0x7f060008;
        public static final int string007=0x7f060009;
        public static final int string008=0x7f06000a;
        public static final int string009=0x7f06000b;
        public static final int string010=0x7f06000c;
        public static final int string011=0x7f06000d;
        public static final int string012=0x7f06000e;
        public static final int string013=0x7f06000f;
        public static final int string014=0x7f060010;
        public static final int string015=0x7f060011;
        public static final int string016=0x7f060012;
        public static final int string017=0x7f060013;
        public static final int string018=0x7f060014;
        public static final int string019=0x7f060015;
        public static final int string020=0x7f060016;
        public static final int string021=0x7f060017;
        public static final int string022=0x7f060018;
        public static final int string023=0x7f060019;
        public static final int string024=0x7f06001a;
        public static final int string025=0x7f06001b;
        public static final int string026=0x7f06001c;
        public static final int string027=0x7f06001d;
        public static final int string028=0x7f06001e;
        public static final int string029=0x7f06001f;
        public static final int string030=0x7f060020;
        public static final int string031=0x7f060021;
        public static final int string032=0x7f060022;
        public static final int string033=0x7f060023;
        public static final int string034=0x7f060024;
        public static final int string035=0x7f060025;
        public static final int string036=0x7f060026;
        public static final int string037=0x7f060027;
        public static final int string038=0x7f060028;
        public static final int string039=0x7f060029;
        public static final int string040=0x7f06002a;
        public static final int string041=0x7f06002b;
        public static final int string042=0x7f06002c;
        public static final int string043=0x7f06002d;
        public static final int string044=0x7f06002e;
        public static final int string045=0x7f06002f;
        public static final int string046=0x7f060030;
        public static final int string047=0x7f060031;
        public static final int string048=0x7f060032;
        public static final int string049=0x7f060033;
        public static final int string050=0x7f060034;
        public static final int string051=0x7f060035;
        public static final int string052=0x7f060036;
        public static final int string053=0x7f060037;
        public static final int string054=0x7f060038;
        public static final int string055=0x7f060039;
        public static final int string056=0x7f06003a;
        public static final int string057=0x7f06003b;
        public static final int string058=0x7f06003c;
        public static final int string059=0x7f06003d;
        public static final int string060=0x7f06003e;
        public static final int string061=0x7f06003f;
        public static final int string062=0x7f060040;
        public static final int string063=0x7f060041;
        public static final int string064=0x7f060042;
        public static final int string065=0x7f060043;
        public static final int string066=0x7f060044;
        public static final int string067=0x7f060045;
        public static final int string068=0x7f060046;
        public static final int string069=0x7f060047;
        public static final int string070=0x7f060048;
        public static final int string071=0x7f060049;
        public static final int string072=0x7f06004a;
        public static final int string073=0x7f06004b;
        public static final int string074=0x7f06004c;
        public static final int string075=0x7f06004d;
        public static final int string076=0x7f06004e;
        public static final int string077=0x7f06004f;
        public static final int string078=0x7f060050;
        public static final int string079=0x7f060051;
        public static final int string080=0x7f060052;
    }
    public static final class xml {
        public static final int colorpicker=0x7f040000;
        public static final int preferences=0x7f040001;
        public static final int widget_info=0x7f040002;
    }
}
