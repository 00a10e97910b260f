package com.calverex.businessapiextensionkit;

/**
 * Auto generated resource helper class.
 *
 */
public final class R {

  private R() {
  }

  public static final class color {

    private color() {
    }

    public static int thing_theme_color_b1 = 2131101762;

    public static int thing_theme_color_b1_2 = 2131101763;

    public static int thing_theme_color_b1_2_n1 = 2131101764;

    public static int thing_theme_color_b1_2_n2 = 2131101765;

    public static int thing_theme_color_b1_2_n3 = 2131101766;

    public static int thing_theme_color_b1_2_n4 = 2131101767;

    public static int thing_theme_color_b1_2_n5 = 2131101768;

    public static int thing_theme_color_b1_2_n6 = 2131101769;

    public static int thing_theme_color_b1_2_n7 = 2131101770;

    public static int thing_theme_color_b1_2_n8 = 2131101771;

    public static int thing_theme_color_b1_2_n9 = 2131101772;

    public static int thing_theme_color_b1_alpha_10 = 2131101773;

    public static int thing_theme_color_b1_alpha_15 = 2131101774;

    public static int thing_theme_color_b1_alpha_20 = 2131101775;

    public static int thing_theme_color_b1_alpha_25 = 2131101776;

    public static int thing_theme_color_b1_alpha_30 = 2131101777;

    public static int thing_theme_color_b1_alpha_35 = 2131101778;

    public static int thing_theme_color_b1_alpha_40 = 2131101779;

    public static int thing_theme_color_b1_alpha_45 = 2131101780;

    public static int thing_theme_color_b1_alpha_5 = 2131101781;

    public static int thing_theme_color_b1_alpha_50 = 2131101782;

    public static int thing_theme_color_b1_alpha_55 = 2131101783;

    public static int thing_theme_color_b1_alpha_60 = 2131101784;

    public static int thing_theme_color_b1_alpha_65 = 2131101785;

    public static int thing_theme_color_b1_alpha_70 = 2131101786;

    public static int thing_theme_color_b1_alpha_75 = 2131101787;

    public static int thing_theme_color_b1_alpha_80 = 2131101788;

    public static int thing_theme_color_b1_alpha_85 = 2131101789;

    public static int thing_theme_color_b1_alpha_90 = 2131101790;

    public static int thing_theme_color_b1_alpha_95 = 2131101791;

    public static int thing_theme_color_b1_n1 = 2131101792;

    public static int thing_theme_color_b1_n2 = 2131101793;

    public static int thing_theme_color_b1_n3 = 2131101794;

    public static int thing_theme_color_b1_n4 = 2131101795;

    public static int thing_theme_color_b1_n5 = 2131101796;

    public static int thing_theme_color_b1_n6 = 2131101797;

    public static int thing_theme_color_b1_n7 = 2131101798;

    public static int thing_theme_color_b1_n8 = 2131101799;

    public static int thing_theme_color_b1_n9 = 2131101800;

    public static int thing_theme_color_b2 = 2131101801;

    public static int thing_theme_color_b2_2 = 2131101802;

    public static int thing_theme_color_b2_2_n1 = 2131101803;

    public static int thing_theme_color_b2_2_n2 = 2131101804;

    public static int thing_theme_color_b2_2_n3 = 2131101805;

    public static int thing_theme_color_b2_2_n4 = 2131101806;

    public static int thing_theme_color_b2_2_n5 = 2131101807;

    public static int thing_theme_color_b2_2_n6 = 2131101808;

    public static int thing_theme_color_b2_2_n7 = 2131101809;

    public static int thing_theme_color_b2_2_n8 = 2131101810;

    public static int thing_theme_color_b2_2_n9 = 2131101811;

    public static int thing_theme_color_b2_alpha_10 = 2131101812;

    public static int thing_theme_color_b2_alpha_15 = 2131101813;

    public static int thing_theme_color_b2_alpha_20 = 2131101814;

    public static int thing_theme_color_b2_alpha_25 = 2131101815;

    public static int thing_theme_color_b2_alpha_30 = 2131101816;

    public static int thing_theme_color_b2_alpha_35 = 2131101817;

    public static int thing_theme_color_b2_alpha_40 = 2131101818;

    public static int thing_theme_color_b2_alpha_45 = 2131101819;

    public static int thing_theme_color_b2_alpha_5 = 2131101820;

    public static int thing_theme_color_b2_alpha_50 = 2131101821;

    public static int thing_theme_color_b2_alpha_55 = 2131101822;

    public static int thing_theme_color_b2_alpha_60 = 2131101823;

    public static int thing_theme_color_b2_alpha_65 = 2131101824;

    public static int thing_theme_color_b2_alpha_70 = 2131101825;

    public static int thing_theme_color_b2_alpha_75 = 2131101826;

    public static int thing_theme_color_b2_alpha_80 = 2131101827;

    public static int thing_theme_color_b2_alpha_85 = 2131101828;

    public static int thing_theme_color_b2_alpha_90 = 2131101829;

    public static int thing_theme_color_b2_alpha_95 = 2131101830;

    public static int thing_theme_color_b2_n1 = 2131101831;

    public static int thing_theme_color_b2_n2 = 2131101832;

    public static int thing_theme_color_b2_n3 = 2131101833;

    public static int thing_theme_color_b2_n4 = 2131101834;

    public static int thing_theme_color_b2_n5 = 2131101835;

    public static int thing_theme_color_b2_n6 = 2131101836;

    public static int thing_theme_color_b2_n7 = 2131101837;

    public static int thing_theme_color_b2_n8 = 2131101838;

    public static int thing_theme_color_b2_n9 = 2131101839;

    public static int thing_theme_color_b3 = 2131101840;

    public static int thing_theme_color_b3_2 = 2131101841;

    public static int thing_theme_color_b3_2_n1 = 2131101842;

    public static int thing_theme_color_b3_2_n2 = 2131101843;

    public static int thing_theme_color_b3_2_n3 = 2131101844;

    public static int thing_theme_color_b3_2_n4 = 2131101845;

    public static int thing_theme_color_b3_2_n5 = 2131101846;

    public static int thing_theme_color_b3_2_n6 = 2131101847;

    public static int thing_theme_color_b3_2_n7 = 2131101848;

    public static int thing_theme_color_b3_2_n8 = 2131101849;

    public static int thing_theme_color_b3_2_n9 = 2131101850;

    public static int thing_theme_color_b3_alpha_10 = 2131101851;

    public static int thing_theme_color_b3_alpha_15 = 2131101852;

    public static int thing_theme_color_b3_alpha_20 = 2131101853;

    public static int thing_theme_color_b3_alpha_25 = 2131101854;

    public static int thing_theme_color_b3_alpha_30 = 2131101855;

    public static int thing_theme_color_b3_alpha_35 = 2131101856;

    public static int thing_theme_color_b3_alpha_40 = 2131101857;

    public static int thing_theme_color_b3_alpha_45 = 2131101858;

    public static int thing_theme_color_b3_alpha_5 = 2131101859;

    public static int thing_theme_color_b3_alpha_50 = 2131101860;

    public static int thing_theme_color_b3_alpha_55 = 2131101861;

    public static int thing_theme_color_b3_alpha_60 = 2131101862;

    public static int thing_theme_color_b3_alpha_65 = 2131101863;

    public static int thing_theme_color_b3_alpha_70 = 2131101864;

    public static int thing_theme_color_b3_alpha_75 = 2131101865;

    public static int thing_theme_color_b3_alpha_80 = 2131101866;

    public static int thing_theme_color_b3_alpha_85 = 2131101867;

    public static int thing_theme_color_b3_alpha_90 = 2131101868;

    public static int thing_theme_color_b3_alpha_95 = 2131101869;

    public static int thing_theme_color_b3_n1 = 2131101870;

    public static int thing_theme_color_b3_n2 = 2131101871;

    public static int thing_theme_color_b3_n3 = 2131101872;

    public static int thing_theme_color_b3_n4 = 2131101873;

    public static int thing_theme_color_b3_n5 = 2131101874;

    public static int thing_theme_color_b3_n6 = 2131101875;

    public static int thing_theme_color_b3_n7 = 2131101876;

    public static int thing_theme_color_b3_n8 = 2131101877;

    public static int thing_theme_color_b3_n9 = 2131101878;

    public static int thing_theme_color_b4 = 2131101879;

    public static int thing_theme_color_b4_2 = 2131101880;

    public static int thing_theme_color_b4_2_n1 = 2131101881;

    public static int thing_theme_color_b4_2_n2 = 2131101882;

    public static int thing_theme_color_b4_2_n3 = 2131101883;

    public static int thing_theme_color_b4_2_n4 = 2131101884;

    public static int thing_theme_color_b4_2_n5 = 2131101885;

    public static int thing_theme_color_b4_2_n6 = 2131101886;

    public static int thing_theme_color_b4_2_n7 = 2131101887;

    public static int thing_theme_color_b4_2_n8 = 2131101888;

    public static int thing_theme_color_b4_2_n9 = 2131101889;

    public static int thing_theme_color_b4_alpha_10 = 2131101890;

    public static int thing_theme_color_b4_alpha_15 = 2131101891;

    public static int thing_theme_color_b4_alpha_20 = 2131101892;

    public static int thing_theme_color_b4_alpha_25 = 2131101893;

    public static int thing_theme_color_b4_alpha_30 = 2131101894;

    public static int thing_theme_color_b4_alpha_35 = 2131101895;

    public static int thing_theme_color_b4_alpha_40 = 2131101896;

    public static int thing_theme_color_b4_alpha_45 = 2131101897;

    public static int thing_theme_color_b4_alpha_5 = 2131101898;

    public static int thing_theme_color_b4_alpha_50 = 2131101899;

    public static int thing_theme_color_b4_alpha_55 = 2131101900;

    public static int thing_theme_color_b4_alpha_60 = 2131101901;

    public static int thing_theme_color_b4_alpha_65 = 2131101902;

    public static int thing_theme_color_b4_alpha_70 = 2131101903;

    public static int thing_theme_color_b4_alpha_75 = 2131101904;

    public static int thing_theme_color_b4_alpha_80 = 2131101905;

    public static int thing_theme_color_b4_alpha_85 = 2131101906;

    public static int thing_theme_color_b4_alpha_90 = 2131101907;

    public static int thing_theme_color_b4_alpha_95 = 2131101908;

    public static int thing_theme_color_b4_n1 = 2131101909;

    public static int thing_theme_color_b4_n2 = 2131101910;

    public static int thing_theme_color_b4_n3 = 2131101911;

    public static int thing_theme_color_b4_n4 = 2131101912;

    public static int thing_theme_color_b4_n5 = 2131101913;

    public static int thing_theme_color_b4_n6 = 2131101914;

    public static int thing_theme_color_b4_n7 = 2131101915;

    public static int thing_theme_color_b4_n8 = 2131101916;

    public static int thing_theme_color_b4_n9 = 2131101917;

    public static int thing_theme_color_b5 = 2131101918;

    public static int thing_theme_color_b5_2 = 2131101919;

    public static int thing_theme_color_b5_2_n1 = 2131101920;

    public static int thing_theme_color_b5_2_n2 = 2131101921;

    public static int thing_theme_color_b5_2_n3 = 2131101922;

    public static int thing_theme_color_b5_2_n4 = 2131101923;

    public static int thing_theme_color_b5_2_n5 = 2131101924;

    public static int thing_theme_color_b5_2_n6 = 2131101925;

    public static int thing_theme_color_b5_2_n7 = 2131101926;

    public static int thing_theme_color_b5_2_n8 = 2131101927;

    public static int thing_theme_color_b5_2_n9 = 2131101928;

    public static int thing_theme_color_b5_alpha_10 = 2131101929;

    public static int thing_theme_color_b5_alpha_15 = 2131101930;

    public static int thing_theme_color_b5_alpha_20 = 2131101931;

    public static int thing_theme_color_b5_alpha_25 = 2131101932;

    public static int thing_theme_color_b5_alpha_30 = 2131101933;

    public static int thing_theme_color_b5_alpha_35 = 2131101934;

    public static int thing_theme_color_b5_alpha_40 = 2131101935;

    public static int thing_theme_color_b5_alpha_45 = 2131101936;

    public static int thing_theme_color_b5_alpha_5 = 2131101937;

    public static int thing_theme_color_b5_alpha_50 = 2131101938;

    public static int thing_theme_color_b5_alpha_55 = 2131101939;

    public static int thing_theme_color_b5_alpha_60 = 2131101940;

    public static int thing_theme_color_b5_alpha_65 = 2131101941;

    public static int thing_theme_color_b5_alpha_70 = 2131101942;

    public static int thing_theme_color_b5_alpha_75 = 2131101943;

    public static int thing_theme_color_b5_alpha_80 = 2131101944;

    public static int thing_theme_color_b5_alpha_85 = 2131101945;

    public static int thing_theme_color_b5_alpha_90 = 2131101946;

    public static int thing_theme_color_b5_alpha_95 = 2131101947;

    public static int thing_theme_color_b5_n1 = 2131101948;

    public static int thing_theme_color_b5_n2 = 2131101949;

    public static int thing_theme_color_b5_n3 = 2131101950;

    public static int thing_theme_color_b5_n4 = 2131101951;

    public static int thing_theme_color_b5_n5 = 2131101952;

    public static int thing_theme_color_b5_n6 = 2131101953;

    public static int thing_theme_color_b5_n7 = 2131101954;

    public static int thing_theme_color_b5_n8 = 2131101955;

    public static int thing_theme_color_b5_n9 = 2131101956;

    public static int thing_theme_color_b6 = 2131101957;

    public static int thing_theme_color_b6_2 = 2131101958;

    public static int thing_theme_color_b6_2_n1 = 2131101959;

    public static int thing_theme_color_b6_2_n2 = 2131101960;

    public static int thing_theme_color_b6_2_n3 = 2131101961;

    public static int thing_theme_color_b6_2_n4 = 2131101962;

    public static int thing_theme_color_b6_2_n5 = 2131101963;

    public static int thing_theme_color_b6_2_n6 = 2131101964;

    public static int thing_theme_color_b6_2_n7 = 2131101965;

    public static int thing_theme_color_b6_2_n8 = 2131101966;

    public static int thing_theme_color_b6_2_n9 = 2131101967;

    public static int thing_theme_color_b6_alpha_10 = 2131101968;

    public static int thing_theme_color_b6_alpha_15 = 2131101969;

    public static int thing_theme_color_b6_alpha_20 = 2131101970;

    public static int thing_theme_color_b6_alpha_25 = 2131101971;

    public static int thing_theme_color_b6_alpha_30 = 2131101972;

    public static int thing_theme_color_b6_alpha_35 = 2131101973;

    public static int thing_theme_color_b6_alpha_40 = 2131101974;

    public static int thing_theme_color_b6_alpha_45 = 2131101975;

    public static int thing_theme_color_b6_alpha_5 = 2131101976;

    public static int thing_theme_color_b6_alpha_50 = 2131101977;

    public static int thing_theme_color_b6_alpha_55 = 2131101978;

    public static int thing_theme_color_b6_alpha_60 = 2131101979;

    public static int thing_theme_color_b6_alpha_65 = 2131101980;

    public static int thing_theme_color_b6_alpha_70 = 2131101981;

    public static int thing_theme_color_b6_alpha_75 = 2131101982;

    public static int thing_theme_color_b6_alpha_80 = 2131101983;

    public static int thing_theme_color_b6_alpha_85 = 2131101984;

    public static int thing_theme_color_b6_alpha_90 = 2131101985;

    public static int thing_theme_color_b6_alpha_95 = 2131101986;

    public static int thing_theme_color_b6_n1 = 2131101987;

    public static int thing_theme_color_b6_n2 = 2131101988;

    public static int thing_theme_color_b6_n3 = 2131101989;

    public static int thing_theme_color_b6_n4 = 2131101990;

    public static int thing_theme_color_b6_n5 = 2131101991;

    public static int thing_theme_color_b6_n6 = 2131101992;

    public static int thing_theme_color_b6_n7 = 2131101993;

    public static int thing_theme_color_b6_n8 = 2131101994;

    public static int thing_theme_color_b6_n9 = 2131101995;

    public static int thing_theme_color_m1 = 2131102006;

    public static int thing_theme_color_m1_1 = 2131102007;

    public static int thing_theme_color_m1_1_n1 = 2131102008;

    public static int thing_theme_color_m1_1_n2 = 2131102009;

    public static int thing_theme_color_m1_1_n3 = 2131102010;

    public static int thing_theme_color_m1_1_n4 = 2131102011;

    public static int thing_theme_color_m1_1_n5 = 2131102012;

    public static int thing_theme_color_m1_1_n6 = 2131102013;

    public static int thing_theme_color_m1_1_n7 = 2131102014;

    public static int thing_theme_color_m1_1_n8 = 2131102015;

    public static int thing_theme_color_m1_1_n9 = 2131102016;

    public static int thing_theme_color_m1_2 = 2131102017;

    public static int thing_theme_color_m1_2_n1 = 2131102018;

    public static int thing_theme_color_m1_2_n2 = 2131102019;

    public static int thing_theme_color_m1_2_n3 = 2131102020;

    public static int thing_theme_color_m1_2_n4 = 2131102021;

    public static int thing_theme_color_m1_2_n5 = 2131102022;

    public static int thing_theme_color_m1_2_n6 = 2131102023;

    public static int thing_theme_color_m1_2_n7 = 2131102024;

    public static int thing_theme_color_m1_2_n8 = 2131102025;

    public static int thing_theme_color_m1_2_n9 = 2131102026;

    public static int thing_theme_color_m1_alpha_10 = 2131102027;

    public static int thing_theme_color_m1_alpha_15 = 2131102028;

    public static int thing_theme_color_m1_alpha_20 = 2131102029;

    public static int thing_theme_color_m1_alpha_25 = 2131102030;

    public static int thing_theme_color_m1_alpha_30 = 2131102031;

    public static int thing_theme_color_m1_alpha_35 = 2131102032;

    public static int thing_theme_color_m1_alpha_40 = 2131102033;

    public static int thing_theme_color_m1_alpha_45 = 2131102034;

    public static int thing_theme_color_m1_alpha_5 = 2131102035;

    public static int thing_theme_color_m1_alpha_50 = 2131102036;

    public static int thing_theme_color_m1_alpha_55 = 2131102037;

    public static int thing_theme_color_m1_alpha_60 = 2131102038;

    public static int thing_theme_color_m1_alpha_65 = 2131102039;

    public static int thing_theme_color_m1_alpha_70 = 2131102040;

    public static int thing_theme_color_m1_alpha_75 = 2131102041;

    public static int thing_theme_color_m1_alpha_80 = 2131102042;

    public static int thing_theme_color_m1_alpha_85 = 2131102043;

    public static int thing_theme_color_m1_alpha_90 = 2131102044;

    public static int thing_theme_color_m1_alpha_95 = 2131102045;

    public static int thing_theme_color_m1_n1 = 2131102046;

    public static int thing_theme_color_m1_n2 = 2131102047;

    public static int thing_theme_color_m1_n3 = 2131102048;

    public static int thing_theme_color_m1_n4 = 2131102049;

    public static int thing_theme_color_m1_n5 = 2131102050;

    public static int thing_theme_color_m1_n6 = 2131102051;

    public static int thing_theme_color_m1_n7 = 2131102052;

    public static int thing_theme_color_m1_n8 = 2131102053;

    public static int thing_theme_color_m1_n9 = 2131102054;

    public static int thing_theme_color_m2 = 2131102055;

    public static int thing_theme_color_m2_1 = 2131102056;

    public static int thing_theme_color_m2_1_n1 = 2131102057;

    public static int thing_theme_color_m2_1_n2 = 2131102058;

    public static int thing_theme_color_m2_1_n3 = 2131102059;

    public static int thing_theme_color_m2_1_n4 = 2131102060;

    public static int thing_theme_color_m2_1_n5 = 2131102061;

    public static int thing_theme_color_m2_1_n6 = 2131102062;

    public static int thing_theme_color_m2_1_n7 = 2131102063;

    public static int thing_theme_color_m2_1_n8 = 2131102064;

    public static int thing_theme_color_m2_1_n9 = 2131102065;

    public static int thing_theme_color_m2_2 = 2131102066;

    public static int thing_theme_color_m2_2_n1 = 2131102067;

    public static int thing_theme_color_m2_2_n2 = 2131102068;

    public static int thing_theme_color_m2_2_n3 = 2131102069;

    public static int thing_theme_color_m2_2_n4 = 2131102070;

    public static int thing_theme_color_m2_2_n5 = 2131102071;

    public static int thing_theme_color_m2_2_n6 = 2131102072;

    public static int thing_theme_color_m2_2_n7 = 2131102073;

    public static int thing_theme_color_m2_2_n8 = 2131102074;

    public static int thing_theme_color_m2_2_n9 = 2131102075;

    public static int thing_theme_color_m2_alpha_10 = 2131102076;

    public static int thing_theme_color_m2_alpha_15 = 2131102077;

    public static int thing_theme_color_m2_alpha_20 = 2131102078;

    public static int thing_theme_color_m2_alpha_25 = 2131102079;

    public static int thing_theme_color_m2_alpha_30 = 2131102080;

    public static int thing_theme_color_m2_alpha_35 = 2131102081;

    public static int thing_theme_color_m2_alpha_40 = 2131102082;

    public static int thing_theme_color_m2_alpha_45 = 2131102083;

    public static int thing_theme_color_m2_alpha_5 = 2131102084;

    public static int thing_theme_color_m2_alpha_50 = 2131102085;

    public static int thing_theme_color_m2_alpha_55 = 2131102086;

    public static int thing_theme_color_m2_alpha_60 = 2131102087;

    public static int thing_theme_color_m2_alpha_65 = 2131102088;

    public static int thing_theme_color_m2_alpha_70 = 2131102089;

    public static int thing_theme_color_m2_alpha_75 = 2131102090;

    public static int thing_theme_color_m2_alpha_80 = 2131102091;

    public static int thing_theme_color_m2_alpha_85 = 2131102092;

    public static int thing_theme_color_m2_alpha_90 = 2131102093;

    public static int thing_theme_color_m2_alpha_95 = 2131102094;

    public static int thing_theme_color_m2_n1 = 2131102095;

    public static int thing_theme_color_m2_n2 = 2131102096;

    public static int thing_theme_color_m2_n3 = 2131102097;

    public static int thing_theme_color_m2_n4 = 2131102098;

    public static int thing_theme_color_m2_n5 = 2131102099;

    public static int thing_theme_color_m2_n6 = 2131102100;

    public static int thing_theme_color_m2_n7 = 2131102101;

    public static int thing_theme_color_m2_n8 = 2131102102;

    public static int thing_theme_color_m2_n9 = 2131102103;

    public static int thing_theme_color_m3 = 2131102104;

    public static int thing_theme_color_m3_1 = 2131102105;

    public static int thing_theme_color_m3_1_n1 = 2131102106;

    public static int thing_theme_color_m3_1_n2 = 2131102107;

    public static int thing_theme_color_m3_1_n3 = 2131102108;

    public static int thing_theme_color_m3_1_n4 = 2131102109;

    public static int thing_theme_color_m3_1_n5 = 2131102110;

    public static int thing_theme_color_m3_1_n6 = 2131102111;

    public static int thing_theme_color_m3_1_n7 = 2131102112;

    public static int thing_theme_color_m3_1_n8 = 2131102113;

    public static int thing_theme_color_m3_1_n9 = 2131102114;

    public static int thing_theme_color_m3_2 = 2131102115;

    public static int thing_theme_color_m3_2_n1 = 2131102116;

    public static int thing_theme_color_m3_2_n2 = 2131102117;

    public static int thing_theme_color_m3_2_n3 = 2131102118;

    public static int thing_theme_color_m3_2_n4 = 2131102119;

    public static int thing_theme_color_m3_2_n5 = 2131102120;

    public static int thing_theme_color_m3_2_n6 = 2131102121;

    public static int thing_theme_color_m3_2_n7 = 2131102122;

    public static int thing_theme_color_m3_2_n8 = 2131102123;

    public static int thing_theme_color_m3_2_n9 = 2131102124;

    public static int thing_theme_color_m3_alpha_10 = 2131102125;

    public static int thing_theme_color_m3_alpha_15 = 2131102126;

    public static int thing_theme_color_m3_alpha_20 = 2131102127;

    public static int thing_theme_color_m3_alpha_25 = 2131102128;

    public static int thing_theme_color_m3_alpha_30 = 2131102129;

    public static int thing_theme_color_m3_alpha_35 = 2131102130;

    public static int thing_theme_color_m3_alpha_40 = 2131102131;

    public static int thing_theme_color_m3_alpha_45 = 2131102132;

    public static int thing_theme_color_m3_alpha_5 = 2131102133;

    public static int thing_theme_color_m3_alpha_50 = 2131102134;

    public static int thing_theme_color_m3_alpha_55 = 2131102135;

    public static int thing_theme_color_m3_alpha_60 = 2131102136;

    public static int thing_theme_color_m3_alpha_65 = 2131102137;

    public static int thing_theme_color_m3_alpha_70 = 2131102138;

    public static int thing_theme_color_m3_alpha_75 = 2131102139;

    public static int thing_theme_color_m3_alpha_80 = 2131102140;

    public static int thing_theme_color_m3_alpha_85 = 2131102141;

    public static int thing_theme_color_m3_alpha_90 = 2131102142;

    public static int thing_theme_color_m3_alpha_95 = 2131102143;

    public static int thing_theme_color_m3_n1 = 2131102144;

    public static int thing_theme_color_m3_n2 = 2131102145;

    public static int thing_theme_color_m3_n3 = 2131102146;

    public static int thing_theme_color_m3_n4 = 2131102147;

    public static int thing_theme_color_m3_n5 = 2131102148;

    public static int thing_theme_color_m3_n6 = 2131102149;

    public static int thing_theme_color_m3_n7 = 2131102150;

    public static int thing_theme_color_m3_n8 = 2131102151;

    public static int thing_theme_color_m3_n9 = 2131102152;

    public static int thing_theme_color_m4 = 2131102153;

    public static int thing_theme_color_m4_1 = 2131102154;

    public static int thing_theme_color_m4_1_n1 = 2131102155;

    public static int thing_theme_color_m4_1_n2 = 2131102156;

    public static int thing_theme_color_m4_1_n3 = 2131102157;

    public static int thing_theme_color_m4_1_n4 = 2131102158;

    public static int thing_theme_color_m4_1_n5 = 2131102159;

    public static int thing_theme_color_m4_1_n6 = 2131102160;

    public static int thing_theme_color_m4_1_n7 = 2131102161;

    public static int thing_theme_color_m4_1_n8 = 2131102162;

    public static int thing_theme_color_m4_1_n9 = 2131102163;

    public static int thing_theme_color_m4_2 = 2131102164;

    public static int thing_theme_color_m4_2_n1 = 2131102165;

    public static int thing_theme_color_m4_2_n2 = 2131102166;

    public static int thing_theme_color_m4_2_n3 = 2131102167;

    public static int thing_theme_color_m4_2_n4 = 2131102168;

    public static int thing_theme_color_m4_2_n5 = 2131102169;

    public static int thing_theme_color_m4_2_n6 = 2131102170;

    public static int thing_theme_color_m4_2_n7 = 2131102171;

    public static int thing_theme_color_m4_2_n8 = 2131102172;

    public static int thing_theme_color_m4_2_n9 = 2131102173;

    public static int thing_theme_color_m4_alpha_10 = 2131102174;

    public static int thing_theme_color_m4_alpha_15 = 2131102175;

    public static int thing_theme_color_m4_alpha_20 = 2131102176;

    public static int thing_theme_color_m4_alpha_25 = 2131102177;

    public static int thing_theme_color_m4_alpha_30 = 2131102178;

    public static int thing_theme_color_m4_alpha_35 = 2131102179;

    public static int thing_theme_color_m4_alpha_40 = 2131102180;

    public static int thing_theme_color_m4_alpha_45 = 2131102181;

    public static int thing_theme_color_m4_alpha_5 = 2131102182;

    public static int thing_theme_color_m4_alpha_50 = 2131102183;

    public static int thing_theme_color_m4_alpha_55 = 2131102184;

    public static int thing_theme_color_m4_alpha_60 = 2131102185;

    public static int thing_theme_color_m4_alpha_65 = 2131102186;

    public static int thing_theme_color_m4_alpha_70 = 2131102187;

    public static int thing_theme_color_m4_alpha_75 = 2131102188;

    public static int thing_theme_color_m4_alpha_80 = 2131102189;

    public static int thing_theme_color_m4_alpha_85 = 2131102190;

    public static int thing_theme_color_m4_alpha_90 = 2131102191;

    public static int thing_theme_color_m4_alpha_95 = 2131102192;

    public static int thing_theme_color_m4_n1 = 2131102193;

    public static int thing_theme_color_m4_n2 = 2131102194;

    public static int thing_theme_color_m4_n3 = 2131102195;

    public static int thing_theme_color_m4_n4 = 2131102196;

    public static int thing_theme_color_m4_n5 = 2131102197;

    public static int thing_theme_color_m4_n6 = 2131102198;

    public static int thing_theme_color_m4_n7 = 2131102199;

    public static int thing_theme_color_m4_n8 = 2131102200;

    public static int thing_theme_color_m4_n9 = 2131102201;

    public static int thing_theme_color_m5 = 2131102202;

    public static int thing_theme_color_m5_1 = 2131102203;

    public static int thing_theme_color_m5_1_n1 = 2131102204;

    public static int thing_theme_color_m5_1_n2 = 2131102205;

    public static int thing_theme_color_m5_1_n3 = 2131102206;

    public static int thing_theme_color_m5_1_n4 = 2131102207;

    public static int thing_theme_color_m5_1_n5 = 2131102208;

    public static int thing_theme_color_m5_1_n6 = 2131102209;

    public static int thing_theme_color_m5_1_n7 = 2131102210;

    public static int thing_theme_color_m5_1_n8 = 2131102211;

    public static int thing_theme_color_m5_1_n9 = 2131102212;

    public static int thing_theme_color_m5_2 = 2131102213;

    public static int thing_theme_color_m5_2_n1 = 2131102214;

    public static int thing_theme_color_m5_2_n2 = 2131102215;

    public static int thing_theme_color_m5_2_n3 = 2131102216;

    public static int thing_theme_color_m5_2_n4 = 2131102217;

    public static int thing_theme_color_m5_2_n5 = 2131102218;

    public static int thing_theme_color_m5_2_n6 = 2131102219;

    public static int thing_theme_color_m5_2_n7 = 2131102220;

    public static int thing_theme_color_m5_2_n8 = 2131102221;

    public static int thing_theme_color_m5_2_n9 = 2131102222;

    public static int thing_theme_color_m5_alpha_10 = 2131102223;

    public static int thing_theme_color_m5_alpha_15 = 2131102224;

    public static int thing_theme_color_m5_alpha_20 = 2131102225;

    public static int thing_theme_color_m5_alpha_25 = 2131102226;

    public static int thing_theme_color_m5_alpha_30 = 2131102227;

    public static int thing_theme_color_m5_alpha_35 = 2131102228;

    public static int thing_theme_color_m5_alpha_40 = 2131102229;

    public static int thing_theme_color_m5_alpha_45 = 2131102230;

    public static int thing_theme_color_m5_alpha_5 = 2131102231;

    public static int thing_theme_color_m5_alpha_50 = 2131102232;

    public static int thing_theme_color_m5_alpha_55 = 2131102233;

    public static int thing_theme_color_m5_alpha_60 = 2131102234;

    public static int thing_theme_color_m5_alpha_65 = 2131102235;

    public static int thing_theme_color_m5_alpha_70 = 2131102236;

    public static int thing_theme_color_m5_alpha_75 = 2131102237;

    public static int thing_theme_color_m5_alpha_80 = 2131102238;

    public static int thing_theme_color_m5_alpha_85 = 2131102239;

    public static int thing_theme_color_m5_alpha_90 = 2131102240;

    public static int thing_theme_color_m5_alpha_95 = 2131102241;

    public static int thing_theme_color_m5_n1 = 2131102242;

    public static int thing_theme_color_m5_n2 = 2131102243;

    public static int thing_theme_color_m5_n3 = 2131102244;

    public static int thing_theme_color_m5_n4 = 2131102245;

    public static int thing_theme_color_m5_n5 = 2131102246;

    public static int thing_theme_color_m5_n6 = 2131102247;

    public static int thing_theme_color_m5_n7 = 2131102248;

    public static int thing_theme_color_m5_n8 = 2131102249;

    public static int thing_theme_color_m5_n9 = 2131102250;
  }

  public static final class dimen {

    private dimen() {
    }

    public static int thing_dp_0 = 2131166408;

    public static int thing_dp_0_5 = 2131166409;

    public static int thing_dp_1 = 2131166410;

    public static int thing_dp_10 = 2131166411;

    public static int thing_dp_100 = 2131166412;

    public static int thing_dp_100_minus = 2131166413;

    public static int thing_dp_101 = 2131166414;

    public static int thing_dp_102 = 2131166415;

    public static int thing_dp_103 = 2131166416;

    public static int thing_dp_104 = 2131166417;

    public static int thing_dp_105 = 2131166418;

    public static int thing_dp_106 = 2131166419;

    public static int thing_dp_107 = 2131166420;

    public static int thing_dp_108 = 2131166421;

    public static int thing_dp_109 = 2131166422;

    public static int thing_dp_10_minus = 2131166423;

    public static int thing_dp_11 = 2131166424;

    public static int thing_dp_110 = 2131166425;

    public static int thing_dp_111 = 2131166426;

    public static int thing_dp_112 = 2131166427;

    public static int thing_dp_113 = 2131166428;

    public static int thing_dp_114 = 2131166429;

    public static int thing_dp_115 = 2131166430;

    public static int thing_dp_116 = 2131166431;

    public static int thing_dp_117 = 2131166432;

    public static int thing_dp_118 = 2131166433;

    public static int thing_dp_119 = 2131166434;

    public static int thing_dp_11_minus = 2131166435;

    public static int thing_dp_12 = 2131166436;

    public static int thing_dp_120 = 2131166437;

    public static int thing_dp_121 = 2131166438;

    public static int thing_dp_122 = 2131166439;

    public static int thing_dp_123 = 2131166440;

    public static int thing_dp_124 = 2131166441;

    public static int thing_dp_125 = 2131166442;

    public static int thing_dp_126 = 2131166443;

    public static int thing_dp_127 = 2131166444;

    public static int thing_dp_128 = 2131166445;

    public static int thing_dp_129 = 2131166446;

    public static int thing_dp_12_minus = 2131166447;

    public static int thing_dp_13 = 2131166448;

    public static int thing_dp_130 = 2131166449;

    public static int thing_dp_131 = 2131166450;

    public static int thing_dp_132 = 2131166451;

    public static int thing_dp_133 = 2131166452;

    public static int thing_dp_134 = 2131166453;

    public static int thing_dp_135 = 2131166454;

    public static int thing_dp_136 = 2131166455;

    public static int thing_dp_137 = 2131166456;

    public static int thing_dp_138 = 2131166457;

    public static int thing_dp_139 = 2131166458;

    public static int thing_dp_13_minus = 2131166459;

    public static int thing_dp_14 = 2131166460;

    public static int thing_dp_140 = 2131166461;

    public static int thing_dp_141 = 2131166462;

    public static int thing_dp_142 = 2131166463;

    public static int thing_dp_143 = 2131166464;

    public static int thing_dp_144 = 2131166465;

    public static int thing_dp_145 = 2131166466;

    public static int thing_dp_146 = 2131166467;

    public static int thing_dp_147 = 2131166468;

    public static int thing_dp_148 = 2131166469;

    public static int thing_dp_149 = 2131166470;

    public static int thing_dp_14_minus = 2131166471;

    public static int thing_dp_15 = 2131166472;

    public static int thing_dp_150 = 2131166473;

    public static int thing_dp_151 = 2131166474;

    public static int thing_dp_152 = 2131166475;

    public static int thing_dp_153 = 2131166476;

    public static int thing_dp_154 = 2131166477;

    public static int thing_dp_155 = 2131166478;

    public static int thing_dp_156 = 2131166479;

    public static int thing_dp_157 = 2131166480;

    public static int thing_dp_158 = 2131166481;

    public static int thing_dp_159 = 2131166482;

    public static int thing_dp_15_minus = 2131166483;

    public static int thing_dp_16 = 2131166484;

    public static int thing_dp_160 = 2131166485;

    public static int thing_dp_161 = 2131166486;

    public static int thing_dp_162 = 2131166487;

    public static int thing_dp_163 = 2131166488;

    public static int thing_dp_164 = 2131166489;

    public static int thing_dp_165 = 2131166490;

    public static int thing_dp_166 = 2131166491;

    public static int thing_dp_167 = 2131166492;

    public static int thing_dp_168 = 2131166493;

    public static int thing_dp_169 = 2131166494;

    public static int thing_dp_16_minus = 2131166495;

    public static int thing_dp_17 = 2131166496;

    public static int thing_dp_170 = 2131166497;

    public static int thing_dp_171 = 2131166498;

    public static int thing_dp_172 = 2131166499;

    public static int thing_dp_173 = 2131166500;

    public static int thing_dp_174 = 2131166501;

    public static int thing_dp_175 = 2131166502;

    public static int thing_dp_176 = 2131166503;

    public static int thing_dp_177 = 2131166504;

    public static int thing_dp_178 = 2131166505;

    public static int thing_dp_179 = 2131166506;

    public static int thing_dp_17_minus = 2131166507;

    public static int thing_dp_18 = 2131166508;

    public static int thing_dp_180 = 2131166509;

    public static int thing_dp_181 = 2131166510;

    public static int thing_dp_182 = 2131166511;

    public static int thing_dp_183 = 2131166512;

    public static int thing_dp_184 = 2131166513;

    public static int thing_dp_185 = 2131166514;

    public static int thing_dp_186 = 2131166515;

    public static int thing_dp_187 = 2131166516;

    public static int thing_dp_188 = 2131166517;

    public static int thing_dp_189 = 2131166518;

    public static int thing_dp_18_minus = 2131166519;

    public static int thing_dp_19 = 2131166520;

    public static int thing_dp_190 = 2131166521;

    public static int thing_dp_191 = 2131166522;

    public static int thing_dp_192 = 2131166523;

    public static int thing_dp_193 = 2131166524;

    public static int thing_dp_194 = 2131166525;

    public static int thing_dp_195 = 2131166526;

    public static int thing_dp_196 = 2131166527;

    public static int thing_dp_197 = 2131166528;

    public static int thing_dp_198 = 2131166529;

    public static int thing_dp_199 = 2131166530;

    public static int thing_dp_19_minus = 2131166531;

    public static int thing_dp_1_minus = 2131166532;

    public static int thing_dp_2 = 2131166533;

    public static int thing_dp_20 = 2131166534;

    public static int thing_dp_200 = 2131166535;

    public static int thing_dp_201 = 2131166536;

    public static int thing_dp_202 = 2131166537;

    public static int thing_dp_203 = 2131166538;

    public static int thing_dp_204 = 2131166539;

    public static int thing_dp_205 = 2131166540;

    public static int thing_dp_206 = 2131166541;

    public static int thing_dp_207 = 2131166542;

    public static int thing_dp_208 = 2131166543;

    public static int thing_dp_209 = 2131166544;

    public static int thing_dp_20_minus = 2131166545;

    public static int thing_dp_21 = 2131166546;

    public static int thing_dp_210 = 2131166547;

    public static int thing_dp_211 = 2131166548;

    public static int thing_dp_212 = 2131166549;

    public static int thing_dp_213 = 2131166550;

    public static int thing_dp_214 = 2131166551;

    public static int thing_dp_215 = 2131166552;

    public static int thing_dp_216 = 2131166553;

    public static int thing_dp_217 = 2131166554;

    public static int thing_dp_218 = 2131166555;

    public static int thing_dp_219 = 2131166556;

    public static int thing_dp_21_minus = 2131166557;

    public static int thing_dp_22 = 2131166558;

    public static int thing_dp_220 = 2131166559;

    public static int thing_dp_221 = 2131166560;

    public static int thing_dp_222 = 2131166561;

    public static int thing_dp_223 = 2131166562;

    public static int thing_dp_224 = 2131166563;

    public static int thing_dp_225 = 2131166564;

    public static int thing_dp_226 = 2131166565;

    public static int thing_dp_227 = 2131166566;

    public static int thing_dp_228 = 2131166567;

    public static int thing_dp_229 = 2131166568;

    public static int thing_dp_22_minus = 2131166569;

    public static int thing_dp_23 = 2131166570;

    public static int thing_dp_230 = 2131166571;

    public static int thing_dp_231 = 2131166572;

    public static int thing_dp_232 = 2131166573;

    public static int thing_dp_233 = 2131166574;

    public static int thing_dp_234 = 2131166575;

    public static int thing_dp_235 = 2131166576;

    public static int thing_dp_236 = 2131166577;

    public static int thing_dp_237 = 2131166578;

    public static int thing_dp_238 = 2131166579;

    public static int thing_dp_239 = 2131166580;

    public static int thing_dp_23_minus = 2131166581;

    public static int thing_dp_24 = 2131166582;

    public static int thing_dp_240 = 2131166583;

    public static int thing_dp_241 = 2131166584;

    public static int thing_dp_242 = 2131166585;

    public static int thing_dp_243 = 2131166586;

    public static int thing_dp_244 = 2131166587;

    public static int thing_dp_245 = 2131166588;

    public static int thing_dp_246 = 2131166589;

    public static int thing_dp_247 = 2131166590;

    public static int thing_dp_248 = 2131166591;

    public static int thing_dp_249 = 2131166592;

    public static int thing_dp_24_minus = 2131166593;

    public static int thing_dp_25 = 2131166594;

    public static int thing_dp_250 = 2131166595;

    public static int thing_dp_251 = 2131166596;

    public static int thing_dp_252 = 2131166597;

    public static int thing_dp_253 = 2131166598;

    public static int thing_dp_254 = 2131166599;

    public static int thing_dp_255 = 2131166600;

    public static int thing_dp_256 = 2131166601;

    public static int thing_dp_257 = 2131166602;

    public static int thing_dp_258 = 2131166603;

    public static int thing_dp_259 = 2131166604;

    public static int thing_dp_25_minus = 2131166605;

    public static int thing_dp_26 = 2131166606;

    public static int thing_dp_260 = 2131166607;

    public static int thing_dp_261 = 2131166608;

    public static int thing_dp_262 = 2131166609;

    public static int thing_dp_263 = 2131166610;

    public static int thing_dp_264 = 2131166611;

    public static int thing_dp_265 = 2131166612;

    public static int thing_dp_266 = 2131166613;

    public static int thing_dp_267 = 2131166614;

    public static int thing_dp_268 = 2131166615;

    public static int thing_dp_269 = 2131166616;

    public static int thing_dp_26_minus = 2131166617;

    public static int thing_dp_27 = 2131166618;

    public static int thing_dp_270 = 2131166619;

    public static int thing_dp_271 = 2131166620;

    public static int thing_dp_272 = 2131166621;

    public static int thing_dp_273 = 2131166622;

    public static int thing_dp_274 = 2131166623;

    public static int thing_dp_275 = 2131166624;

    public static int thing_dp_276 = 2131166625;

    public static int thing_dp_277 = 2131166626;

    public static int thing_dp_278 = 2131166627;

    public static int thing_dp_279 = 2131166628;

    public static int thing_dp_27_minus = 2131166629;

    public static int thing_dp_28 = 2131166630;

    public static int thing_dp_280 = 2131166631;

    public static int thing_dp_281 = 2131166632;

    public static int thing_dp_282 = 2131166633;

    public static int thing_dp_283 = 2131166634;

    public static int thing_dp_284 = 2131166635;

    public static int thing_dp_285 = 2131166636;

    public static int thing_dp_286 = 2131166637;

    public static int thing_dp_287 = 2131166638;

    public static int thing_dp_288 = 2131166639;

    public static int thing_dp_289 = 2131166640;

    public static int thing_dp_28_minus = 2131166641;

    public static int thing_dp_29 = 2131166642;

    public static int thing_dp_290 = 2131166643;

    public static int thing_dp_291 = 2131166644;

    public static int thing_dp_292 = 2131166645;

    public static int thing_dp_293 = 2131166646;

    public static int thing_dp_294 = 2131166647;

    public static int thing_dp_295 = 2131166648;

    public static int thing_dp_296 = 2131166649;

    public static int thing_dp_297 = 2131166650;

    public static int thing_dp_298 = 2131166651;

    public static int thing_dp_299 = 2131166652;

    public static int thing_dp_29_minus = 2131166653;

    public static int thing_dp_2_minus = 2131166654;

    public static int thing_dp_3 = 2131166655;

    public static int thing_dp_30 = 2131166656;

    public static int thing_dp_300 = 2131166657;

    public static int thing_dp_301 = 2131166658;

    public static int thing_dp_302 = 2131166659;

    public static int thing_dp_303 = 2131166660;

    public static int thing_dp_304 = 2131166661;

    public static int thing_dp_305 = 2131166662;

    public static int thing_dp_306 = 2131166663;

    public static int thing_dp_307 = 2131166664;

    public static int thing_dp_308 = 2131166665;

    public static int thing_dp_309 = 2131166666;

    public static int thing_dp_30_minus = 2131166667;

    public static int thing_dp_31 = 2131166668;

    public static int thing_dp_310 = 2131166669;

    public static int thing_dp_311 = 2131166670;

    public static int thing_dp_312 = 2131166671;

    public static int thing_dp_313 = 2131166672;

    public static int thing_dp_314 = 2131166673;

    public static int thing_dp_315 = 2131166674;

    public static int thing_dp_316 = 2131166675;

    public static int thing_dp_317 = 2131166676;

    public static int thing_dp_318 = 2131166677;

    public static int thing_dp_319 = 2131166678;

    public static int thing_dp_31_minus = 2131166679;

    public static int thing_dp_32 = 2131166680;

    public static int thing_dp_320 = 2131166681;

    public static int thing_dp_321 = 2131166682;

    public static int thing_dp_322 = 2131166683;

    public static int thing_dp_323 = 2131166684;

    public static int thing_dp_324 = 2131166685;

    public static int thing_dp_325 = 2131166686;

    public static int thing_dp_326 = 2131166687;

    public static int thing_dp_327 = 2131166688;

    public static int thing_dp_328 = 2131166689;

    public static int thing_dp_329 = 2131166690;

    public static int thing_dp_32_minus = 2131166691;

    public static int thing_dp_33 = 2131166692;

    public static int thing_dp_330 = 2131166693;

    public static int thing_dp_331 = 2131166694;

    public static int thing_dp_332 = 2131166695;

    public static int thing_dp_333 = 2131166696;

    public static int thing_dp_334 = 2131166697;

    public static int thing_dp_335 = 2131166698;

    public static int thing_dp_336 = 2131166699;

    public static int thing_dp_337 = 2131166700;

    public static int thing_dp_338 = 2131166701;

    public static int thing_dp_339 = 2131166702;

    public static int thing_dp_33_minus = 2131166703;

    public static int thing_dp_34 = 2131166704;

    public static int thing_dp_340 = 2131166705;

    public static int thing_dp_341 = 2131166706;

    public static int thing_dp_342 = 2131166707;

    public static int thing_dp_343 = 2131166708;

    public static int thing_dp_344 = 2131166709;

    public static int thing_dp_345 = 2131166710;

    public static int thing_dp_346 = 2131166711;

    public static int thing_dp_347 = 2131166712;

    public static int thing_dp_348 = 2131166713;

    public static int thing_dp_349 = 2131166714;

    public static int thing_dp_34_minus = 2131166715;

    public static int thing_dp_35 = 2131166716;

    public static int thing_dp_350 = 2131166717;

    public static int thing_dp_351 = 2131166718;

    public static int thing_dp_352 = 2131166719;

    public static int thing_dp_353 = 2131166720;

    public static int thing_dp_354 = 2131166721;

    public static int thing_dp_355 = 2131166722;

    public static int thing_dp_356 = 2131166723;

    public static int thing_dp_357 = 2131166724;

    public static int thing_dp_358 = 2131166725;

    public static int thing_dp_359 = 2131166726;

    public static int thing_dp_35_minus = 2131166727;

    public static int thing_dp_36 = 2131166728;

    public static int thing_dp_360 = 2131166729;

    public static int thing_dp_361 = 2131166730;

    public static int thing_dp_362 = 2131166731;

    public static int thing_dp_363 = 2131166732;

    public static int thing_dp_364 = 2131166733;

    public static int thing_dp_365 = 2131166734;

    public static int thing_dp_366 = 2131166735;

    public static int thing_dp_367 = 2131166736;

    public static int thing_dp_368 = 2131166737;

    public static int thing_dp_369 = 2131166738;

    public static int thing_dp_36_minus = 2131166739;

    public static int thing_dp_37 = 2131166740;

    public static int thing_dp_370 = 2131166741;

    public static int thing_dp_371 = 2131166742;

    public static int thing_dp_372 = 2131166743;

    public static int thing_dp_373 = 2131166744;

    public static int thing_dp_374 = 2131166745;

    public static int thing_dp_375 = 2131166746;

    public static int thing_dp_376 = 2131166747;

    public static int thing_dp_377 = 2131166748;

    public static int thing_dp_378 = 2131166749;

    public static int thing_dp_379 = 2131166750;

    public static int thing_dp_37_minus = 2131166751;

    public static int thing_dp_38 = 2131166752;

    public static int thing_dp_380 = 2131166753;

    public static int thing_dp_381 = 2131166754;

    public static int thing_dp_382 = 2131166755;

    public static int thing_dp_383 = 2131166756;

    public static int thing_dp_384 = 2131166757;

    public static int thing_dp_385 = 2131166758;

    public static int thing_dp_386 = 2131166759;

    public static int thing_dp_387 = 2131166760;

    public static int thing_dp_388 = 2131166761;

    public static int thing_dp_389 = 2131166762;

    public static int thing_dp_38_minus = 2131166763;

    public static int thing_dp_39 = 2131166764;

    public static int thing_dp_390 = 2131166765;

    public static int thing_dp_391 = 2131166766;

    public static int thing_dp_392 = 2131166767;

    public static int thing_dp_393 = 2131166768;

    public static int thing_dp_394 = 2131166769;

    public static int thing_dp_395 = 2131166770;

    public static int thing_dp_396 = 2131166771;

    public static int thing_dp_397 = 2131166772;

    public static int thing_dp_398 = 2131166773;

    public static int thing_dp_399 = 2131166774;

    public static int thing_dp_39_minus = 2131166775;

    public static int thing_dp_3_minus = 2131166776;

    public static int thing_dp_4 = 2131166777;

    public static int thing_dp_40 = 2131166778;

    public static int thing_dp_400 = 2131166779;

    public static int thing_dp_401 = 2131166780;

    public static int thing_dp_402 = 2131166781;

    public static int thing_dp_403 = 2131166782;

    public static int thing_dp_404 = 2131166783;

    public static int thing_dp_405 = 2131166784;

    public static int thing_dp_406 = 2131166785;

    public static int thing_dp_407 = 2131166786;

    public static int thing_dp_408 = 2131166787;

    public static int thing_dp_409 = 2131166788;

    public static int thing_dp_40_minus = 2131166789;

    public static int thing_dp_41 = 2131166790;

    public static int thing_dp_410 = 2131166791;

    public static int thing_dp_411 = 2131166792;

    public static int thing_dp_412 = 2131166793;

    public static int thing_dp_413 = 2131166794;

    public static int thing_dp_414 = 2131166795;

    public static int thing_dp_415 = 2131166796;

    public static int thing_dp_416 = 2131166797;

    public static int thing_dp_417 = 2131166798;

    public static int thing_dp_418 = 2131166799;

    public static int thing_dp_419 = 2131166800;

    public static int thing_dp_41_minus = 2131166801;

    public static int thing_dp_42 = 2131166802;

    public static int thing_dp_420 = 2131166803;

    public static int thing_dp_421 = 2131166804;

    public static int thing_dp_422 = 2131166805;

    public static int thing_dp_423 = 2131166806;

    public static int thing_dp_424 = 2131166807;

    public static int thing_dp_425 = 2131166808;

    public static int thing_dp_426 = 2131166809;

    public static int thing_dp_427 = 2131166810;

    public static int thing_dp_428 = 2131166811;

    public static int thing_dp_429 = 2131166812;

    public static int thing_dp_42_minus = 2131166813;

    public static int thing_dp_43 = 2131166814;

    public static int thing_dp_430 = 2131166815;

    public static int thing_dp_431 = 2131166816;

    public static int thing_dp_432 = 2131166817;

    public static int thing_dp_433 = 2131166818;

    public static int thing_dp_434 = 2131166819;

    public static int thing_dp_435 = 2131166820;

    public static int thing_dp_436 = 2131166821;

    public static int thing_dp_437 = 2131166822;

    public static int thing_dp_438 = 2131166823;

    public static int thing_dp_439 = 2131166824;

    public static int thing_dp_43_minus = 2131166825;

    public static int thing_dp_44 = 2131166826;

    public static int thing_dp_440 = 2131166827;

    public static int thing_dp_441 = 2131166828;

    public static int thing_dp_442 = 2131166829;

    public static int thing_dp_443 = 2131166830;

    public static int thing_dp_444 = 2131166831;

    public static int thing_dp_445 = 2131166832;

    public static int thing_dp_446 = 2131166833;

    public static int thing_dp_447 = 2131166834;

    public static int thing_dp_448 = 2131166835;

    public static int thing_dp_449 = 2131166836;

    public static int thing_dp_44_minus = 2131166837;

    public static int thing_dp_45 = 2131166838;

    public static int thing_dp_450 = 2131166839;

    public static int thing_dp_451 = 2131166840;

    public static int thing_dp_452 = 2131166841;

    public static int thing_dp_453 = 2131166842;

    public static int thing_dp_454 = 2131166843;

    public static int thing_dp_455 = 2131166844;

    public static int thing_dp_456 = 2131166845;

    public static int thing_dp_457 = 2131166846;

    public static int thing_dp_458 = 2131166847;

    public static int thing_dp_459 = 2131166848;

    public static int thing_dp_45_minus = 2131166849;

    public static int thing_dp_46 = 2131166850;

    public static int thing_dp_460 = 2131166851;

    public static int thing_dp_461 = 2131166852;

    public static int thing_dp_462 = 2131166853;

    public static int thing_dp_463 = 2131166854;

    public static int thing_dp_464 = 2131166855;

    public static int thing_dp_465 = 2131166856;

    public static int thing_dp_466 = 2131166857;

    public static int thing_dp_467 = 2131166858;

    public static int thing_dp_468 = 2131166859;

    public static int thing_dp_469 = 2131166860;

    public static int thing_dp_46_minus = 2131166861;

    public static int thing_dp_47 = 2131166862;

    public static int thing_dp_470 = 2131166863;

    public static int thing_dp_471 = 2131166864;

    public static int thing_dp_472 = 2131166865;

    public static int thing_dp_473 = 2131166866;

    public static int thing_dp_474 = 2131166867;

    public static int thing_dp_475 = 2131166868;

    public static int thing_dp_476 = 2131166869;

    public static int thing_dp_477 = 2131166870;

    public static int thing_dp_478 = 2131166871;

    public static int thing_dp_479 = 2131166872;

    public static int thing_dp_47_minus = 2131166873;

    public static int thing_dp_48 = 2131166874;

    public static int thing_dp_480 = 2131166875;

    public static int thing_dp_481 = 2131166876;

    public static int thing_dp_482 = 2131166877;

    public static int thing_dp_483 = 2131166878;

    public static int thing_dp_484 = 2131166879;

    public static int thing_dp_485 = 2131166880;

    public static int thing_dp_486 = 2131166881;

    public static int thing_dp_487 = 2131166882;

    public static int thing_dp_488 = 2131166883;

    public static int thing_dp_489 = 2131166884;

    public static int thing_dp_48_minus = 2131166885;

    public static int thing_dp_49 = 2131166886;

    public static int thing_dp_490 = 2131166887;

    public static int thing_dp_491 = 2131166888;

    public static int thing_dp_492 = 2131166889;

    public static int thing_dp_493 = 2131166890;

    public static int thing_dp_494 = 2131166891;

    public static int thing_dp_495 = 2131166892;

    public static int thing_dp_496 = 2131166893;

    public static int thing_dp_497 = 2131166894;

    public static int thing_dp_498 = 2131166895;

    public static int thing_dp_499 = 2131166896;

    public static int thing_dp_49_minus = 2131166897;

    public static int thing_dp_4_minus = 2131166898;

    public static int thing_dp_5 = 2131166899;

    public static int thing_dp_50 = 2131166900;

    public static int thing_dp_500 = 2131166901;

    public static int thing_dp_50_minus = 2131166902;

    public static int thing_dp_51 = 2131166903;

    public static int thing_dp_51_minus = 2131166904;

    public static int thing_dp_52 = 2131166905;

    public static int thing_dp_52_minus = 2131166906;

    public static int thing_dp_53 = 2131166907;

    public static int thing_dp_53_minus = 2131166908;

    public static int thing_dp_54 = 2131166909;

    public static int thing_dp_54_minus = 2131166910;

    public static int thing_dp_55 = 2131166911;

    public static int thing_dp_55_minus = 2131166912;

    public static int thing_dp_56 = 2131166913;

    public static int thing_dp_56_minus = 2131166914;

    public static int thing_dp_57 = 2131166915;

    public static int thing_dp_57_minus = 2131166916;

    public static int thing_dp_58 = 2131166917;

    public static int thing_dp_58_minus = 2131166918;

    public static int thing_dp_59 = 2131166919;

    public static int thing_dp_59_minus = 2131166920;

    public static int thing_dp_5_minus = 2131166921;

    public static int thing_dp_6 = 2131166922;

    public static int thing_dp_60 = 2131166923;

    public static int thing_dp_60_minus = 2131166924;

    public static int thing_dp_61 = 2131166925;

    public static int thing_dp_61_minus = 2131166926;

    public static int thing_dp_62 = 2131166927;

    public static int thing_dp_62_minus = 2131166928;

    public static int thing_dp_63 = 2131166929;

    public static int thing_dp_63_minus = 2131166930;

    public static int thing_dp_64 = 2131166931;

    public static int thing_dp_64_minus = 2131166932;

    public static int thing_dp_65 = 2131166933;

    public static int thing_dp_65_minus = 2131166934;

    public static int thing_dp_66 = 2131166935;

    public static int thing_dp_66_minus = 2131166936;

    public static int thing_dp_67 = 2131166937;

    public static int thing_dp_67_minus = 2131166938;

    public static int thing_dp_68 = 2131166939;

    public static int thing_dp_68_minus = 2131166940;

    public static int thing_dp_69 = 2131166941;

    public static int thing_dp_69_minus = 2131166942;

    public static int thing_dp_6_minus = 2131166943;

    public static int thing_dp_7 = 2131166944;

    public static int thing_dp_70 = 2131166945;

    public static int thing_dp_70_minus = 2131166946;

    public static int thing_dp_71 = 2131166947;

    public static int thing_dp_71_minus = 2131166948;

    public static int thing_dp_72 = 2131166949;

    public static int thing_dp_72_minus = 2131166950;

    public static int thing_dp_73 = 2131166951;

    public static int thing_dp_73_minus = 2131166952;

    public static int thing_dp_74 = 2131166953;

    public static int thing_dp_74_minus = 2131166954;

    public static int thing_dp_75 = 2131166955;

    public static int thing_dp_75_minus = 2131166956;

    public static int thing_dp_76 = 2131166957;

    public static int thing_dp_76_minus = 2131166958;

    public static int thing_dp_77 = 2131166959;

    public static int thing_dp_77_minus = 2131166960;

    public static int thing_dp_78 = 2131166961;

    public static int thing_dp_78_minus = 2131166962;

    public static int thing_dp_79 = 2131166963;

    public static int thing_dp_79_minus = 2131166964;

    public static int thing_dp_7_minus = 2131166965;

    public static int thing_dp_8 = 2131166966;

    public static int thing_dp_80 = 2131166967;

    public static int thing_dp_80_minus = 2131166968;

    public static int thing_dp_81 = 2131166969;

    public static int thing_dp_81_minus = 2131166970;

    public static int thing_dp_82 = 2131166971;

    public static int thing_dp_82_minus = 2131166972;

    public static int thing_dp_83 = 2131166973;

    public static int thing_dp_83_minus = 2131166974;

    public static int thing_dp_84 = 2131166975;

    public static int thing_dp_84_minus = 2131166976;

    public static int thing_dp_85 = 2131166977;

    public static int thing_dp_85_minus = 2131166978;

    public static int thing_dp_86 = 2131166979;

    public static int thing_dp_86_minus = 2131166980;

    public static int thing_dp_87 = 2131166981;

    public static int thing_dp_87_minus = 2131166982;

    public static int thing_dp_88 = 2131166983;

    public static int thing_dp_88_minus = 2131166984;

    public static int thing_dp_89 = 2131166985;

    public static int thing_dp_89_minus = 2131166986;

    public static int thing_dp_8_minus = 2131166987;

    public static int thing_dp_9 = 2131166988;

    public static int thing_dp_90 = 2131166989;

    public static int thing_dp_90_minus = 2131166990;

    public static int thing_dp_91 = 2131166991;

    public static int thing_dp_91_minus = 2131166992;

    public static int thing_dp_92 = 2131166993;

    public static int thing_dp_92_minus = 2131166994;

    public static int thing_dp_93 = 2131166995;

    public static int thing_dp_93_minus = 2131166996;

    public static int thing_dp_94 = 2131166997;

    public static int thing_dp_94_minus = 2131166998;

    public static int thing_dp_95 = 2131166999;

    public static int thing_dp_95_minus = 2131167000;

    public static int thing_dp_96 = 2131167001;

    public static int thing_dp_96_minus = 2131167002;

    public static int thing_dp_97 = 2131167003;

    public static int thing_dp_97_minus = 2131167004;

    public static int thing_dp_98 = 2131167005;

    public static int thing_dp_98_minus = 2131167006;

    public static int thing_dp_99 = 2131167007;

    public static int thing_dp_99_minus = 2131167008;

    public static int thing_dp_9_minus = 2131167009;

    public static int thing_sp_10 = 2131167115;

    public static int thing_sp_11 = 2131167116;

    public static int thing_sp_12 = 2131167117;

    public static int thing_sp_13 = 2131167118;

    public static int thing_sp_14 = 2131167119;

    public static int thing_sp_15 = 2131167120;

    public static int thing_sp_16 = 2131167121;

    public static int thing_sp_17 = 2131167122;

    public static int thing_sp_18 = 2131167123;

    public static int thing_sp_19 = 2131167124;

    public static int thing_sp_20 = 2131167125;

    public static int thing_sp_21 = 2131167126;

    public static int thing_sp_22 = 2131167127;

    public static int thing_sp_23 = 2131167128;

    public static int thing_sp_24 = 2131167129;

    public static int thing_sp_25 = 2131167130;

    public static int thing_sp_26 = 2131167131;

    public static int thing_sp_27 = 2131167132;

    public static int thing_sp_28 = 2131167133;

    public static int thing_sp_29 = 2131167134;

    public static int thing_sp_30 = 2131167135;

    public static int thing_sp_31 = 2131167136;

    public static int thing_sp_32 = 2131167137;

    public static int thing_sp_33 = 2131167138;

    public static int thing_sp_34 = 2131167139;

    public static int thing_sp_35 = 2131167140;

    public static int thing_sp_36 = 2131167141;

    public static int thing_sp_37 = 2131167142;

    public static int thing_sp_38 = 2131167143;

    public static int thing_sp_39 = 2131167144;

    public static int thing_sp_40 = 2131167145;

    public static int thing_sp_41 = 2131167146;

    public static int thing_sp_42 = 2131167147;

    public static int thing_sp_43 = 2131167148;

    public static int thing_sp_44 = 2131167149;

    public static int thing_sp_45 = 2131167150;

    public static int thing_sp_46 = 2131167151;

    public static int thing_sp_47 = 2131167152;

    public static int thing_sp_48 = 2131167153;

    public static int thing_sp_49 = 2131167154;

    public static int thing_sp_50 = 2131167155;

    public static int thing_sp_51 = 2131167156;

    public static int thing_sp_52 = 2131167157;

    public static int thing_sp_53 = 2131167158;

    public static int thing_sp_54 = 2131167159;

    public static int thing_sp_55 = 2131167160;

    public static int thing_sp_9 = 2131167161;

    public static int ts_14 = 2131167280;

    public static int ts_15 = 2131167281;

    public static int ts_16 = 2131167282;

    public static int ts_17 = 2131167283;

    public static int ts_18 = 2131167284;

    public static int ts_20 = 2131167285;
  }

  public static final class style {

    private style() {
    }

    public static int line_long = 2132084184;
  }


}
